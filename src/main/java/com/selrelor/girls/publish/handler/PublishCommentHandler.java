/*
 * Parses a response's data object into the pre-built publishComment. When jsonObject or data is
 * missing, publishComment stays in its freshly constructed state.
 */
package com.selrelor.girls.publish.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.publish.model.PublishComment;

import org.json.JSONObject;

public class PublishCommentHandler extends BaseJsonData {
    public PublishComment publishComment = new PublishComment();

   @Override
   public void parse( JSONObject jsonObject) {
      super.parse(jsonObject);
      if (jsonObject != null) {
         JSONObject dataObj = jsonObject.optJSONObject("data");
         if (dataObj != null) {
            this.publishComment.parse(dataObj);
         }
      }

   }
}
