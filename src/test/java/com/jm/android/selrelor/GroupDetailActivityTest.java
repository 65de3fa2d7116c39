package com.jm.android.selrelor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.CoutuanJoinHandler;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.views.GroupResultDialog;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The group-buy detail page, opened as the group detail route opens it; its title bar's back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupDetailActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensForTheRoutedItemAndTheTitleBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("itemid", "d170101p123")
                .putExtra("type", "selrelor_deal")
                .putExtra("fromPage", "url_scheme")
                .putExtra("autoshare", false);
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Keeps the wish request's listener, so the test answers as the request would. */
    @Implements(WishRequests.class)
    public static class ShadowWishRequests {
        static ApiRequest.ApiWithParamListener listener;

        @Implementation
        protected static void addWishForItem(Activity activity, AddWishDealHandler handler, String itemSku,
                String itemId, int quantity, ApiRequest.ApiWithParamListener paramListener) {
            listener = paramListener;
        }
    }

    /** A wish added after a join answer does not show the join's result again. */
    @Test
    @Config(shadows = ShadowWishRequests.class, instrumentedPackages = "com.jm.android.selrelor.api")
    public void anAddedWishDoesNotShowTheLastJoinResultAgain() {
        SettingManager head = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "a");
        head.putString("tk", "t");
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("itemid", "d170101p123")).setup().get();
        activity.productInfo = new ProductInfo2();
        activity.productInfo.setItemId("d170101p123");
        activity.productInfo.setProductId("123");
        activity.joinHandler = new CoutuanJoinHandler();
        activity.joinHandler.setStatus(2);
        activity.joinHandler.setMsg("拼团成功");

        activity.addToWish("sku1");
        ShadowWishRequests.listener.onSuccess(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog() instanceof GroupResultDialog);
        head.putString("account", "");
        head.putString("tk", "");
    }
}
