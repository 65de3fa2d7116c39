package com.jm.android.jmav.core.video;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.jm.android.jmav.core.JavContext;
import com.jm.android.jmav.core.control.PlayerControl;
import com.jm.android.jmav.core.view.custom.JavSurface;
import com.jm.android.selrelor.R;
import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.av.opengl.ui.GLRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavGLViewGroupTest {

    private int firstFrames;

    @Test
    public void memberAddedAgainReportsItsFirstFrameAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(app);
        GLRootView glView = new GLRootView(app);
        glView.setId(R.id.av_video_glview);
        root.addView(glView);
        JavSurface surface = new JavSurface(app);
        surface.setId(R.id.surface);
        root.addView(surface);
        JavGLViewGroup group = new JavGLViewGroup(new JavContext(app), root, new PlayerControl.EventLogger() {
            @Override
            public void logEvent(int event, int errorCode, Object otherThing, String msg) {
                if (event == 4099) {
                    firstFrames++;
                }
            }
        });
        Field listenerField = VideoView2.class.getDeclaredField("renderListener");
        listenerField.setAccessible(true);

        group.addVideoView("m1");
        ((YUVTexture.GLRenderListener) listenerField.get(group.getChild(0))).onRenderInfoNotify(640, 480, 0);
        group.removeVideoView("m1");
        group.addVideoView("m1");
        ((YUVTexture.GLRenderListener) listenerField.get(group.getChild(0))).onRenderInfoNotify(640, 480, 0);

        assertEquals(2, firstFrames);
    }
}
