/*
 * List delegate for the last row. It claims only the final adapter position and shows either a
 * loading text or a set end text, chosen by hasMore when the row is bound.
 */
package com.selrelor.list.active.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.adapter.SpecialAdapterDelegateController;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.viewholder.FooterViewHolder;

public class FooterViewAdapterDelegate extends SpecialAdapterDelegate {
    /**
     * Starts true, so the footer shows loading text until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    /**
     * End text resource, replaceable through setFooterViewTextId.
     */
    private int footerViewTextId = R.string.ls_txt_load_end;

    public FooterViewAdapterDelegate(SpecialAdapterDelegateController controller) {
        super(controller);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected SpecialListAsyncPresenter getPresenter() {
        return null;
    }

    @Override
    public boolean isExistViewType(ModelInfo data, int position) {
        // Example: with 11 items only position 10 matches.
        return controller.getItemCount() - 1 == position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_layout_load_more, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo item, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // hasMore is read at bind time, so a change shows only after the footer is bound again.
        if (hasMore)
            footerViewHolder.setLoadingText();
        else
            footerViewHolder.setFooterViewText(footerViewTextId);
    }

    public void setFooterViewTextId(int footerViewTextId) {
        this.footerViewTextId = footerViewTextId;
    }
}
