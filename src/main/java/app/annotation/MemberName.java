/*
 * Runtime-visible annotation on fields and methods. It holds a required name and optional
 * alternate names, which default to an empty array.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface MemberName {
    String[] alternate() default {};
    String value();
}
