/*
 * Base RecyclerView holder that keeps the bound item and caches child views by id, so that
 * repeated setter calls skip the view-tree search. A child view is looked up only on the first
 * setter call for its id, and it is cached only when it is found. The setters return the holder so
 * calls can be chained, and they do nothing when the id is not in the layout. The attach and
 * detach hooks are empty here, and subclasses override them to start and stop timed work.
 */
package com.selrelor.list.category.viewholders;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.list.tools.UIUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class Holder<T> extends RecyclerView.ViewHolder {
  /**
   * Set by bindData; subclass callbacks and delayed runnables read it when they run, so they see
   * whichever item was bound last.
   */
  protected T data;

  public Holder(View itemView) {
    super(itemView);
  }

  /**
   * Cache from view id to child view, filled lazily by the setters; the item view is reused across
   * binds, so entries stay valid for the holder's lifetime.
   */
  @SuppressLint("UseSparseArrays")
  private Map<Integer,View> views = new HashMap<>();

  public void onViewAttachToWindow(){}

  public void onViewDetachFromWindow(){}

  public void bindData(T data){
    this.data = data;
  }

  /**
   * On a cache miss the found view is cast to TextView and cached; if the id is absent, nothing is
   * cached and the text is dropped; on a hit, a cached non-TextView is left untouched.
   */
  public Holder setText(int id, String text) {
    View view = views.get(id);
    if (view == null) {
      TextView textView = (TextView) UIUtils.find(itemView, id);
      if (textView != null) {
        views.put(id, textView);
        textView.setText(text);
      }
    } else {
      if (view instanceof TextView) {
        ((TextView) view).setText(text);
      }
    }
    return this;
  }

  /**
   * Same lookup-then-apply order as setOnClick: check the cache, search and cache on a miss, then
   * apply only when a view exists.
   */
  public Holder setBackColor(int id, int color) {
    View view = views.get(id);
    if (view == null) {
      view = UIUtils.find(itemView, id);
      if (view != null) {
        views.put(id, view);
      }
    }
    if (view != null) {
      view.setBackgroundColor(color);
    }
    return this;
  }

  public Holder setOnClick(int id, View.OnClickListener listener) {
    View view = views.get(id);
    if (view == null) {
      view = UIUtils.find(itemView, id);
      if (view != null) {
        views.put(id, view);
      }
    }
    if (view != null) {
      view.setOnClickListener(listener);
    }
    return this;
  }

  /**
   * Passes the URL to the shared image loader instance; a cached view that is not a
   * CompactImageView is skipped.
   */
  public Holder setImage(int id, String imgUrl) {
    View view = views.get(id);
    if (view == null) {
      CompactImageView imageView = (CompactImageView) UIUtils.find(itemView, id);
      if (imageView != null) {
        views.put(id, imageView);
        view = imageView;
      }
    }
    if (view != null) {
      if (view instanceof CompactImageView) {
        ImageLoader2.getInstance().displayImage(imgUrl, (CompactImageView) view);
      }
    }
    return this;
  }

}
