package com.jm.android.selrelor.detail.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The marquee takes the width it is laid out with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarqueeTest {

    @Test
    public void measureKeepsTheGivenWidth() {
        Marquee marquee = new Marquee(RuntimeEnvironment.getApplication(), null);

        marquee.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(480, marquee.getMeasuredWidth());
        assertEquals(480, marquee.viewWidth);
    }
}
