package com.jm.android.jmvdplayer.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The product ad layer of a video player: it holds the product banner and shows or hides it; the
 * ad switch on the player's bottom bar toggles it.
 */
public class SimpleAdForProduct extends FrameLayout {

    /** Told when the banner has products to show. */
    public interface OnShowADListener {
        void onShowAD();
    }

    /** The banner that loads its products when the layer is opened. */
    public interface OnRequestProductListener {
        void onRequest();
    }

    private SimpleVideoPlayer player;
    private OnRequestProductListener requestListener;

    public SimpleAdForProduct(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Puts the banner into this layer; the banner asks for its products whenever the layer is
     * opened with a request.
     */
    public <T extends View & OnRequestProductListener> void init(SimpleVideoPlayer player, T banner) {
        this.player = player;
        this.requestListener = banner;
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the layer; with request true the banner loads its products again.
     */
    public void setViewVisible(boolean request) {
        setVisibility(VISIBLE);
        if (request && requestListener != null) {
            requestListener.onRequest();
        }
    }

    public void setViewGone() {
        setVisibility(GONE);
    }
}
