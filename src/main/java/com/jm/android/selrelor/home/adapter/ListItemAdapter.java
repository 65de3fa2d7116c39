package com.jm.android.selrelor.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.adapter.ActivityListAdapter;
import com.jm.android.selrelor.handler.ActivityListHandler.MixItem;
import com.jm.android.selrelor.session.SessionManager;
import com.jm.android.selrelor.views.CallActivityListCallback;

import java.util.List;

/**
 * The rows of the call-activity list card (CallActivityListView): title, discount, label and the
 * wish state of each activity. The card sets the main image, its height and the row clicks; the
 * wish button keeps its item as tag, so that a delayed refresh redraws the state of that item.
 */
public class ListItemAdapter extends ActivityListAdapter {

    public ListItemAdapter(SelreLorBaseActivity activity, List<MixItem> items,
            CallActivityListCallback callback) {
        super(activity, items);
        setCallback(callback);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || view.findViewById(R.id.ll_add_wish) == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.home_call_activity_list_item,
                    parent, false);
        }
        MixItem item = items.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.title);
        ((TextView) view.findViewById(R.id.desc)).setText(item.discount_string);
        ((TextView) view.findViewById(R.id.time)).setText(item.label);
        view.findViewById(R.id.ll_add_wish).setTag(item);
        view.findViewById(R.id.bottom_tag_forwish).setVisibility(View.GONE);
        view.findViewById(R.id.wish_status).setBackgroundResource(
                SessionManager.hasActivity(activity, item.type, item.activity_id)
                        ? R.drawable.active_wish_on : R.drawable.active_wish_off);
        return view;
    }
}
