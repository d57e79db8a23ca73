// Stand-in for Firebase Performance's @AddTrace (com.google.firebase:firebase-perf, not served by the
// registry). The real one is woven in by a build plugin; here it only marks the method.
package com.google.firebase.perf.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface AddTrace {
    String name();
}
