/*
 * Shows sort choices in a RecyclerView inside a popup covering the whole window. Tapping a choice
 * sets the anchor tab's title, closes sibling tabs through their SearchSortView parent, marks that
 * choice as the only default, and sends "value_order". The key goes to FilterDataPromoController
 * when mBigPromo is set, or to the listener otherwise, and then the popup is dismissed. The anchor
 * must be a SearchSortTab passed to showAsDropDown or showAtLocation, and it is cleared on
 * dismiss.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.model.SortItem;
import com.selrelor.list.search.view.ISearchFilter;
import com.selrelor.list.tools.UIUtils;

import java.util.List;

public class SearchSortPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context mContext;
    /**
     * Set when the popup is shown and null after dismiss; item clicks rely on it.
     */
    private SearchSortTab mAnchorView;
    private RecyclerView mRecyclerView;
    private List<SortItem> mSortItemList;
    private SortAdapter mSortAdapter;
    private ISearchFilter.ISearchFilterData mFilterListener;

    public boolean isBigPromo() {
        return mBigPromo;
    }

    public void setBigPromo(boolean mBigPromo) {
        this.mBigPromo = mBigPromo;
    }

    /**
     * Chooses FilterDataPromoController instead of mFilterListener as the receiver of sort
     * changes.
     */
    private boolean mBigPromo;

    public SearchSortPopWindow(Context context) {
        this(context, null);
    }

    public SearchSortPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchSortPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        LogManager.getInstance().logInfo("SearchFilterPopWindow --> ", "初始化 SearchFilterPopWindow");
        View root = UIUtils.bindLayout(context, R.layout.ls_layout_search_sort_pop);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.ls_transparent)));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOnDismissListener(this);
        mRecyclerView = (RecyclerView) UIUtils.find(root, R.id.rv_filter_data);

        // Tapping the shaded area dismisses the popup.
        UIUtils.find(root, R.id.shadow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mSortAdapter = new SortAdapter();
        mRecyclerView.setAdapter(mSortAdapter);
    }


    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // The anchor must be a SearchSortTab, or this cast throws.
        mAnchorView = (SearchSortTab) anchor;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The parent view is taken as the anchor, so callers must pass the tab itself.
        mAnchorView = (SearchSortTab) parent;
    }


    @Override
    public void onDismiss() {
        mAnchorView = null;
    }

    public void setData(List<SortItem> list) {
        mSortItemList = list;
        mSortAdapter.setData(mSortItemList);
    }

    private class SortViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTV;

        public SortViewHolder(View itemView) {
            super(itemView);
            mTitleTV = (TextView) itemView.findViewById(R.id.tv_item_name);
        }

        public void bindView(final SortItem sortItem) {
            // The default item is drawn in ls_fe4070 and every other item in ls_999999.
            if (sortItem.isDefault()) {
                mTitleTV.setTextColor(mContext.getResources().getColor(R.color.ls_fe4070));
            } else {
                mTitleTV.setTextColor(mContext.getResources().getColor(R.color.ls_999999));
            }
            mTitleTV.setText(sortItem.list_title);
            mTitleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnchorView.setTitle(sortItem.title);
                    ((SearchSortView) mAnchorView.getParent()).notifyChileClose(mAnchorView);
                    setItemDefault(sortItem);
                    mSortAdapter.notifyDataSetChanged();

                    if (isBigPromo()){
                        // The key joins value and order, for example "price" and "asc" give
                        // "price_asc".
                        FilterDataPromoController.getController().sortDataIn(sortItem.value + "_" + sortItem.order);
                        FilterDataPromoController.getController().hideView("banner");
                    }else{
                        if (mFilterListener != null) {
                            mFilterListener.sortDataIn(sortItem.value + "_" + sortItem.order);
                            mFilterListener.hideView("banner");
                        }
                    }
                    // Done last because dismissing clears mAnchorView, which the steps above use.
                    dismiss();
                }
            });
        }

        /**
         * Compares by identity, so exactly the tapped item gets "1". If it is not in the list,
         * every item gets "0".
         */
        private void setItemDefault(SortItem sortItem) {
            for (SortItem item : mSortItemList) {
                if (item == sortItem) {
                    item.is_default = "1";
                } else {
                    item.is_default = "0";
                }
            }
        }
    }

    private class SortAdapter extends RecyclerView.Adapter<SortViewHolder> {
        public List<SortItem> items;

        public void setData(List<SortItem> items) {
            this.items = items;
            // mSortAdapter is this same adapter, created in init.
            mSortAdapter.notifyDataSetChanged();
        }

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SortViewHolder holder = new SortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_layout_filter_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(SortViewHolder holder, int position) {
            if (items != null) {
                holder.bindView(items.get(position));
            }

        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return items != null ? items.size() : 0;
        }
    }

    public void setFilterListener(ISearchFilter.ISearchFilterData mFilterListener) {
        this.mFilterListener = mFilterListener;
    }
}
