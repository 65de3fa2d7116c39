/*
 * Data holder for one short-video comment, filled from a JSON object by parseJson. Missing string
 * keys become empty strings through optString. The user fields and the cover stay null when their
 * nested object is absent.
 */
package com.jm.android.jmvideo.commentlist;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import org.json.JSONObject;

public class VideoComment {

  // 点击条目后跳转的链接
  public String selrelorMallUrl;

  // 用户的头像
  public String avatarUrl;

  // 用户昵称
  public String nickname;

  // 用户的uid
  public String uid;

  // 评论的内容
  public String message;

  // 短视频封面
  public String coverUrl;

  // 发表评论时间
  public String createTimeDesc;

  public void parseJson(JSONObject json) {
    this.selrelorMallUrl = json.optString("jumeimallUrl");
    this.message = json.optString("msg");

    JSONObject userObject = json.optJSONObject("user_info");
    if (userObject != null) {
      this.avatarUrl = userObject.optString("avatar");
      this.uid = userObject.optString("uid");
      this.nickname = userObject.optString("nickname");
    }

    JSONObject coverObject = json.optJSONObject("cover_pic");
    if (coverObject != null) {
      // The cover object is looked up by a key: the size that IconSizeUtils picks from that object
      // for the screen width, turned into a string.
      this.coverUrl = coverObject.optString(String.valueOf(IconSizeUtils.findClosestSize(coverObject, ScreenUtils.getScreenWidth())));
    }

    this.createTimeDesc = json.optString("createTimeDesc");
  }

}
