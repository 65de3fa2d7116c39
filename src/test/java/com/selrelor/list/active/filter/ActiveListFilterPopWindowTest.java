package com.selrelor.list.active.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.model.Option;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The activity list's filter panel: an option tapped once is taken into the filter record, and
 * tapped again is taken out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActiveListFilterPopWindowTest {

    @Test
    public void tappingTheChosenOptionAgainTakesItOff() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActiveListFilterPopWindow window = new ActiveListFilterPopWindow(activity, "0", "spring");
        Option option = new Option();
        option.name = "面膜";
        option.value = "12";
        ActiveListFilter filter = new ActiveListFilter();
        filter.setTitle("分类");
        filter.setOptions(Collections.singletonList(option));
        Map<String, ActiveListFilter> filters = new LinkedHashMap<>();
        filters.put("分类", filter);
        window.setData(filters, new HashMap<String, String>());

        window.level2Click(option, filter);
        assertEquals(1, window.getFilterRecordList().size());
        window.level2Click(option, filter);
        assertTrue(window.getFilterRecordList().isEmpty());
    }
}
