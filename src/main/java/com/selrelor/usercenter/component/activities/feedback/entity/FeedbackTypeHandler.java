/*
 * Turns a feedback-category response into FeedbackType objects. The base class parses the common
 * fields first. Each element of data.list1 then becomes one FeedbackType, whose secondList is
 * filled from that element's list2 strings in array order.
 */
package com.selrelor.usercenter.component.activities.feedback.entity;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackTypeHandler extends BaseJsonData{
    public List<FeedbackType> feedbackTypeList = new ArrayList<FeedbackType>();

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if(json != null){
            JSONObject dataObj = json.optJSONObject("data");
            if(dataObj != null){
                JSONArray listArr = dataObj.optJSONArray("list1");
                if(listArr != null){
                    // The list is cleared only when list1 is present, so a response without data
                    // or list1 keeps the earlier results.
                    feedbackTypeList.clear();
                    for(int i=0; i<listArr.length(); i++){
                        JSONObject obj = listArr.optJSONObject(i);
                        FeedbackType feedbackType = new FeedbackType();
                        // optString gives an empty string for a missing key, so these fields are
                        // not left null.
                        feedbackType.name = obj.optString("name");
                        feedbackType.en_name = obj.optString("en_name");
                        feedbackType.content = obj.optString("content");
                        JSONArray listArr2 = obj.optJSONArray("list2");
                        if(listArr2 != null){
                            for(int j=0; j<listArr2.length(); j++){
                                feedbackType.secondList.add(listArr2.optString(j));
                            }
                        }
                        feedbackTypeList.add(feedbackType);
                    }
                }
            }
        }
    }
}
