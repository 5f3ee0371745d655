/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the
 * key/value store of the CloudPairValue content context.
 */
package com.inet.xportal.nosql.web.bo;

import com.inet.xportal.web.context.ContentContext;

@ContentContext(context = "CloudPairValue")
public class CloudPairValueBO extends AbstractPairValueBO {
}
