package com.jm.android.selrelor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.jm.android.selrelor.R;

/**
 * The pull-to-refresh list of the main app's screens: {@link PullDownViewForSearch}'s list, with a
 * footer of the screen's own layout whose "obtain more" row shows while the next page loads.
 */
public class PullDownView extends PullDownViewForSearch {

    private View mFooter;

    public PullDownView(Context context) {
        super(context);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFooterView(int resid) {
        setFooterView(LayoutInflater.from(getContext()).inflate(resid, getListView(), false));
    }

    /** Puts view at the list's foot, in place of the footer set before. */
    public void setFooterView(View view) {
        mRemoveFootView();
        mFooter = view;
        if (view != null) {
            getListView().addFooterView(view);
        }
    }

    public void mRemoveFootView() {
        ListView listView = getListView();
        if (mFooter != null && listView != null) {
            listView.removeFooterView(mFooter);
        }
        mFooter = null;
    }

    /** Shows or hides the footer's progress and "obtain more" text. */
    public void showFooterView(boolean isShow) {
        if (mFooter == null) {
            return;
        }
        int visibility = isShow ? View.VISIBLE : View.GONE;
        View progress = mFooter.findViewById(R.id.refresh_progress);
        if (progress != null) {
            progress.setVisibility(visibility);
        }
        View obtainMore = mFooter.findViewById(R.id.textView_obtain_more);
        if (obtainMore != null) {
            obtainMore.setVisibility(visibility);
        }
    }
}
