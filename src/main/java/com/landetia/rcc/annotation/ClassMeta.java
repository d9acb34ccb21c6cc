/*
 * Runtime-visible annotation for types, carrying two int values, layout and title, each -1 when
 * not given.
 */
package com.landetia.rcc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassMeta {
    int layout() default  -1;
    int title() default -1;
}
