/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the
 * id a call acted on.
 */
package com.inet.xportal.web.data;

public class IdentityDTO {

    private final String id;

    public IdentityDTO(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
