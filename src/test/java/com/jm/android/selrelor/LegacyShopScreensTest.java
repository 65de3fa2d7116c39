package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.alarm.Alarm;
import com.jm.android.selrelor.alarm.AlarmListActivity;
import com.jm.android.selrelor.alarm.AlarmModel;
import com.jm.android.selrelor.alarm.GodRankingActivity;
import com.jm.android.selrelor.handler.PromoCardListHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ParamEntity;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.AddressStore;
import unnamed.GodAlarmInfo;

/**
 * The old shop screens and the coupon check, opened as their callers open them: the group-buy
 * status and mall-category links through URLSchemeEngine, the time sale's search result, the
 * alarm list from the alarm home, the coupon service from the "mine" page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.local")
public class LegacyShopScreensTest {

    private static Intent link(String url) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        PushManager2.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLSchemeEngine.openScheme(host, url);
        return shadowOf(host).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void groupBuyStatusOpensTheGroupOfItsLinkAndGoesBackToItsTarget() {
        Intent intent = link("jumeimall://page/grouponstatus?itemid=i1&type=global_deal&grouponid=g1&targetPlace=jumeimall://page/app-main");
        assertEquals(GroupBuyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", intent.getStringExtra("grouponid"));
        GroupBuyActivity page = open(GroupBuyActivity.class, intent);

        page.findViewById(R.id.product_info_layout).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("g1", detail.getStringExtra("tid"));
        assertEquals("i1", detail.getStringExtra("itemid"));
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.title_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void groupBuyingListsTheSearchedDealsAndItsFooterSearchesTheLabel() {
        // SpecialTimeSaleHandler's extras for a search answered with deals
        ArrayList<ActiveDealsEntity> deals = new ArrayList<>();
        for (String name : new String[]{"面膜", "口红"}) {
            ActiveDealsEntity deal = new ActiveDealsEntity();
            deal.name = name;
            deals.add(deal);
        }
        SpecialTimePopItem label = new SpecialTimePopItem();
        label.typeId = "c7";
        label.typeName = "护肤";
        Intent intent = new Intent().putExtra("groupbuyingdata", deals).putExtra("groupbuying_search_label_item", label)
                .putExtra("groupbuyingtitle", "护肤").putExtra("groupbuying_search_labelkind", "category");
        GroupBuyingActivity page = open(GroupBuyingActivity.class, intent);

        ListView list = page.findViewById(R.id.group_buying_list);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("护肤", ((TextView) page.findViewById(R.id.filter_category_btn)).getText().toString());

        page.findViewById(R.id.more_mall_deal_layout).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(search.toUri(0), search.toUri(0).contains("c7"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void mallCategoryLinkOpensTheEffectPageOfItsCategory() {
        Intent intent = link("jumeimall://page/mall/category?categoryid=c9&categoryname=美白");
        assertEquals(MallEffectDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c9", ((ParamEntity) intent.getSerializableExtra("param")).getCategoryId());
        MallEffectDetailActivity page = open(MallEffectDetailActivity.class, intent);
        page.findViewById(R.id.prdback).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void alarmListShowsTheAlarmsAndSavesASwitchedOne() {
        Application app = RuntimeEnvironment.getApplication();
        Alarm alarm = new Alarm();
        alarm.hour = 6;
        alarm.enabled = true;
        AlarmModel.addAlarm(app, alarm);
        int id = alarm.id;
        try {
            AlarmListActivity list = open(AlarmListActivity.class, new Intent().putExtra("gp_to_clock", true));
            assertEquals("未选择", ((TextView) list.findViewById(R.id.current_god_text)).getText().toString());
            ListView alarms = list.findViewById(R.id.alarms_list);
            assertEquals(1, alarms.getAdapter().getCount());
            ((CheckBox) alarms.getAdapter().getView(0, null, alarms).findViewById(R.id.alarm_button)).setChecked(false);
            assertFalse(AlarmModel.getAlarm(app.getContentResolver(), id).enabled);

            list.findViewById(R.id.choose_god_btn).performClick();
            Intent ranking = shadowOf(list).getNextStartedActivity();
            assertEquals(GodRankingActivity.class.getName(), ranking.getComponent().getClassName());
            assertTrue(ranking.getBooleanExtra("gp_to_clock", false));
        } finally {
            AlarmModel.deleteAlarm(app, id);
        }
    }

    @Test
    public void godRankingListsTheStoredGods() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        GodAlarmInfo god = new GodAlarmInfo();
        god.godId = "g1";
        god.name = "晨光男神";
        ArrayList<GodAlarmInfo> gods = new ArrayList<>();
        gods.add(god);
        AddressStore.saveAddresses(app, gods);
        try {
            // as the alarm list's "choose a god" opens it
            GodRankingActivity ranking = open(GodRankingActivity.class, new Intent().putExtra("gp_to_clock", true));
            ListView list = ranking.findViewById(R.id.god_Listview);
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == list.getHeaderViewsCount()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
            android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("晨光男神", ((TextView) row.findViewById(R.id.subtitleText)).getText().toString());
        } finally {
            AddressStore.closeDatabase(app);
        }
    }

    @Test
    public void couponCheckDropsStoredCardsThatRanOut() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CheckCouponService> controller = Robolectric.buildService(CheckCouponService.class,
                new Intent(app, CheckCouponService.class).putExtra("log_out", true)).create();
        PromoCardListHandler.PromoCard spent = new PromoCardListHandler.PromoCard();
        spent.expireTime = "1000";
        PromoCardListHandler.PromoCard valid = new PromoCardListHandler.PromoCard();
        valid.expireTime = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        SharedPreferences coupons = app.getSharedPreferences("coupon", 0);
        coupons.edit().putInt("coupon_promo_count", 2).putString("coupon_promo_0", controller.get().serializeObject(spent))
                .putString("coupon_promo_1", controller.get().serializeObject(valid)).commit();
        try {
            controller.startCommand(0, 1);

            assertEquals(1, coupons.getInt("coupon_promo_count", 0));
            // the card still valid moves to the first key, which the next load reads
            assertEquals(controller.get().serializeObject(valid), coupons.getString("coupon_promo_0", null));
            assertFalse(coupons.contains("coupon_promo_1"));
            assertEquals(NewPromorOrRedPointBroadcastReceiver.updateRedPointAction,
                    shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        } finally {
            coupons.edit().clear().commit();
        }
    }
}
