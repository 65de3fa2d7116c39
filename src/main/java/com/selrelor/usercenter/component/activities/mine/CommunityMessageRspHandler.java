/*
 * Turns a community-message response into two values in the "app" SharedPreferences: a boolean
 * badge flag and a title string. A failure or error clears both. A response with status "1" and a
 * positive count sets either the flag or the title.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.pojo.HomeCommunityMessageResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

final class CommunityMessageRspHandler extends CommonRspHandler<HomeCommunityMessageResp> {
    final Activity activity;
    CommunityMessageRspHandler(Activity activity) {
      this.activity = activity;
    }

    @Override
  public void onFail(BaseJsonData response) {
      showOrHide(false, "");
    }

  @Override
  public void onError(NetError error) {
      showOrHide(false, "");
    }

    @Override
  public void onResponse(HomeCommunityMessageResp data) {
      // A null body, or a finishing activity, returns without writing anything. A failure, by
      // contrast, clears both values.
      if (data == null)
          return;

      if (activity == null || activity.isFinishing())
          return;

      // Example: status "1" with count "3" and an empty title stores true and "". With title "New"
      // it stores false and "New". With count "abc", parsing fails, count stays -1, and it stores
      // false and "".
      if ("1".equals(data.getStatus())) {
          String countStr = data.getCount();
          int count = -1;
          try {
              count = Integer.parseInt(countStr);
          } catch (Exception e) {
              e.printStackTrace();
          }
          String title = data.getTitle();
          if (count > 0) {
              if (TextUtils.isEmpty(title)) {
                  showOrHide(true, "");
              } else {
                  showOrHide(false, title);
              }
          } else {
              showOrHide(false, "");
          }
      } else {
          showOrHide(false, "");
      }
    }


    /**
     * The flag and the title are written together in one synchronous commit. Nothing is written if
     * the activity is gone or finishing.
     */
    private void showOrHide(boolean isShow, String title) {
        if (activity != null && !activity.isFinishing()) {
            SharedPreferences sp = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("KEY_COMMUNITY_COUNT", isShow);
            editor.putString("KEY_COMMUNITY_NUMBER", title);
            editor.commit();
        }
    }
}
