/*
 * Shows a text that, when estimated to need more than five lines, is cut to fit those lines and
 * ends with "..." plus a tappable expand label; tapping switches between the full text with a
 * collapse label and the cut form. setShowText stores the text and, when collapseMode is positive,
 * waits for the next global layout so the view width is known, then measures with the view's paint
 * to find the cut point and builds the collapsed spannable. ToggleSpan shares the expanded flag,
 * fullText and collapsedText with setShowText, and TouchLinkMovement must be the movement method
 * for its clicks to arrive.
 */
package com.jm.android.selrelor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint("AppCompatCustomView")
public class CollapsedTextView extends TextView {
    private static final String className = CollapsedTextView.class.getName();

    /**
     * Line limit for the collapsed form: text estimated to need more lines than this is cut, and
     * the cut keeps exactly this many lines of measured width.
     */
    private int maxLines = 5;
    String expandText = "全文";  // 省略状态下显示的文字
    private String collapseText = "收起"; // 展开状态下显示的文字
    /**
     * Only overwritten when an AttributeSet is given, where the attribute's default is 0 and so
     * shows text whole; views built in code keep 5 and collapse.
     */
    private int collapseMode = 5; // 大于0时省略显示，否则完整显示

    /**
     * Read by ToggleSpan to choose what a tap shows; setShowText resets it to true while the
     * collapsed form is on screen, so the first tap shows the full text.
     */
    private boolean expanded = true;
    String fullText;
    /**
     * Built in the layout listener and reused by ToggleSpan to collapse again; it stays as before
     * when the text fits.
     */
    private CharSequence collapsedText;
    private ToggleSpan toggleSpan = new ToggleSpan();

    public CollapsedTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    public TextPaint getPaint() {
        return super.getPaint();
    }

    /**
     * Styleable index 0 feeds collapseMode, 1 the collapse label and 2 the expand label; a missing
     * or empty label falls back to its default, while a missing collapseMode becomes 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CollapsedTextView);
            collapseMode = ta.getInt(0, 0);
            expandText = ta.getString(2);
            if (TextUtils.isEmpty(expandText)) {
                expandText = "全文";
            }
            collapseText = ta.getString(1);
            if (TextUtils.isEmpty(collapseText)) {
                collapseText = "收起";
            }
            ta.recycle();
        }
    }

    public void setShowText(String text) {
        fullText = text;
        expanded = true;

        // Cutting needs the laid-out width, so the work runs in a one-shot layout listener and the
        // view shows empty text until then; with collapseMode 0 or less the text is set directly.
        if (collapseMode > 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so later layouts, including the one caused
                    // by its own setText, do not repeat the measuring.
                    final ViewTreeObserver obs = getViewTreeObserver();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        obs.removeOnGlobalLayoutListener(this);
                    } else {
                        obs.removeGlobalOnLayoutListener(this);
                    }

                    TextPaint tp = getPaint();
                    // 完整文本显示所占的长度
                    float width = tp.measureText(text);

                    // 一行显示的范围.
                    int showWidth = getWidth() - getPaddingRight()
                            - getPaddingLeft();

                    // 完整文本占用的行数
                    int lines = (int) (width / showWidth);
                    // Rounds the line estimate up: a width of 1300 px over a 250 px line gives 5
                    // full lines plus a remainder, so 6 lines, which exceeds maxLines and triggers
                    // the cut.
                    if (width % showWidth != 0) {
                        lines++;
                    }

                    // 完整文本占用的行数大于指定的行数
                    if (lines > maxLines) {
                        // 完整文本所占的平均长度
                        int expect = text.length() / lines;

                        // index marks the end of the line being fitted and end its start; after
                        // the loop index is the cut point. The average step comes from expect,
                        // e.g. 300 chars over 6 lines jumps 50 chars per line.
                        int index = 0;  // 当前处理的位置
                        int end = 0;    // 上一行最后的位置
                        // 提示文字的长度
                        int expandedTextWidth = (int) tp.measureText("..." + expandText);
                        // Each pass fixes one kept line: it jumps index by the average, then steps
                        // back while [end, index) is wider than the line, or steps forward while
                        // narrower and then back one, so the line ends at the last character that
                        // fits. The last line also reserves the width of "..." plus the expand
                        // label.
                        for (int i = 1; i <= maxLines; i++) {
                            int tempWidth = 0;
                            if (i == maxLines) {
                                tempWidth = expandedTextWidth;
                            }

                            index += expect;
                            // Keeps the jump from passing the end of the text before measuring.
                            if (index > text.length()) {
                                index = text.length();
                            }
                            // 后挪一段然后找到正好合适的位置
                            if (tp.measureText(text, end, index) > showWidth
                                    - tempWidth) {
                                index--;
                                while (tp.measureText(text, end, index) > showWidth
                                        - tempWidth) {
                                    index--;
                                }
                            } else {
                                index++;
                                while (tp.measureText(text, end, index) < showWidth
                                        - tempWidth) {
                                    index++;
                                }
                                index--;
                            }
                            // The next line is measured from where this one ended.
                            end = index;
                        }

                        // Text before the cut point, then "..." and the expand label; applySpan
                        // makes only that label clickable.
                        SpannableStringBuilder s = new SpannableStringBuilder(text, 0, index).append("...").append(expandText);
                        collapsedText = applySpan(s, expandText);
                        setText(collapsedText);
                        // A ClickableSpan only receives taps through a link-aware movement method.
                        setMovementMethod(TouchLinkMovement.getInstance());
                    } else {
                        // Text within maxLines is shown whole with no toggle label.
                        setText(text);
                    }
                }
            });

            setText("");
        } else {
            setText(text);
        }
    }

    /**
     * Marks the last trimText.length() characters of s, which are the appended label, with the
     * shared toggleSpan and returns s itself.
     */
    private CharSequence applySpan(SpannableStringBuilder s, CharSequence trimText) {
        s.setSpan(toggleSpan, s.length() - trimText.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Lets LinkMovementMethod handle taps on spans, and on ACTION_UP reports the event as handled
     * even when no span was hit, whatever type the parent is.
     */
    private static class TouchLinkMovement extends LinkMovementMethod {
        private static TouchLinkMovement instance;
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {

            boolean b = super.onTouchEvent(widget, buffer, event);
            if (!b) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    ViewParent parent = widget.getParent();
                    if (parent instanceof ViewGroup) {
                        b = true;
                    } else {
                        b = true;
                    }
                }
            }
            return b;
        }

        /**
         * Lazily creates one instance that every CollapsedTextView shares.
         */
        public static TouchLinkMovement getInstance() {
            if (instance == null)
                instance = new TouchLinkMovement();
            return instance;

        }
    }

    /**
     * Click target for both the expand and collapse labels; it reads and flips the outer view's
     * expanded flag.
     */
    @NBSInstrumented
    private class ToggleSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            // With the flag true the full text plus the collapse label is shown, that label again
            // carrying this span; otherwise the stored collapsedText comes back.
            if (expanded) {
                SpannableStringBuilder s = new SpannableStringBuilder(fullText).append(collapseText);
                setText(applySpan(s, collapseText));

            } else {
                setText(collapsedText);
            }

            // Flipped after the text change so the next tap does the opposite.
            expanded = !expanded;
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Both labels draw in one fixed color without underline, replacing the default link
            // look.
            paint.setColor(Color.parseColor("#507090"));
            paint.setUnderlineText(false);
        }
    }

}
