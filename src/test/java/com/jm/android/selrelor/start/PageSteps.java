package com.jm.android.selrelor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The start's steps that stand in for a web page (a part of the start, not a test): Robolectric's
 * WebView loads no page and runs no script, so what a page would do is done here and no more.
 * {@code link=URL} hands URL to the top web page's WebViewClient as a link the user tapped in the
 * page; {@code js=NAME.method(ARG,…)} calls that method of the object the top WebView holds under
 * NAME (addJavascriptInterface), on the bridge's own thread, as Chromium does.
 */
final class PageSteps {
    /** Chromium's Java bridge runs the page's calls on a thread of its own, with a looper. */
    private static HandlerThread bridge;

    private PageSteps() {
    }

    /** The link step; null when done, else why not. */
    static String link(Activity top, String url) {
        WebView web = topWebView(top);
        if (web == null) {
            return "the screen shows no web page";
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (client == null) {
            web.loadUrl(url);
            return null;
        }
        // Chromium asks the client with the request (API 24 on), whose default asks with the URL
        if (!client.shouldOverrideUrlLoading(web, new TappedLink(url))) {
            web.loadUrl(url);
        }
        return null;
    }

    /** The script step; null when done, else why not. */
    static String script(Activity top, String call) throws InterruptedException {
        int dot = call.indexOf('.'), open = call.indexOf('(');
        if (dot <= 0 || open < dot || !call.endsWith(")")) {
            return "not a call: NAME.method(ARG,…)";
        }
        WebView web = topWebView(top);
        if (web == null) {
            return "the screen shows no web page";
        }
        Object target = shadowOf(web).getJavascriptInterface(call.substring(0, dot));
        if (target == null) {
            return "the page holds no object named " + call.substring(0, dot);
        }
        List<String> args = arguments(call.substring(open + 1, call.length() - 1));
        Method method = null;
        for (Method candidate : target.getClass().getMethods()) {
            if (candidate.getName().equals(call.substring(dot + 1, open)) && candidate.getParameterCount() == args.size()
                    && candidate.isAnnotationPresent(JavascriptInterface.class)) {
                method = candidate;
            }
        }
        if (method == null) {
            return "no @JavascriptInterface method " + call.substring(dot + 1, open) + " with " + args.size() + " arguments";
        }
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = value(method.getParameterTypes()[i], args.get(i));
        }
        if (bridge == null) {
            bridge = new HandlerThread("JavaBridge");
            bridge.start();
        }
        Method called = method;
        Object[] done = new Object[1];
        new Handler(bridge.getLooper()).post(() -> {
            try {
                called.invoke(target, values);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // as on a phone: the method's exception is the bridge thread's, and stops the app
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } finally {
                synchronized (done) {
                    done[0] = Boolean.TRUE;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            long until = System.currentTimeMillis() + 10000;
            while (done[0] == null && System.currentTimeMillis() < until) {
                done.wait(100);
            }
        }
        return null;
    }

    /**
     * The arguments as a page writes them, comma-separated: 'text', "text", a bare word or number,
     * or a JSON object or array written out, which is passed as its text (as a page passes
     * JSON.stringify's).
     */
    private static List<String> arguments(String text) {
        List<String> args = new ArrayList<>();
        StringBuilder arg = new StringBuilder();
        char quote = 0;
        int depth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (depth > 0) {
                arg.append(c);
                if (quote != 0) {
                    quote = c == quote ? 0 : quote;
                } else if (c == '"' || c == '\'') {
                    quote = c;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    depth--;
                }
            } else if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    arg.append(c);
                }
            } else if (c == '{' || c == '[') {
                depth = 1;
                arg.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == ',') {
                args.add(arg.toString().trim());
                arg.setLength(0);
            } else {
                arg.append(c);
            }
        }
        if (args.size() > 0 || arg.toString().trim().length() > 0) {
            args.add(arg.toString().trim());
        }
        return args;
    }

    /** A JavaScript value as the bridge converts it to the parameter's type. */
    private static Object value(Class<?> type, String text) {
        if (type == int.class || type == Integer.class) {
            return (int) Double.parseDouble(text);
        } else if (type == long.class || type == Long.class) {
            return (long) Double.parseDouble(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    /** The last shown WebView of the top activity's window. */
    private static WebView topWebView(Activity top) {
        List<WebView> found = new ArrayList<>();
        collect(top.getWindow().getDecorView(), found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void collect(View view, List<WebView> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            into.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** A link the user tapped in the page's main frame. */
    private static final class TappedLink implements WebResourceRequest {
        private final Uri url;

        TappedLink(String url) {
            this.url = Uri.parse(url);
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return true;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }
}
