package com.jm.android.selrelor.detail.product.bean;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * How the product detail screen reads its launch extras into the item and product type it
 * requests: the list page names the item, typeList names the kind of id, type the item's type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntentProductDetailParamsTest {

    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void thePointPicksTheItemAndItsType() {
        Intent intent = new Intent()
                .putExtra("idList", list("d1", "d2"))
                .putExtra("type", list("selrelor_deal", "selrelor_pop"))
                .putExtra("point", "1");
        IntentProductDetailParams params = new IntentProductDetailParams(intent);
        assertEquals("d2", params.getItemId());
        assertEquals("selrelor_pop", params.getType());
        assertEquals("d2", params.getRequestProductDetailParams().getItemId());
        assertEquals("selrelor_pop", params.getRequestProductDetailParams().getType());
    }

    @Test
    public void typeListNamesTheKindOfIdAndWinsOverType() {
        Intent productId = new Intent()
                .putExtra("idList", list("123"))
                .putExtra("typeList", list("product_id"))
                .putExtra("type", list("selrelor_deal"));
        assertEquals("selrelor_mall", new IntentProductDetailParams(productId).getType());

        Intent brandHashId = new Intent()
                .putExtra("idList", list("h1"))
                .putExtra("typeList", list("hash_id"))
                .putExtra("is_brand_discount", true);
        assertEquals("selrelor_pop", new IntentProductDetailParams(brandHashId).getType());

        Intent mallId = new Intent()
                .putExtra("idList", list("m1"))
                .putExtra("typeList", list("mall_id"));
        assertEquals("global_mall", new IntentProductDetailParams(mallId).getType());
    }

    @Test
    public void currentItemTypeOverridesAndNothingGivesUndefined() {
        Intent intent = new Intent()
                .putExtra("idList", list("c1"))
                .putExtra("type", list("selrelor_deal"))
                .putExtra("currentitemtype", list("selrelor_mall"));
        assertEquals("selrelor_mall", new IntentProductDetailParams(intent).getType());

        IntentProductDetailParams bare = new IntentProductDetailParams(new Intent().putExtra("idList", list("x")));
        assertEquals("undefined_type", bare.getType());

        IntentProductDetailParams badPoint = new IntentProductDetailParams(
                new Intent().putExtra("idList", list("a", "b")).putExtra("point", "x"));
        assertEquals("a", badPoint.getItemId());
    }
}
