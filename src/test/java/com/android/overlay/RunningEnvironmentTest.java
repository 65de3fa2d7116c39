package com.android.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay runtime the app starts in onCreate: screens register UI listeners on it, home posts
 * its card tasks to it, and both names the code uses for it reach the same runtime.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RunningEnvironmentTest {

    public static class Manager implements StopListener {
        boolean stopped;

        @Override
        public void onStop() {
            stopped = true;
        }
    }

    @Test
    public void listenersAndPostedTasksGoThroughTheRunningEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        new RunningEnvironment(null, Manager.class.getName()).onCreate(app);
        assertSame(RunningEnvironment.getInstance(), OverlayApplication.requireInstance());

        final List<String> seen = new ArrayList<>();
        ShowListener listener = new ShowListener() {
            @Override
            public void onShowRequested() {
                seen.add("show");
            }
        };
        RunningEnvironment.getInstance().addUIListener(ShowListener.class, listener);
        OverlayApplication.requireInstance().post(new Runnable() {
            @Override
            public void run() {
                for (ShowListener l : RunningEnvironment.getInstance().getUIListeners(ShowListener.class)) {
                    l.onShowRequested();
                }
                throw new IllegalStateException("a failing task is dropped");
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, seen.size());

        RunningEnvironment.getInstance().removeUIListener(ShowListener.class, listener);
        assertTrue(RunningEnvironment.getInstance().getUIListeners(ShowListener.class).isEmpty());

        Manager manager = RunningEnvironment.getInstance().getAll(Manager.class).get(0);
        RunningEnvironment.getInstance().onUnload();
        ShadowLooper.idleMainLooper();
        assertTrue(manager.stopped);
    }
}
