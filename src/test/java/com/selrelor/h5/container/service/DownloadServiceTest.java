package com.selrelor.h5.container.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selrelor.h5.container.bean.CacheInfoBean;
import com.selrelor.h5.container.util.SDCardUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * DownloadService job, download and unzip steps: handed the intent ServiceCtrl sends for a
 * downloaded package, it unpacks the zip beside itself and asks for the replace step on that
 * directory; a package already downloaded goes straight to the unzip step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadedPackageIsUnzippedThenReplaced() throws Exception {
        File versionDir = folder.newFolder("1.0");
        File zip = writeZip(new File(versionDir, "all_1.0.zip"), "var a = 1;");

        Application app = RuntimeEnvironment.getApplication();
        ServiceCtrl.startDownloadService(app, zip.getPath(), DownloadService.FLAG_TYPE_UNZIP_FILE);
        runStartedService(app);

        assertTrue(new File(versionDir, "js/app.js").isFile());
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.FLAG_TYPE_REPLACE_FILE, next.getIntExtra(DownloadService.FLAG_TYPE, 0));
        assertEquals(versionDir.getPath(), next.getStringExtra(DownloadService.FLAG_URL));
    }

    @Test
    public void truncatedPackageIsNotReplaced() throws Exception {
        File versionDir = folder.newFolder("1.1");
        File zip = writeZip(new File(versionDir, "all_1.1.zip"), "var a = 1;");
        RandomAccessFile cut = new RandomAccessFile(zip, "rw");
        cut.setLength(zip.length() / 2);
        cut.close();

        Application app = RuntimeEnvironment.getApplication();
        ServiceCtrl.startDownloadService(app, zip.getPath(), DownloadService.FLAG_TYPE_UNZIP_FILE);
        runStartedService(app);

        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void packageAlreadyDownloadedIsUnzipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File versionDir = new File(SDCardUtil.getHomeDirPath(app), "2.0");
        versionDir.mkdirs();
        File zip = writeZip(new File(versionDir, "all_2.0.zip"), "var a = 2;");
        CacheInfoBean bean = new CacheInfoBean();
        bean.setVersion("2.0");

        ServiceCtrl.startDownloadService(app, "http://cdn.example/all_2.0.zip", bean,
                DownloadService.FLAG_TYPE_DOWNLOAD_FILE);
        runStartedService(app);

        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.FLAG_TYPE_UNZIP_FILE, next.getIntExtra(DownloadService.FLAG_TYPE, 0));
        assertEquals(zip.getAbsolutePath(), next.getStringExtra(DownloadService.FLAG_URL));
    }

    private static File writeZip(File zip, String script) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("js/app.js"));
        out.write(script.getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        return zip;
    }

    /** Runs the job that ServiceCtrl just asked the app to start. */
    private static void runStartedService(Application app) {
        Intent sent = shadowOf(app).getNextStartedService();
        DownloadService service = Robolectric.buildService(DownloadService.class, sent).create().get();
        service.onHandleIntent(sent);
    }
}
