/*
 * Keeps the latest recommended item ids in one shared instance. parse replaces guessItemidList
 * with the non-empty ids from data.recommend_list and sets result to 1 when any entry exists. This
 * class only creates or empties guessGoodsList, and clearData resets both lists.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendHandler extends BaseJsonData {
    private final String TAG = "RecommendHandler";

    /**
     * Eager singleton with a private constructor, so every caller of getInstanceForLastData reads
     * and writes the same lists.
     */
    private static RecommendHandler _instance = new RecommendHandler();

    public String message;
    public int result;
    public String error;

    public Card card = null;
    public String id = null;

    public List<String> guessItemidList = new ArrayList<String>();
    public List<ActiveDealsEntity> guessGoodsList = null;

    private RecommendHandler() {
    }

    public static RecommendHandler getInstanceForLastData() {
        return _instance;
    }


    @Override
    public void parse(JSONObject dataObj) {
        super.parse(dataObj);
        if (null != dataObj) {
            if (null != dataObj.optJSONObject("data")) {
                // Cleared only when a data object is present, so a response without data keeps the
                // previous ids.
                guessItemidList.clear();
                JSONArray itemIdArr = dataObj.optJSONObject("data").optJSONArray(
                        "recommend_list");
                if (null != itemIdArr) {
                    int length = itemIdArr.length();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            String itemid = itemIdArr.optString(i);
                            // Skips null, empty and the literal text "null".
                            if (null != itemid && !"null".equals(itemid)
                                    && !"".equals(itemid)) {
                                guessItemidList.add(itemid);
                            }
                            // Set for any entry, even when every id is filtered out, and never
                            // reset to 0 here.
                            result = 1;
                        }
                        // Created empty when ids arrive; an empty or missing list clears existing
                        // goods instead.
                        if (null == guessGoodsList) {
                            guessGoodsList = new ArrayList<ActiveDealsEntity>();
                        }
                    } else {
                        if (null != guessGoodsList) {
                            guessGoodsList.clear();
                        }
                    }
                } else {
                    if (null != guessGoodsList) {
                        guessGoodsList.clear();
                    }
                }
            }
        }
    }

    public void clearData() {
        guessItemidList.clear();

        if (null != guessGoodsList) {
            guessGoodsList.clear();
        }
    }
}
