/*
 * Response holder for label info requests, created per SocialLabelActivity. Parsing of the JSON
 * object is left entirely to ApiResponse2.parse.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jumeisdk.http.ApiResponse2;

import org.json.JSONObject;

class LabelInfoResponse extends ApiResponse2
{

    final SocialLabelActivity activity;

    @Override
    public void parse(JSONObject jsonObject)
    {
        super.parse(jsonObject);
    }

    LabelInfoResponse(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
