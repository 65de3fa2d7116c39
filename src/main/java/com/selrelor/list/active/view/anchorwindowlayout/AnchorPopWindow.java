/*
 * Popup that shows LocationAnchor labels in a grid under an anchor view, four columns by default,
 * and highlights one selected index. Tapping an item or the shadow view dismisses the popup. An
 * item tap with a listener set also records the position, rebinds the grid and reports to
 * ActionListener. The selected field is shared by the click handler, setItemClicked and
 * ItemHolder.bindData, which gives the cell at that position the highlight colour and every other
 * cell grey. Both the height and the way show places the popup depend on the API level, with the
 * cut at 24.
 */
package com.selrelor.list.active.view.anchorwindowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.active.model.LocationAnchor;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AnchorPopWindow extends PopupWindow {
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private ActionListener actionListener;
    /**
     * -1 means no selection: no position matches, so every cell is grey.
     */
    private int selected = -1;

    public AnchorPopWindow(Context context, List<LocationAnchor> data) {
        super(context);
        init(context, data);
    }

    private void init(Context context, List<LocationAnchor> data) {
        View view = LayoutInflater.from(context).inflate(R.layout.ls_layout_anchor_popwindow, null);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        gridView.setNumColumns(4);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setVerticalSpacing(UIUtils.dip2px(2));
        gridView.setHorizontalSpacing(UIUtils.dip2px(2));
        gridView.setSelector(R.color.ls_transparent);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Above API 24 the popup wraps its content; at 24 and below it fills the parent.
        if (Build.VERSION.SDK_INT > 24) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Colour 0 has zero alpha, so the window background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Activity);
        gridViewAdapter = new GridViewAdapter(context, data);
        gridView.setAdapter(gridViewAdapter);
        // Without a listener, an item tap only dismisses: selected and the colours stay as they
        // were.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (actionListener != null) {
                    ((TextView) view).setTextColor(Color.RED);
                    actionListener.onItemClick(view, position);
                    selected = position;
                    gridViewAdapter.notifyDataSetChanged();
                }
                // onDismiss gets false on this path and on the shadow-view path alike.
                if (isShowing()) {
                    dismiss();
                    if(actionListener != null){
                        actionListener.onDismiss(false);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        view.findViewById(R.id.shadow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isShowing()) {
                    dismiss();
                    if(actionListener != null){
                        actionListener.onDismiss(false);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setNumColumns(int num) {
        gridView.setNumColumns(num);
    }

    public void setItemSpacing(int v, int h) {
        gridView.setVerticalSpacing(v);
        gridView.setHorizontalSpacing(h);
    }


    /**
     * Selects an index from code without calling the listener or dismissing, then scrolls the grid
     * so it can be seen.
     */
    public void setItemClicked(int index) {
        selected = index;
        gridViewAdapter.notifyDataSetChanged();
        gridView.smoothScrollToPosition(index);
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Takes dp, not pixels. A call with an int argument resolves to PopupWindow's own pixel
     * overload, e.g. setHeight(200) means 200 px.
     */
    public void setHeight(float height) {
        super.setHeight(UIUtils.dip2px(height));
    }


    /**
     * A null view shows nothing. On API 24 the popup is placed at x 0 just below the view's bottom
     * on screen: a view at screen y 300 and 120 px tall puts the popup's top at 420. Other levels
     * use showAsDropDown.
     */
    public void show(View view) {
        if (view != null) {
            if (Build.VERSION.SDK_INT == 24) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
            } else {
                showAsDropDown(view, 0, 0);
            }
        }
    }


    /**
     * Keeps the list it is given, so getCount follows that list's current size.
     */
    class GridViewAdapter extends BaseAdapter {
        List<LocationAnchor> data;
        Context context;

        public GridViewAdapter(Context context, List<LocationAnchor> data) {
            this.data = data;
            this.context = context;
        }

        public int getCount() {
            return data.size();
        }

        public LocationAnchor getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Cells are TextViews built in code, 30 dp tall with centred 13 dp text; the holder kept
         * in the tag lets recycled cells skip that setup.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            if (convertView == null) {
                convertView = new TextView(context);
                AbsListView.LayoutParams layp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2px(30));
                ((TextView) convertView).setGravity(Gravity.CENTER);
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                convertView.setLayoutParams(layp);
                itemHolder = new ItemHolder();
                itemHolder.item = (TextView) convertView;
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            itemHolder.bindData(getItem(position), position);

            return convertView;
        }
    }

    class ItemHolder {
        TextView item;

        /**
         * Every bind resets the colour, so a recycled cell does not keep an earlier highlight.
         */
        public void bindData(LocationAnchor practice, int position) {
            item.setText(practice.getShow_text());
            if (AnchorPopWindow.this.selected == position) {
                item.setTextColor(Color.parseColor("#fe4070"));
            } else {
                item.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * isItemClick is false on both dismiss paths here; onItemClick runs before the popup closes.
     */
    public interface ActionListener {
        void onDismiss(boolean isItemClick);
        void onItemClick(View view, int position);
    }
}
