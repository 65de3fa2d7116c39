/*
 * Parses a wish-list page from a response's data object. It reads end_wish_id and hands each
 * item_list entry to a shared CommonProductParser together with desireEntity.dealList. The base
 * class parses the object first; this class then reads code and message and marks success only for
 * code "0".
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.datastruact.SortedDesireList;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDesireListNewHandler extends BaseJsonData {

    public DesireEntity desireEntity = new DesireEntity();
    public String result;
    public String error;
    public String message;
    public JSONObject obj;
    public JSONArray jsonRowsArray;
    public JSONObject objRowItem;
    public String code;
    /**
     * optInt leaves this at 0 when data has no end_wish_id or its value is not numeric.
     */
    public int end_wish_id;


    private SortedDesireList mDesireRowItemQueue = new SortedDesireList();

    /**
     * One parser instance serves every item of every parse call on this handler.
     */
    private CommonProductParser productParser = new CommonProductParser();

    public MyDesireListNewHandler() {
    }

    @Override
    public void parse(JSONObject jobj) {
        super.parse(jobj);
        if (jobj != null) {
            code = jobj.optString("code");
            message = jobj.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            // result becomes "1" only when code is "0"; any other code leaves result as it was,
            // which is null on a fresh handler.
            if (code != null) {
                if ("0".equals(code)) {
                    result = "1";
                }
            }

            obj = jobj.optJSONObject("data");

            if (obj != null) {
                end_wish_id = obj.optInt("end_wish_id");
                jsonRowsArray = obj.optJSONArray("item_list");
                if (jsonRowsArray != null && jsonRowsArray.length() > 0) {
                    for (int i = 0; i < jsonRowsArray.length(); i++) {
                        JSONObject rowObj = jsonRowsArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped.
                        if (rowObj != null) {
                            try {
                                String type = rowObj.optString("type");
                                if (type != null) {
                                    // Items whose type contains "global" go to the global parser.
                                    // All others, including a missing type (read as an empty
                                    // string), go to the Selrelor parser.
                                    if (type.contains("global")) {
                                        productParser.parserGlobal(
                                                desireEntity.dealList,
                                                rowObj, type, null);
                                    } else {
                                        productParser.parserSelrelor(
                                                desireEntity.dealList,
                                                rowObj, type, null);
                                    }
                                } else {
                                    productParser.parserSelrelor(
                                            desireEntity.dealList, rowObj,
                                            "", null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * dealList is created once and only handed to the parser; this class never replaces or clears
     * it.
     */
    public class DesireEntity extends Entity {
        public List<ActiveDealsEntity> dealList = new ArrayList<ActiveDealsEntity>();
    }
}
