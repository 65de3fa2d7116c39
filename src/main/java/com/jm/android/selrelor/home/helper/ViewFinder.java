/*
 * Wraps a root View to look up children by id and attach text or click handlers. Every lookup goes
 * through a private ViewLookup that calls findViewById on that root.
 */
package com.jm.android.selrelor.home.helper;

import android.view.View;
import android.widget.TextView;

public class ViewFinder {
    private final ViewLookup viewLookup;

    public ViewFinder(View view) {
        this.viewLookup = new DirectViewFinder(view);
    }

    /**
     * Unchecked cast to whatever type the caller expects. A wrong type fails with
     * ClassCastException at the call site, and an id not found under the root yields null.
     */
    public <V extends View> V findView(int id) {
        return (V) viewLookup.findViewById(id);
    }

    public TextView setTextById(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return textView;
    }

    public View onClick(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return view;
    }

    public View onClick(int viewId, Runnable runnable) {
        return onClick(viewId, new RunnableClickListener(this, runnable));
    }

    /**
     * Binds the same listener instance to every listed id; an empty ids array does nothing.
     */
    public void onClick(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = findView(id);
            view.setOnClickListener(listener);
        }
    }

    public void onClick(Runnable runnable, int... ids) {
        onClick(new RunnableClickListenerWrapper(this, runnable), ids);
    }

    private interface ViewLookup {
        View findViewById(int id);
    }

    private static class DirectViewFinder implements ViewLookup {
        private final View view;

        DirectViewFinder(View view) {
            this.view = view;
        }

        @Override
        public View findViewById(int id) {
            return view.findViewById(id);
        }
    }

}
