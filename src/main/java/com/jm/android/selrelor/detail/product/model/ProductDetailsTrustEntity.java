/*
 * Reads a trust block for a product by hand with org.json into public fields and a list of
 * ProductDetailsTrustItemEntity. Absent string keys become empty strings through optString. The
 * object can be parsed again, and a new parse only partly overwrites what an earlier one left.
 */
package com.jm.android.selrelor.detail.product.model;

import android.text.TextUtils;

import com.jm.android.jumeisdk.ServerUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsTrustEntity implements Serializable{

    public boolean isHasAuth = false;
    public String mLittleIcon;
    public String mDisplayTitle;
    public String mButtonText;
    public String mImageUrl;
    public List<ProductDetailsTrustItemEntity> trustInfoArray = new ArrayList<ProductDetailsTrustItemEntity>();
    
    public void parse(JSONObject data){
        // A null input leaves every field unchanged.
        if(data == null){
            return;
        }
        mLittleIcon = data.optString("little_icon");
        mDisplayTitle = data.optString("display_title");
        JSONObject mDisplayButton = data.optJSONObject("display_button");
        // isHasAuth is true only when display_button is an object. Without it, the button text and
        // image keep their earlier values.
        if (null != mDisplayButton){
            isHasAuth = true;
            mButtonText = mDisplayButton.optString("text");
            mImageUrl = mDisplayButton.optString("image_url");
        } else {
            isHasAuth = false;
        }
        
        JSONArray trustArray = data.optJSONArray("trust_icon_tag");
        // The list is cleared only when the new array has entries, so an absent or empty
        // trust_icon_tag keeps items from a previous parse.
        if( trustArray != null && trustArray.length() > 0 ){
            trustInfoArray.clear();
            for(int i = 0; i< trustArray.length() ; i ++ ){
                JSONObject trustObject = null;
                try {
                    trustObject = (JSONObject)trustArray.get(i);
                } catch (JSONException e) {
                    // Stack traces print only when ServerUrls.flagCh is set; either way the
                    // element stays null and is skipped.
                    if(ServerUrls.flagCh)
                    e.printStackTrace();
                }
                if(trustObject != null){
                    ProductDetailsTrustItemEntity entityItem = new ProductDetailsTrustItemEntity();
                    // Entries with an empty or missing name are dropped, so three entries with one
                    // blank name give two items.
                    if(!TextUtils.isEmpty(trustObject.optString("name"))){
                        entityItem.mTrustName = trustObject.optString("name");
                        entityItem.mTrustContent = trustObject.optString("text");
                        entityItem.mTrustLabel = trustObject.optString("label");
                        entityItem.mTrustUrlTag = trustObject.optString("url_tag");
                        // The JSON key group_num is stored in mTrustGroupName.
                        entityItem.mTrustGroupName = trustObject.optString("group_num");
                        entityItem.mTrustStatus = trustObject.optString("status");
                        trustInfoArray.add(entityItem);
                    }
                }
            }
        }
    }
}
