/*
 * Reads a SKU, plus the type, background image, four text slots and core price text of its
 * "outstanding_tag" object. It offers a SKU match check and a test for a tag too incomplete to
 * use.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ProminentPrice  implements Serializable{

    public String sku;
    public String type;
    public String bgImg;
    public String top;
    public String left;
    public String middle;
    public String right;
    public String coreDesc;
    public String corePrice;

    public void parse(JSONObject jsb){
        if(jsb!=null){
            sku = jsb.optString("sku");
            // Without an "outstanding_tag" object only sku is set, and the tag fields keep their
            // previous values (null on a fresh instance).
            JSONObject outstandingJsb =  jsb.optJSONObject("outstanding_tag");
            if(outstandingJsb!=null){
               type = outstandingJsb.optString("type");
               bgImg = outstandingJsb.optString("bg_img");
               top = outstandingJsb.optString("top");
               left = outstandingJsb.optString("left");
               middle = outstandingJsb.optString("middle");
               right = outstandingJsb.optString("right");
               coreDesc = outstandingJsb.optString("core_desc");
               corePrice = outstandingJsb.optString("core_price");
            }
        }
    }

    public boolean isSame(String sku){
        // TextUtils.equals is null-safe, so two null SKUs count as the same.
        return TextUtils.equals(this.sku,sku);
    }

    /**
     * True when type or background image is empty, or when top, left, middle and right are all
     * empty. TextUtils.isEmpty treats null as empty, so fields that were never parsed also count
     * as empty.
     */
    public boolean isNull(){
        return TextUtils.isEmpty(type)||TextUtils.isEmpty(bgImg)||(TextUtils.isEmpty(top)&&TextUtils.isEmpty(left)&&TextUtils.isEmpty(middle)&&TextUtils.isEmpty(right));
    }

    public String getProminentPrice(){
        return coreDesc + corePrice;
    }
}
