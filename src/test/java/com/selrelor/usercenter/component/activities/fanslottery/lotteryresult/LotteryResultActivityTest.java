package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.LotteryResultInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The lottery result (page/fans_lottery/lottery_result?lottery_id=..): the winner's address on
 * record shows above the submit button; with none, only the button shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LotteryResultActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheAddressOnRecordOrOnlyTheButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryResultActivity.class)
                .putExtra("lottery_id", "l1");
        LotteryResultActivity page = Robolectric.buildActivity(LotteryResultActivity.class, intent).setup().get();
        LotteryResultInfo.AddressInfo info = new LotteryResultInfo.AddressInfo();
        info.address_id = "a1";
        info.text = "确认收货地址";
        info.address = "北京市朝阳区";
        info.tel = "138****0000";
        page.onQueryAddress(info, true);

        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.address_layout).getVisibility());
        assertEquals("北京市朝阳区", ((TextView) page.findViewById(R.id.address)).getText().toString());
        assertEquals("确认收货地址", ((TextView) page.findViewById(R.id.submit)).getText().toString());

        info.address = "";
        page.onQueryAddress(info, true);
        assertEquals(View.GONE, page.findViewById(R.id.address_layout).getVisibility());
    }
}
