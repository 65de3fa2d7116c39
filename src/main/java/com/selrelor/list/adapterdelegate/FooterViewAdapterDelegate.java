/*
 * Shows a load-more footer as the list's last row: it claims only the position equal to the
 * controller's item count minus one, and shows a loading text while more data is expected or an
 * end text once it is not. It keeps the last holder it bound, so the background and visibility
 * calls act on that holder and do nothing before the first bind.
 */
package com.selrelor.list.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.viewholder.FooterViewHolder;

public class FooterViewAdapterDelegate<T> implements AdapterDelegate<T> {

    /**
     * Starts true, so the first bind shows the loading text.
     */
    private boolean hasMore = true;
    private LayoutInflater layoutInflater;
    private AdapterDelegateController controller;
    /**
     * Last bound holder; null until onBindViewHolder has run once.
     */
    private FooterViewHolder footerViewHolder;
    private int footerViewTextId;
    private String footerViewTextColor;

    public FooterViewAdapterDelegate(AdapterDelegateController controller) {
        this.controller = controller;
        this.layoutInflater = LayoutInflater.from(controller.getContext());
        this.footerViewTextId = R.string.ls_txt_no_more;
    }

    /**
     * Read only during bind, so the text changes when the footer row is next rebound.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setLoadEndTextResId(int resId) {
        footerViewTextId = resId;
    }

    /**
     * Handed to the holder as it is; a null or empty string leaves the holder's colour unchanged.
     */
    public void setFooterViewTextColor(String resColor) {
        footerViewTextColor = resColor;
    }

    @Override
    public boolean isExistViewType(T item, int position) {
        // With a count of 10, only position 9 matches; with a count of 0 the footer position is -1
        // and nothing matches.
        int footerPosition = controller.getItemCount() - 1;
        return footerPosition == position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FooterViewHolder(layoutInflater.inflate(R.layout.ls_layout_load_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        // The holder must be one this delegate created, or the cast fails.
        footerViewHolder = (FooterViewHolder) holder;
        if (!TextUtils.isEmpty(footerViewTextColor)) {
            footerViewHolder.setFooterViewTextColor(footerViewTextColor);
        }
        if (hasMore) {
            footerViewHolder.setLoadingText();
        } else {
            footerViewHolder.setFooterViewText(footerViewTextId);
        }
    }

    public void setFooterViewBackgroundColor(int color) {
        if (footerViewHolder != null) {
            footerViewHolder.itemView.setBackgroundColor(color);
        }
    }

    public void hideFooterView() {
        if (footerViewHolder != null) {
            footerViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    public void showFooterView() {
        if (footerViewHolder != null) {
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
        }
    }
}
