package com.selrelor.list.view.relevancyview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelor.list.view.relevancyview.adapter.BaseRelevancyAdapter;
import com.selrelor.list.view.relevancyview.common.RelevancyConstants;
import com.selrelor.list.view.relevancyview.graphics.DrawableFactory;
import com.selrelor.list.view.relevancyview.util.RelevancyUtils;

import java.util.List;

/**
 * Wheel picker: a list that shows an odd number of rows and, when it comes to rest, settles
 * the nearest row in the middle; the entry in the middle is the selected one and goes to the
 * listener. The middle row's text is drawn in the style's selected size and colour, the others
 * in the normal ones; the skin draws the background and the frame of the middle row.
 */
public class RelevancyView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    private BaseRelevancyAdapter<T> adapter;
    private List<T> data;
    private Skin skin = Skin.None;
    private RelevancyViewStyle style = new RelevancyViewStyle();
    private int wheelSize = 3;
    private boolean loop;
    private int itemHeight;
    private int selection;
    private OnRelevancyItemSelectedListener<T> listener;
    private String extraText;
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int extraMargin;

    public RelevancyView(Context context) {
        this(context, null);
    }

    public RelevancyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = RelevancyUtils.dip2px(context, RelevancyConstants.RELEVANCY_ITEM_HEIGHT);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                styleRows();
            }
        });
    }

    public void setRelevancyAdapter(BaseRelevancyAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setWheel(wheelSize, loop);
        if (data != null) {
            adapter.setData(data);
        }
        setAdapter(adapter);
    }

    public void setRelevancyData(List<T> data) {
        this.data = data;
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        applySkin();
    }

    /**
     * Number of rows shown: an odd number of at least 3 (an even one is made odd by adding one).
     */
    public void setRelevancySize(int size) {
        if (size < 3) {
            size = 3;
        }
        if (size % 2 == 0) {
            size++;
        }
        wheelSize = size;
        if (adapter != null) {
            adapter.setWheel(wheelSize, loop);
        }
        requestLayout();
        applySkin();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (adapter != null) {
            adapter.setWheel(wheelSize, loop);
        }
    }

    public void setStyle(RelevancyViewStyle style) {
        this.style = style == null ? new RelevancyViewStyle() : style;
        applySkin();
        styleRows();
    }

    /**
     * A word drawn beside the middle row (a unit such as a year mark).
     */
    public void setExtraText(String text, int color, int textSize, int margin) {
        extraText = text;
        extraPaint.setColor(color);
        extraPaint.setTextSize(textSize);
        extraMargin = margin;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnRelevancyItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Puts the entry at the index in the middle and tells the listener.
     */
    @Override
    public void setSelection(int index) {
        selection = index;
        super.setSelection(firstRowFor(index));
        notifySelected();
    }

    /**
     * Shows the new entries from the first one, and tells the listener of it.
     */
    public void changeDataToTop(List<T> list) {
        setRelevancyData(list);
        setSelection(0);
    }

    public int getSelection() {
        return selection;
    }

    public T getSelectionItem() {
        return adapter == null || data == null || selection < 0 || selection >= data.size() ? null : data.get(selection);
    }

    private int firstRowFor(int index) {
        if (adapter != null && adapter.isLoop() && adapter.getDataCount() > 0) {
            int middle = Integer.MAX_VALUE / 2;
            return middle - middle % adapter.getDataCount() + index - wheelSize / 2;
        }
        return index;
    }

    private void notifySelected() {
        styleRows();
        if (listener != null) {
            T item = getSelectionItem();
            if (item != null) {
                listener.onItemSelected(selection, item);
            }
        }
    }

    /**
     * Scrolls the row nearest to the middle into the middle and selects its entry.
     */
    private void settle() {
        View top = getChildAt(0);
        if (top == null || adapter == null) {
            return;
        }
        int first = getFirstVisiblePosition();
        int offset = -top.getTop();
        if (offset > itemHeight / 2) {
            first++;
            smoothScrollBy(itemHeight - offset, RelevancyConstants.RELEVANCY_SMOOTH_SCROLL_DURATION);
        } else if (offset > 0) {
            smoothScrollBy(-offset, RelevancyConstants.RELEVANCY_SMOOTH_SCROLL_DURATION);
        }
        int index = adapter.toDataIndex(first + (adapter.isLoop() ? wheelSize / 2 : adapter.getBlankRows()));
        if (index >= 0 && index != selection) {
            selection = index;
            notifySelected();
        }
    }

    private void styleRows() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            View text = row.findViewWithTag(RelevancyConstants.RELEVANCY_ITEM_TEXT_TAG);
            if (!(text instanceof TextView)) {
                continue;
            }
            TextView textView = (TextView) text;
            boolean selected = row.getTop() <= middle && row.getBottom() > middle;
            textView.setTextColor(selected ? style.selectedTextColor : style.textColor);
            float size = selected ? style.selectedTextSize : style.textSize;
            if (style.shadeZoom && !selected) {
                float distance = Math.abs(row.getTop() + row.getHeight() / 2f - middle) / Math.max(1, itemHeight);
                size = Math.max(1f, size - distance * style.shadeZoomScale);
            }
            textView.setTextSize(size);
            textView.setAlpha(selected ? 1f : style.textAlpha);
            textView.setGravity(style.textGravity);
        }
    }

    private void applySkin() {
        int height = itemHeight * wheelSize;
        setBackground(DrawableFactory.createDrawable(skin, getWidth(), height, style, itemHeight, wheelSize));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applySkin();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!TextUtils.isEmpty(extraText)) {
            float y = getHeight() / 2f - (extraPaint.descent() + extraPaint.ascent()) / 2f;
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, y, extraPaint);
        }
    }

    public interface OnRelevancyItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Colours and text sizes (sp) of a wheel: the middle row's and the other rows', the frame of
     * the middle row, and whether the other rows shrink with their distance from the middle.
     */
    public static class RelevancyViewStyle {
        public int backgroundColor = RelevancyConstants.RELEVANCY_BG;
        public int holoBorderColor = RelevancyConstants.RELEVANCY_SKIN_HOLO_BORDER_COLOR;
        public int textColor = RelevancyConstants.RELEVANCY_TEXT_COLOR;
        public int selectedTextColor = RelevancyConstants.RELEVANCY_TEXT_COLOR;
        public int textSize = RelevancyConstants.RELEVANCY_TEXT_SIZE;
        public int selectedTextSize = RelevancyConstants.RELEVANCY_TEXT_SIZE;
        public float textAlpha = RelevancyConstants.RELEVANCY_TEXT_ALPHA;
        public int textGravity = Gravity.CENTER;
        public boolean shadeZoom;
        public float shadeZoomScale = 1f;

        public RelevancyViewStyle selectedTextSize(int size) {
            selectedTextSize = size;
            return this;
        }

        public RelevancyViewStyle normalTextSize(int size) {
            textSize = size;
            return this;
        }

        public RelevancyViewStyle holoBorderColor(int color) {
            holoBorderColor = color;
            return this;
        }

        public RelevancyViewStyle textGravity(int gravity) {
            textGravity = gravity;
            return this;
        }

        public RelevancyViewStyle shadeZoomScale(float scale) {
            shadeZoomScale = scale;
            return this;
        }

        public RelevancyViewStyle shadeZoom(boolean zoom) {
            shadeZoom = zoom;
            return this;
        }
    }
}
