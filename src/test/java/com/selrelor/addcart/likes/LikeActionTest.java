package com.selrelor.addcart.likes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.LikePip;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LikeActionTest {

    private String[] reported;

    /** page/favorite/product/add without an id reports an error; a wrong action only toasts. */
    @Test
    public void routeIsCheckedBeforeAnyRequest() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(LikePip.class, new LikePip() {
            @Override
            public void likeSucc(String productId, String brandId, String code, String message) {
                reported = new String[]{productId, brandId, code, message};
            }

            @Override
            public void likeFail(String productId, String brandId, String code, String message) {
                reported = new String[]{"fail"};
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Bundle noId = new Bundle();
        noId.putString("action", "add");
        new LikeAction().onRouteTrigger(activity, noId);
        assertNull(reported[0]);
        assertEquals("", reported[2]);
        assertEquals("商品信息错误，请稍后再试~", reported[3]);

        reported = null;
        Bundle wrongAction = new Bundle();
        wrongAction.putString("action", "toggle");
        wrongAction.putString("productid", "ht170101p123");
        new LikeAction().onRouteTrigger(activity, wrongAction);
        assertEquals("收藏动作类型错误", ShadowToast.getTextOfLatestToast());
        assertNull(reported);
    }
}
