/*
 * A TextView that ends its text with a tappable label: an icon and title drawn into one bitmap,
 * held by an ImageSpan and a LinkClickableSpan on a single trailing tab character. setTextContent
 * stores the label's title, URL and reserved width, sets the text plus two tab placeholders, then
 * calls appendLabel to attach the spans. On each draw, if the layout has more lines than
 * getMaxLines, onDraw cuts the text at the end of the last allowed line, minus the label's
 * reserved characters, adds "...\t" and re-appends the label. labelBuilder, labelCharCount,
 * labelTitleText and labelUrl are shared between these calls.
 */
package com.jm.component.shortvideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;

/**
 * 可指定最大行数，多余文字截去，显示标签的TextView
 */
public class EllipsizeThreeTextView extends AppCompatTextView {
    /**
     * Created once in appendLabel and reused afterwards; only its URL is updated on each append.
     */
    private LinkClickableSpan labelLinkSpan;    //标签超链接
    private ImageSpan labelImageSpan;           //标签背景图
    private SpannableStringBuilder labelBuilder;    //可变化的文本
    /**
     * Length of the capped title plus 3, so room is kept for "...", the tab and the label when
     * truncating; 0 when there is no label.
     */
    private int labelCharCount = 0; //标签所占字符数
    private String labelUrl;    //标签目标url
    /**
     * Kept with a leading tab so onDraw can rebuild the label after truncating.
     */
    private String labelTitleText;  //标签文字
    private Drawable labelIcon;//标签icon
    private Paint textPaint = new Paint(); //标签画笔
    private Paint backgroundPaint = new Paint(); //标签背景

