/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the uri a data service answers and the model its parameters bind into.
 */
package com.inet.xportal.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface XPortalPageRequest {
    String uri();

    String model() default "";

    boolean inherit() default false;

    String result() default "json";
}
