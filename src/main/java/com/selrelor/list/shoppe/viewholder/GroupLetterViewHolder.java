/*
 * Shows a single group letter as a header row in a RecyclerView list, looking up its text view
 * once in the constructor.
 */
package com.selrelor.list.shoppe.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;

public class GroupLetterViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_letter;

    public GroupLetterViewHolder(View itemView) {
        super(itemView);
        tv_letter = (TextView) UIUtils.find(itemView, R.id.tv_letter);
    }

    public void setLetter(String letter) {
        tv_letter.setText(letter);
    }
}
