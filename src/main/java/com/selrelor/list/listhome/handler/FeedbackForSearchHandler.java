/*
 * Reads the code, message and action strings from a response object after the base parse. A null
 * object leaves all three fields null.
 */
package com.selrelor.list.listhome.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class FeedbackForSearchHandler extends BaseJsonData {

   public String code;
   public String message;
   public String action;

   @Override
   public void parse(JSONObject jsonObj) {
      super.parse(jsonObj);
      if (jsonObj != null) {
         // optString yields an empty string, not null, when a key is missing.
         code = jsonObj.optString("code");
         message = jsonObj.optString("message");
         action = jsonObj.optString("action");
      }
   }
}
