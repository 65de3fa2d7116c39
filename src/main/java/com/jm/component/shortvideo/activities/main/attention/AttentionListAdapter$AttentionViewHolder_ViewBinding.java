/*
 * Binds the six views of an attention list item to fields of AttentionViewHolder and clears those
 * fields again on unbind. The constructor looks up each id inside the given item view and casts it
 * to the expected type. Butter Knife's lookup fails when a required view is missing or has the
 * wrong type, and the quoted string is the field description used in that failure.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.component.shortvideo.R;

public class AttentionListAdapter$AttentionViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and null afterwards marks the binding as used up.
   */
  private AttentionListAdapter.AttentionViewHolder target;

  public AttentionListAdapter$AttentionViewHolder_ViewBinding(AttentionListAdapter.AttentionViewHolder target, View view) {
    this.target = target;

    // Each lookup searches only inside the passed item view, so the ids must belong to that item's
    // layout.
    target.coverImage = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", CompactImageView.class);
    target.typeIcon = Utils.findRequiredViewAsType(view, R.id.img_type, "field 'imgType'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(view, R.id.small_icon, "field 'smallIcon'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.livingView = Utils.findRequiredViewAsType(view, R.id.living, "field 'living'", TextView.class);
  }

  @Override
  public void unbind() {
    AttentionListAdapter.AttentionViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
    target.coverImage = null;
    target.typeIcon = null;
    target.avatarView = null;
    target.titleView = null;
    target.nameView = null;
    target.livingView = null;
  }
}
