/*
 * Stand-in for ActiveAndroid's @Column (BeeFramework copy), written for this project (the library
 * is not served here): marks a Model field stored in a column (named after the field unless
 * given); a unique column keeps one row per value, the newest.
 */
package com.external.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    boolean unique() default false;
}
