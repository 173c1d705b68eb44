package com.privetor.config;

import com.ralrevel.toc.application.Car300App;

import java.io.InputStream;
import java.util.Properties;

/**
 * The backend's base URL, from the "server" setting of assets/server.properties. A JVM system
 * property "eltalio.server" overrides it (the tests and the start point it at the backend they run).
 */
public class ServerConfig {

    private static Properties settings;

    public static String getHost() {
        String host = System.getProperty("eltalio.server");
        if (host == null) {
            host = settings().getProperty("server");
        }
        return host.endsWith("/") ? host : host + "/";
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            Properties p = new Properties();
            try (InputStream in = Car300App.appContext().getAssets().open("server.properties")) {
                p.load(in);
            } catch (Exception e) {
                throw new IllegalStateException("assets/server.properties unreadable", e);
            }
            settings = p;
        }
        return settings;
    }
}
