/*
 * Shows a search-correction notice in a relative layout and reports its height to a
 * ViewHeightWatcher. setResearchText and setCorrectText each build a colored spanned message in
 * the tips text view, keep its plain text in tip, and call setVisible, which posts a read of the
 * laid-out height to the watcher. Empty input goes to setGone, which reports zero at once. In the
 * corrected form the quoted original keyword is tappable and passes that keyword to
 * ActionListener.onOriginClick. getCustomHeight instead estimates the height by measuring the
 * stored tip text off screen.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.tools.TextSpanUtils;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMRelativeLayout;
import com.selrelor.list.view.baseview.JMTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class SearchCorrectView extends JMRelativeLayout implements View.OnClickListener {
    /**
     * Receives the keyword tied to a tapped span. When no listener is set, taps are only logged
     * and tracked.
     */
    public interface ActionListener {
        void onCorrectClick(String keyword);

        void onOriginClick(String keyword);
    }

    /**
     * May stay null, so each span click checks it before calling.
     */
    private ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Gets zero from setGone, and the laid-out height from the task that setVisible posts.
     */
    private ViewHeightWatcher watcher;
    /**
     * Last height reported or measured, written by setGone, by setVisible's posted task and by
     * getCustomHeight.
     */
    private int height = 0;

    public void setWatcher(ViewHeightWatcher watcher) {
        this.watcher = watcher;
    }

    public SearchCorrectView(Context context) {
        this(context, null);
    }

    public SearchCorrectView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchCorrectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view first, so the child lookups that follow can find
        // their ids.
        UIUtils.bindLayout(this, R.layout.ls_search_correct_view);

        tips = (JMTextView) UIUtils.find(this, R.id.tips);
        mIcon = (ImageView) UIUtils.find(this, R.id.img_note);
        // Without LinkMovementMethod the ClickableSpan set in the tips text would not receive
        // taps.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap on the view outside a span only logs and tracks, and never calls actionListener.
        setOnClickListener(this);
    }

    /**
     * Measures tip instead of reading getHeight, so it gives a value before layout, and it
     * overwrites the height field that the watcher path also writes. setGone does not clear tip,
     * so after an empty update this still measures the last text shown.
     */
    public int getCustomHeight() {
        height = measureTextViewHeight(tip);
        return height;
    }

    private JMTextView tips;
    private ImageView mIcon;
    /**
     * Plain characters of the current message without spans, used only for height measurement.
     */
    private String tip;
    private String origin;
    private String correct;

    /**
     * 设置提示文字，并设置显示
     */
    public void setResearchText(String correctedText, String origin, String correctType) {
        // Empty or null corrected text hides the view and reports zero height instead of showing
        // the message.
        if (TextUtils.isEmpty(correctedText)) {
            setGone();
        } else {
            // Only this form shows the icon. setCorrectText makes it INVISIBLE, which keeps its
            // space in the layout.
            mIcon.setVisibility(VISIBLE);
            // The corrected keyword is wrapped in double quotes and given the accent color
            // resource, between two grey segments.
            SpannableStringBuilder sp = TextSpanUtils.getBuilder(getContext(), "抱歉，没有找到商品，为您推荐")
                    .setForegroundColor(getResources().getColor(R.color.ls_999999))
                    .append("\"" + correctedText + "\"")
                    .setForegroundColor(getResources().getColor(R.color.ls_fe4070))
                    .append("下搜索结果")
                    .setForegroundColor(getResources().getColor(R.color.ls_999999))
                    .create();
            // toString drops the spans, which is enough for measuring the wrapped height later.
            tip = sp.toString();
            tips.setText(sp);

            setVisible();

        }
    }

    public void setCorrectText(final String correct, final String origin, String correctType) {
        // Both keywords are required; if either is empty the view hides rather than showing half a
        // message.
        if (TextUtils.isEmpty(correct) || TextUtils.isEmpty(origin)) {
            setGone();
        } else {
            mIcon.setVisibility(INVISIBLE);
            this.origin = origin;
            this.correct = correct;
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    LogManager.getInstance().logInfo("SearchCorrectView --> ", "条目点击");
                    if (actionListener != null) {
                        actionListener.onCorrectClick(correct);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.ls_999999));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            SpannableStringBuilder sp = TextSpanUtils.getBuilder(getContext(), "为您显示")
                    .append("\"" + correct + "\"")
                    .setForegroundColor(getResources().getColor(R.color.ls_fe4070))
                    .append("相关商品，仍然搜索")
                    .setForegroundColor(getResources().getColor(R.color.ls_999999))

                    .append("\"" + origin + "\"")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            NBSActionInstrumentation.onClickEventEnter(widget, this);
                            LogManager.getInstance().logInfo("SearchCorrectView --> ", "clickSpan");
                            if (actionListener != null) {
                                actionListener.onOriginClick(origin);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.ls_fe4070));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    })
                    .setForegroundColor(getResources().getColor(R.color.ls_fe4070))
                    .create();
            tip = sp.toString();
            tips.setText(sp);

            setVisible();
        }

    }

    @Override
    public void setGone() {
        super.setGone();
        // Zero is reported synchronously, unlike setVisible, which waits for layout.
        height = 0;
        if (watcher != null) {
            watcher.height(height);
        }
    }

    public void setVisible() {
        super.setVisibility(true);
        // The height read is posted so it runs after the layout pass; reading getHeight right away
        // would give the old or zero height.
        post(new Runnable() {
            @Override
            public void run() {
                // If setGone ran before this task, it returns early so the zero already reported
                // stands.
                if (getVisibility() == GONE) {
                    return;
                }
                height = getHeight();
                if (watcher != null) {
                    watcher.height(height);
                }
            }
        });

    }

    /**
     * 测量文本对应的显示高度
     */
    private int measureTextViewHeight(String text) {
        // Empty or null text returns 0 without building a TextView.
        int height=0;
        if(!TextUtils.isEmpty(text)){
            // Available width is taken as the full screen width minus the horizontal padding of
            // tips.
            int widthHeight[] = UIUtils.getScreenWidthAndHeight(getContext());
            int width = widthHeight[0];
            width -= UIUtils.getHorizontalPadding(tips);

            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tips.getTextSize());
            // AT_MOST lets the text wrap within that width, and UNSPECIFIED height lets it grow to
            // as many lines as needed. For example, text that wraps to two lines measures two line
            // heights, and padding is added next.
            int widthSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            textView.measure(widthSpec,heightSpec);
            height = textView.getMeasuredHeight();

            // The throwaway TextView has no padding, so the vertical padding of tips is added
            // back.
            height += UIUtils.getVerticalPadding(tips);
        }

        return height;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LogManager.getInstance().logInfo("SearchCorrectView --> ", "条目点击");
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
