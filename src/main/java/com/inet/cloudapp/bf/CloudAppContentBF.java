/*
 * Binds the inherited MagicContentBF content facade to the NoSQLCloudAppProvider configuration and
 * makes it injectable under the CloudAppContext content context, which every business object in
 * this document that extends MagicContentBO requests for its storage.
 */
package com.inet.cloudapp.bf;

import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.provider.NoSQLConfigProvider;
import com.inet.xportal.web.context.ApplicationContext;
import com.inet.xportal.web.context.ContentContext;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Content facade bound to the CloudAppContext.
 */
@Named("CloudAppContentBF")
@ContentContext(context = "CloudAppContext")
public class CloudAppContentBF extends MagicContentBF {

    @Inject
    protected CloudAppContentBF(@ApplicationContext(context = "NoSQLCloudAppProvider") NoSQLConfigProvider noSQLProvider) {
        super(noSQLProvider);
    }

    /**
     * Always true, so the inherited facade treats this content context as a database context.
     */
    @Override
    protected boolean isDbContext() {
        return true;
    }

}
