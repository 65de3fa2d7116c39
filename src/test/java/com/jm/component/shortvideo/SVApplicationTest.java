package com.jm.component.shortvideo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selrelor.protocol.pipe.VideoCachePip;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Creating the short-video delegate registers the video cache pipe that other modules ask for
 * playable URLs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SVApplicationTest {

    @Test
    public void delegateRegistersVideoCachePipe() {
        new SVApplication().onCreateDelegate();

        String url = "https://video.example/not-cached.mp4";
        assertEquals(url, PipeManager.get(VideoCachePip.class)
                .getCacheProxyUrl(RuntimeEnvironment.getApplication(), url));
    }
}
