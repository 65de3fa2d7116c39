/*
 * Drives the on-screen prompts of an action liveness check. detectionTypeInit picks random action
 * steps. Each changeType call slides the current prompt panel out and the other of two panels in,
 * showing the action's looping animation and its instruction text. checkFaceTooLarge temporarily
 * swaps that text for a move-farther prompt, onDetectAfter hides both panels, and onDestroy
 * releases the context, view and cache. viewsInit must run before changeType or onDetectAfter,
 * since both use the panel array it fills.
 */
package com.jm.android.selrelor.loanlib.faceplusplus.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.loanlib.R;
import com.megvii.livenessdetection.Detector.DetectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 动作活体检测界面主要逻辑
 */

public class IDetection {
    private static final String TAG = "Loan.IDetection";
    private Context mContext;
    /**
     * Drawables keyed by resource ID and shared by both panels. animationInit preloads the four
     * action animations, and getDrawRes adds any missing entry on first use.
     */
    private HashMap<Integer, Drawable> mDrawableCache;
    public View[] mAnimViews; // 2个View用于显示滑动动画
    /**
     * -1 means no panel has been shown yet; after that, the index alternates between 0 and 1 on
     * each changeType.
     */
    public int mCurShowIndex = -1;
    public ArrayList<DetectionType> mDetectionSteps;
    private TextView detectionNameText;

    private View rootView;
    /**
     * The instruction for the current step, kept so checkFaceTooLarge can restore it after the
     * move-farther prompt.
     */
    private String detectionNameStr;

    public IDetection(Context context, View rootView) {
        this.mContext = context;
        this.rootView = rootView;
        mDrawableCache = new HashMap<>();
    }

    public void animationInit() {
        int[] reses = new int[]{R.drawable.loan_lib_liveness_head_pitch, R.drawable.loan_lib_liveness_head_yaw,
                R.drawable.loan_lib_liveness_mouth_open_closed, R.drawable.loan_lib_liveness_eye_open_closed};

        for (int oneRes : reses) {
            mDrawableCache.put(oneRes, mContext.getResources().getDrawable(oneRes));
        }
    }

