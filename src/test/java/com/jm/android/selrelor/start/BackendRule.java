package com.jm.android.selrelor.start;

import com.jm.android.jumeisdk.HostMap;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import backend.Backend;

/**
 * For tests that run a job on data as the start does: the backend's stand-in, started once for the
 * test run and answering from the shipped data (stubs/src/start/data); while a test runs, the
 * proxy and trust settings point the app's requests at it, as {@link Start} does, and are put back
 * after. The app's http clients keep the settings they were made with, so such tests run in a
 * sandbox of their own (a config no other test class has), where the clients are made under them.
 */
public final class BackendRule extends ExternalResource {
    private static final String[] KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    private static File keyStore;
    private static int port;
    private final Map<String, String> saved = new HashMap<>();

    @Override
    protected void before() throws Exception {
        synchronized (BackendRule.class) {
            if (port == 0) {
                File base = new File(System.getProperty("user.dir"));
                // one key store for the run, which every sandbox's stand-in serves: the JDK's default
                // TLS context, made once for the JVM, trusts the one it read first
                if (System.getProperty("backend.testKeyStore") == null) {
                    System.setProperty("backend.testKeyStore", new File(base, "target/test-backend/backend-" + System.nanoTime() + ".p12").getPath());
                }
                keyStore = new File(System.getProperty("backend.testKeyStore"));
                port = Backend.startKeeping(keyStore, "backend", hosts(), new File(base, "stubs/src/start/data"));
            }
        }
        for (String key : KEYS) {
            saved.put(key, System.getProperty(key));
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Override
    protected void after() {
        Backend.forget();
        for (String key : KEYS) {
            if (saved.get(key) == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, saved.get(key));
            }
        }
    }

    /** The host names in the app's host table (HostMap), without ports, as the start's. */
    static Set<String> hosts() {
        Set<String> hosts = new TreeSet<>();
        for (String host : HostMap.hosts.values()) {
            hosts.add(host.replaceAll(":.*", ""));
        }
        return hosts;
    }
}
