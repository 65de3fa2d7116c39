/*
 * Parses a comment-list response. After the base parse it reads the paging cursor lastScore, the
 * has_next flag and each comment object from the data block.
 */
package com.jm.android.jmvideo.commentlist;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCommentContainer extends BaseJsonData {

  /**
   * Starts empty and only grows, so a response without data or comments yields an empty list
   * rather than null.
   */
  public List<VideoComment> items = new ArrayList<>();
  public String lastScore;
  public boolean hasNext;

  @Override
  public void parse(JSONObject jsonObject) {
    super.parse(jsonObject);

    JSONObject dataOb = jsonObject.optJSONObject("data");
    if (dataOb != null) {
      lastScore = dataOb.optString("lastScore");
      // Only the exact string "1" counts as more pages; any other value, or a missing key, gives
      // false.
      hasNext = "1".equals(dataOb.optString("has_next"));

      JSONArray commentsArr = dataOb.optJSONArray("comments");
      if (commentsArr != null && commentsArr.length() > 0) {
        for (int i = 0; i < commentsArr.length(); i++) {
          JSONObject arrOb = commentsArr.optJSONObject(i);
          // Array entries that are not objects are skipped.
          if (arrOb != null) {
            VideoComment comment = new VideoComment();
            comment.parseJson(arrOb);
            items.add(comment);
          }
        }
      }
    }
  }
}
