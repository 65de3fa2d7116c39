/*
 * Draws a presale payment step bar with a label above and below each step point. A
 * StepsViewIndicator renders the points and lines, and one TextView per string is placed into each
 * of two RelativeLayout containers. setStepTexts must run before drawing, since it also sets the
 * indicator's step count. Labels are built only in onDrawFinished, once the indicator can give
 * each point's x coordinate, and each label is centered on its point. After the step labels exist,
 * the draw listener is removed, so the labels are built once.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

/**
 * 预售分阶段付款的步骤条视图，步骤点上下分别显示阶段文字和时间
 */
public class PresellPayStepView extends LinearLayout implements StepsViewIndicator.OnDrawListener{


    private StepsViewIndicator stepsIndicator;
    private List<String> stepTexts;
    private List<String> timeTexts;
    private int complectingPosition;
    private int unCompletedLineColor = ContextCompat.getColor(getContext(), R.color.cor_d2d2d2);
    private int backgroundColor = ContextCompat.getColor(getContext(), android.R.color.white);
    private RelativeLayout textContainer;//保存阶段文字的容器
    private RelativeLayout timeContainer;//保存时间文字的容器

    public PresellPayStepView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PresellPayStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PresellPayStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        this.setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.widget_stepsview, this);// 将一个布局文件的View解析，并且将解析出来的View添加到一个ViewGroup中。
        stepsIndicator = (StepsViewIndicator) view.findViewById(R.id.steps_indicator);// 步骤条view
        stepsIndicator.setOnDrawListener(this);// 监听圆绘制完成事件
        textContainer = (RelativeLayout) view.findViewById(R.id.rl_text_container);// 文字容器
        timeContainer = (RelativeLayout) view.findViewById(R.id.rl_time_container);// 时间容器

        // Start with empty containers, because addStepTextViews treats any existing child as a
        // sign that labels were already built.
        textContainer.removeAllViews();
        timeContainer.removeAllViews();
    }


    public PresellPayStepView setStepTexts(List<String> stepTexts) {
        this.stepTexts = stepTexts;
        // The list must be non-null, since its size is read here; the indicator draws one point
        // per entry.
        stepsIndicator.setStepNum(stepTexts.size());
        return this;
    }
    public PresellPayStepView setTimeTexts(List<String> timeTexts) {
        this.timeTexts = timeTexts;
        return this;
    }

    public PresellPayStepView setComplectingPosition(int complectingPosition) {
        this.complectingPosition = complectingPosition;
        stepsIndicator.setComplectingPosition(complectingPosition);
        // Registers the listener again, because onDrawFinished clears it once step labels exist;
        // existing labels are kept, as addStepTextViews skips containers that already have
        // children.
        stepsIndicator.setOnDrawListener(this);
        return this;
    }


    public PresellPayStepView setUnCompletedLineColor(int unCompletedLineColor) {
        stepsIndicator.setUnCompletedLineColor(unCompletedLineColor);
        return this;
    }

    public PresellPayStepView setLineLength(int lineLength) {
        stepsIndicator.setLineLength(lineLength);
        return this;
    }


    public PresellPayStepView setCompletedLineColor(int completedLineColor) {
        stepsIndicator.setCompletedLineColor(completedLineColor);
        return this;
    }

    /**
     * Runs after the indicator draws its points. The listener is cleared only when step labels
     * were actually added, so a draw that produced none leaves it registered, and the next draw
     * tries again.
     */
    @Override
    public void onDrawFinished() {
        addStepTextViews(stepTexts, textContainer, R.color.black,13f);
        addStepTextViews(timeTexts, timeContainer, R.color.cor_999999,9f);

        //如果空间已经初始化，设为空不在监听
        if (textContainer.getChildCount() > 0) {
            stepsIndicator.setOnDrawListener(null);
        }
    }
    /**
     * textColor is a color resource id, resolved through ContextCompat.getColor, and textSize is
     * in sp, as TextView.setTextSize(float) takes it. Null texts, a container that already has
     * children, or null positions leave everything unchanged; an empty list hides the container.
     */
    private void addStepTextViews(List<String> mTexts, RelativeLayout rlContainer, int textColor, float textSize) {
        if (rlContainer == null || mTexts == null) {
            return;
        }

        //防止重复初始化
        if (rlContainer.getChildCount() > 0) {
            return;
        }

        //获取圆上面每个点的坐标
        List<Float> complectedXPosition = stepsIndicator.getXPositions();
        if (complectedXPosition == null) {
            return;
        }
        if (mTexts != null && mTexts.size() > 0) {
            TextView textView;
            // Each index reads the matching point position, so the positions list needs at least
            // as many entries as there are texts, or get(i) throws.
            for (int i = 0; i < mTexts.size(); i++) {
                // Example: a point at x = 150 with text measured 40 px wide gets setX(130), so the
                // text spans 130 to 170 and its center sits on the point.
                textView = new TextView(getContext());
                textView.setTextColor(ContextCompat.getColor(getContext(), textColor));
                textView.setTextSize(textSize);
                textView.setText(mTexts.get(i));
                //获取文本的宽度
                float textWidth = textView.getPaint().measureText(mTexts.get(i));
                //每个坐标点是文字的中心点，所以需要减去一半的文字宽度
                textView.setX(complectedXPosition.get(i) - textWidth / 2);
                //宽高自适应
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rlContainer.addView(textView);
            }
        }else {
            // The hidden container stays childless, so when the step texts are empty the draw
            // listener is never cleared.
            rlContainer.setVisibility(GONE);
        }

    }
}
