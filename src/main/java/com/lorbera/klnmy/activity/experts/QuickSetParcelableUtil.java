package com.lorbera.klnmy.activity.experts;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcels a bean field by field: write puts the value of every instance field (those of its
 * superclasses first, each class in declaration order) into the parcel; read makes a new bean of
 * the class with its no-argument constructor and sets the same fields back in the same order.
 */
public final class QuickSetParcelableUtil {

    private QuickSetParcelableUtil() {
    }

    public static void write(Parcel dest, Object bean) {
        try {
            for (Field f : fields(bean.getClass())) {
                dest.writeValue(f.get(bean));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object read(Parcel source, Class<?> cls) {
        try {
            Object bean = cls.newInstance();
            ClassLoader loader = cls.getClassLoader();
            for (Field f : fields(cls)) {
                Object value = source.readValue(loader);
                if (value != null || !f.getType().isPrimitive()) {
                    f.set(bean, value);
                }
            }
            return bean;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> out = new ArrayList<Field>();
        if (cls.getSuperclass() != null && cls.getSuperclass() != Object.class) {
            out.addAll(fields(cls.getSuperclass()));
        }
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }
}
