package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.LotteryUserList;
import com.selrelor.usercenter.component.widget.items.NoMore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The winner list (page/fans_lottery/winner_user_list): each winner is a row with its name, then the footer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LotteryUsersActivityTest {

    @Test
    public void winnersBecomeRowsAboveTheFooter() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryUsersActivity.class)
                .putExtra("lottery_id", "l1").putExtra("prize_id", "p1");
        LotteryUsersActivity page = Robolectric.buildActivity(LotteryUsersActivity.class, intent).setup().get();
        LotteryUserList.Winner winner = new LotteryUserList.Winner();
        winner.name = "小美";
        winner.user_id = "1001";
        page.onQueryUserList(Arrays.asList(winner, new NoMore()));

        ListView list = (ListView) page.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小美", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }
}
