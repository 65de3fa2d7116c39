/*
 * Turns a hot-word response into an icon string plus a list of SearchHotWord entries, one per
 * element of data.list, each copying five string fields.
 */
package com.selrelor.list.search.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.model.SearchHotWord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHotWordHandler extends BaseJsonData {

    public String icon;
    /**
     * Created eagerly and only ever appended to, so callers can iterate without a null check. A
     * second parse on the same instance adds to the entries already present.
     */
    public List<SearchHotWord> searchHotWords = new ArrayList<>();

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (obj != null) {
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                icon = data.optString("icon");
                JSONArray list = data.optJSONArray("list");
                // An absent list leaves the collection empty rather than null.
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject entityObj = list.optJSONObject(i);
                        SearchHotWord searchHotWord = new SearchHotWord();
                        searchHotWord.title = entityObj.optString("title");
                        searchHotWord.icon = entityObj.optString("icon");
                        searchHotWord.desc = entityObj.optString("desc");
                        searchHotWord.image = entityObj.optString("image");
                        searchHotWord.scheme = entityObj.optString("scheme");
                        searchHotWords.add(searchHotWord);
                    }
                }
            }
        }
    }
}
