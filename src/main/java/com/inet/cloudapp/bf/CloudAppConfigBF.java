/*
 * Sets up the inherited CloudConfigAbstraction behaviour for this app as one injected instance
 * named CloudAppConfigBF, built on the CloudPairValue pair-value object with the key
 * "cloud-app-config" and the file "cloud-app.properties".
 */
package com.inet.cloudapp.bf;

import com.inet.xportal.nosql.web.bo.AbstractPairValueBO;
import com.inet.xportal.nosql.web.provider.CloudConfigAbstraction;
import com.inet.xportal.web.context.ApplicationContext;
import com.inet.xportal.web.context.ContentContext;

import javax.enterprise.inject.Default;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Named("CloudAppConfigBF")
@ApplicationContext(context = "CloudAppConfigBF")
@Default
public class CloudAppConfigBF extends CloudConfigAbstraction {

    @Inject
    public CloudAppConfigBF(
            @ContentContext(context = "CloudPairValue") AbstractPairValueBO pairVBO) {
        super(pairVBO, "cloud-app-config", "cloud-app.properties");
    }
}
