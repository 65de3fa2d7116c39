package com.jm.android.owl.core;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jm.android.eagleeye.EagleEyeReportSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwlUploaderManagerTest {

    /** In HTTP mode the network check uses the Application given at setup. */
    @Test
    public void httpModeReportsNetworkOfGivenContext() {
        OwlUploaderManager manager = new OwlUploaderManager();
        manager.initHttp(RuntimeEnvironment.getApplication(), new EagleEyeReportSession.UploadListener() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(String s) {
            }
        });

        assertTrue(manager.isConnected());
    }
}