    public void viewsInit() {
        mAnimViews = new View[2];
        mAnimViews[0] = rootView.findViewById(R.id.liveness_layout_first_layout);
        mAnimViews[1] = rootView.findViewById(R.id.liveness_layout_second_layout);

        for (View view : mAnimViews) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void changeType(DetectionType detectionType) {
        Animation animationIN = AnimationUtils.loadAnimation(mContext, R.anim.loan_lib_liveness_rightin);
        Animation animationOut = AnimationUtils.loadAnimation(mContext, R.anim.loan_lib_liveness_leftout);
        // Trace: the first call (index -1) hides panel 0 and then shows panel 0 again, leaving the
        // index at 0. Later calls hide 0 and show 1, then hide 1 and show 0, and so on.
        if (mCurShowIndex != -1) {
            mAnimViews[mCurShowIndex].setVisibility(View.INVISIBLE);
            mAnimViews[mCurShowIndex].setAnimation(animationOut);
        } else { // 刚开始时，还没有初始化mAnimViews[0]的动画
            mAnimViews[0].setVisibility(View.INVISIBLE);
            mAnimViews[0].startAnimation(animationOut);
        }
        mCurShowIndex = mCurShowIndex == -1 ? 0 : (mCurShowIndex == 0 ? 1 : 0);
        initAnim(detectionType, mAnimViews[mCurShowIndex]);
        mAnimViews[mCurShowIndex].setVisibility(View.VISIBLE);
        mAnimViews[mCurShowIndex].startAnimation(animationIN);
    }

    private void initAnim(DetectionType detectionType, View layoutView) {
        ImageView tmpImageView = layoutView.findViewById(R.id.detection_step_image);

        // The cast assumes each action drawable is an AnimationDrawable; starting it makes the
        // prompt loop.
        tmpImageView.setImageDrawable(getDrawRes(detectionType));
        ((AnimationDrawable) tmpImageView.getDrawable()).start();

        detectionNameText = layoutView.findViewById(R.id.detection_step_name);
        detectionNameStr = getDetectionName(detectionType);
        detectionNameText.setText(detectionNameStr);
    }

    public void checkFaceTooLarge(boolean isLarge) {
        // Does nothing until changeType has shown a step.
        if (detectionNameStr == null || detectionNameText == null) {
            return;
        }
        // Both branches compare against the current text, so the label is set only when its state
        // changes. Once the face is no longer too large, the saved step instruction comes back.
        if (isLarge && !detectionNameText.getText().toString().equals("请再离远一些")) {
            detectionNameText.setText("请再离远一些");
        } else if (!isLarge && detectionNameText.getText().toString().equals("请再离远一些")) {
            detectionNameText.setText(detectionNameStr);
        }
    }

    private Drawable getDrawRes(DetectionType detectionType) {

        // All three pitch types share one animation and all three yaw types share another, so left
        // and right turns differ only in their text.
        int resID = -1;
        switch (detectionType) {
            case POS_PITCH:
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
                resID = R.drawable.loan_lib_liveness_head_pitch;
                break;
            case POS_YAW_LEFT:
            case POS_YAW_RIGHT:
            case POS_YAW:
                resID = R.drawable.loan_lib_liveness_head_yaw;
                break;
            case MOUTH:
                resID = R.drawable.loan_lib_liveness_mouth_open_closed;
                break;
            case BLINK:
                resID = R.drawable.loan_lib_liveness_eye_open_closed;
                break;
            default:
                break;
        }

        Drawable cachedDrawAble = mDrawableCache.get(resID);
        if (cachedDrawAble == null) {
            Drawable drawable = mContext.getResources().getDrawable(resID);
            mDrawableCache.put(resID, drawable);
            cachedDrawAble = drawable;
        }
        return cachedDrawAble;
    }

    private String getDetectionName(DetectionType detectionType) {
        String detectionName = null;
        switch (detectionType) {
            case POS_PITCH:
                detectionName = "缓慢点头";
                break;
            case POS_YAW_LEFT:
                detectionName = "左转";
                break;
            case POS_YAW_RIGHT:
                detectionName = "右转";
                break;
            case POS_YAW:
                detectionName = "左右摇头";
                break;
            case MOUTH:
                detectionName = "张嘴";
                break;
            case BLINK:
                detectionName = "眨眼";
                break;
            default:
                break;
        }
        return detectionName;
    }

    public void detectionTypeInit() {
        ArrayList<DetectionType> tmpTypes = new ArrayList<>();
        tmpTypes.add(DetectionType.BLINK);
        tmpTypes.add(DetectionType.MOUTH);
        tmpTypes.add(DetectionType.POS_PITCH);
        tmpTypes.add(DetectionType.POS_YAW);
        // Shuffling the four candidates and taking the first three gives three distinct actions in
        // random order. For example, [MOUTH, POS_YAW, BLINK, POS_PITCH] gives the steps MOUTH,
        // POS_YAW, BLINK. num cannot exceed the four candidates.
        Collections.shuffle(tmpTypes);

        int num = 3;
        mDetectionSteps = new ArrayList<>(num);

        for (int i = 0; i < num; i++) {
            mDetectionSteps.add(tmpTypes.get(i));
        }
    }

    public void onDetectAfter() {
        for (View tmpView : mAnimViews) {
            // clearAnimation cancels any running slide before the panel is hidden.
            tmpView.clearAnimation();
            tmpView.setVisibility(View.INVISIBLE);
        }
    }

    public void onDestroy() {
        // The instance is finished after this, because animationInit, changeType and getDrawRes
        // all need the context it drops.
        rootView = null;
        mContext = null;
        if (mDrawableCache != null)
            mDrawableCache.clear();
    }
}
