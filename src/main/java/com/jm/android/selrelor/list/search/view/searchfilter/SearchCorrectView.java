/*
 * Shows a spelling-correction prompt in the search header: the corrected keyword used for the
 * results, plus a tappable option to search the original query instead. setCorrection builds the
 * styled, clickable text and then shows or hides the view; show and hide report the resulting
 * height to a HeightListener. The height does not come from layout. It is measured by laying out a
 * throwaway TextView with the same text size at the screen width minus the tips view's horizontal
 * insets. Taps on the whole view go to the CorrectListener.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.baseview.JMRelativeLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.list.view.cards.SpannableTextFactory;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchCorrectView extends JMRelativeLayout implements View.OnClickListener {

    /**
     * Last measured height; hide sets it to 0 and getTipsHeight recomputes it.
     */
    private int tipsHeight = 0;
    private JMTextView tipsView;
    private String originalQuery;
    private String keyword;

    /**
     * Plain-text copy of the spanned prompt, kept for measuring.
     */
    private String tipsText;
    private HeightListener heightListener;

    public SearchCorrectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DialogUtils.inflate(this, R.layout.search_correct_view);

        tipsView = (JMTextView) DialogUtils.findView(this, R.id.tips);
        // LinkMovementMethod is required for the click spans in the text to receive taps.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a colored box from appearing over a span when it is
        // tapped.
        tipsView.setHighlightColor(getResources().getColor(android.R.color.transparent));

        setOnClickListener(this);

        setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    public SearchCorrectView(Context context) {
        this(context, null);
    }

    public SearchCorrectView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    CorrectListener correctListener;
    public void setCorrectListener(CorrectListener correctListener) {
        this.correctListener = correctListener;
    }

    public void setHeightListener(HeightListener listener) {
        this.heightListener = listener;
    }

    /**
     * Remeasures on every call, so the value follows the latest tipsText instead of a cached
     * height.
     */
    public int getTipsHeight() {
        tipsHeight = measureText(tipsText);
        return tipsHeight;
    }

    public void setCorrection(String correct, String original) {
        // If either string is null or empty, the view hides and reports 0; the earlier text stays
        // in tipsView and tipsText.
        if (TextUtils.isEmpty(correct) || TextUtils.isEmpty(original)) {
            hide();
        } else {
            originalQuery = original;
            keyword = correct;

            SpannableBuilder originalClick = new SpannableBuilder(this, correct);

            String template = "为您显示";
            String spb1 = "相关商品，仍然搜索";

            // Chains the two fixed phrases with the quoted corrected and original words, giving
            // the quoted words the highlight color and attaching click handlers through
            // SpannableTextFactory; the original word gets its own OriginalKeywordClickListener.
            SpannableStringBuilder spannableStringBuilder = SpannableTextFactory.from(getContext(), template).click(originalClick).append("\"" + correct + "\"").color(getResources().getColor(R.color.color_fe4070))
                    .append(spb1).color(getResources().getColor(R.color.cor_999999))
                    .click(originalClick).append("\"" + original + "\"").click(new OriginalKeywordClickListener(this, original)).color(getResources().getColor(R.color.color_fe4070))
                    .build();

            // Must be stored before show, because show measures this text to report the height.
            tipsText = spannableStringBuilder.toString();
            tipsView.setText(spannableStringBuilder);

            show();
        }
    }

    public interface CorrectListener {
        void onCorrectClick(String correct);

        void onOriginalClick(String original);
    }

    @Override
    public void hide() {
        super.hide();
        tipsHeight = 0;
        if (heightListener != null) {
            heightListener.onHeightChanged(tipsHeight);
        }
    }

    @Override
    public void show() {
        super.show();
        if (heightListener != null) {
            heightListener.onHeightChanged(getTipsHeight());
        }
    }

    // 用一个临时 TextView 测量提示文字在可用宽度内的高度
    private int measureText(String text) {
        int result = 0;
        if (!TextUtils.isEmpty(text)) {
            // The width budget is the screen width, not this view's width, minus the tips view's
            // horizontal insets.
            int[] widthHeight = DialogUtils.getScreenSize(getContext());
            int width = widthHeight[0] - DialogUtils.getHorizontalInsets(tipsView);

            TextView virtualTextView = new TextView(getContext());
            virtualTextView.setText(text);
            virtualTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsView.getTextSize());

            // AT_MOST lets the text wrap at the budget width while the height stays unconstrained;
            // the tips view's vertical insets are then added back.
            virtualTextView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            result = virtualTextView.getMeasuredHeight() + DialogUtils.getVerticalInsets(tipsView);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls wrap the handler for click tracing.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        Logger.getInstance().log("SearchCorrectView --> ", "条目点击");
        if (correctListener != null) {
            correctListener.onOriginalClick(keyword);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
