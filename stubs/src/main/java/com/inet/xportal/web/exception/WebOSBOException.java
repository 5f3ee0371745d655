/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the
 * unchecked error of a business or data service, answered as a bad request.
 */
package com.inet.xportal.web.exception;

public class WebOSBOException extends RuntimeException {

    public WebOSBOException(String message) {
        super(message);
    }
}
