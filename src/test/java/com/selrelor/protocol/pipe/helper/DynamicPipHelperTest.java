package com.selrelor.protocol.pipe.helper;

import static org.junit.Assert.assertEquals;

import com.selrelor.protocol.pipe.DynamicPip;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * DynamicPipHelper job: the dynamic config that DynamicInitHandler hands to the DynamicPip pipe
 * reaches every screen registered with the helper (one listener per screen) until it unregisters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamicPipHelperTest {

    static class Listener implements DynamicPip {
        final List<String> got = new ArrayList<>();

        @Override
        public void notifyDynamic(JSONObject obj) {
            got.add(obj.optString("v"));
        }
    }

    @Test
    public void registeredScreensGetTheConfigUntilTheyUnregister() throws Exception {
        Object home = new Object();
        Object videos = new Object();
        Listener homeListener = new Listener();
        Listener homeAgain = new Listener();
        Listener videoListener = new Listener();
        DynamicPipHelper.getHelper().register(home, homeListener);
        DynamicPipHelper.getHelper().register(home, homeAgain);
        DynamicPipHelper.getHelper().register(videos, videoListener);

        PipeManager.get(DynamicPip.class).notifyDynamic(new JSONObject().put("v", "1"));
        DynamicPipHelper.getHelper().unregister(videos);
        PipeManager.get(DynamicPip.class).notifyDynamic(new JSONObject().put("v", "2"));

        assertEquals("[1, 2]", homeListener.got.toString());
        assertEquals("[]", homeAgain.got.toString());
        assertEquals("[1]", videoListener.got.toString());
    }
}
