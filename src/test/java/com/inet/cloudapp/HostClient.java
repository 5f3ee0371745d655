/*
 * Starts one in-process host on first use and gives tests three ways to POST a form to it. One
 * returns the status with the parsed body, one returns the status alone, and one returns a JSON
 * object that must come with 200.
 */
package com.inet.cloudapp;

import com.inet.xportal.host.XPortalHost;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

/**
 * Calls the web services of one host started in-process on a free port, shared by all tests.
 */
public final class HostClient {

    /**
     * Static, so every test class in the JVM reaches the same host and its data.
     */
    private static XPortalHost host;

    private HostClient() {
    }

    /**
     * synchronized, so concurrent first calls cannot start two hosts.
     */
    public static synchronized XPortalHost host() {
        if (host == null) {
            try {
                // Port 0 lets the system pick a free port; getPort gives the one chosen.
                host = XPortalHost.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return host;
    }

    /**
     * POSTs the name/value pairs as a form to /uri with the given site and user headers (null for
     * none); returns {status, parsed JSON body}.
     */
    public static Object[] call(String uri, String site, String user, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // params alternate name and value; only values are URL-encoded, and an odd count
            // throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < params.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://localhost:" + host().getPort() + "/" + uri).openConnection();
            // Allowing output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            if (site != null) {
                connection.setRequestProperty("X-Site", site);
            }
            if (user != null) {
                connection.setRequestProperty("X-User", user);
            }
            connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            // Reading the code sends the request and waits for the answer.
            int status = connection.getResponseCode();
            // From 400 up, getInputStream throws, so the body is read from the error stream
            // instead.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                // JSONSerializer gives a JSONObject, a JSONArray, or JSONNull for a literal null
                // body.
                return new Object[] { status, JSONSerializer.toJSON(new String(in.readAllBytes(), StandardCharsets.UTF_8)) };
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static int status(String uri, String site, String user, String... params) {
        return (Integer) call(uri, site, user, params)[0];
    }

    /**
     * A call that must answer 200 with a JSON object.
     */
    public static JSONObject ok(String uri, String site, String user, String... params) {
        Object[] answer = call(uri, site, user, params);
        if (!Integer.valueOf(200).equals(answer[0])) {
            throw new AssertionError(uri + " answered " + answer[0] + ": " + answer[1]);
        }
        // Fails with ClassCastException if the body is an array or null.
        return (JSONObject) answer[1];
    }
}
