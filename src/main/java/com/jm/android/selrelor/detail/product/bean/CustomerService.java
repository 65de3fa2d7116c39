/*
 * Reads a customer-service block: icon, title, action text and action from the top level, plus a
 * contact list whose entries each hold a receiver id, avatar, nickname and action. The contact
 * list stays null when "items" is absent, not an array or empty, and entries that are not objects
 * are skipped.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerService {

    public String icon;
    public String title;
    public String action_title;
    public String action;
    public List<CustomerItems> customerList ;

    public void parse(JSONObject data) {
        JSONArray items;
        if(data!=null){
            // optString gives "" for absent keys, so these four fields are non-null after parsing
            // a non-null object.
            icon = data.optString("icon");
            title = data.optString("title");
            action_title = data.optString("action_title");
            action = data.optString("action");

            if (data.has("items")) {
            items = data.optJSONArray("items");
                if (items != null && items.length() > 0) {
                    customerList = new ArrayList<>();

                    int length = items.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject itemObj = items.optJSONObject(i);
                        if(itemObj!=null){
                            CustomerItems customerItems=new CustomerItems();
                            customerItems.receiver_id=itemObj.optString("receiver_id");
                            customerItems.avatar=itemObj.optString("avatar");
                            customerItems.nickname=itemObj.optString("nickname");
                            customerItems.action=itemObj.optString("action");

                            customerList.add(customerItems);

                        }

                    }
                }
            }

        }
    }


    /**
     * CustomerItems is an inner, non-static class, so each instance is tied to an enclosing
     * CustomerService and needs one to be created.
     */
    public class CustomerItems{


        public String receiver_id;          //用户id
        public  String avatar;             //图标url
        public String nickname;            //name
        public String action;              //点击事件

    }

}
