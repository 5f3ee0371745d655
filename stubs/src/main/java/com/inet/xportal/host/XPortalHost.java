/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the program that
 * starts the plug-in. It boots the CDI container, calls init() of every BeanInitiateInvoke bean,
 * and serves every data service over HTTP at /<uri of its XPortalPageRequest>. Header X-Site is
 * the calling site and header X-User the signed-in user.
 */
package com.inet.xportal.host;

import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.BeanInitiateInvoke;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.util.SecurityUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.enterprise.inject.Any;
import javax.enterprise.inject.spi.Bean;
import javax.inject.Inject;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

public final class XPortalHost {

    private final WeldContainer container;
    private final Map<String, DataServiceMarker> services = new HashMap<>();
    private final HttpServer server;

    private XPortalHost(int port) throws IOException {
        container = new Weld().initialize();
        Set<Class<?>> initiated = new HashSet<>();
        for (Bean<?> bean : container.getBeanManager().getBeans(BeanInitiateInvoke.class, Any.Literal.INSTANCE)) {
            init(bean.getBeanClass(), initiated);
        }
        for (Bean<?> bean : container.getBeanManager().getBeans(DataServiceMarker.class, Any.Literal.INSTANCE)) {
            services.put(bean.getBeanClass().getAnnotation(XPortalPageRequest.class).uri(),
                    (DataServiceMarker) container.select(bean.getBeanClass()).get());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        XPortalHost host = start(Integer.parseInt(System.getProperty("port", "8080")));
        System.out.println("Serving on http://localhost:" + host.getPort() + "/");
    }

    /**
     * port 0 takes a free port.
     */
    public static XPortalHost start(int port) throws IOException {
        return new XPortalHost(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public <T> T getBean(Class<T> type) {
        return container.select(type).get();
    }

    public void stop() {
        server.stop(0);
        container.shutdown();
    }

    /**
     * The beans that the @Inject fields of this one name are initiated first.
     */
    private void init(Class<?> type, Set<Class<?>> initiated) {
        if (!initiated.add(type)) {
            return;
        }
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class) && BeanInitiateInvoke.class.isAssignableFrom(field.getType())) {
                init(field.getType(), initiated);
            }
        }
        ((BeanInitiateInvoke) container.select(type).get()).init();
    }

    private void serve(HttpExchange exchange) throws IOException {
        DataServiceMarker service = services.get(exchange.getRequestURI().getPath().substring(1));
        String user = exchange.getRequestHeaders().getFirst("X-User");
        if (service == null) {
            answer(exchange, 404, error("no service at " + exchange.getRequestURI().getPath()));
            return;
        }
        XPortalDataService described = service.getClass().getAnnotation(XPortalDataService.class);
        if (described != null && described.roles().length > 0 && (user == null || user.isEmpty())) {
            answer(exchange, 403, error("sign in first"));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        AbstractBaseAction action;
        try {
            String model = service.getClass().getAnnotation(XPortalPageRequest.class).model();
            action = new AbstractBaseAction(exchange.getRequestHeaders().getFirst("X-Site"), params,
                    model.isEmpty() ? null : Class.forName(model)) {
            };
        } catch (ClassNotFoundException e) {
            answer(exchange, 500, error(e.toString()));
            return;
        }
        SecurityUtil.setPrincipal(user);
        try {
            answer(exchange, 200, JSONSerializer.toJSON(service.invoke(action, params).getResult()));
        } catch (WebOSBOException e) {
            JSONObject body = error(e.getMessage());
            body.put("violations", action.getViolation());
            answer(exchange, 400, body);
        } catch (RuntimeException e) {
            answer(exchange, 500, error(e.toString()));
        } finally {
            SecurityUtil.setPrincipal(null);
        }
    }

    private static void readParams(String encoded, Map<String, Object> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JSONObject error(String message) {
        JSONObject body = new JSONObject();
        body.put("message", message);
        return body;
    }

    private static void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
