/*
 * Base for holders tied to a whole Activity. The constructor stores the activity, then passes
 * itself and the activity to FieldAnnotationParser.setViewFields.
 */
package com.selrelor.uiwidget.easyadapter;

import android.app.Activity;

import com.selrelor.uiwidget.easyadapter.annotations.FieldAnnotationParser;

public abstract class ActivityViewHolder  {
	private Activity mActivity;

	public ActivityViewHolder(Activity activity) {
		mActivity = activity;
		FieldAnnotationParser.setViewFields(this, activity);
	}

	public Activity getActivity() {
		return mActivity;
	}

}
