/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the
 * platform's key/value store, which a configuration is handed.
 */
package com.inet.xportal.nosql.web.bo;

public abstract class AbstractPairValueBO {
}
