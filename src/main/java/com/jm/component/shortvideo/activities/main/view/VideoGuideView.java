/*
 * Shows a three-step first-run guide as a series of inflated layouts, each with an OK button that
 * removes the current layout and builds the next one. Dismissing step one also writes a
 * shared-preferences flag saying the guide was seen. Step two looks up a target view in the
 * hosting Activity, places its hint text below that view and cuts a rounded hole over it in a mask
 * view; if there is no target, it goes straight to step three. Step three's button hides this view
 * and notifies the registered listener.
 */
package com.jm.component.shortvideo.activities.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoGuideView extends FrameLayout{
    /**
     * Holds the layout of the step currently on screen; each step reassigns it, so each click
     * handler removes the layout of its own step.
     */
    private View guideView;
    private ImageView btnOk;
    private GuideExecDoneListener guideDoneListener;
    /**
     * The Activity view that step two highlights, looked up once at construction.
     */
    private View tempGuideView;

    public VideoGuideView(Context context) {
        super(context);
        setupFirstStep();
    }

    public VideoGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFirstStep();
    }

    private void setupFirstStep() {
        // The context must be an Activity or this cast throws. If the view is not found, step two
        // is skipped and the guide goes straight to step three.
        tempGuideView = ViewUtils.findView((Activity) getContext(), R.id.view_temp_guide);
        // Inflated without a parent, so the layout root's own params are dropped and addView gives
        // it default FrameLayout params.
        guideView = LayoutInflater.from(getContext()).inflate(R.layout.sv_layout_video_guide_1, null);
        btnOk = (ImageView) ViewUtils.findView(guideView, R.id.btn_ok);
        addView(guideView);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                removeView(guideView);
                setupSecondStep();
                // 记录用户已经浏览过视频界面了
                SharedPreferences sp = PrefsChangeDispatcher.getInstance(getContext()).getPrefs();
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("video_show_guide", false);
                editor.apply();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Being clickable makes this view consume the touches that reach it, so views beneath the
        // guide get none while it is shown.
        setFocusable(true);
        setClickable(true);
    }

    private void setupSecondStep() {
        guideView = LayoutInflater.from(getContext()).inflate(R.layout.sv_layout_video_guide_2, null);

        int[] location = new int[2];
        if (tempGuideView != null) {
            tempGuideView.getLocationOnScreen(location);

            ImageView iv_guide_text = (ImageView) ViewUtils.findView(guideView, R.id.iv_guide_text);
            // The cast requires the hint image's parent in this layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_guide_text.getLayoutParams();
            // Puts the hint just below the target's screen position; for example, a target at
            // y=400 with height 200 gives a top margin of 600.
            layoutParams.topMargin = location[1] + tempGuideView.getHeight();
            iv_guide_text.setLayoutParams(layoutParams);

            RectF rectF = computeHighlightRect(tempGuideView);
            MengView view_meng = (MengView) ViewUtils.findView(guideView, R.id.view_meng);
            view_meng.setBackgroundId(R.drawable.video_meng_bg);
            // 20dp converted to pixels, which MengView may then quarter on low-density screens.
            view_meng.setRadius(ScreenUtils.dpToPx(20f));
            view_meng.setAlphaArea(rectF);
            btnOk = (ImageView) ViewUtils.findView(guideView, R.id.btn_ok);
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    removeView(guideView);
                    setupThirdStep();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addView(guideView);
        } else {
            setupThirdStep();
        }
    }

    private void setupThirdStep() {
        guideView = View.inflate(getContext(), R.layout.sv_layout_video_guide_3, null);
        btnOk = (ImageView) ViewUtils.findView(guideView, R.id.btn_ok);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                removeView(guideView);
                // After its last layout is removed the guide hides itself, and the listener then
                // learns that the guide is done.
                setVisibility(GONE);
                if (guideDoneListener != null) {
                    guideDoneListener.onGuideExecDone();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(guideView);
    }

    /**
     * 计算矩形框
     * @param view 目标控件
     * @return 矩形框
     */
    public RectF computeHighlightRect(View view) {
        if (view == null) {
            // A null result is ignored by MengView.setAlphaArea, which leaves the mask undrawn.
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RectF rect;
        Rect rect1 = new Rect();
        Window window = ((Activity) getContext()).getWindow();
        // Without a window, rect1 keeps its default empty bounds and no frame offset is
        // subtracted.
        if (window != null) {
            window.getDecorView().getWindowVisibleDisplayFrame(rect1);
        }
        // Converts the screen position to coordinates below the visible frame's top and trims 15dp
        // from the top and the bottom: with y=300, frame top 60, height 400 and 15dp = 45 px, t =
        // 285 and b = 285 + 400 - 90 = 595; left and right stay at the view's screen x and x plus
        // its width.
        float l = location[0], r = location[0] + view.getWidth(), t = location[1] - rect1.top + ScreenUtils.dpToPx(15f), b = t + view.getHeight() - ScreenUtils.dpToPx(30f);
        rect = new RectF(l, t, r, b);
        return rect;
    }
    public void setGuideExecDoneListener(GuideExecDoneListener guideExecDoneListener) {
        this.guideDoneListener = guideExecDoneListener;
    }
    public interface GuideExecDoneListener {
        void onGuideExecDone();
    }
}
