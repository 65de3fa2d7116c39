/*
 * A pull-to-refresh header that inflates its own layout with a background image, an arrow, tip
 * text and a progress bar, then loads a random background from image addresses kept in account
 * preferences. The three show methods switch the same views between the pulling,
 * release-to-refresh and refreshing looks. Whatever drives the pull gesture must call them as its
 * state changes.
 */
package com.jm.android.selrelor.list.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AccountPrefs;

import java.util.ArrayList;
import java.util.Random;

public class PullToRefreshHeaderView extends FrameLayout {

    private CompactImageView bgImage;
    private ImageView arrowView;
    private TextView tipsView;
    private ProgressBar progressBar;

    private ViewGroup container;

    public PullToRefreshHeaderView(Context context) {
        this(context, null);
    }

    public PullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout and returns this, so container is the
        // header itself.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_down_refresh_header_for_list, this);
        bgImage = (CompactImageView) container.findViewById(R.id.header_bg_image);
        arrowView = (ImageView) container.findViewById(R.id.header_arrow);
        tipsView = (TextView) container.findViewById(R.id.header_tips);
        progressBar = (ProgressBar) container.findViewById(R.id.header_progressbar);

        // Runs after bgImage is found, since the loader draws into it.
        loadRandomBackground();
    }

    /**
     * Shows the arrow with a pull-to-refresh prompt and hides the spinner.
     */
    public void showPullState() {
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.goicon);
        tipsView.setText("下拉刷新...");
        tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Same views as the pull state, but with the flipped arrow icon and a release-to-refresh
     * prompt.
     */
    public void showReleaseState() {
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.goicon_ops);
        tipsView.setText("松开刷新...");
        tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * The arrow image is left as it was, so the next pull or release call is what resets it.
     */
    public void showRefreshingState() {
        progressBar.setVisibility(View.VISIBLE);
        tipsView.setText("正在刷新...");
        tipsView.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
    }

    /**
     * Example: with three stored addresses, nextInt(3) returns 0, 1 or 2 with equal odds and that
     * entry is loaded. A null or empty list leaves the current background. Exceptions while
     * choosing or loading the image are printed, not rethrown.
     */
    public void loadRandomBackground() {
        final Context context = getContext();
        if (context != null) {
            final AccountPrefs accountPrefs = AccountPrefs.getInstance(context);
            ArrayList<String> backgroundList = accountPrefs.getRefreshHeaderImages();
            if (backgroundList != null) {
                try {
                    if (backgroundList.size() > 0) {
                        int size = backgroundList.size();
                        Random random = new Random();
                        final int index = random.nextInt(size);
                        ImageLoader2.getInstance().displayImage(backgroundList.get(index), bgImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
