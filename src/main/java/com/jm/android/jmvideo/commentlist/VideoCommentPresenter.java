/*
 * Fetches one page of ten comments per call with a GET, using the view's current cursor as
 * last_score. It hands the parsed container back to the view. On success it updates the view's
 * cursor before showing the rows, so the next call continues where this page ended.
 */
package com.jm.android.jmvideo.commentlist;

import android.util.Log;

import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class VideoCommentPresenter extends BasePresenter2<VideoCommentView> {

  private final String logTag = "VideoCommentListPresenter";

  public void requestList() {
    Log.i(logTag, "requestList: 请求评论列表");
    String host = ServerUrls.socialDefaultUrl;
    String url = "/show/api/show/short_video_comment_list";

    Map<String, String> params = new HashMap<>();
    params.put("size", "10");
    // Read at call time, so callers must set the cursor on the view before calling requestList.
    params.put("last_score", getView().getLastScore());

    new NetRequester(host, url)
        .setParams(params)
        .setEntityCallback(new VideoCommentContainer(), new NetCallback() {
          @Override
          public void callSucc(Object responseData) {
            handleResponse((VideoCommentContainer) responseData);
          }

          @Override
          public void callFail(BaseJsonData errorData) {

          }

          @Override
          public void callError(NetError error) {

          }
        }).get();

  }

  private void handleResponse(VideoCommentContainer container) {
    // Only touches the view while isValid() holds.
    if (isValid()) {
      // The cursor is stored before the rows, so any load that showing the rows triggers already
      // uses the new cursor.
      getView().setLastScore(container.lastScore);
      getView().showComments(container.items, container.hasNext);
    }
  }

}
