/*
 * Shows the followed-content feed in one of two styles that the presenter picks through
 * showListStyle: style 0 is a two-column grid backed by AttentionListAdapter, and style 1 is a
 * linear post feed backed by TieziAdapter, which autoplays video posts over Wi-Fi when scrolling
 * stops. The presenter drives the screen by calling showListStyle, then showAttentionList for each
 * page, and showRecommendUsers when the result is empty. The fragment sends top-of-list state,
 * loading state and play requests to an AttentionActionListener. The paging flags hasMore,
 * firstLoad and noMoreShown, together with currentPlayPosition, are shared between the scroll
 * callbacks, data delivery and resetAndReload. Hiding the fragment stops video, and showing it
 * again reloads if the logged-in uid has changed.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.main.VideoMainActivity;
import com.jm.component.shortvideo.activities.main.VideoMainView;
import com.jm.component.shortvideo.pojo.AttentionRecommend;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.tiezi.data.TieziImage;
import com.selrelor.tiezi.fragment.tiezi.TieziAdapter;
import com.selrelor.tiezi.util.TieziVideoHelper;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.selrelor.uiwidget.layoutmanager.JMLinearDecoration;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends UserCenterBaseFragment<AttentionPresenter>
    implements NestedScrollView.OnScrollChangeListener, AttentionView {
  private final String TAG = AttentionFragment.class.getSimpleName();
  AttentionListAdapter listAdapter;
  private AttentionActionListener actionListener;
  AttentionEmptyView emptyView;
  private TieziAdapter tieziAdapter;
  private LoadMoreRecyclerView recyclerView;
  private FloatTabBar tabBar;
  private RecyclerView.ItemDecoration itemDecoration;
  private JMLinearDecoration linearDecoration;
  private String lastUid;
  private TieziVideoHelper videoHelper;
  /**
   * Overwritten with hasNext on every page delivered; it starts true so the first load-more always
   * reaches the presenter.
   */
  private boolean hasMore = true;
  /**
   * Cached so onHiddenChanged can tell the listener the top state again without waiting for a
   * scroll.
   */
  private boolean atTop;
  /**
   * In grid style this chooses between replacing and appending items; it is cleared by the first
   * page and set again by resetAndReload.
   */
  private boolean firstLoad = true;
  /**
   * 0 means grid and 1 means linear feed; it is set only by showListStyle, and any other value
   * makes the style branches do nothing.
   */
  private int listStyle = 0;
  /**
   * Makes sure the end-of-list toast raised by scrolling appears once per load cycle;
   * resetAndReload clears it.
   */
  private boolean noMoreShown = false;
  /**
   * Adapter position last handed to videoHelper for playback; it starts at 0 and is compared with
   * isPlaying to avoid restarting the same item.
   */
  int currentPlayPosition;

  @Override
  public AttentionPresenter createPresenter() {
    return newPresenter();
  }

  public AttentionPresenter newPresenter() {
    return new AttentionPresenter();
  }

  @Override
  protected void initPages() {
    tabBar = (FloatTabBar) findView(R.id.ftb_view);
    recyclerView = (LoadMoreRecyclerView) findView(R.id.rv_attention_data);
    emptyView = (AttentionEmptyView) findView(R.id.empty);

    listAdapter = new AttentionListAdapter(getContext());
    videoHelper = new TieziVideoHelper((Activity) getContext());

    emptyView.setOnScrollChangeListener(this);
    // Reports loading as false before any request; showAttentionList reports true once results
    // arrive. With no further pages, no request is made and only a toast is shown.
    recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
      @Override
      public void onLoadMore() {
        if (actionListener != null) {
          actionListener.onLoadingChanged(false);
        }
        if (hasMore) {
          getPresenter().loadAttentionList(true);
        } else {
          JmToast.show("没有更多了");
        }
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        updateScrollState();
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Autoplay is tried only when scrolling settles, so items passed during a fling do not
        // start playing.
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE :
            Log.i("bro", "SCROLL_STATE_IDLE");
            playFirstVisibleItem(recyclerView);
            break;
          default :
            break;
        }
        // When tab bar variant A is on, the empty view gets 44dp of bottom padding, applied again
        // on every scroll-state change.
        if (AppConfig.isTabBarVariantA()) {
          emptyView.setPadding(0, 0, 0, ScreenUtils.dpToPx(44.0F));
        }
      }
    });
  }

  /**
   * 停在屏幕上，第一个非完全不展示的 item
   */
  private void playFirstVisibleItem(RecyclerView recyclerView) {
    // Grid style has no inline video, so autoplay is skipped there.
    if (listStyle == 0) {
      return;
    }

    try {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager) {
        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
        int lastPosition = linearManager.findLastVisibleItemPosition();
        int firstPosition = linearManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPosition);
        if (firstView != null) {
          int height = firstView.getHeight();
          int itemCount = layoutManager.getItemCount();
          //计算第一个 Item 是否永久消失的临界值
          int top = firstView.getTop();
          int absTop = Math.abs(top);
          //第一种情况：当第一个 item 显示超过 2/3 时（完全不被遮挡也是成立的）
          if (absTop <= height / 3) {
            LogManager.getInstance().logInfo("bro#SSL", "第一个 view 显示超过 2/3");
            playItemIfVideo(layoutManager, firstPosition, itemCount);
          } else {
            //第二种情况：第一个 item 显示小于 2/3，播放第二个
            LogManager.getInstance().logInfo("bro#SSL", "第一个 view 显示小于 2/3");
            if (firstPosition + 1 < itemCount) {
              playItemIfVideo(layoutManager, firstPosition + 1, itemCount);
            }
          }
          LogManager.getInstance().logInfo("bro#SSL", "absTop: " + absTop + "    height: " + height);

        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 更新列表是否处于顶部的状态，并在滑到底且没有更多数据时提示一次
   */
  private void updateScrollState() {
    try {
      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

      if (layoutManager != null) {

        // The list counts as at the top only when position 0 is laid out and its y is exactly 0;
        // any offset, or position 0 being recycled, counts as not at the top.
        View listTopView = layoutManager.findViewByPosition(0);
        boolean listAtTop = (listTopView != null) && listTopView.getY() == 0;
        if (listAtTop) {
          if (actionListener != null) {
            actionListener.onTopStateChanged(true);
          }
          atTop = true;
        } else {
          atTop = false;
          if (actionListener != null) {
            actionListener.onTopStateChanged(false);
          }
        }
        // 已加载全部数据且滑到最后一条
        if ((!hasMore && !noMoreShown)
            && recyclerView.getAdapter().getItemCount() - 1 == layoutManager.findLastVisibleItemPosition()) {
          JmToast.show("没有更多了");
          noMoreShown = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.sv_frag_attention;
  }

  /**
   * The cast assumes the host is VideoMainActivity; any other host throws ClassCastException.
   */
  public VideoMainView getMainController() {
    VideoMainActivity videoMainActivity = (VideoMainActivity) getActivity();
    return videoMainActivity.mainFragment;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // On show, the top state is refreshed first so the listener call below reports a current
    // value.
    if (!hidden) {
      updateScrollState();
    }

    if (tieziAdapter != null) {
      tieziAdapter.onHidden(hidden);
    }

    if (actionListener != null) {
      actionListener.onTopStateChanged(atTop);
    }

    if (!hidden) {
      AddCartManager.getChecker().check(getContext()).bindEndView(tabBar);
      if (videoHelper != null) {
        videoHelper.onShow();
      }
      String uid = UserUtil.getUid(getContext());
      // A reload happens only when a uid was recorded before and it differs now; for example, "a"
      // changing to "b" reloads, while a null lastUid on the first show only records the current
      // uid.
      if (!TextUtils.isEmpty(lastUid) && !TextUtils.equals(lastUid, uid)) {
        resetAndReload();
      }
      lastUid = UserUtil.getUid(getContext());
    } else {
      if (videoHelper != null) {
        videoHelper.onHidden();
        videoHelper.stopPlay();
      }
    }
  }

  public AttentionFragment setActionListener(AttentionActionListener actionListener) {
    this.actionListener = actionListener;
    return this;
  }

  @Override public void showAttentionList(List<VideoDetail> attentions, List<Tiezi> tiezis, boolean hasNext,
      String lastScore, String emptyText) {
    // Stops the host's refresh indicator, binds the cart end view, then applies the page according
    // to the current list style.
    getMainController().setRefreshing(false);
    AddCartManager.getChecker().check(getContext()).bindEndView(tabBar);
    if (actionListener != null) {
      actionListener.onLoadingChanged(true);
    }
    getMainController().setRefreshing(false);
    hasMore = hasNext;
    // Grid style replaces the items on the first page and appends them afterwards; lastScore is
    // stored so a tap can pass it on to the video detail screen.
    if (listStyle == 0) {
      listAdapter.setLastScore(lastScore);
      if (firstLoad) {
        firstLoad = false;
        listAdapter.replaceItems(attentions);
      } else {
        listAdapter.appendItems(attentions);
      }
    } else if (listStyle == 1) {
      // In linear style the first page builds a TieziAdapter and attaches it to the list, and
      // later pages append to it. resetAndReload nulls the adapter so the next page rebuilds it.
      if (tieziAdapter == null) {
        tieziAdapter = new TieziAdapter(recyclerView, getActivity(), true);
        tieziAdapter.setOnItemClickListener(new TieziAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(Tiezi tiezi, int position) {
            if (actionListener != null && tiezi != null) {
              String scheme = tiezi.scheme;
              // Video posts open through their cover's scheme instead of the post's own scheme.
              if (tiezi.isVideo && tiezi.videoCover != null) {
                scheme = tiezi.videoCover.scheme;
              }
              actionListener.onPlayRequested(scheme, tiezi.picPosition);
            }
          }

          @Override public void onEmptyView() {
          }

          @Override
          public void onComment(Tiezi tiezi) {

            if (tiezi != null) {
              if (tiezi.isVideo && tiezi.videoCover != null) {
                if (actionListener != null) {
                  // Comment taps on video posts go through the listener with picPosition -1; other
                  // posts open the comment page behind a login check.
                  actionListener.onPlayRequested(tiezi.commentDetailScheme, -1);
                }
              } else {
                Router.create(LocalSchemaConstants
                    .requestLoginChecker(tiezi.commentDetailScheme))
                    .start(getContext());
              }
            }
          }

          @Override
          public void onVideoStart(TieziVideoHelper.VideoEvent videoPlayEvent) {
            if (videoHelper != null) {
              videoHelper.onVideoPlay(videoPlayEvent);
            }
          }

          @Override public void onVideoPlay() {
            stopVideo();
          }
        });
        tieziAdapter.setData(tiezis);
        recyclerView.setAdapter(tieziAdapter);

        LogManager.getInstance().logInfo("bro", "setData");

        // Autoplay of the first visible item is tried 500 ms after the adapter is attached.
        recyclerView.postDelayed(new Runnable() {
          @Override
          public void run() {
            startFirstItemIfVideo();
          }
        }, 500);

      } else {
        LogManager.getInstance().logInfo("bro", "addData");
        tieziAdapter.addData(tiezis);
      }
      // The footer status is 1 when there is no next page and 0 otherwise.
      tieziAdapter.setFooterStatus(!hasNext ? 1 : 0);
    }
    recyclerView.notifyMoreFinish(hasNext);
    // Decides between the list and the empty view after the page is applied.
    updateEmptyState(emptyText);
  }


  /**
   * Returns true only if the first visible item is playable. If it is not, the next item is tried
   * when it is laid out, but that attempt does not change the return value. Any exception yields
   * false.
   */
  private boolean startFirstItemIfVideo() {
    LogManager.getInstance().logInfo("bro", "走了 startFirstItemIfVideo 方法");
    boolean isStarted = false;
    try {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager) {
        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
        int itemCount = layoutManager.getItemCount();
        LogManager.getInstance().logInfo("bro", "layoutManager itemCount: " + itemCount);
        int firstItemPosition = linearManager.findFirstVisibleItemPosition();
        LogManager.getInstance().logInfo("bro", "firstItemPosition: " + firstItemPosition);
        int lastItemPosition = linearManager.findLastVisibleItemPosition();
        LogManager.getInstance().logInfo("bro", "lastItemPosition: " + lastItemPosition);
        View firstItemView = layoutManager.findViewByPosition(firstItemPosition);
        View secondItemView = layoutManager.findViewByPosition(firstItemPosition + 1);
        if (firstItemView == null) {
          LogManager.getInstance().logInfo("bro", "firstItemView == null");
        } else {
          isStarted = playItemIfVideo(layoutManager, firstItemPosition, itemCount);
          if (isStarted) {
            LogManager.getInstance().logInfo("bro", "播放第一条");
          }
          // 如果没有播放成功，再播放一下该 item 下面的 item
          if (!isStarted && secondItemView != null) {
            playItemIfVideo(layoutManager, firstItemPosition + 1, itemCount);
            LogManager.getInstance().logInfo("bro", "播放第二条");
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogManager.getInstance().logInfo("bro", "播放第一条出异常");
    }
    return isStarted;
  }

  /**
   * Walks every position from 0 to itemCount - 1. It shows the cover again on each laid-out item
   * except the target, and picks the target's view. The result is true when the target's video
   * slot tag is a TieziImage with a non-empty videoUrl, even if playback is not started because
   * Wi-Fi is inactive.
   */
  private boolean playItemIfVideo(RecyclerView.LayoutManager layoutManager,
      int position, int itemCount) {

    if (videoHelper == null) {
      return false;
    }
    // Returns false without touching any view when the requested item is already the one playing.
    if (position == currentPlayPosition && videoHelper.isPlaying()) {
      return false;
    }

    View currentPlayView = null;
    for (int currentPosition = 0; currentPosition < itemCount; currentPosition++) {

      View childView = layoutManager.findViewByPosition(currentPosition);

      if (childView != null) {
        View coverImage = childView.findViewById(com.selrelor.tiezi.R.id.fl_image);
        if (coverImage != null) {
          // Restores covers hidden by earlier playback so only the target can show video.
          if (coverImage.getVisibility() != View.VISIBLE && position != currentPosition) {
            coverImage.setVisibility(View.VISIBLE);
          }
        }
      }

      if (currentPosition == position) {
        currentPlayView = childView;
      }
    }

    // A target that is not laid out cannot host the player.
    if (currentPlayView == null) {
      return false;
    }

    FrameLayout flSlotVideo =
        (FrameLayout) currentPlayView.findViewById(com.selrelor.tiezi.R.id.fl_slot_video);
    TextView tvTitle = (TextView) currentPlayView.findViewById(com.selrelor.tiezi.R.id.tv_user_name);
    Object object = flSlotVideo == null ? null : flSlotVideo.getTag();
    LogManager.getInstance().logInfo(
        "AttentionFragment#SSL",
        "-------------- playOrPausePosition: 帖子作者："
            + (tvTitle == null ? "" : tvTitle.getText()));
    LogManager.getInstance().logInfo("bro#SSL",
        "-------------- videoContainer 是否为空: " + ((flSlotVideo == null) ? "是" : "否"));
    LogManager.getInstance().logInfo("bro#SSL",
        "-------------- object 是否为空: " + ((object == null) ? "是" : "否"));

    boolean canPlay = false;
    if (object instanceof TieziImage) {
      TieziImage videoObj = (TieziImage) object;
      if (!TextUtils.isEmpty(videoObj.videoUrl)) {
        canPlay = true;
      }

      if (videoHelper != null
          && NetworkUtils3.isWifiActive(getContext())
          && canPlay) {
        // The position is recorded only when playback is actually requested, so the same-item
        // check above tracks real playback.
        currentPlayPosition = position;
        TieziVideoHelper.VideoEvent videoPlayEvent = new TieziVideoHelper.VideoEvent();
        videoPlayEvent.normalScreenContainer = flSlotVideo;
        videoPlayEvent.videoUrl = videoObj.videoUrl;
        videoPlayEvent.isPlay = true;
        videoPlayEvent.showId = videoObj.showId;
        videoPlayEvent.coverImage = currentPlayView.findViewById(com.selrelor.tiezi.R.id.fl_image);
        videoHelper.onVideoPlay(videoPlayEvent);
      }
    }
    return canPlay;
  }

  public void stopVideo() {
    if (videoHelper != null) {
      videoHelper.stopPlay();
    }
  }

  @Override public void showRecommendUsers(List<AttentionRecommend> recommends) {
    // A null list is treated as an empty one so the empty view still gets a list.
    if (recommends == null) {
      recommends = new ArrayList<>();
    }
    emptyView.setRecommendList(recommends);
  }

  /**
   * Clears the toast flag, marks the next page as a first load, asks the presenter for a
   * non-append load and drops the linear adapter so the next page builds a new one.
   */
  public void resetAndReload() {
    noMoreShown = false;
    if (actionListener != null) {
      actionListener.onLoadingChanged(false);
    }
    firstLoad = true;
    getPresenter().loadAttentionList(false);
    tieziAdapter = null;
  }

  /**
   * Swaps the layout manager, decoration and tab bar visibility for the chosen style. Both
   * decorations are removed before one is added, so repeated calls do not stack spacing. The grid
   * adapter is attached here, while the linear adapter is attached when its first page arrives.
   */
  @Override public void showListStyle(int list_style) {
    listStyle = list_style;
    getMainController().setLiveShowStyle(list_style);
    tabBar.setVisibility(listStyle == 0 ? View.GONE : View.VISIBLE);
    if (listStyle == 0) {
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
      final int space = ScreenUtils.dpToPx(1.0F);
      if (itemDecoration == null) {
        itemDecoration = new RecyclerView.ItemDecoration() {
          @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
              RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Even positions get the gap on the right and odd positions on the left, so two
            // columns are separated by 2 × space, with 2 × space below each row.
            if (position % 2 == 0) {
              outRect.right = space;
            } else {
              outRect.left = space;
            }
            outRect.bottom = space * 2;
          }
        };
      }
      recyclerView.removeItemDecoration(linearDecoration);
      recyclerView.removeItemDecoration(itemDecoration);
      recyclerView.addItemDecoration(itemDecoration);
      recyclerView.setAdapter(listAdapter);
    } else if (listStyle == 1) {
      recyclerView.setLayoutManager(new JMLinearLayoutManager(getContext()));
      if (linearDecoration == null) {
        linearDecoration = new JMLinearDecoration(0, Color.parseColor("#EEEEEE"), ViewUtils.dpToPx(8.0F));
      }
      recyclerView.removeItemDecoration(itemDecoration);
      recyclerView.removeItemDecoration(linearDecoration);
      recyclerView.addItemDecoration(linearDecoration);
    }
  }

  private void updateEmptyState(String emptyText) {
    // Empty means the active adapter holds no items or, in linear style, has not been created yet.
    // In that case recommendations are requested and the empty view shows emptyText.
    if (listStyle == 0 && listAdapter.getItemCount() == 0
        || listStyle == 1 && (tieziAdapter == null || tieziAdapter.getItemCount() == 0)) {
      getPresenter().loadRecommendations();
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyText(emptyText);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
      int oldScrollY) {
    // This listener is registered only on the empty view; pull-to-refresh is allowed only while
    // that view is scrolled to the very top.
    getMainController().enableRefresh(scrollY == 0);
  }


  /**
   * The lifecycle callbacks below forward to videoHelper, which exists from initPages onward.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (videoHelper != null) {
      Log.i("bro", "--------------- tieZiVideoPlayHelper.onStart()");
      videoHelper.onStart();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AddCartManager.getChecker().check(getContext()).bindEndView(tabBar);
    if (videoHelper != null) {
      videoHelper.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (videoHelper != null) {
      videoHelper.onPause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (videoHelper != null) {
      videoHelper.onDestroy();
    }
  }

  /**
   * onPlayRequested receives a scheme and the tapped picture position, or -1 when a comment tap
   * opened it.
   */
  public interface AttentionActionListener {
    void onTopStateChanged(boolean listAtTop);

    void onLoadingChanged(boolean show);

    void onPlayRequested(String scheme,int picPosition);
  }


}
