package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.pojo.Province;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The city picker as the settings page opens it (with its back button): hot cities head the
 * list, a picked city is stored as the request postcode, and leaving without a choice stores the
 * default city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CitySelectActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
    }

    private CitySelectActivity open() {
        Intent intent = new Intent(app, CitySelectActivity.class).putExtra("isShowBtnBack", true);
        return Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
    }

    private SettingManager postcodes() {
        return new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
    }

    @Test
    public void pickedCityBecomesThePostcode() {
        CitySelectActivity activity = open();
        ListView list = activity.findViewById(R.id.city_list_view);
        assertEquals("热门地区", ((Province) list.getAdapter().getItem(0)).addressName);
        assertEquals("上海", ((Province) list.getAdapter().getItem(3)).addressName);

        list.performItemClick(null, 3, 3);
        assertEquals("310000", postcodes().getString("postcode", ""));
        assertEquals("上海", postcodes().getString("city_name", ""));
    }

    @Test
    public void letterWithNoProvinceShowsNoLetter() {
        CitySelectActivity activity = open();
        // the letter bar's touch on V: no province name starts with V, so there is no header
        activity.onTouchingLetterChanged("V");
        assertEquals("", ((TextView) activity.findViewById(R.id.index_letter)).getText().toString());
    }

    @Test
    public void backWithoutAChoiceStoresTheDefaultCity() {
        postcodes().putString("postcode", "");
        CitySelectActivity activity = open();
        View back = activity.findViewById(R.id.current_city_btn_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();

        assertEquals("110000", postcodes().getString("postcode", ""));
        assertEquals("北京市", postcodes().getString("city_name", ""));
        assertEquals(55514, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
