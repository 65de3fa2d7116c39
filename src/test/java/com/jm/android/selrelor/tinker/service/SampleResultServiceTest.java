package com.jm.android.selrelor.tinker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.jm.android.jmtoken.ShadowDesTool;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The patch result as Tinker's patch service hands it to the result service: a failure is only
 * shown; a success deletes the raw patch and restarts the process at once in the background, or
 * when the screen next turns off while the app is in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.tencent.tinker.lib")
public class SampleResultServiceTest {

    private static void deliver(Application app, PatchResult result) {
        AbstractResultService.runResultService(app, result, SampleResultService.class.getName());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SampleResultService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(SampleResultService.class, start).create().startCommand(0, 1);
        // the IntentService works on its own thread; the toast comes back to the main thread
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PatchResult success(File rawPatch) throws Exception {
        Files.write(rawPatch.toPath(), new byte[]{1});
        PatchResult result = new PatchResult();
        result.isSuccess = true;
        result.rawPatchFilePath = rawPatch.getAbsolutePath();
        return result;
    }

    @Test
    public void successRestartsTheProcessOnceTheAppIsOutOfSight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Tinker tinker = new Tinker.Builder(app).tinkerFlags(0).build();
        Tinker.create(tinker);
        tinker.install(new Intent(), SampleResultService.class, null);
        ShadowProcess.clearKilledProcesses();

        PatchResult failed = new PatchResult();
        failed.isSuccess = false;
        failed.rawPatchFilePath = "/nowhere/patch.apk";
        deliver(app, failed);
        assertEquals("patch fail, please check reason", ShadowToast.getTextOfLatestToast());

        // in front: the process stays until the screen turns off
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        File raw = File.createTempFile("patch", ".apk");
        deliver(app, success(raw));
        assertEquals("patch success, please restart process", ShadowToast.getTextOfLatestToast());
        assertFalse(raw.exists());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // in the background: at once
        ShadowProcess.clearKilledProcesses();
        page.pause().stop();
        deliver(app, success(File.createTempFile("patch", ".apk")));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }
}
