/*
 * Parses a response's data.list array into CommentEntity objects. If data or list is missing,
 * commentEntityList stays empty. Each call appends, so parsing twice accumulates entries.
 */
package com.selrelor.girls.publish.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.group.model.CommentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentExampleHandler extends BaseJsonData {
    public List<CommentEntity> commentEntityList = new ArrayList<>();

   @Override
   public void parse( JSONObject jsonObject) {
      super.parse(jsonObject);
      JSONObject data = jsonObject.optJSONObject("data");
      if (data != null) {
         JSONArray listArrObj = data.optJSONArray("list");
         if (listArrObj != null) {
            for (int i = 0; i < listArrObj.length(); i++) {
               // optJSONObject yields null for an element that is not an object, and an entity is
               // still created and parsed from that value.
               JSONObject obj = listArrObj.optJSONObject(i);
               CommentEntity entity = new CommentEntity();
               entity.parse(obj);
               this.commentEntityList.add(entity);
            }
         }
      }

   }
}
