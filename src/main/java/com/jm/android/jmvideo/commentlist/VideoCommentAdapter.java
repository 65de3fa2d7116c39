/*
 * RecyclerView adapter that shows the comments followed by one footer row, which is always last.
 * replaceItems and appendItems feed the list and refresh the whole view. setHasMore only picks the
 * footer text, which takes effect on the footer's next bind.
 */
package com.jm.android.jmvideo.commentlist;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.storage.holders.FooterHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends RecyclerView.Adapter {

  private final int footerViewType = 1;
  private final int itemViewType = 2;
  /**
   * Never null; the footer row is not stored here.
   */
  private List<VideoComment> items;
  private boolean hasMore = true;

  public VideoCommentAdapter() {
    this.items = new ArrayList<>();
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  /**
   * Clearing and then reusing appendItems means a null list empties the view and still notifies.
   */
  public void replaceItems(List<VideoComment> items){
    this.items.clear();
    appendItems(items);
  }

  public void appendItems(List<VideoComment> items) {
    if (items != null) {
      this.items.addAll(items);
    }
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == footerViewType) { return new FooterHolder(parent); }
    return new VideoCommentViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof VideoCommentViewHolder) {
      VideoCommentViewHolder viewHolder = (VideoCommentViewHolder) holder;
      viewHolder.bind(getItem(position));
    } else {
      FooterHolder footerHolder = (FooterHolder) holder;
      if (hasMore) {
        footerHolder.showYours("正在加载中...");
      } else {
        footerHolder.showYours("没有更多评论了~");
      }
    }
  }

  public VideoComment getItem(int position) {
    VideoComment comment = null;
    if (items != null && items.size() > 0) {
      // Positions past the end are clamped to the last item, and an empty list returns null, which
      // the view holder shows as a blank row.
      if (position > items.size() - 1) position = items.size() - 1;
      comment = items.get(position);
    }
    return comment;
  }

  @Override
  public int getItemCount() {
    // One extra row for the footer, so an empty list still shows a single footer at position 0.
    return items.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // With 3 items the count is 4, and position 3 is the footer.
    int footerPos = getItemCount() - 1;
    return position == footerPos ? footerViewType : itemViewType;
  }
}
