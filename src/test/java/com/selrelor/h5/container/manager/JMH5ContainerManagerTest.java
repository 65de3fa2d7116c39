package com.selrelor.h5.container.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selrelor.h5.container.localserver.JMHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * JMH5ContainerManager job, local server: once started it serves the container's home directory
 * over http on this machine (type by extension, byte ranges), and answers 404 for what is not there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMH5ContainerManagerTest {

    @Test
    public void localServerServesTheHomeDirectory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File home = new File(PathManager.getInstance(context).getHomeDir(), "1.0");
        home.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(home, "index.html"));
        out.write("<p>local page</p>".getBytes("UTF-8"));
        out.close();

        JMH5ContainerManager manager = JMH5ContainerManager.getInstance(context);
        manager.startServer(context);
        try {
            String base = JMHttpServer.getInstance().getLocalHostUrl(context);
            HttpURLConnection page = (HttpURLConnection) new URL(base + "/1.0/index.html").openConnection();
            assertEquals(200, page.getResponseCode());
            assertEquals("text/html", page.getContentType());
            assertEquals("<p>local page</p>", read(page.getInputStream()));

            HttpURLConnection part = (HttpURLConnection) new URL(base + "/1.0/index.html").openConnection();
            part.setRequestProperty("Range", "bytes=3-7");
            assertEquals(206, part.getResponseCode());
            assertEquals("local", read(part.getInputStream()));

            HttpURLConnection missing = (HttpURLConnection) new URL(base + "/1.0/none.js").openConnection();
            assertEquals(404, missing.getResponseCode());
        } finally {
            manager.stopServer(context);
        }
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }
}
