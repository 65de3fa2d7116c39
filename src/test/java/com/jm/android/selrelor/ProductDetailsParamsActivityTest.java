package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.ProductPropertie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The full properties page, opened from the detail page with its product: every filled property, none blank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailsParamsActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
    }

    private static void collectValues(View view, List<String> out) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectValues(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && view.getId() == R.id.goods_value) {
            out.add(((TextView) view).getText().toString());
        }
    }

    private static ProductPropertie property(String name, String value) {
        ProductPropertie property = new ProductPropertie();
        property.name = name;
        property.value = value;
        return property;
    }

    @Test
    public void listsEveryFilledPropertyPastTen() {
        List<ProductPropertie> properties = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            properties.add(property("属性" + i, " 值" + i + " "));
        }
        properties.add(property("产地", "  "));
        ProductInfo2 product = new ProductInfo2();
        product.setProductProperties(properties);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsParamsActivity.class)
                .putExtra("product", product);
        ProductDetailsParamsActivity activity =
                Robolectric.buildActivity(ProductDetailsParamsActivity.class, intent).setup().get();

        List<String> values = new ArrayList<>();
        collectValues(activity.findViewById(R.id.product_details_lay), values);
        assertEquals(11, values.size());
        assertEquals("值1", values.get(0));
        assertEquals("值11", values.get(10));

        activity.findViewById(R.id.left_bt).performClick();
        assertTrue(activity.isFinishing());
    }
}
