/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a CDI qualifier that matches an application bean by its context.
 */
package com.inet.xportal.web.context;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface ApplicationContext {
    String context();
}
