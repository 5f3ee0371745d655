/*
 * Supplies the NoSQL configuration for the "icloud-app" big-data context and hands its storage to
 * the CloudConfigAbstraction injected from the "CloudAppConfigBF" application context.
 */
package com.inet.cloudapp.provider;

import com.inet.xportal.nosql.web.provider.CloudConfigAbstraction;
import com.inet.xportal.nosql.web.provider.NoSQLConfigProviderAbstraction;
import com.inet.xportal.web.annotation.XPortalBigData;
import com.inet.xportal.web.context.ApplicationContext;

import javax.inject.Inject;

/**
 * Config provider.
 */
@ApplicationContext(context = "NoSQLCloudAppProvider")
@XPortalBigData(context = "icloud-app")
public class NoSQLCloudAppProvider extends
        NoSQLConfigProviderAbstraction {

    @Inject
    protected NoSQLCloudAppProvider(
                                 @ApplicationContext(context = "CloudAppConfigBF")
                             CloudConfigAbstraction backedStorage) {
        super(backedStorage);
    }

    @Override
    public boolean contextEnabled() {
        // Returns false on every call, whatever the backing storage holds.
        return false;
    }

}
