package com.selrelor.list.shoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;

import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * page/shoppe/video opened with the shoppe's display fields in its scheme: the title, address and
 * bottom button show at once, before any detail request answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppeVideoActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
    }

    @Test
    public void schemeFieldsShowAtOnce() {
        Intent intent = new Intent(app, ShoppeVideoActivity.class)
                .putExtra("shoppeTitle", "国贸专柜")
                .putExtra("detailAddress", "国贸商城一层")
                .putExtra("buttonText", "进店看看")
                .putExtra("buttonLink", "jumeimall://page/shoppe/detail?shoppe_id=3");
        ShoppeVideoActivity activity = Robolectric.buildActivity(ShoppeVideoActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_title_layout).getVisibility());
        assertEquals("国贸专柜", ((TextView) activity.findViewById(R.id.tv_shoppe_name)).getText().toString());
        assertEquals("国贸商城一层", ((TextView) activity.findViewById(R.id.tv_detail_address)).getText().toString());
        TextView button = activity.findViewById(R.id.btn_bottom_jump);
        assertEquals("进店看看", button.getText().toString());
        assertEquals("jumeimall://page/shoppe/detail?shoppe_id=3", button.getTag());
    }
}
