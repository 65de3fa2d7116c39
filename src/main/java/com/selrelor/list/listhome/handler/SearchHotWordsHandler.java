/*
 * Turns the data.word_list array of a response into listData, a display list that starts with a
 * fixed header entry. The header has a literal word, color #333333 and no scheme, and one entry
 * follows for each object in the array. listData is only replaced when the array exists and has
 * entries; otherwise it keeps its previous value, which is null on a fresh instance.
 */
package com.selrelor.list.listhome.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHotWordsHandler extends BaseJsonData{
    public class WordList{
        public String word;
        public String color_code;
        public String scheme;
    }

    public ArrayList<WordList> listData;

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        if (null != jsonObj){
            JSONObject data = jsonObj.optJSONObject("data");
            if (null != data){
                JSONArray word_list = data.optJSONArray("word_list");
                if (null != word_list && word_list.length() > 0){
                    listData = new ArrayList<WordList>();
                    int length = word_list.length();
                    // The header goes in before the loop, so an array of 3 objects gives listData
                    // 4 entries.
                    WordList mHotWordList = new WordList();
                    mHotWordList.word = "热搜";
                    mHotWordList.color_code="#333333";
                    listData.add(mHotWordList);
                    for (int i = 0; i < length; i++) {
                        // optJSONObject returns null for entries that are not objects, and those
                        // are skipped, so the list may be shorter than length + 1.
                        JSONObject mWordListObj = word_list.optJSONObject(i);
                        if (null != mWordListObj){
                            WordList mWordList = new WordList();
                            mWordList.word = mWordListObj.optString("word");
                            mWordList.color_code = mWordListObj.optString("color_code");
                            mWordList.scheme = mWordListObj.optString("scheme");
                            listData.add(mWordList);
                        }
                    }
                }
            }
        }
    }
}
