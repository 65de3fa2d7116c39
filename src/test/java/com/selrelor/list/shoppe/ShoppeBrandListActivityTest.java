package com.selrelor.list.shoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;
import android.support.v7.widget.RecyclerView;
import com.selrelor.list.shoppe.model.BrandItem;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shoppe brand picker: brands come grouped by first letter, those without one last under "#",
 * and the count shows the brands already chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppeBrandListActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelreLorApplication.appContext = app;
        Fresco.initialize(app);
    }

    private static BrandItem brand(String name, String firstWord, boolean selected) {
        BrandItem item = new BrandItem();
        item.brand_name = name;
        item.first_word = firstWord;
        item.isSelect = selected;
        return item;
    }

    @Test
    public void groupsTheBrandsAndCountsTheChosen() {
        ArrayList<BrandItem> brands = new ArrayList<>();
        brands.add(brand("无名", "", false));
        brands.add(brand("兰蔻", "L", true));
        brands.add(brand("雅诗兰黛", "Y", false));
        brands.add(brand("欧莱雅", "L", false));
        ShoppeBrandListActivity activity = Robolectric.buildActivity(ShoppeBrandListActivity.class,
                new Intent(app, ShoppeBrandListActivity.class).putParcelableArrayListExtra("intent_brand_list", brands))
                .setup().get();

        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_sel_num)).getText().toString());
        assertEquals("L", brands.get(0).first_word);
        assertEquals("#", brands.get(3).first_word);
        assertTrue(brands.get(0).isShowFirstWord);
        assertFalse(brands.get(1).isShowFirstWord);
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_brand_data)).getAdapter().getItemCount());
    }
}
