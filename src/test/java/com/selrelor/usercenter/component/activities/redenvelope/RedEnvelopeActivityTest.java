package com.selrelor.usercenter.component.activities.redenvelope;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.RedEnvelopeConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * My red packets (page/red-packet?type=used): the config the server answers names the three tabs
 * and the corner link, and the tab the route's type asks for is selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RedEnvelopeActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void configNamesTheTabsAndTheTypeSelectsOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeActivity.class);
        intent.putExtra("type", "used");
        RedEnvelopeActivity page = Robolectric.buildActivity(RedEnvelopeActivity.class, intent).setup().get();

        RedEnvelopeConfig config = new RedEnvelopeConfig();
        config.getNavigation().setNew("未使用");
        config.getNavigation().setUsed("已使用");
        config.getNavigation().setCancel("已过期");
        config.getUpper_right_corner().setText("使用说明");
        config.getUpper_right_corner().setUrl("jumeimall://page/red-packet-rule");
        page.onDataLoadSuccess(config);
        ShadowLooper.idleMainLooper();

        TabLayout tabs = (TabLayout) page.findViewById(R.id.top_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("已过期", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("使用说明", ((TextView) page.findViewById(R.id.detail_info)).getText().toString());
    }
}
