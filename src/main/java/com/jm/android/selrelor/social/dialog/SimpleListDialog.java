/*
 * Bottom-anchored, screen-wide dialog that shows an optional title above a list of strings and
 * forwards item taps to the listener given at construction. The constructor only stores its
 * arguments. onCreate inflates the layout, sizes and positions the window, and then initViews
 * binds the title and attaches the adapter. The inner adapter reads the items array directly, and
 * getListView returns the list only once onCreate has run.
 */
package com.jm.android.selrelor.social.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.dialog.AvBaseDialog;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;

public class SimpleListDialog extends AvBaseDialog {
    private Context context;

    private TextView titleView;
    private LinearLayout titleLayout;
    private ListView listView;

    private String title;
    private String[] items;
    private AdapterView.OnItemClickListener itemClickListener;


    public SimpleListDialog(Context context, String[] items, String title, AdapterView.OnItemClickListener itemsOnClick) {
        super(context, R.style.dialog_translucent);
        this.context = context;
        // Clones the array so later edits by the caller do not change the rows. A null array
        // becomes an empty one, so getCount returns zero.
        this.items = (items != null) ? items.clone() : new String[0];
        this.title = title;
        this.itemClickListener = itemsOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.social_pop_window_listview_layout, null);
        this.setContentView(layout);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.popwindow_animation_style);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Sets the width to the full screen width from DensityUtils; with bottom gravity below,
        // the dialog spans the bottom edge of the screen.
        p.width = DensityUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);

        initViews();
    }


    protected void initViews() {
        titleView = (TextView)this.findViewById(R.id.title);
        titleLayout = (LinearLayout)this.findViewById(R.id.linearlayout_title);
        // A null or empty title hides the whole title bar with GONE, so it takes no space.
        if(!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        listView = (ListView)this.findViewById(R.id.listview_content);
        // A null listener is accepted, and taps then do nothing.
        listView.setOnItemClickListener(this.itemClickListener);
        listView.setAdapter(new ItemAdapter());
    }

    /**
     * Returns null until onCreate has run, because initViews assigns the field there.
     */
    public ListView getListView() { return listView; }

    /**
     * 重写dismiss, 捕获关闭时抛出的异常
     */
    @Override
    public void dismiss() {
        try {
            // Exceptions from super.dismiss are printed and swallowed, so callers never see a
            // failed dismiss.
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class ItemAdapter extends BaseAdapter {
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
            // The row id is the position itself, so the third item has id 2.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // A new row stores its TextView as the view tag, and a recycled row gets it back from
            // the tag, so findViewById is not called again.
            if (convertView==null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.social_list_item_simple_textview, null);
                tv = (TextView)convertView.findViewById(R.id.textview_content);
            } else {
                tv = (TextView)convertView.getTag();
            }

            tv.setText(items[position]);
            convertView.setTag(tv);
            return convertView;
        }
    }
}
