/*
 * Parses the data array of a response into Area objects. hasData becomes true whenever the array
 * is non-empty, even if every entry is skipped as a null object, so areas can be empty while
 * hasData is true.
 */
package com.selrelor.addcart.skudialog.counter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaContent extends BaseJsonData {

    public List<Area> areas = new ArrayList<Area>();
    public boolean hasData = false;

    public AreaContent(){
    }

    @Override
    public void parse(JSONObject json){
        super.parse(json);
        JSONArray data = json.optJSONArray("data");
        if (data == null || data.length() == 0) {
            return ;
        }

        hasData = true;
        for(int i = 0; i < data.length(); i++){
            JSONObject content = data.optJSONObject(i);
            if (content == null) {
                continue;
            }
            Area area = new Area(content);
            areas.add(area);
        }
    }


}
