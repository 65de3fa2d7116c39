/*
 * Handles the community-message response for MineActivity. It stores a badge flag and a title in
 * the "app" SharedPreferences, using the same rules as CommunityMessageRspHandler. After each
 * store attempt it asks the activity to refresh its bottom badge. The status, count and title
 * decide which values are written.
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

class MineCommunityMessageRspHandler extends CommonRspHandler<HomeCommunityMessageResp> {
  final MineActivity mineActivity;
  final Activity activity;

    MineCommunityMessageRspHandler(MineActivity mineActivity, Activity activity) {
      this.mineActivity = mineActivity;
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
      // An early return here skips both the preference write and the badge refresh.
      if (data == null)
          return;

      if (activity == null || activity.isFinishing())
          return;

      // Example: count "5" with an empty title stores true and "". A non-numeric count falls back
      // to -1 and stores false and "".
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


    private void showOrHide(boolean isShow, String title) {
        if (activity != null && !activity.isFinishing()) {
            SharedPreferences sp = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("KEY_COMMUNITY_COUNT", isShow);
            editor.putString("KEY_COMMUNITY_NUMBER", title);
            editor.commit();
        }
        // Runs outside the activity check, so the badge refresh happens even when the preferences
        // were not written.
        mineActivity.updateBottomUnpaidOrderPoint();
    }
}
