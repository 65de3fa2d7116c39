package com.jm.android.selrelor.widget.usercenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.selrelor.uiwidget.messageredview.MessageRedCache;
import com.selrelor.uiwidget.messageredview.ObserverMessageRed;
import com.selrelor.uiwidget.messageredview.SubjectMessageRed;

public class MessageRedView extends RelativeLayout implements ObserverMessageRed {

    private Handler handler;
    private View view, iconView, configIconView;
    TextView bigCircleView, smallCircleView;
    private boolean useConfigIcon = false;
    MessageRedCache messageCache;
    private SubjectMessageRed subject;

    public MessageRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the main looper, so observer callbacks from any thread update the views on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 更新大红点数字
                    case 12990:
                        int count = messageCache.getCount();
                        // Text size shrinks as the count grows: 1 to 9 uses 8, 10 to 99 uses 7,
                        // and anything else, including 0 and negative counts, uses 6.
                        if (count > 0 && count < 10) {
                            bigCircleView.setTextSize(8);
                        } else if (count >= 10 && count < 100) {
                            bigCircleView.setTextSize(7);
                        } else {
                            bigCircleView.setTextSize(6);
                        }
                        // Counts above 99 show "99+".
                        bigCircleView.setText(count > 99 ? "99+" : String.valueOf(count));
                        break;
                    // 更新大红点可见性
                    case 12991:
                        // Visibility values other than VISIBLE, INVISIBLE and GONE leave the view
                        // unchanged.
                        switch (messageCache.getBigCircleVisibility()) {
                            case VISIBLE:
                                bigCircleView.setVisibility(VISIBLE);
                                break;
                            case INVISIBLE:
                                bigCircleView.setVisibility(INVISIBLE);
                                break;
                            case GONE:
                                bigCircleView.setVisibility(GONE);
                                break;
                        }
                        break;
                    // 更新小红点可见性
                    case 12992:
                        switch (messageCache.getSmallCircleVisibility()) {
                            case VISIBLE:
                                smallCircleView.setVisibility(VISIBLE);
                                break;
                            case INVISIBLE:
                                smallCircleView.setVisibility(INVISIBLE);
                                break;
                            case GONE:
                                smallCircleView.setVisibility(GONE);
                                break;
                        }
                        break;
                }
            }
        };

        // Must run before inflating, because useConfigIcon decides which icon is shown.
        initAttributes(context, attrs);

        // The handler and circle views must exist before the observer is registered below, since
        // the update callbacks use them.
        view = LayoutInflater.from(context).inflate(R.layout.layout_message_red, null);
        iconView = view.findViewById(R.id.message_icon);
        configIconView = view.findViewById(R.id.message_config_icon);
        
        if (useConfigIcon) {
            iconView.setVisibility(GONE);
            configIconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(VISIBLE);
            configIconView.setVisibility(GONE);
        }
        bigCircleView = (TextView) view.findViewById(R.id.message_circle_big);
        smallCircleView = (TextView) view.findViewById(R.id.message_circle_small);
        addView(view);

        // The count and visibilities live in the shared MessageRedCache instance, so these setters
        // change the state that every view reads through that instance.
        messageCache = MessageRedCache.getInstance();
        subject = messageCache.getSub();
        subject.addObserver(this);
        // Pushes the current cached state once, so a new view starts in sync.
        subject.doSomethingCount();
        subject.doSomethingBigCircle();
        subject.doSomethingSmallCircle();

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageRedView);
        // Reads the first attribute of the MessageRedView styleable and defaults to false when it
        // is unset.
        useConfigIcon = typedArray.getBoolean(0, false);
        typedArray.recycle();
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

    @Override
    public void updateCount() {
        handler.sendEmptyMessage(12990);
    }

    @Override
    public void updateBigCircle() {
        handler.sendEmptyMessage(12991);
    }

    @Override
    public void updateSmallCircle() {
        handler.sendEmptyMessage(12992);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates after detach and drops pending messages so no view change runs once the
        // view has left the window.
        subject.delObserver(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetachedFromWindow();
    }
}
