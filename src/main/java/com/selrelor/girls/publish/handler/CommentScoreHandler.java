/*
 * Parses a response's data object into three text fields, a time value and a list of ScoreEntity
 * items. optString fills "" for any missing text key, and a missing list leaves scoreEntities
 * empty.
 */
package com.selrelor.girls.publish.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.publish.model.ScoreEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentScoreHandler extends BaseJsonData {
    public String default_text;
    public String comment_score;
    public String sentiment_score;
    public List<ScoreEntity> scoreEntities = new ArrayList<>();
   /**
    * 5000 survives only when data is absent. When data is present, optInt returns 0 for a missing
    * "time" key and overwrites it.
    */
   public int time = 5000;

   @Override
   public void parse(  JSONObject jsonObject) {
      super.parse(jsonObject);
      JSONObject dataObj = jsonObject.optJSONObject("data");

      if (dataObj != null) {
         this.default_text = dataObj.optString("default_text");
         this.comment_score = dataObj.optString("comment_score");
         this.sentiment_score = dataObj.optString("sentiment_score");
         this.time = dataObj.optInt("time");
         JSONArray scoreArr = dataObj.optJSONArray("list");
         if (scoreArr != null) {
            for (int i = 0; i < scoreArr.length(); i++) {
               JSONObject scoreObj = scoreArr.optJSONObject(i);
               ScoreEntity scoreEntity = new ScoreEntity();
               scoreEntity.parse(scoreObj);
               this.scoreEntities.add(scoreEntity);
            }

         }
      }
   }
}
