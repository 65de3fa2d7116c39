/*
 * Parses the hot search word list. When data.word_list is a non-empty array, listData is rebuilt.
 * It starts with a fixed header entry "热搜" in color "#333333", followed by one WordList per object
 * element with its word and color_code. If the array is missing or empty, listData keeps its
 * earlier value, which is null on a new instance.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * result string int 结果，成功=1，其他为失败
 * 
 * message string 成功或者其他返回提示信息
 * 
 * data struct
 * 
 *      --    word_list   [
            {
                "word": "ysl 口红",     string词
                "color_code": "#eb4747" string 颜色
             }]
 *
 */
public class SearchHotWordsHandler extends BaseJsonData{

    public ArrayList<WordList> listData;

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        if (jsonObj != null) {
            JSONObject objData = jsonObj.optJSONObject("data");
            if (objData != null ) {
                JSONArray objListDataArray = objData.optJSONArray("word_list");
                if (objListDataArray != null && objListDataArray.length() > 0) {
                    listData = new ArrayList<WordList>();
                    int length = objListDataArray.length();
                    // The header takes index 0, so real words start at index 1; for example, two
                    // words give listData a size of 3.
                    WordList mHotWordList = new WordList();
                    mHotWordList.word = "热搜";
                    mHotWordList.colorCode = "#333333";
                    listData.add(mHotWordList);
                    for(int i = 0; i<length ; i++){
                        JSONObject mWordListObj = objListDataArray.optJSONObject(i);
                        // Elements that are not objects are dropped without leaving gaps in
                        // listData.
                        if (mWordListObj != null) {
                            WordList mWordList = new WordList();
                            mWordList.word = mWordListObj.optString("word");
                            mWordList.colorCode = mWordListObj.optString("color_code");
                            listData.add(mWordList);
                        }
                    }
                }
            }
        }
    }
    /**
     * WordList is a non-static inner class, so creating one outside parse needs a handler
     * instance.
     */
    public class WordList {
        public String word;
        public String colorCode;
    }


}
