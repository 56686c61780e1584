package com.lorbera.klnmy.activity.suyuan;

import java.lang.reflect.Field;

/**
 * Reflection helpers: a named member class of a class, and the value of a static field.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /** The member class of outer with that simple name, or null when it has none. */
    public static Class<?> getInnerClass(Class<?> outer, String simpleName) {
        for (Class<?> inner : outer.getDeclaredClasses()) {
            if (inner.getSimpleName().equals(simpleName)) {
                return inner;
            }
        }
        return null;
    }

    /** The value of a static field of the class (private ones too). */
    public static Object getFieldValue(Class<?> cls, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
