/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a data
 * service answer that carries one object.
 */
package com.inet.xportal.web.interfaces;

public class ObjectWebDataservice implements WebDataService {

    private final Object result;

    public ObjectWebDataservice(Object result) {
        this.result = result;
    }

    @Override
    public Object getResult() {
        return result;
    }
}
