/*
 * Holds one video tab read from a JSON object: its title, link, whether it is the default tab, and
 * a category narrowed to 0, 1 or 2.
 */
package com.jm.component.shortvideo.activities.main.tab;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

public class VideoTab implements IParser{
    public String title;
    public boolean selected;
    public int category;
    public String scheme;
    @Override
    public void parse(JSONObject result) {
        title = NetParseHelper.getString(result,"title");
        // Only the string "1" marks the default tab; any other value gives false.
        selected = "1".equals(NetParseHelper.getString(result,"is_default"));
        scheme = NetParseHelper.getString(result,"url");

        // Any category other than 0 or 1 becomes 2, so 5 and -1 both map to 2.
        int categoryTemp = NetParseHelper.getInt(result,"category");
        if(categoryTemp==0){
            category = 0;
        }else if(categoryTemp == 1){
            category = 1;
        }else{
            category = 2;
        }
    }
}
