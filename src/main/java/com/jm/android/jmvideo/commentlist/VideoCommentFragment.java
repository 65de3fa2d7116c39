/*
 * Fragment that shows a paged comment list with pull-to-refresh and load-more, acting as the view
 * for VideoCommentPresenter. Each load sets loading and asks the presenter, which reads the cursor
 * back through getLastScore. A refresh resets the cursor to empty, and the presenter stores the
 * new cursor before calling showComments, so each load-more continues from the previous page.
 * showComments replaces or appends rows depending on whether the load came from a refresh.
 */
package com.jm.android.jmvideo.commentlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.mvp.selrelor.BaseFragment2;
import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.social.recyclerview.widget.JMSwipeRefreshLayout;
import com.selrelor.uiwidget.LoadMoreRecyclerView;

import java.util.List;

public class VideoCommentFragment extends BaseFragment2 implements VideoCommentView {

  private LoadMoreRecyclerView commentList;

  private JMSwipeRefreshLayout refreshLayout;

  private VideoCommentAdapter adapter;

  /**
   * Paging cursor sent as last_score: null before the first response and cleared to empty on
   * refresh.
   */
  private String lastScore;
  /**
   * Chooses replace or append in showComments; a refresh sets it true and a load-more sets it
   * false.
   */
  private boolean refreshing;
  /**
   * True from a request until its response reaches showComments.
   */
  private boolean loading;

  @Override
  protected BasePresenter2 getPresenter() {
    return getCommentPresenter();
  }

  @Override
  protected int layoutID() {
    return R.layout.fragment_video_comment_list;
  }

  protected VideoCommentPresenter getCommentPresenter() {
    // Creates the presenter lazily, so getPresenter and the load calls share one instance.
    if (presenter == null) {
      presenter = new VideoCommentPresenter();
    }

    return (VideoCommentPresenter) super.getPresenter();
  }

  @Override
  protected void initView() {
    super.initView();

    commentList = (LoadMoreRecyclerView) findView(R.id.rv_list);
    refreshLayout = (JMSwipeRefreshLayout) findView(R.id.sl_refresh_layout);

    commentList.setLayoutManager(new LinearLayoutManager(getContext()));

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The flag and cursor must be set before loadComments, because the presenter reads
        // getLastScore synchronously while building the request.
        refreshing = true;
        lastScore = "";
        loadComments();
      }
    });

    commentList.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
      @Override
      public void onLoadMore() {
        // A load-more that arrives while a request is pending is dropped, and
        // notifyMoreFinish(true) ends that attempt without starting a second request.
        if (loading) {
          commentList.notifyMoreFinish(true);
          return;
        }
        refreshing = false;
        loadComments();
      }
    });

    adapter = new VideoCommentAdapter();
    commentList.setAdapter(adapter);

  }

  @Override
  protected void initData() {
    super.initData();

    // The first load runs with refreshing false, so the first page is appended to the empty
    // adapter.
    loadComments();
  }

  @Override
  public void showComments(List<VideoComment> items, boolean hasMore) {
    // Both progress states end before the rows change, whichever path started the request.
    loading = false;
    refreshLayout.setRefreshing(false);
    commentList.notifyMoreFinish(hasMore);
    adapter.setHasMore(hasMore);

    if (refreshing) {
      adapter.replaceItems(items);
    } else {
      adapter.appendItems(items);
    }
  }

  @Override
  public void setLastScore(String lastScore) {
    this.lastScore = lastScore;
  }

  @Override
  public String getLastScore() {
    return this.lastScore;
  }

  private void loadComments() {
    loading = true;
    getCommentPresenter().requestList();
  }

}
