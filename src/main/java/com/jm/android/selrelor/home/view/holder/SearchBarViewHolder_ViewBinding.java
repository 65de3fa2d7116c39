/*
 * Finds the search bar view by id, checks that it is a SearchBarView and stores it in the holder;
 * unbind nulls it again.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.SearchBarView;

public class SearchBarViewHolder_ViewBinding implements Unbinder {
  private SearchBarViewHolder target;

  public SearchBarViewHolder_ViewBinding(SearchBarViewHolder target, View source) {
    this.target = target;

    target.mSearchBarView = Utils.findRequiredViewAsType(source, R.id.card_search_bar_layout, "field 'mSearchBarView'", SearchBarView.class);
  }

  @Override
  public void unbind() {
    SearchBarViewHolder target = this.target;
    // Target is cleared before the field, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBarView = null;
  }
}
