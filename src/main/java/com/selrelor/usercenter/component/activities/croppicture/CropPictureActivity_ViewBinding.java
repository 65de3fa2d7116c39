/*
 * Looks up the crop activity's sure and cancel text views and its clip layout by id, under the
 * window's decor view or a given root view, and stores them in the activity's fields; unbind sets
 * them back to null.
 */
package com.selrelor.usercenter.component.activities.croppicture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.uiwidget.clip.ClipImageLayout;
import com.selrelor.usercenter.component.R;

public class CropPictureActivity_ViewBinding implements Unbinder {
	private CropPictureActivity target;

	public CropPictureActivity_ViewBinding(CropPictureActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public CropPictureActivity_ViewBinding(CropPictureActivity target,
	                                       View source) {
		this.target = target;
		// This throws an exception naming the field if the id is not found or the view has another
		// type.
		target.btSure = Utils.findRequiredViewAsType(source,
				R.id.sure, "field 'btSure'", TextView.class);
		target.btCancel = Utils.findRequiredViewAsType(source,
				R.id.cancel, "field 'btCancel'", TextView.class);
		target.mClipImageLayout = Utils.findRequiredViewAsType(source,
				R.id.id_clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
	}

	@Override
	public void unbind() {
		CropPictureActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first makes a second unbind throw the exception above.
		this.target = null;

		target.btSure = null;
		target.btCancel = null;
		target.mClipImageLayout = null;
	}
}
