/*
 * Reads a title and a shipping title/text pair from the same JSON object; desc is created only for
 * a non-null object, so it is null otherwise.
 */
package com.jm.android.selrelor.detail.product.bean;

import org.json.JSONObject;

public class DeliveryMethodLabel {
    public String tittle;
    public Desc desc;

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            tittle = jsonObject.optString("title");
            desc=new Desc();
            desc.title = jsonObject.optString("shipping_title");
            desc.text = jsonObject.optString("shipping_text");

        }
    }

    /**
     * Static, so a Desc can be built on its own through either constructor.
     */
    public static class Desc {
        public String title;
        public String text;

        public Desc(){
        }

        public Desc(String title,String text){
            this.title=title;
            this.text=text;
        }
    }

}
