/*
 * Binds MultiImgPickerActivity's back button, Next label and image grid from a root view, by
 * default the window's decor view. Clicks on the first two go to onViewClick through debounced
 * listeners, wrapped in the performance agent's click enter and exit calls. unbind reverses this:
 * it clears the three fields and both listeners, and may be called only once.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MultiImgPickerActivity_ViewBinding implements Unbinder {
	private MultiImgPickerActivity target;

	/**
	 * The clickable views are kept so that unbind can detach their listeners.
	 */
	private View view2131301367;
	private View view2131301413;

	public MultiImgPickerActivity_ViewBinding(MultiImgPickerActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public MultiImgPickerActivity_ViewBinding(final MultiImgPickerActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.social_back, "field 'mBackView' and method 'onViewClick'");
		target.mBackView = view;
		view2131301367 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				target.onViewClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = Utils.findRequiredView(source, R.id.social_next, "field 'mNextView' and method 'onViewClick'");
		// castView checks that the found view is a TextView, failing with the given description if
		// it is not.
		target.mNextView = Utils.castView(view, R.id.social_next, "field 'mNextView'", TextView.class);
		view2131301413 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				target.onViewClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		target.mPhotosGridView = Utils.findRequiredViewAsType(source, R.id.social_publish_gridview, "field 'mPhotosGridView'", GridView.class);
	}

	@Override
	public void unbind() {
		MultiImgPickerActivity target = this.target;
		// A second unbind throws rather than clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBackView = null;
		target.mNextView = null;
		target.mPhotosGridView = null;

		view2131301367.setOnClickListener(null);
		view2131301367 = null;
		view2131301413.setOnClickListener(null);
		view2131301413 = null;
	}
}
