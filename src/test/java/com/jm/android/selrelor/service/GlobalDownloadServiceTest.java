package com.jm.android.selrelor.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.tools.CacheDirUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The download service as the splash cover starts it for a font (URL, FILE_NAME, DOWNLOAD_PATH):
 * the file the server sends is saved under that name in that directory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalDownloadServiceTest {

    @Test
    public void savesTheServedFileUnderTheGivenName() throws Exception {
        final byte[] font = "font bytes".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/fonts/title.ttf", exchange -> {
            exchange.sendResponseHeaders(200, font.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(font);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppContextHolder.init(app);
            File dir = new File(CacheDirUtils.getExternalFilesPath("fonts"));
            Intent intent = new Intent(app, GlobalDownloadService.class)
                    .putExtra("URL", "http://localhost:" + server.getAddress().getPort() + "/fonts/title.ttf")
                    .putExtra("FILE_NAME", "title.ttf")
                    .putExtra("DOWNLOAD_PATH", dir.getPath());
            Robolectric.buildIntentService(GlobalDownloadService.class, intent).create().get().onHandleIntent(intent);

            File saved = new File(dir, "title.ttf");
            for (int i = 0; i < 250 && !saved.exists(); i++) {
                Thread.sleep(20);
            }
            assertArrayEquals(font, Files.readAllBytes(saved.toPath()));
            saved.delete();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void keepsNoFileWhenTheServerAnswersWithAnError() throws Exception {
        final byte[] page = "not found".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/fonts/gone.ttf", exchange -> {
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(page);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppContextHolder.init(app);
            File dir = new File(CacheDirUtils.getExternalFilesPath("fonts"));
            Intent intent = new Intent(app, GlobalDownloadService.class)
                    .putExtra("URL", "http://localhost:" + server.getAddress().getPort() + "/fonts/gone.ttf")
                    .putExtra("FILE_NAME", "gone.ttf")
                    .putExtra("DOWNLOAD_PATH", dir.getPath());
            Robolectric.buildIntentService(GlobalDownloadService.class, intent).create().get().onHandleIntent(intent);

            File saved = new File(dir, "gone.ttf");
            for (int i = 0; i < 50 && !saved.exists(); i++) {
                Thread.sleep(20);
            }
            assertFalse(saved.exists());
        } finally {
            server.stop(0);
        }
    }
}
