/*
 * A blank list row whose height the caller sets in dp. The constructor makes sure itemView has
 * layout params, falling back to match-parent width with wrap-content height. setHeight then
 * converts dp to pixels and reapplies the params.
 */
package com.selrelor.storage.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.storage.R;

public class PlaceHolder extends RecyclerView.ViewHolder {

    private ViewGroup.LayoutParams params;

    public PlaceHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.st_plach_holder, parent, false));

        params = itemView.getLayoutParams();
        // The inflated view can have null params here, so a default is created before use.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        itemView.setLayoutParams(params);
    }


    public void setHeight(float dp) {
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // For example, setHeight(8) at density 2 gives 16px.
        params.height = ViewUtils.dpToPx(dp);

        itemView.setLayoutParams(params);
    }
}
