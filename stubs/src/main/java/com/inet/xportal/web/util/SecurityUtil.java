/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the
 * signed-in user of the request being served, set by the host.
 */
package com.inet.xportal.web.util;

public final class SecurityUtil {

    private static final ThreadLocal<String> PRINCIPAL = new ThreadLocal<>();

    private SecurityUtil() {
    }

    public static String getPrincipal() {
        return PRINCIPAL.get();
    }

    public static void setPrincipal(String user) {
        PRINCIPAL.set(user);
    }
}
