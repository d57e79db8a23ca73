/*
 * Runtime-visible method annotation naming the top-level JSON field that JsonConverterFactory
 * decodes.
 */
package app.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsonField {
    String value() default "";
}
