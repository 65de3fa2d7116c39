/*
 * Builds the tab list from the "videoConfig" JSON array kept in the SELRELOR settings store,
 * turning each element into a VideoTab in array order and choosing which tab starts selected.
 */
package com.jm.component.shortvideo.activities.main.tab;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoTabConfig {
    public List<VideoTab> tabs ;
    /**
     * Stays -1 when the array is empty or the stored text cannot be parsed, so callers must check
     * it before indexing tabs.
     */
    public int selectedIndex = -1;

    public VideoTabConfig(Context context) {
        tabs =  new ArrayList<>();

        String videoConfig = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR).getString("videoConfig","");
        try {
            JSONArray array = new JSONArray(videoConfig);
            if(array.length()>0){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object =  NetParseHelper.getJSONObject(array,i);
                    VideoTab videoTab =NetParseHelper.parseBean(object,new VideoTab());
                    tabs.add(videoTab);

                    // Only the first default tab wins: with defaults at indexes 1 and 2,
                    // selectedIndex is 1.
                    if(selectedIndex == -1 && videoTab.selected){
                        selectedIndex = i;
                    }
                }

                // When there are tabs but none is marked default, the first tab is selected.
                if(selectedIndex == -1){
                    selectedIndex = 0;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
