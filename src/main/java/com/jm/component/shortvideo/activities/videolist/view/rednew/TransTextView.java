package com.jm.component.shortvideo.activities.videolist.view.rednew;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speech bubble beside the red packet. It shows a main text and, in a second bubble, an
 * optional sub text; a timed bubble hides itself and tells its listener.
 */
public class TransTextView extends AppCompatTextView {
    /** No second line. */
    public static final String DEFAULT_SUB_TEXT = "";
    /** The limit bubble has no second line either. */
    public static final String LIMIT_SUB_TEXT = "";

    public interface OnBubbleDismissListener {
        void onDismiss();
    }

    private TransTextView subView;
    private View wrapper;
    private Runnable pendingDismiss;

    public TransTextView(Context context) {
        super(context);
    }

    public TransTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The second bubble and the layout that holds both. */
    public void setView(TransTextView subView, View wrapper) {
        this.subView = subView;
        this.wrapper = wrapper;
    }

    public void showBubble(String text, String subText) {
        cancelPending();
        setText(text);
        setVisibility(VISIBLE);
        if (subView != null) {
            if (TextUtils.isEmpty(subText)) {
                subView.setVisibility(GONE);
            } else {
                subView.setText(subText);
                subView.setVisibility(VISIBLE);
            }
        }
        if (wrapper != null) {
            wrapper.setVisibility(VISIBLE);
        }
    }

    public void showSingleBubble(String text) {
        showBubble(text, null);
    }

    /** Shows the bubble for durationMs; a tap or the timeout dismisses it through the listener. */
    public void showTimedBubble(String text, String subText, long durationMs, final OnBubbleDismissListener listener) {
        showBubble(text, subText);
        pendingDismiss = new Runnable() {
            @Override
            public void run() {
                pendingDismiss = null;
                if (listener != null) {
                    listener.onDismiss();
                } else {
                    dismissBubble();
                }
            }
        };
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable r = pendingDismiss;
                cancelPending();
                if (r != null) {
                    r.run();
                }
            }
        });
        postDelayed(pendingDismiss, durationMs);
    }

    public void dismissBubble() {
        cancelPending();
        setVisibility(GONE);
        if (subView != null) {
            subView.setVisibility(GONE);
        }
    }

    private void cancelPending() {
        if (pendingDismiss != null) {
            removeCallbacks(pendingDismiss);
            pendingDismiss = null;
        }
    }
}
