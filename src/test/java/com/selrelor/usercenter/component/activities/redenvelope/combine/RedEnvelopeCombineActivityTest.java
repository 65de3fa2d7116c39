package com.selrelor.usercenter.component.activities.redenvelope.combine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Combining red packets (page/combine-red-packet): select-all picks only the combinable cards and
 * the bottom bar sums their count and value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RedEnvelopeCombineActivityTest {

    private static RedEnvelopeResp.Card card(String no, double value, int combineStatus) {
        RedEnvelopeResp.Card card = new RedEnvelopeResp.Card();
        card.setCard_no(no);
        card.setEffect_params(value);
        card.setCombine_status(combineStatus);
        return card;
    }

    @Test
    public void selectAllSumsTheCombinableCards() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RedEnvelopeCombineActivity page = Robolectric.buildActivity(RedEnvelopeCombineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeCombineActivity.class)).setup().get();
        RedEnvelopeResp resp = new RedEnvelopeResp();
        resp.setRemind_word("同一活动的红包可合并");
        resp.setCards(Arrays.asList(card("c1", 5.5, 1), card("c2", 3.0, 1), card("c3", 10.0, 0)));
        page.onDataLoadSuccess(true, resp);
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_menu_container).getVisibility());
        assertEquals("同一活动的红包可合并", ((TextView) page.findViewById(R.id.tv_combine_scope_hint)).getText().toString());

        page.findViewById(R.id.cb_select_all).performClick();

        assertEquals("2个", ((TextView) page.findViewById(R.id.tv_total_number)).getText().toString());
        assertEquals("¥8.5", ((TextView) page.findViewById(R.id.tv_total_price)).getText().toString());
    }
}
