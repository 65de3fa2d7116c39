/*
 * Holds one picture's id and links, filled from the data object by the base parse; originPath is
 * not touched by parsing.
 */
package com.selrelor.girls.net.pics.data;

import java.io.Serializable;

import org.json.JSONObject;

public class PicInfo extends PicDataBase implements Serializable {

    public String file_id;
    public String url;
    public String download_url;
    public String originPath;


    @Override
    public void parseData(JSONObject data) {
        file_id = data.optString("fileid");
        url = data.optString("url");
        download_url = data.optString("download_url");
    }
}
