/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a web
 * data service, served by the host at the uri of its XPortalPageRequest.
 */
package com.inet.xportal.web.interfaces;

import com.inet.xportal.web.action.AbstractBaseAction;

import java.util.Map;

public abstract class DataServiceMarker {

    protected abstract WebDataService service(AbstractBaseAction action, Map<String, Object> params);

    public WebDataService invoke(AbstractBaseAction action, Map<String, Object> params) {
        return service(action, params);
    }
}
