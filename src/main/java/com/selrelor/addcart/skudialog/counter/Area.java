/*
 * A named region with its code and parent code, filled from the code, name and parent_code keys of
 * a JSON object. The JSON constructor skips parsing when given null, which leaves all three fields
 * null.
 */
package com.selrelor.addcart.skudialog.counter;

import org.json.JSONObject;

public class Area {

    public String name;
    public String code;
    public String parent_code;

    public Area(){

    }

    public Area(JSONObject json){
        if (json != null) {
            parse(json);
        }
    }

    public void parse(JSONObject json){
        code = json.optString("code");
        name = json.optString("name");
        parent_code = json.optString("parent_code");
    }

    @Override
    public String toString() {
        return "{" +
                "name:" + name +
                ", code:" + code +
                ", parent_code:" + parent_code +
                '}';
    }
}
