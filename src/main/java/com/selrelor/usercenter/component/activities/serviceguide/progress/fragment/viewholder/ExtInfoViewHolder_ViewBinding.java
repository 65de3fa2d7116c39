/*
 * Finds the five row views by id in a source view and stores them into the holder's fields. Each
 * lookup uses `findRequiredViewAsType`, which needs a view with that id and of that class to be
 * present. `unbind` clears all five and works only once.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class ExtInfoViewHolder_ViewBinding implements Unbinder {
  private ExtInfoViewHolder target;

  public ExtInfoViewHolder_ViewBinding(ExtInfoViewHolder target) {
    // The holder is its own source because its layout was inflated into itself.
    this(target, target);
  }

  public ExtInfoViewHolder_ViewBinding(ExtInfoViewHolder target, View source) {
    this.target = target;

    // `img` must be a `CompactImageView` so the image loader can display into it; `imgNext` only
    // needs to be an `ImageView`.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CompactImageView.class);
    target.textLabel = Utils.findRequiredViewAsType(source, R.id.textLabel, "field 'textLabel'", TextView.class);
    target.textText = Utils.findRequiredViewAsType(source, R.id.textText, "field 'textText'", TextView.class);
    target.textButton = Utils.findRequiredViewAsType(source, R.id.textButton, "field 'textButton'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExtInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` first makes any later `unbind` call throw at the check above.
    this.target = null;

    target.img = null;
    target.textLabel = null;
    target.textText = null;
    target.textButton = null;
    target.imgNext = null;
  }
}
