/*
 * Builds listData from data.word_list, with a fixed label as the first entry and empty words
 * skipped.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreHotWordsHandler extends BaseJsonData {

    /**
     * Stays null unless word_list has at least one element; each such parse makes a new list.
     */
    public ArrayList<String> listData;
    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if(null!=json){
            JSONObject data=json.optJSONObject("data");
            if(null!=data){
                JSONArray wordList=data.optJSONArray("word_list");
                if(null!=wordList&&wordList.length()>0){
                    listData=new ArrayList<String>();
                    // The label always sits at index 0, so a word_list of only empty strings still
                    // gives a list of size 1.
                    listData.add("热搜");
                    int len= wordList.length();
                    for(int i=0;i<len;i++){
                        if(!TextUtils.isEmpty(wordList.optString(i))){
                            listData.add(wordList.optString(i));
                        }
                    }
                }
            }
        }
    }
}