    public EllipsizeThreeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeThreeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded up front; appendLabel reloads it only if it is null.
        labelIcon = getResources().getDrawable(R.drawable.icon_flexible_small);
    }

    /**
     * 设置文字内容
     *
     * @param content
     */
    public synchronized void setTextContent(String content, String deleteTitle, String deleteUrl) {
        setHighlightColor(Color.parseColor("#00000000"));    //去除单击后的背景色
        // Detaches the spans from the previous builder before the text is replaced.
        if (labelBuilder != null) {
            if (labelLinkSpan != null) {
                labelBuilder.removeSpan(labelLinkSpan);
            }
            if (labelImageSpan != null) {
                labelBuilder.removeSpan(labelImageSpan);
            }
        }
        labelCharCount = 0;
        labelUrl = deleteUrl;
        if (!TextUtils.isEmpty(deleteTitle) && !TextUtils.isEmpty(deleteUrl)) {
            // Titles are capped at 15 characters, e.g. a 20-character title keeps 15 and
            // labelCharCount becomes 18.
            if (deleteTitle.length() > 15) {
                deleteTitle = deleteTitle.substring(0, 15);
            }
            labelCharCount = deleteTitle.length() + 3;
        }
        // A null title becomes just "\t", which appendLabel's trim treats as empty, so no label is
        // drawn.
        labelTitleText = "\t" + (deleteTitle == null ? "" : deleteTitle);

        if (!TextUtils.isEmpty(content)) {
            setText(content + "\t\t");      //标签占两个字符
        } else {
            setText("\t\t");
        }
        // The label is only attached when both title and URL are non-empty.
        appendLabel(deleteTitle, deleteUrl);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            final int maxLines = getMaxLines();
            // Truncation only runs when a line limit is set and the layout exceeds it.
            if (maxLines > 0 && getLayout().getLineCount() > maxLines) { //所有文字超过最大行数
                final CharSequence text = getText();
                // Character offset just past the last visible character of the last allowed line.
                int lastDrawableLineIndex = getLayout().getLineVisibleEnd(maxLines - 1);
                if (text.length() > lastDrawableLineIndex) { //指定区域放不下所有文字
                    labelBuilder = new SpannableStringBuilder();
                    // E.g. with the visible end at 60 and a 5-character title (labelCharCount 8),
                    // the first 52 characters are kept before "...\t".
                    labelBuilder.append(text.subSequence(0, lastDrawableLineIndex - labelCharCount))
                            .append("...\t");
                    setText(labelBuilder);
                    // Setting the shortened text drops the old spans, so the label is rebuilt from
                    // the stored title and URL.
                    appendLabel(labelTitleText, labelUrl);
                }
            }
        } catch (Exception e) {
            Log.e("EllipsizeTextView", e.getMessage());
        }

        //重绘
        Log.e("onDrawonDrawon", labelTitleText + "   ");
        // Draws whatever text is current after any truncation above.
        super.onDraw(canvas);
    }

    /**
     * 添加标签
     */
    private synchronized void appendLabel(String deleteTitle, String deleteUrl) {
        try {
            // Trimming means a title of only whitespace, or the bare tab from labelTitleText, adds
            // no label.
            if (!TextUtils.isEmpty(deleteTitle.trim())
                    && !TextUtils.isEmpty(deleteUrl)) {
                if (labelLinkSpan == null) {
                    labelLinkSpan = new LinkClickableSpan(deleteUrl, getContext());
                }

                if (labelIcon == null) {
                    labelIcon = getResources().getDrawable(R.drawable.icon_flexible_small);
                }

                // A new bitmap and ImageSpan are built on every call, so title changes always
                // show.
                labelImageSpan = new ImageSpan(getContext(), createLabelBitmap(labelIcon, deleteTitle));
                // toString() drops existing spans; the appended tab is the single character the
                // label will cover.
                labelBuilder = new SpannableStringBuilder(getText().toString() + "\t");
                labelLinkSpan.setUrl(deleteUrl);
                // Both spans cover only that last tab, so the picture replaces it and only it is
                // clickable.
                labelBuilder.setSpan(labelImageSpan, labelBuilder.length() - 1, labelBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                labelBuilder.setSpan(labelLinkSpan, labelBuilder.length() - 1, labelBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                append(labelBuilder);
                // Needed so that touches on the text reach the link span.
                setMovementMethod(LinkMovementMethod.getInstance());
                setText(labelBuilder);
            }
        } catch (Exception e) {
            LogManager.getInstance().logError("EllipsizeTextView", e.getMessage());
        }
    }

    /**
     * The bitmap is the icon width plus the title width plus 8dp wide, and the icon height plus
     * 6dp tall. The background fills all but the right 2dp. The icon is drawn 2dp in and 3dp down,
     * which centres it vertically. The title starts right where the icon ends. The two paints are
     * shared fields and are reset on every call.
     */
    private Bitmap createLabelBitmap(Drawable labelIcon, String title) {
        int width = labelIcon.getIntrinsicWidth();
        int height = labelIcon.getIntrinsicHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(ViewUtils.dpToPx(12));
        textPaint.setAntiAlias(true);
        float textWidth = textPaint.measureText(title);
        int width2 = (int) (width + textWidth + ViewUtils.dpToPx(8.f)); //标签icon间距
        int height2 = height + ViewUtils.dpToPx(6.f);
        Bitmap bitmap = Bitmap.createBitmap(width2, height2, config);
        Canvas canvas = new Canvas(bitmap);

        backgroundPaint.setColor(Color.parseColor("#BFFFFFFF"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(5);

        // 画背景框
        canvas.drawRoundRect(new RectF(0, 0, width + textWidth + ViewUtils.dpToPx(6.f), ViewUtils.dpToPx(6.f) + height), ViewUtils.dpToPx(2.f), ViewUtils.dpToPx(2.f), backgroundPaint);
        // 画icon,先转换成范围大小
        labelIcon.setBounds(0, 0, width, height);
        //图标居中
        canvas.translate(ViewUtils.dpToPx(2.f), ViewUtils.dpToPx(3.f));
        labelIcon.draw(canvas);
        canvas.translate(-ViewUtils.dpToPx(2.f), -ViewUtils.dpToPx(3.f));
        // 画标题
        canvas.drawText(title, width + ViewUtils.dpToPx(2.f), height + ViewUtils.dpToPx(1.f), textPaint);

        return bitmap;
    }
}
