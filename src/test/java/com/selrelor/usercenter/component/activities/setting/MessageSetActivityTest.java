package com.selrelor.usercenter.component.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.uiwidget.SetMenuItemLayout;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/**
 * New-message settings (page/account/setting/message_setting): the sale alert switch shows the
 * stored choice with its time row, and turning it off is stored and hides the time row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSetActivityTest {

    @Test
    public void showsAndStoresTheSaleAlertChoice() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        com.haoge.easyandroid.a_2.a(app);
        // The login module's pipe is not in the build yet: one with no user.
        PipeManager.register(LoginPipe.class, (LoginPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        SelreLorPreference.getInstance(app).setUserCenterAlertSaleOpen(true);

        MessageSetActivity page = Robolectric.buildActivity(MessageSetActivity.class,
                new Intent(app, MessageSetActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        SetMenuItemLayout saleAlert = (SetMenuItemLayout) page.findViewById(R.id.msg_set_menu_notify_sale);
        View time = page.findViewById(R.id.msg_set_menu_sale_notify_time);
        assertTrue(saleAlert.isChecked());
        assertEquals(View.VISIBLE, time.getVisibility());

        saleAlert.setChecked(false);

        assertFalse(SelreLorPreference.getInstance(app).isUserCenterAlertSaleOpen());
        assertEquals(View.GONE, time.getVisibility());
    }
}
