package com.jm.component.shortvideo.activities.videolist.view.taskred;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.jm.component.shortvideo.R;

/**
 * The task strip over the video list: the deal image and name on the left, the progress text and
 * bar (or a buy button) in the middle, and an arrow or close icon on the right. A long press on
 * the strip shakes it and shows the close icon, which then deletes the task.
 */
public class TaskRedView extends FrameLayout {

    /**
     * The strip mode last set (0 doing, 2 leftover to pay, 3 complete); -1 makes the next task
     * result set the mode again.
     */
    public static int taskStatus = -1;

    CompactImageView mIvLeft;
    TextView mTvGoodName;
    FrameLayout mFrameLeft;
    TextView mTvMiddle;
    ZzHorizontalProgressBar mIvProgress;
    FrameLayout mFrameMiddle;
    ImageView mIvArrowRight;
    FrameLayout mFrameRight;
    LinearLayout mLlTaskRedRoot;
    ImageView mIvCloseRight;
    Button mBtnMiddle;
    FrameLayout mFrameArrowRight;
    FrameLayout mFrameCloseRight;
    ImageView mIvFinishLeft;

    public boolean hasTask;

    private OnTaskRedClickListener listener;
    private ObjectAnimator shakeAnimator;
    private boolean shaking;

    public interface OnTaskRedClickListener {
        void onImageClick();

        void onMiddleTextClick();

        void onBuyButtonClick();

        void onConfirmDeliverClick();

        void onDeleteClick();

        void startShake();

        void stopShake();
    }

    public TaskRedView(Context context) {
        this(context, null);
    }

    public TaskRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sv_layout_task_red, this, true);
        ButterKnife.bind(this);
        mLlTaskRedRoot.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startShakeAnimation();
                return true;
            }
        });
    }

    public void setOnClickListener(OnTaskRedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the strip mode: 0 doing (progress bar), 2 leftover to pay, 3 complete (finish mark);
     * the mode is kept in taskStatus.
     */
    public void setTask(int status) {
        taskStatus = status;
        hasTask = true;
        mIvProgress.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        mIvFinishLeft.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        if (status == 0) {
            hideMiddleButton();
        }
        setRightIconArrow();
    }

    public void setTvLeft(String name) {
        mTvGoodName.setText(name == null ? "" : name);
    }

    public void setIvLeft(String url) {
        if (!TextUtils.isEmpty(url)) {
            mIvLeft.setImageURI(url);
        }
    }

    /**
     * Progress in percent as the server sends it ("35" or "35.5"); other text leaves the bar.
     */
    public void setProgress(String progress) {
        if (TextUtils.isEmpty(progress)) {
            return;
        }
        try {
            mIvProgress.setProgress((int) Float.parseFloat(progress));
        } catch (NumberFormatException ignore) {
        }
    }

    /**
     * The middle text: a template with the amount in it (see PriceTextFormatter).
     */
    public void setTvMiddle(String text, String amount) {
        PriceTextFormatter.getInstance().setMoneyText(mTvMiddle, text == null ? "" : text, amount);
    }

    public void showMiddleButton() {
        mBtnMiddle.setVisibility(View.VISIBLE);
    }

    public void hideMiddleButton() {
        mBtnMiddle.setVisibility(View.GONE);
    }

    public void setBtnTextMiddle(String text) {
        mBtnMiddle.setText(text);
    }

    public void setRightIconArrow() {
        mFrameArrowRight.setVisibility(View.VISIBLE);
        mFrameCloseRight.setVisibility(View.GONE);
    }

    private void setRightIconClose() {
        mFrameArrowRight.setVisibility(View.GONE);
        mFrameCloseRight.setVisibility(View.VISIBLE);
    }

    private void startShakeAnimation() {
        cancelShakeAnimation();
        shaking = true;
        setRightIconClose();
        shakeAnimator = ObjectAnimator.ofFloat(mLlTaskRedRoot, "rotation", 0f, -1.5f, 1.5f, 0f);
        shakeAnimator.setDuration(300);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();
        if (listener != null) {
            listener.startShake();
        }
    }

    public void cancelShakeAnimation() {
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
        mLlTaskRedRoot.setRotation(0f);
        if (shaking) {
            shaking = false;
            if (listener != null) {
                listener.stopShake();
            }
        }
    }

    void onViewClicked(View view) {
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_left || id == R.id.tv_good_name) {
            listener.onImageClick();
        } else if (id == R.id.tv_middle) {
            listener.onMiddleTextClick();
        } else if (id == R.id.btn_middle) {
            if (taskStatus == 3) {
                listener.onConfirmDeliverClick();
            } else {
                listener.onBuyButtonClick();
            }
        } else if (id == R.id.frame_arrow_right) {
            listener.onImageClick();
        } else if (id == R.id.frame_close_right) {
            listener.onDeleteClick();
        }
    }
}
