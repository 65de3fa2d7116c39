package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.tools.AlphabetListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** All brands, opened as the scheme engine's all-brand route opens it: the brand list the home page loaded, by letter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class AllBrandActivityTest {

    private static SpecialTimePopItem item(String code, String id, String name) {
        SpecialTimePopItem item = new SpecialTimePopItem();
        item.charCode = code;
        item.typeId = id;
        item.typeName = name;
        return item;
    }

    @After
    public void clear() {
        SelreLorBaseActivity.mBrandItemList.clear();
    }

    @Test
    public void listsTheLoadedBrandsUnderTheirLetters() {
        SelreLorBaseActivity.mBrandItemList.clear();
        SelreLorBaseActivity.mBrandItemList.add(item("#", null, null));
        SelreLorBaseActivity.mBrandItemList.add(item("#", "11", "雅诗兰黛"));
        SelreLorBaseActivity.mBrandItemList.add(item("L", null, null));
        SelreLorBaseActivity.mBrandItemList.add(item("L", "12", "兰蔻"));
        AllBrandActivity activity = Robolectric.buildActivity(AllBrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllBrandActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlphabetListView brands = activity.findViewById(R.id.search_brand_list);
        assertEquals(View.VISIBLE, brands.getVisibility());
        ListView list = (ListView) brands.getChildAt(0);
        assertEquals(4, list.getAdapter().getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("热门品牌", ((TextView) header.findViewById(R.id.letter)).getText().toString());
        View brand = list.getAdapter().getView(3, null, list);
        assertEquals("兰蔻", ((TextView) brand.findViewById(R.id.itemlabel)).getText().toString());
        assertTrue(list.getAdapter().isEnabled(3));

        // Choosing a brand searches the products of that brand.
        list.performItemClick(brand, 3, 3);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("12", search.getStringExtra("brand_id"));
        assertEquals("兰蔻", search.getStringExtra("search"));
    }
}
