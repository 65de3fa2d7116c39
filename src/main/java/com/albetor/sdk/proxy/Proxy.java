/*
 * Static entry point for the SDK's local proxy. start holds a file lock, skips excluded processes,
 * initialises ProxyService and the reporter, stores the options in the shared config and runs
 * ProxyStarter. The started flag is set only when that succeeds. close, connect, getAddress,
 * getProxifiedUrl and supportWebview do nothing, or return null or the input unchanged, until
 * started is set. They also swallow errors from ProxyService. networkDiagnosis runs a diagnosis in
 * one of three ways: in a dedicated Activity, in a caller's WebView, or with a listener.
 */
package com.albetor.sdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.albetor.sdk.base.AndroidEnv;
import com.albetor.sdk.base.LogConfig;
import com.albetor.sdk.diagnosis.engine.DiagnosisLauncher;
import com.albetor.sdk.diagnosis.engine.NetDiagnosis;
import com.albetor.sdk.stats.report.ProxyReporter;
import com.albetor.sdk.util.ProcessUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Locale;

public final class Proxy {
    private static final String TAG = "MAA";

    /**
     * connect, close, getAddress and supportWebview read this flag to decide whether to call
     * ProxyService.
     */
    private static boolean started = false;
    private static ProxyConfig config = new ProxyConfig();
    /**
     * This is the diagnosis running in a caller's WebView. A new call stops the previous one
     * before replacing it.
     */
    private static NetDiagnosis diagnosis;

    private Proxy() {
    }

