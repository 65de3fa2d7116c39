/*
 * Base holder for a single view. The constructor stores the view and then passes itself and the
 * view to FieldAnnotationParser.setViewFields. getContext reads the context from that view.
 */
package com.selrelor.uiwidget.easyadapter;

import android.content.Context;
import android.view.View;

import com.selrelor.uiwidget.easyadapter.annotations.FieldAnnotationParser;

public abstract class ViewHolder {
    private View mView;

    public ViewHolder(View view) {
        mView = view;
        FieldAnnotationParser.setViewFields(this, mView);
    }

    public View getView() {
        return mView;
    }
    public Context getContext() {
        return mView.getContext();
    }
}
