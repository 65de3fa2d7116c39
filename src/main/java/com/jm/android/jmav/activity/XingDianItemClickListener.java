/*
 * Returns the picked product to the caller of HostXingDianActivity. Its name, image URL, price and
 * id go into an Intent as the extras "name", "url", "price" and "id". The Intent is set as a
 * RESULT_OK result and the activity finishes. Each extra defaults to an empty string, so none of
 * these keys is ever null.
 */
package com.jm.android.jmav.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.util.JMUtil;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;

class XingDianItemClickListener implements HostXingDianActivity.ProductClickListener {

    final HostXingDianActivity activity;

    XingDianItemClickListener(HostXingDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(HostXingDianActivity.ProductViewHolder holder, Object product) {
        Intent it = new Intent();
        XingDianSearchDataRsp.ProductItem item = (XingDianSearchDataRsp.ProductItem) product;
        String url = "";
        // parseImageJson runs twice: once to test the result and once to keep it. The URL stays
        // empty if image_url_set or single is null, or if the parsed result is empty.
        if(item.image_url_set != null && item.image_url_set.single != null && !TextUtils.isEmpty(JMUtil.parseImageJson(item.image_url_set.single.url, true))){
            url = JMUtil.parseImageJson(item.image_url_set.single.url, true);
        }
        String title = "";
        if(!TextUtils.isEmpty(item.name)){
            title = item.name;
        }
        String desc = "";
        if(!TextUtils.isEmpty(item.selrelor_price)){
            desc = item.selrelor_price;
        }
        String id = "";
        if(!TextUtils.isEmpty(item.product_id)){
            id = item.product_id;
        }
        it.putExtra("name", title);
        it.putExtra("url", url);
        it.putExtra("price", desc);
        it.putExtra("id", id);

        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }

}
