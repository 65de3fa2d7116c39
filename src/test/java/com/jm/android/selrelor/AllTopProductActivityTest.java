package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.TypeBean;
import com.jm.android.selrelor.tools.MallConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The top-product ranking, opened as the mall page opens it: one tab per ranking title, each tab its ranked deals. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.remote")
public class AllTopProductActivityTest {

    @Test
    public void choosingARankingTabListsItsDealsWithTheirRank() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        // SelreLorMallHandler keeps the titles and, per title, the ranked deals of the mall page.
        MallConfig.mallHandler.topTitles.clear();
        MallConfig.mallHandler.topTitles.addAll(Arrays.asList("面膜榜", "防晒榜"));
        ActiveDealsEntity deal = new ActiveDealsEntity();
        deal.item_id = "d1";
        deal.name = "补水面膜";
        List<ActiveDealsEntity> deals = new ArrayList<>();
        deals.add(deal);
        MallConfig.mallHandler.topProductMap.put("面膜榜", deals);

        AllTopProductActivity activity = Robolectric.buildActivity(AllTopProductActivity.class,
                new Intent(app, AllTopProductActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HorizontialListView tabs = activity.findViewById(R.id.top_label);
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("防晒榜", ((TypeBean) tabs.getAdapter().getItem(1)).getTypename());

        View tab = tabs.getAdapter().getView(0, null, tabs);
        tabs.getOnItemClickListener().onItemClick(tabs, tab, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.pull_down_listview);
        ListAdapter rows = list.getAdapter();
        View row = rows.getView(0, null, list);
        assertEquals("补水面膜", ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.top_ranking_tv)).getText().toString());
    }

    @Test
    public void scrollingTheListBeforeARankingIsChosenKeepsThePageOpen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        MallConfig.mallHandler.topTitles.clear();
        MallConfig.mallHandler.topTitles.add("面膜榜");
        AllTopProductActivity activity = Robolectric.buildActivity(AllTopProductActivity.class,
                new Intent(app, AllTopProductActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The page opens on no ranking, so its list has no rows; a finger's scroll ends idle.
        ListView list = activity.findViewById(R.id.pull_down_listview);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(activity.isFinishing());
    }
}
