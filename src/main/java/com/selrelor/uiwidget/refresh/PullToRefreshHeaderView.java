/*
 * Inflates the refresh header layout into this frame and offers show/hide plus four state methods
 * that switch between the arrow, the progress spinner and the tip text. The caller picks which
 * state method to call as the pull goes on. While it is being built, the header asks the image
 * loader to show one background URL picked at random from the list stored in preferences. The
 * state methods use the child views that initView looks up.
 */
package com.selrelor.uiwidget.refresh;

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
import com.selrelor.uiwidget.R;

import java.util.ArrayList;
import java.util.Random;

/***
 * @description 下拉刷新的header
 */
public class PullToRefreshHeaderView extends FrameLayout {
    private ViewGroup container; // content
    private ProgressBar header_progressbar;

    private TextView header_tips;

    private ImageView header_arrow;

    private CompactImageView header_bg_image;

    public PullToRefreshHeaderView(Context context) {
        this(context, null);
    }

    public PullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With a root given and no attach flag, inflate adds the layout's views to this frame and
        // returns the root, so container is this view itself.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.jmwidget_refresh_header, this);


        header_bg_image = (CompactImageView) container.findViewById(R.id.header_bg_image);

        header_arrow = (ImageView) container.findViewById(R.id.header_arrow);
        header_tips = (TextView) container.findViewById(R.id.header_tips);
        header_progressbar = (ProgressBar) container.findViewById(R.id.header_progressbar);

        // A plain white background stays behind the header views.
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        // A background is picked once during construction; calling changeBackGroundView again
        // picks another one at random.
        changeBackGroundView();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Normal (pulling) state: the spinner is hidden, the down arrow is shown and the tip says
     * "pull down to refresh".
     */
    public void onStateNormal() {
        header_progressbar.setVisibility(View.GONE);
        header_arrow.setVisibility(View.VISIBLE);
        header_arrow.setImageResource(R.drawable.goicon);
        header_tips.setText("下拉刷新...");
        header_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Ready state uses the same layout as normal but swaps in the other arrow drawable and the
     * "release to refresh" tip.
     */
    public void onStateReady() {
        header_progressbar.setVisibility(View.GONE);
        header_arrow.setVisibility(View.VISIBLE);
        header_arrow.setImageResource(R.drawable.goicon_ops);
        header_tips.setText("松开刷新...");
        header_tips.setVisibility(View.VISIBLE);
    }

    /**
     * The arrow is hidden but its image is left as it was; onStateNormal and onStateReady each set
     * the image again.
     */
    public void onStateRefreshing() {
        header_progressbar.setVisibility(View.VISIBLE);
        header_arrow.setVisibility(View.GONE);
        header_tips.setText("正在加载...");
        header_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Only the tip text is left showing in the finished state.
     */
    public void onStateFinish() {
        header_progressbar.setVisibility(View.GONE);
        header_arrow.setVisibility(View.GONE);
        header_tips.setText("加载完成");
        header_tips.setVisibility(View.VISIBLE);
    }

    public void changeBackGroundView(){
        if(getContext()==null){
            return;
        }
        ArrayList<String> backgroundUrls = SelreLorPreference.getInstance(getContext()).getPullDownBackgrounds();
        try {
            // A null or empty list leaves the background image as it was.
            if (backgroundUrls != null && backgroundUrls.size() > 0) {
                int count = backgroundUrls.size();
                Random random =new Random();
                // nextInt(count) gives 0 to count-1, so with three URLs the index is 0, 1 or 2.
                int index = random.nextInt(count);
                String url = backgroundUrls.get(index);
                ImageLoader2.getInstance().displayImage(url, header_bg_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
