package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The strike-price page shows the title and text it is opened with; back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StrikePriceDesActivityTest {

    @Test
    public void showsTheGivenExplanationAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrikePriceDesActivity.class)
                .putExtra("price_des_title", "划线价说明")
                .putExtra("price_des_txt", "划线价为参考价");
        StrikePriceDesActivity activity = Robolectric.buildActivity(StrikePriceDesActivity.class, intent).setup().get();

        assertEquals("划线价说明", ((TextView) activity.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals("划线价说明", ((TextView) activity.findViewById(R.id.tv_price_des_title)).getText().toString());
        assertEquals("划线价为参考价", ((TextView) activity.findViewById(R.id.tv_price_des_txt)).getText().toString());

        activity.findViewById(R.id.back_txt).performClick();
        assertTrue(activity.isFinishing());
    }
}
