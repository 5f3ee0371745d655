/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a bean
 * whose init() the host calls once at start.
 */
package com.inet.xportal.web.interfaces;

public interface BeanInitiateInvoke {

    void init();
}
