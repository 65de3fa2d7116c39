package com.jm.android.selrelor.start;

import backend.Backend;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The start: runs the app in Robolectric as a phone starts it, then the steps given as arguments
 * (see {@link StartRun}). Not a test: Robolectric's runner only builds the sandbox, creates the
 * Application and runs {@link StartRun#run}, which asserts nothing.
 */
public final class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty(StartRun.STEPS, String.join("\n", args));
        // a bound service is created and connects with its own component and binder, as on a phone
        System.setProperty("robolectric.bindRealServices", "true");
        // The app's backend can't be had: its stand-in (stubs/src/start/java) answers on this
        // machine, from the folder given as -Dbackend=DIR (none: every answer is empty), and the
        // proxy setting, as a phone's network settings have it, points every http(s) request at
        // it; its certificate is the trusted one.
        File keyStore = new File(System.getProperty("user.dir"), "target/start/backend.p12");
        String data = System.getProperty("backend", "");
        int port = Backend.start(keyStore, "backend", BackendRule.hosts(), data.isEmpty() ? null : new File(data).getAbsoluteFile());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        RunNotifier notifier = new RunNotifier();
        Throwable[] crash = {null};
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                crash[0] = failure.getException();
            }
        });
        new Runner().run(notifier);
        if (crash[0] != null) {
            System.out.println("the app stopped: " + crash[0]);
            crash[0].printStackTrace(System.out);
        }
        System.exit(crash[0] != null || System.getProperty(StartRun.FAILED) != null ? 1 : 0);
    }

    /** Runs StartRun.run (no @Test) in a Robolectric sandbox configured by StartRun's annotations. */
    static final class Runner extends RobolectricTestRunner {
        Runner() throws InitializationError {
            super(StartRun.class);
        }

        @Override
        protected List<FrameworkMethod> computeTestMethods() {
            try {
                return Collections.singletonList(new FrameworkMethod(getTestClass().getJavaClass().getMethod("run")));
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void collectInitializationErrors(List<Throwable> errors) {
            // StartRun is no test class: it has no @Test methods to check
        }

        @Override
        protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedClass) throws InitializationError {
            return new HelperTestRunner(bootstrappedClass) {
                @Override
                protected void collectInitializationErrors(List<Throwable> errors) {
                }
            };
        }
    }
}
