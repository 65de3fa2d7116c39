package com.jm.android.selrelor.start;

import backend.Backend;
import backend.Broker;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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
        List<File> folders = new java.util.ArrayList<>();
        for (String folder : data.split(File.pathSeparator)) {
            if (!folder.isEmpty()) {
                folders.add(new File(folder).getAbsoluteFile());
            }
        }
        int port = Backend.start(keyStore, "backend", BackendRule.hosts(), folders.toArray(new File[0]));
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The customer-service chat's MQTT broker runs here too; the socks proxy setting points the
        // app's TCP connections to MQTT's port at it (backend.Broker).
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(Broker.start(new File(keyStore.getParentFile(), "broker"))));
        // The app stops, as a phone's process does, on an exception that its main thread doesn't
        // catch (it ends the run: Robolectric's main thread is the run's) and on one that reaches
        // the app's uncaught-exception handlers from any other thread: every thread the run
        // starts, and so every thread the app starts, is in this group, which takes such an
        // exception on its way to the handlers. The run ends there; it doesn't wait for what the
        // handlers do before the process ends (a toast, a crash file).
        PrintStream console = System.out;
        AtomicReference<Throwable> crash = new AtomicReference<>();
        RunNotifier notifier = new RunNotifier();
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                crash.compareAndSet(null, failure.getException());
            }
        });
        ThreadGroup process = new ThreadGroup("the app's process") {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crash.compareAndSet(null, e);
            }
        };
        Runner runner = new Runner();
        Thread run = new Thread(process, () -> runner.run(notifier), "the start");
        run.start();
        while (run.isAlive() && crash.get() == null) {
            run.join(20);
        }
        if (crash.get() != null) {
            console.println("the app stopped: " + crash.get());
            crash.get().printStackTrace(console);
        }
        System.exit(crash.get() != null || System.getProperty(StartRun.FAILED) != null ? 1 : 0);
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
