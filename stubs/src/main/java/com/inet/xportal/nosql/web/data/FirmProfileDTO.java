/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a firm.
 */
package com.inet.xportal.nosql.web.data;

public class FirmProfileDTO {

    private String uuid;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
