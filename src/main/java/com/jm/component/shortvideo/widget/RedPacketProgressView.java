/*
 * A red-packet progress widget: a bar whose height grows with a 0-to-1 progress value over a fixed
 * background image, replaced by an animated full image once progress reaches exactly 1.
 */
package com.jm.component.shortvideo.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jm.component.shortvideo.R;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;

public class RedPacketProgressView extends FrameLayout {

    private View progressView;
    private ImageView bgImage;
    private Context context;

    public RedPacketProgressView(Context context) {
        this(context, null);
    }

    public RedPacketProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_red_packet_progress, this);
        progressView = findViewById(R.id.view_redpacket_progress);
        bgImage = (ImageView) findViewById(R.id.iv_redpacket_bg);
        this.context = context;
    }

    public void setProgress(double progress) {
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        // Only an exact 1 counts as full; 0.999 or 1.2 both take the bar branch below.
        if (progress == 1) {
            progressView.setVisibility(GONE);
            bgImage.setImageResource(R.drawable.redpacket_full);
            // The cast requires redpacket_full to be an animation drawable, otherwise this throws
            // ClassCastException.
            AnimationDrawable anim = (AnimationDrawable) bgImage.getDrawable();
            anim.start();
        } else {
            bgImage.setImageResource(R.drawable.redpacket_progress1);
            progressView.setVisibility(VISIBLE);
            // Height is progress times 10 dp, rounded by adding 0.5 before truncation; if dip2px
            // gives 30 px, progress 0.5 yields (int)(15 + 0.5) = 15 px.
            layoutParams.height = (int) (progress * DisplayUtils.dip2px(context, 10) + 0.5);
            progressView.setLayoutParams(layoutParams);
        }
    }
}
