/*
 * Shows a list of strings in a dialog that spans the full screen width and sits at the bottom
 * edge, then reports the index of the tapped row through a callback. Callers chain setTitleText,
 * setItems and setSelectListener before calling show(). show() does nothing until setItems has
 * supplied at least one string. The dialog is its own item-click listener. A tap on a valid row
 * cancels the dialog before the callback runs.
 */
package com.jm.android.selrelor.loan.c;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.loan.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Package com.jm.android.selrelor.loan.c
 * @Description: 选择dialog
 */

@NBSInstrumented
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener{

    private TextView titleView;
    private ListView listView;
    private SelectListener listener;
    private String[] items;

    public SelectDialog(Context context) {
        this(context, R.style.dialog_translucent);
    }

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        View layout = LayoutInflater.from(context).inflate(R.layout.loan_common_select_dialog, null);
        setContentView(layout);
        // A tap outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
        titleView = (TextView) layout.findViewById(R.id.loan_select_title);
        listView = (ListView) layout.findViewById(R.id.loan_select_list);
    }

    /**
     * Window sizing is done here, and onCreate runs on the first show(). On that call the window
     * is stretched to the full screen width and moved to the bottom edge.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(getContext());
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public SelectDialog setTitleText(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public SelectDialog setSelectListener(SelectListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Each call builds a new adapter, so calling it again replaces the whole list. A null array is
     * accepted: the adapter treats it as empty, but items stays null, so show() will not open the
     * dialog.
     */
    public SelectDialog setItems(String[] items){
        this.items = items;
        ItemAdapter adapter = new ItemAdapter(items);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        return this;
    }

    @Override
    public void show() {
        // With no items, or an empty array, the dialog stays hidden instead of opening an empty
        // list.
        if (null != items && items.length > 0){
            super.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Positions outside the array are ignored, with no cancel and no callback. cancel() runs
        // before the listener, so any cancel listener fires and the dialog is already closing when
        // onItemSelected runs.
        if (position >= 0 && position < items.length) {
            cancel();
            if (listener!=null){
                listener.onItemSelected(position);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Receives the zero-based index into the array passed to setItems.
     */
    public interface SelectListener{
        void onItemSelected(int position);
    }

    /**
     * Keeps its own reference to the array and turns null into an empty array, so getCount returns
     * 0 for null input.
     */
    private class ItemAdapter extends BaseAdapter {
        private String[] items;

        ItemAdapter(String[] listData) {
            this.items = listData;
            if (items == null) {
                items = new String[0];
            }
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the item id.
            return position;
        }

        /**
         * A new row is inflated only when convertView is null. Its label is cached in a tag
         * holder, so recycled rows skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.loan_common_select_list_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.loan_select_item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(items[position]);
            return convertView;
        }

        private class ViewHolder {
            public TextView label;
        }
    }


}
