/*
 * Parses the product header shown on the question-and-answer screens. parse reads the "data"
 * object and first turns "act_icon_map" into a plain key-to-icon map with parseIconMap.
 * parceActionIcon then resolves the "add_icon" entry against that map. Results go into headerItem,
 * which exists from construction, so callers can read it even when the response had no data.
 */
package com.jm.android.selrelor.detail.qstanswer.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.qstanswer.bean.ActionIcon;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.util.JsonUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoDetailHandler extends BaseJsonData {

    public String productId = "";
    public QAHeaderItem headerItem = new QAHeaderItem();
    public String label = "";

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            JSONObject json = jsonObject.optJSONObject("data");
            if (json != null) {

                JSONObject jsonIconMap = json.optJSONObject("act_icon_map");
                Map<String,String> actIconMap = parseIconMap(jsonIconMap);
                JSONObject jsonAddIcon = json.optJSONObject("add_icon");
                headerItem.productDesc = json.optString("qrshare_product_name");
                headerItem.productIcon = json.optString("image_url_set");
                // The icon map must be built before this call, because an "add_icon" without its
                // own icon falls back to a lookup by type.
                headerItem.addscheme = parceActionIcon(actIconMap,jsonAddIcon);
                headerItem.url_schema = json.optString("url_schema");
                label = json.optString("buyer_number");
                productId = json.optString("product_id");
            }
        }
    }

    /**
     * Copies each key whose key and string value are both non-empty; for example
     * {"ask":"a.png","x":""} yields only ask→a.png. A null or empty object gives an empty map,
     * never null.
     */
    public Map<String, String> parseIconMap(JSONObject act_icon_map) {
        Map<String,String> icons = new HashMap<>();
        if(act_icon_map!=null){
            JSONArray names = act_icon_map.names();
            if(names!=null && names.length()>0){
                int count = names.length();
                for(int position = 0;position < count;position++){
                    String key = names.optString(position);
                    if(!TextUtils.isEmpty(key)){
                        String value = act_icon_map.optString(key);
                        if(!TextUtils.isEmpty(value)){
                            icons.put(key,value);
                        }
                    }
                }
            }
        }
        return icons;
    }

    // Uses the explicit icon if present, otherwise looks the icon up by its type
    private ActionIcon parceActionIcon(Map<String,String> actIconMap,JSONObject object) {
        ActionIcon actionIcon = new ActionIcon();
        // Without an "add_icon" object, an empty ActionIcon is returned instead of null.
        if(object!=null){
            String icon = JsonUtils.getJsonString(object,"icon");
            if(!JsonUtils.isEmptyString(icon)){
                actionIcon.icon = icon;
            }else {
                String type = JsonUtils.getJsonString(object,"type");
                // type is only recorded on the lookup path; when an explicit icon exists, type
                // stays unset.
                actionIcon.type = type;
                if(actIconMap!=null){
                    // A type missing from the map gives a null icon, because HashMap.get returns
                    // null for absent keys.
                    actionIcon.icon = actIconMap.get(type);
                }
            }
            // The scheme is read in both branches.
            actionIcon.scheme = JsonUtils.getJsonString(object,"scheme");
        }
        return actionIcon;
    }
}
