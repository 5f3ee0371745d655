/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: one
 * reason a request was refused.
 */
package com.inet.xportal.web.data;

public class ViolationDTO {

    private final String field;
    private final String type;
    private final int code;
    private final String message;

    public ViolationDTO(String field, String type, int code, String message) {
        this.field = field;
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public String getField() {
        return field;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
