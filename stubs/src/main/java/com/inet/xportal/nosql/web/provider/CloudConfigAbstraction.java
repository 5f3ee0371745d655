/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a named
 * configuration read from a properties file on the classpath; a system property of the same key
 * overrides a value.
 */
package com.inet.xportal.nosql.web.provider;

import com.inet.xportal.nosql.web.bo.AbstractPairValueBO;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public abstract class CloudConfigAbstraction {

    private final Properties properties = new Properties();

    protected CloudConfigAbstraction(AbstractPairValueBO pairValueBO, String name, String propertiesFile) {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(propertiesFile)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getProperty(String key) {
        String value = System.getProperty(key, properties.getProperty(key));
        return value == null || value.isBlank() ? null : value.trim();
    }
}
