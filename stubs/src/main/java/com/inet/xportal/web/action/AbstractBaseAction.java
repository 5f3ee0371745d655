/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the
 * request a data service serves: the calling site, the parameters bound into a model, and the
 * violations found.
 */
package com.inet.xportal.web.action;

import com.inet.xportal.util.JSONUtil;
import com.inet.xportal.web.data.ViolationDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public abstract class AbstractBaseAction {

    private final String siteID;
    private final Map<String, Object> params;
    private final Class<?> modelClass;
    private final List<ViolationDTO> violation = new ArrayList<>();

    protected AbstractBaseAction(String siteID, Map<String, Object> params, Class<?> modelClass) {
        this.siteID = siteID;
        this.params = params;
        this.modelClass = modelClass;
    }

    public String getSiteID() {
        return siteID;
    }

    public Object getModel() {
        return modelClass == null ? null : getModel(modelClass);
    }

    public Object getModel(Class<?> type) {
        return JSONUtil.json2Bean(type, JSONObject.fromObject(params));
    }

    public List<ViolationDTO> getViolation() {
        return violation;
    }
}