    /**
     * Errors are swallowed, so the method returns normally whether or not the socket was closed.
     */
    public static synchronized void close(Socket socket) throws IOException {
        try {
            if (started) {
                ProxyService.getInstance().close(socket);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns null when the proxy is not started or when the connect call throws.
     */
    public static synchronized Socket connect(String host, int port, int timeout) {
        try {
            return started ? ProxyService.getInstance().connect(host, port, timeout) : null;
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static Address getAddress() {
        try {
            return started ? ProxyService.getInstance().getAddress() : null;
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static String getProxifiedUrl(String url) {
        try {
            Address proxyAddress = getAddress();
            // A null or empty url, or no running proxy, leaves the url unchanged.
            if (TextUtils.isEmpty(url) || proxyAddress == null) {
                return url;
            }

            int index = url.indexOf("://");
            if (index == -1) {
                return url;
            }

            String scheme = url.substring(0, index);
            // Local file URLs are never routed through the proxy.
            if ("file".equalsIgnoreCase(scheme)) {
                return url;
            }

            String authority = String.format(Locale.US, "%s:%d", proxyAddress.getHost(), proxyAddress.getPort());

            String remain = url.substring(index + 3);
            // A URL that is already rewritten is returned as is, so calling this twice does not
            // nest the proxy authority.
            if (remain.startsWith(authority)) {
                return url;
            }

            return String.format(Locale.US, "%s://%s/%s", scheme, authority, remain);
        } catch (Throwable ignore) {
            return url;
        }
    }

    public static boolean isSimplify() {
        return true;
    }

    public static String getVersion() {
        return Version.sdkVersion();
    }

    /**
     * MaaDiagnoseActivity creates its own WebView and diagnosis.
     */
    public synchronized static void networkDiagnosis(final Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity can not be null");
        }

        Intent diagnose = new Intent(activity, MaaDiagnoseActivity.class);
        activity.startActivity(diagnose);
    }

    public synchronized static void networkDiagnosis(final Context context, final WebView webView) {
        if (webView == null) {
            throw new IllegalArgumentException("webview can not be null");
        }

        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }

        try {
            if (diagnosis != null) {
                diagnosis.stop();
            }

            diagnosis = new NetDiagnosis(context, webView);
            diagnosis.start();
        } catch (Throwable e) {
            Log.e(TAG, "start diagnosis error", e);
        }
    }

    public synchronized static void networkDiagnosis(Context context, NetDiagnosisListener listener) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("Activity or listener can not be null");
        }

        DiagnosisLauncher.launch(context, listener);
    }

    public static int start(Context context) {
        return start(context, null);
    }

    /**
     * Returns 0 on success, when the proxy is already running, or for an excluded process. It
     * returns the ProxyException's code, or -6, when the starter fails, and -1 for any other
     * error.
     */
    public synchronized static int start(Context context, ProxyOptions options) {
        FileOutputStream fileOpt = null;
        FileChannel chan = null;
        FileLock lock = null;

        try {
            // Serialize start-up across processes with a file lock
            try {
                // The lock file lives in the app's private files directory. chan.lock() blocks
                // until no other process holds it, so processes run start-up one at a time.
                fileOpt = context.openFileOutput("lock.tmp", Context.MODE_PRIVATE);
                chan = fileOpt.getChannel();
                lock = chan.lock();

                // This is checked while the lock is held. A repeat call in the same process
                // returns 0 without restarting.
                if (started) {
                    Log.i(TAG, "Proxy is already running.");
                    return 0;
                }

                if (options != null) {
                    String curProcess = ProcessUtils.getProcessName(context);
                    // Listed processes skip start-up and also get 0, so the return code alone does
                    // not tell this case apart from success.
                    if (options.getExcludedProcesses().contains(curProcess)) {
                        Log.w(TAG, "process: " + curProcess + " not start MAA");
                        return 0;
                    }
                }

                Log.i(TAG, String.format(Locale.US, "Proxy isSimplify: %b", isSimplify()));
                Log.i(TAG, String.format(Locale.US, "Proxy version: %s", getVersion()));

                LogConfig.setTag(TAG);

                final AndroidEnv env = new AndroidEnv(context);
                ProxyService.init(env);
                ProxyReporter reporter = ProxyReporter.getInstance();
                reporter.start(context);

                // Fall back to default options
                if (options == null) {
                    options = new ProxyOptions.Builder().build();
                }

                config.setOptions(options);

                try {
                    // started is set only if this call returns normally.
                    ProxyStarter.start(context, config);
                    started = true;
                    Log.i(TAG, "Proxy start succeed");
                } catch (ProxyException e) {
                    Log.e(TAG, "Failed to initialize the proxy: " + e.getMessage());
                    reporter.reportError(e);
                    // The ProxyException's own code is returned. reporter.finish still runs in the
                    // finally block.
                    return e.getCode();
                } catch (Throwable e) {
                    reporter.reportError(e);
                    return -6;
                } finally {
                    reporter.finish();
                }
            } catch (Throwable e) {
                Log.e(TAG, "Error occurred while create file lock: " + e.getMessage());
                // -1 covers errors outside the starter: opening or locking the file, the process
                // lookup, ProxyService.init, reporter start-up, or an error thrown while
                // reporting.
                return -1;
            }
        } finally {
            // Resources are released in reverse order of acquisition. Each close error is ignored
            // so that the remaining releases still run.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignore) {
                }
            }
            if (chan != null) {
                try {
                    chan.close();
                } catch (IOException ignore) {
                }
            }
            if (fileOpt != null) {
                try {
                    fileOpt.close();
                } catch (IOException ignore) {
                }
            }
        }

        // This line is reached only on the success path, after the lock has been released.
        return 0;
    }

    public synchronized static void stop() {
    }

    /**
     * Does nothing until start has succeeded, and errors from ProxyService are swallowed.
     */
    public static void supportWebview(Context context) {
        if (!started) {
            Log.i(TAG, "supportWebview call without started");
            return;
        }

        Log.i(TAG, "supportWebview call with started");

        try {
            ProxyService.getInstance().supportWebview();
        } catch (Throwable ignore) {
        }
    }

    public interface NetDiagnosisListener {
        void onCompleted(String json);
    }

    public interface AccesslogListener {
        void onAccesslog(String log);
    }
}
