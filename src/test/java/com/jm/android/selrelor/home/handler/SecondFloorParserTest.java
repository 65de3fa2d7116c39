package com.jm.android.selrelor.home.handler;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.jm.android.selrelor.home.bean.SecondFloorBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The second-floor entry of the card list reaches SecondFloorActivity with its link and loading info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecondFloorParserTest {

    @Test
    public void parsedEntryCrossesTheIntentIntact() throws Exception {
        SecondFloorBean bean = SecondFloorParser.parse(new JSONObject("{\"type\":\"call_2f\","
                + "\"link\":{\"url\":\"http://h5.example/2f\"},"
                + "\"info\":{\"loadingImageUrl\":\"http://img/l.png\",\"pageUrl\":\"p2f\",\"countdown\":5}}"));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bean, 0);
        parcel.setDataPosition(0);
        SecondFloorBean copy = parcel.readParcelable(SecondFloorBean.class.getClassLoader());
        parcel.recycle();

        assertEquals("http://h5.example/2f", copy.link.url);
        assertEquals("http://img/l.png", copy.info.loadingImageUrl);
        assertEquals("p2f", copy.info.pageUrl);
        assertEquals(5, copy.info.countdown);
    }
}
