// Stand-in for the Albetor APM agent (com.albetor.sdk): opens the URL without recording it.
package com.albetor.sdk.instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class HttpInstrumentation {
    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
