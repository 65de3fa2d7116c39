/*
 * Contract for the video list screen's view, extending the user center base view. Its calls show
 * or refresh videos, render red packet state and progress, display messages, the cover and the
 * physical value, and toggle the load-more footer. It also hands its caller view-side state and
 * holders, such as the current video id, whether a red packet is showing, the red envelope holder,
 * the main tab host and the frame that holds video playback.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.content.Context;
import android.widget.FrameLayout;

import com.jm.component.shortvideo.activities.main.VideoMainView;
import com.jm.component.shortvideo.activities.videolist.view.redenveloped.RedEnvelopedHolder;
import com.jm.component.shortvideo.pojo.ImageBean;
import com.jm.component.shortvideo.pojo.PhysicalValueTextData;
import com.jm.component.shortvideo.pojo.RedEnvPhysicalValueData;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoDetailList;
import com.jm.component.shortvideo.pojo.VideoRedPacketInfo;
import com.jm.component.shortvideo.widget.RedPacketAnimViewNew;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface VideoListView extends UserCenterBaseView {

  void onRefreshDone();

  void showVideoList(VideoDetailList videoDetailList, String uid, String param, boolean isMainTaltent, boolean isMyMemberOwn);

  void showVideos(List<VideoDetail> videos, String uid, String param, boolean isMainTaltent, boolean userChanged, VideoDetailList.ShowRedBagProgress showRedBagProgress);

  void showRedPacket(boolean showHandle, VideoRedPacketInfo videoRedPacketInfo, RedEnvPhysicalValueData object);

  void setLoadingMore(boolean show);

  FrameLayout getVideoContainer();

  void showPhysicalValue(PhysicalValueTextData physicalValue);

  void showCover(ImageBean avatar);

  /** Shows the red packet from its image URL. */
  void showRedPacketImage(String imageUrl);

  void showEmptyMessage(String message);

  /**
   * Redeclared from the base view so callers get the Context through this interface.
   */
  @Override
  Context getContext();

  void showMessage2(String message);

  boolean isRedPacketShowing();

  RedEnvelopedHolder getRedEnvelopedHolder();

  VideoMainView getMainTabHost();

  String getCurrentVideoId();

  RedPacketAnimViewNew getRedPacketAnimView();

  void clearRedPacket();

  void updateRedPacketProgress(int progress, int timestampLeft, boolean isAnim);

  void scrollToPosition(int targetPosition);
}
