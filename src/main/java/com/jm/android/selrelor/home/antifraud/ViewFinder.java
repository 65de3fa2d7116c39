package com.jm.android.selrelor.home.antifraud;

import android.view.View;
import android.widget.TextView;

/**
 * A convenience class around a root view that looks up child views by ID.
 */
public class ViewFinder {

    private final ViewSource source;

    public <V extends View> V findView(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException at the
        // caller's assignment.
        @SuppressWarnings("unchecked") final V view = (V) source.findView(id);
        return view;
    }

    /**
     * Constructs a new instance of this class that resolves views from the
     * supplied root view.
     */
    public ViewFinder(View view) {
        this.source = new ViewSourceImpl(view);
    }

    /**
     * Sets the text of the {@link TextView} with the specified ID
     * with {@link TextView#setText(CharSequence)} and returns it.
     */
    public TextView setText(int id, CharSequence content) {
        // The id must exist under the root and be a TextView, otherwise this throws.
        TextView text = findView(id);
        text.setText(content);
        return text;
    }

    /**
     * A strategy for resolving views.
     */
    private interface ViewSource {

        /** Returns the view with the specified ID or {@code null}. */
        View findView(int id);
    }

    /** An implementation that resolves views from a root view. */
    private static class ViewSourceImpl implements ViewSource {

        private final View view;

        ViewSourceImpl(View view) {
            this.view = view;
        }

        @Override
        public View findView(int id) {
            return view.findViewById(id);
        }
    }
}
