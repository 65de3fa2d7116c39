/*
 * Header for a pull-to-refresh list. It inflates its layout, paints a white background and shows
 * one stored background image URL picked at random. A controller calls the four onState methods to
 * switch between the pull, release, loading and done looks. Each of those methods sets the
 * progress bar, arrow and tip visibility itself, so they can be called in any order. hide and show
 * toggle the whole header between GONE and VISIBLE.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.graphics.Color;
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
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.list.R;

import java.util.ArrayList;
import java.util.Random;

public class PullToRefreshHeaderView extends FrameLayout {
    private ProgressBar header_progressbar;
    private ImageView header_arrow;
    private CompactImageView header_bg_image;
    private TextView header_tips;
    private ViewGroup container;

    public PullToRefreshHeaderView(Context context) {
        // Delegates so that initView runs exactly once per instance.
        this(context, null);
    }

    public PullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With a non-null root, inflate attaches the layout to this FrameLayout and returns it, so
        // container is the header itself and the lookups below search its new children.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ls_refresh_header, this);
        header_bg_image = (CompactImageView) container.findViewById(R.id.header_bg_image);
        header_arrow=(ImageView)container.findViewById(R.id.header_arrow);
        header_tips=(TextView)container.findViewById(R.id.header_tips);
        header_progressbar=(ProgressBar)container.findViewById(R.id.header_progressbar);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        changeBackGroundView();
    }


    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void onStateNormal(){
            header_progressbar.setVisibility(View.GONE);
            header_arrow.setVisibility(View.VISIBLE);
            // The arrow swaps between two drawables for the pull and release states;
            // onStateRefreshing and onStateFinish leave the last image in place and only hide the
            // arrow.
            header_arrow.setImageResource(R.drawable.goicon);
            header_tips.setText("下拉刷新...");
            header_tips.setVisibility(View.VISIBLE);
    }

    public void onStateReady(){
            header_progressbar.setVisibility(View.GONE);
            header_arrow.setVisibility(View.VISIBLE);
            header_arrow.setImageResource(R.drawable.goicon_ops);
            header_tips.setText("松开刷新...");
            header_tips.setVisibility(View.VISIBLE);
    }

    public void onStateRefreshing(){
            header_progressbar.setVisibility(View.VISIBLE);
            header_arrow.setVisibility(View.GONE);
            header_tips.setText("正在加载...");
            header_tips.setVisibility(View.VISIBLE);
    }

    public void onStateFinish(){
            header_progressbar.setVisibility(View.GONE);
            header_arrow.setVisibility(View.GONE);
            header_tips.setText("加载完成");
            header_tips.setVisibility(View.VISIBLE);
    }

    //自定义的背景
    public void changeBackGroundView() {
        // Runs from initView and can be called again to pick a new image; without a context it
        // returns before reading preferences.
        if (getContext() == null)
            return;
        ArrayList<String> urlList = SelreLorPreference.getInstance(getContext()).getPullDownBackgrounds();
        try {
            if (urlList != null && urlList.size() > 0) {
                int size = urlList.size();
                Random random = new Random();
                // nextInt(size) yields 0 to size-1, so three URLs give index 0, 1 or 2 with equal
                // chance.
                int ran = random.nextInt(size);
                ImageLoader2.getInstance().displayImage(urlList.get(ran), header_bg_image );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
