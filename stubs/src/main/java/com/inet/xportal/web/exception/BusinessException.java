/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a
 * business rule refused the call.
 */
package com.inet.xportal.web.exception;

public class BusinessException extends WebOSBOException {

    public BusinessException(String message) {
        super(message);
    }
}
