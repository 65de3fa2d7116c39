package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

/**
 * Single-choice list of order cancel reasons. Tapping a row selects it; selectedIndex and
 * selectedPosition hold the selected row and selectedReason its text, which the dialogs read when
 * the user confirms.
 */
public class CancelReasonAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> reasons;
    public int selectedIndex;
    public int selectedPosition;
    public String selectedReason;

    public CancelReasonAdapter(Context context, List<String> reasons, int selectedIndex) {
        this.context = context;
        this.reasons = reasons;
        select(selectedIndex);
    }

    private void select(int position) {
        selectedIndex = position;
        selectedPosition = position;
        selectedReason = position >= 0 && position < reasons.size() ? reasons.get(position) : null;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.uc_cancelinfo_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.reason_name)).setText(reasons.get(position));
        convertView.findViewById(R.id.reason_checkbox).setBackgroundResource(
                position == selectedIndex ? R.drawable.cancelinfo_selected : R.drawable.cancalinfo_normal);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
