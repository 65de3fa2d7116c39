/*
 * Shows a bottom-anchored dialog, as wide as the screen, that lists string options and reports the
 * tapped index to a callback. The constructor inflates the layout and finds the title and list.
 * onCreate then widens the window and pins it to the bottom. setItems stores the array, builds an
 * adapter over it and makes the dialog the list's click handler, so it must run before show, which
 * does nothing while there are no items. A tap on an in-range row cancels the dialog first and
 * then passes the index to the listener.
 */
package com.jm.android.selrelor.loan.dialog;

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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OptionDialog extends Dialog implements AdapterView.OnItemClickListener {

    private TextView titleView;
    private ListView listView;
    private String[] items;
    private OnOptionSelectedListener listener;

    public OptionDialog(Context context) {
        this(context, R.style.loan_dialog);
    }

    public OptionDialog(Context context, int themeResId) {
        super(context, themeResId);

        View view = LayoutInflater.from(context).inflate(R.layout.loan_dialog_option, null);
        setContentView(view);

        setCanceledOnTouchOutside(true);

        titleView = (TextView) view.findViewById(R.id.option_title);
        listView = (ListView) view.findViewById(R.id.option_list);
    }

    /**
     * Window sizing is done here, when the dialog is first created, rather than in the
     * constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(getContext());
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public OptionDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public OptionDialog setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The dialog keeps the raw array for the bounds check in onItemClick, while the adapter turns
     * null into an empty array. Passing null therefore gives an empty list and makes show do
     * nothing.
     */
    public OptionDialog setItems(String[] items) {
        this.items = items;

        OptionAdapter adapter = new OptionAdapter(items);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        return this;
    }

    @Override
    public void show() {
        if (items == null || items.length == 0) return;
        super.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Out-of-range positions are ignored. Because cancel runs first, the callback always runs
        // with this dialog already cancelled.
        if (position >= 0 && position < items.length) {
            cancel();

            if (listener != null) {
                listener.onOptionSelected(position);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Receives the zero-based index of the tapped option within the array given to setItems.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }

    /**
     * Adapter over a fixed array. A null array becomes empty, so getCount returns 0 and item ids
     * equal positions.
     */
    private class OptionAdapter extends BaseAdapter {

        private String[] items;

        OptionAdapter(String[] items) {
            this.items = items;
            if (this.items == null) {
                this.items = new String[0];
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A row layout is inflated only when the list has no recycled view to offer. A
            // recycled view reuses the holder stored in its tag, which avoids repeating the
            // findViewById lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.loan_item_option, null);
                viewHolder = new ViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(R.id.option_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.label.setText(items[position]);

            return convertView;
        }

        private class ViewHolder {
            public TextView label;
        }
    }
}
