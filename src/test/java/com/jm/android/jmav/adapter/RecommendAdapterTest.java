package com.jm.android.jmav.adapter;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecommendAdapterTest {

    private final MemberInfo self = VideoMemberRegistry.selfMemberInfo;
    private final MemberInfo peer = VideoMemberRegistry.peerMemberInfo;

    @After
    public void restoreMembers() {
        VideoMemberRegistry.selfMemberInfo = self;
        VideoMemberRegistry.peerMemberInfo = peer;
    }

    @Test
    public void deleteInMenuOfShippingAdapterClosesMenu() {
        // As BaseApplication does at the start.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        VideoMemberRegistry.selfMemberInfo = new MemberInfo("");
        VideoMemberRegistry.selfMemberInfo.setUserId("7");
        VideoMemberRegistry.peerMemberInfo = new MemberInfo("");
        VideoMemberRegistry.peerMemberInfo.setUserId("7");
        VideoMemberRegistry.peerMemberInfo.setAnchorStarShop("shop");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        ListRecommendRsp.ListItem item = new ListRecommendRsp.ListItem();
        item.addStarShopBtnVisible = true;
        RecommendAdapter adapter = new RecommendAdapter(activity, new ArrayList<ListRecommendRsp.ListItem>(), "1", "ship");

        adapter.showMenu(anchor, item);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_xindian_recommend_menu_delete).performClick();

        assertFalse(menu.isShowing());
    }
}
