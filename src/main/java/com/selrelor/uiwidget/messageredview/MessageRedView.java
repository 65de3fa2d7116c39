package com.selrelor.uiwidget.messageredview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.uiwidget.R;

/**
 * Message icon with the unread red dots of {@link MessageRedCache}; it follows the cache while attached.
 */
public class MessageRedView extends RelativeLayout implements ObserverMessageRed {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View iconView;
    private final View configIconView;
    private final TextView bigCircleView;
    private final TextView smallCircleView;
    private final MessageRedCache messageCache;
    private final SubjectMessageRed subject;

    public MessageRedView(Context context) {
        this(context, null);
    }

    public MessageRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageRedView);
        boolean useConfigIcon = typedArray.getBoolean(0, false);
        typedArray.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_message_red, this, false);
        iconView = view.findViewById(R.id.message_icon);
        configIconView = view.findViewById(R.id.message_config_icon);
        iconView.setVisibility(useConfigIcon ? GONE : VISIBLE);
        configIconView.setVisibility(useConfigIcon ? VISIBLE : GONE);
        bigCircleView = (TextView) view.findViewById(R.id.message_circle_big);
        smallCircleView = (TextView) view.findViewById(R.id.message_circle_small);
        addView(view);

        messageCache = MessageRedCache.getInstance();
        subject = messageCache.getSub();
        showCount();
        bigCircleView.setVisibility(messageCache.getBigCircleVisibility());
        smallCircleView.setVisibility(messageCache.getSmallCircleVisibility());
    }

    public View getIconView() {
        return iconView;
    }

    public View getMessageConfigIcon() {
        return configIconView;
    }

    public void setBigCircleText(int count) {
        messageCache.setCount(count);
        subject.doSomethingCount();
    }

    public void setBigCircleVisibility(int visibility) {
        messageCache.setBigCircleVisibility(visibility);
        subject.doSomethingBigCircle();
    }

    public void setSmallCircleVisibility(int visibility) {
        messageCache.setSmallCircleVisibility(visibility);
        subject.doSomethingSmallCircle();
    }

    /** 1 to 9 at size 8, up to 99 at 7, more at 6 as "99+". */
    private void showCount() {
        int count = messageCache.getCount();
        if (count > 0 && count < 10) {
            bigCircleView.setTextSize(8);
        } else if (count >= 10 && count < 100) {
            bigCircleView.setTextSize(7);
        } else {
            bigCircleView.setTextSize(6);
        }
        bigCircleView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void updateCount() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showCount();
            }
        });
    }

    @Override
    public void updateBigCircle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bigCircleView.setVisibility(messageCache.getBigCircleVisibility());
            }
        });
    }

    @Override
    public void updateSmallCircle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                smallCircleView.setVisibility(messageCache.getSmallCircleVisibility());
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subject.addObserver(this);
        messageCache.doMessageView();
    }

    @Override
    protected void onDetachedFromWindow() {
        subject.delObserver(this);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
