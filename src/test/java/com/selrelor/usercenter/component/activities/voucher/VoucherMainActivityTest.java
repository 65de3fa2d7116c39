package com.selrelor.usercenter.component.activities.voucher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.VoucherNavigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The cash-coupon page (page/cash-coupons): the navigation the server answers becomes the title
 * and one tab per entry, the marked one selected; the coupon center shows when enabled, except
 * when the page was opened from customer service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoucherMainActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static VoucherNavigation navigation() {
        VoucherNavigation.Nav unused = new VoucherNavigation.Nav();
        unused.setText("未使用");
        unused.setType("unused");
        VoucherNavigation.Nav used = new VoucherNavigation.Nav();
        used.setText("已使用");
        used.setType("used");
        used.setSelected(1);
        VoucherNavigation.Navigation nav = new VoucherNavigation.Navigation();
        nav.setTitle("我的现金券");
        nav.setType("0");
        nav.setNav(Arrays.asList(unused, used));
        VoucherNavigation.CouponRedemptionCenter center = new VoucherNavigation.CouponRedemptionCenter();
        center.setEnabled("1");
        center.setText("领券中心");
        center.setUrl("jumeimall://page/coupon-center");
        VoucherNavigation response = new VoucherNavigation();
        response.setNavigation(Arrays.asList(nav));
        response.setCouponRedemptionCenter(center);
        return response;
    }

    private static VoucherMainActivity open(boolean fromCustomerService) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherMainActivity.class);
        intent.putExtra("is_from_customer_service", fromCustomerService);
        VoucherMainActivity page = Robolectric.buildActivity(VoucherMainActivity.class, intent).setup().get();
        page.onQuerySuccess(navigation());
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void showsTheNavigationAndTheCouponCenter() {
        VoucherMainActivity page = open(false);

        assertEquals("我的现金券", ((TextView) page.findViewById(R.id.title)).getText().toString());
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("已使用", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("领券中心", ((TextView) page.findViewById(R.id.title_voucher_center)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.voucher_center_layout).getVisibility());
    }

    @Test
    public void hidesTheCouponCenterWhenOpenedFromCustomerService() {
        VoucherMainActivity page = open(true);

        assertEquals(View.GONE, page.findViewById(R.id.voucher_center_layout).getVisibility());
    }
}
