/*
 * Parses a paged list of linked apps. result, message and error come from the top level, the
 * paging counters come as strings from data, and one FriendlinkAppBean is made per object in
 * data.rows. When data is missing, only result, message and error change.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.FriendlinkAppBean;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendlinkAppHandler implements JsonParser {
    public String rowCount;
    public String rowsPerPage;
    public String pageIndex;
    public String pageNumber;
    public String pageCount;
    private JSONObject data;
    public List<FriendlinkAppBean> appList;
    public FriendlinkAppBean app;
    public int result;
    public String message;
    public String error;
    public void parse(JSONArray array) {

    }

    @Override
    public void parse(JSONObject obj) {
        result = obj.optInt("result");
        message = obj.optString("message");
        // A literal "null" message is turned into an empty string.
        if("null".equals(message)){
            message = "";
        }
        error = obj.optString("error");
        data = obj.optJSONObject("data");
        if (data != null) {
            rowCount = data.optString("rowCount");
            rowsPerPage = data.optString("rowsPerPage");
            pageIndex = data.optString("pageIndex");
            pageNumber = data.optString("pageNumber");
            pageCount = data.optString("pageCount");

            // appList is rebuilt on each parse that has data, so it holds only this reply's apps.
            appList = new ArrayList<FriendlinkAppBean>();
            // data may lack a rows array; optJSONArray gives null without one, and the list
            // then stays empty.
            JSONArray rowsObject = data.optJSONArray("rows");
            for (int i = 0; rowsObject != null && i < rowsObject.length(); i++) {
                JSONObject obj0 = rowsObject.optJSONObject(i);
                // A bean is created for every index, but only beans backed by an object are added,
                // and app ends up as the last bean made. For example, with three rows whose second
                // is not an object, appList gets two beans and app is the third row's bean.
                app = new FriendlinkAppBean();
                if (obj0 != null) {
                    app.id = obj0.optString("id");
                    app.app_name = obj0.optString("app_name");
                    app.app_description = obj0.optString("app_description");
                    app.app_link = obj0.optString("app_link");
                    app.app_img = obj0.optString("image");
                    appList.add(app);
                }

            }

        }

    }

}
