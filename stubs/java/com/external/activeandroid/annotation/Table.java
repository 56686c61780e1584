/*
 * Stand-in for ActiveAndroid's @Table (BeeFramework copy), written for this project (the library
 * is not served here): names the SQLite table of a Model class.
 */
package com.external.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
