/*
 * RecyclerView holder for a group header row: the constructor finds the letter text and a label
 * icon by id once; both are public, and setLetter is a shortcut for the text.
 */
package com.selrelor.addcart.skudialog.address.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;

public class GroupLabelViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_letter;
    public ImageView iv_label_icon;

    public GroupLabelViewHolder(View itemView) {
        super(itemView);
        tv_letter = (TextView) ViewUtils.findView(itemView, R.id.tv_letter);
        iv_label_icon = (ImageView) ViewUtils.findView(itemView, R.id.iv_label_icon);
    }

    /**
     * Only the text is set here; the icon's image and visibility are left to the caller.
     */
    public void setLetter(String letter) {
        tv_letter.setText(letter);
    }
}
