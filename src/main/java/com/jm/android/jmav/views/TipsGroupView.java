/*
 * Lays out a list of text tips as wrapped rows. setTips inflates one item per string, measures it,
 * and adds it to the current horizontal row until the running width would pass maxLineWidth, then
 * starts a new row. Placed items are recorded in itemViews in order. setOnItemClickListener
 * attaches handlers only to those recorded items, so it has to be called after setTips. The item
 * or items whose text equals the given selection are marked selected.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TipsGroupView extends LinearLayout {

    public interface OnTipsItemClickListener {
        public void onItemClick(ViewGroup parent, View view, int position);
    }

    /**
     * Item views placed by the latest setTips call, in list order; each index here is the position
     * passed to the listener.
     */
    private List<View> itemViews;
    private Context context;
    private int horizontalSpacing;
    private int maxLineWidth;
    private int dividerSize;
    private int lineMargin;
    OnTipsItemClickListener itemClickListener;

    public TipsGroupView(Context context) {
        this(context, null);
    }

    public TipsGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        horizontalSpacing = (int) context.getResources().getDimension(R.dimen.dp_6);
        // Usable row width is the screen width minus four spacings. For example, a 1080-pixel
        // screen with an 18-pixel spacing gives 1008.
        maxLineWidth = getScreenWidth(context) - horizontalSpacing * 4;
        dividerSize = (int) getResources().getDimension(R.dimen.dp_12);
        lineMargin = (int) context.getResources().getDimension(R.dimen.dp_6);
    }

    /**
     * An empty list adds no rows, because lineLayout stays null and the final add is skipped.
     */
    public void setTips(List<String> tipsContents, String selecterItem) {
        int iLineLength = 0;
        LinearLayout lineLayout = null;
        LinearLayout.LayoutParams lineLayoutParams = null;
        boolean isNewLine = true;
        int count = tipsContents.size();
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        }
        itemViews.clear();

        for (int iLoop = 0; iLoop < count ; iLoop ++) {
            String text = tipsContents.get(iLoop);
            if (isNewLine) {
                lineLayout = new LinearLayout(context);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lineLayoutParams.bottomMargin = lineMargin;
            }
            View item = LayoutInflater.from(context).inflate(R.layout.item_simple_textview_tip, null);
            TextView textView = (TextView) item.findViewById(butterknife.R.id.text);
            textView.setText(text);

            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.rightMargin = horizontalSpacing;
            // The running length holds the item widths plus one spacing after each item already
            // placed in the row.
            iLineLength += measureWidth(item);

            // wrap to a new line only if the current line already holds items
            if (iLineLength > maxLineWidth && !isNewLine) {
                iLineLength = 0;
                addView(lineLayout, lineLayoutParams);
                isNewLine = true;
                // Stepping back makes the loop visit this tip again; it is inflated anew for the
                // next row and the view measured here is dropped.
                iLoop = iLoop -1;
            } else {
                isNewLine = false;
                iLineLength = iLineLength + horizontalSpacing;
                lineLayout.addView(item, itemLayoutParams);
                itemViews.add(item);
                // TextUtils.equals also matches null to null, and every item with the matching
                // text is selected, not just the first.
                if (TextUtils.equals(selecterItem, text)) {
                    item.setSelected(true);
                }
            }
        } // end for

        // The loop never adds the last row, so it is added here.
        if (lineLayout != null) {
            addView(lineLayout, lineLayoutParams);
        }
    }

    /**
     * Binds a handler to each item recorded by the latest setTips, using its list index as the
     * position, and always passes null as the parent. Passing null leaves the existing handlers in
     * place; they check itemClickListener when clicked and then do nothing.
     */
    public void setOnItemClickListener(OnTipsItemClickListener listener) {
        itemClickListener = listener;
        if (itemClickListener != null) {
            if (itemViews == null) {
                itemViews = new ArrayList<>();
            }
            int len = itemViews.size();
            for (int iLoop = 0; iLoop < len; iLoop ++) {
                final int position = iLoop;
                View view = itemViews.get(position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(null, v, position);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } // end for
        }
    }

    /**
     * Width of the default display in pixels; the constructor reads it once.
     */
    private int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Unspecified specs give the item's natural width, free of any parent limit, before the item
     * is placed in a row.
     */
    private int measureWidth(View view){
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec,heightSpec);
        return view.getMeasuredWidth();
    }
}
