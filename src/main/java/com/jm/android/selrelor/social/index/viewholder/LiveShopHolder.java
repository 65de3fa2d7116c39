/*
 * Holds a live-shop card that shows host details, an attention button, a description and a
 * horizontal product strip. The constructor inflates the layout through the base class and then
 * runs init to look up the views and attach the product adapter. onBindView fills nothing, and
 * ProductAdapter reports zero items, so the strip creates no cells.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.LiveBaseHolder;
import com.jm.android.selrelor.social.views.UserInfoBarAttentionButton;

public class LiveShopHolder extends LiveBaseHolder {

    CompactImageView mHostCoverImageView;
    CompactImageView mHostVipImageView;
    TextView mHostNameTextView;
    TextView mHostFansTextView;
    TextView mHostCityTextView;
    UserInfoBarAttentionButton mAttentionButton;

    TextView mDescriptionTextView;

    RecyclerView mProductRecyclerView;

    ProductAdapter mProductAdapter;

    /**
     * The layoutId argument is not used; the shop layout is always passed to the base class.
     */
    public LiveShopHolder(SocialIndexBaseAdapter adapter, int layoutId) {
        super(adapter, R.layout.social_list_item_live_shop);
        init();
    }

    @Override
    public void onBindView(int position) {

    }


    private void init() {
        mHostCoverImageView = (CompactImageView) itemView.findViewById(R.id.host_cover);
        mHostVipImageView = (CompactImageView) itemView.findViewById(R.id.host_vip);
        mHostNameTextView = (TextView) itemView.findViewById(R.id.host_name);
        mHostFansTextView = (TextView) itemView.findViewById(R.id.host_fans);
        mHostCityTextView = (TextView) itemView.findViewById(R.id.host_city);
        mAttentionButton = (UserInfoBarAttentionButton) itemView.findViewById(R.id.attention_button);
        mDescriptionTextView = (TextView) itemView.findViewById(R.id.description);
        mProductRecyclerView = (RecyclerView) itemView.findViewById(R.id.product_recycler_view);
        // The strip scrolls horizontally and gets its adapter once, when the holder is built.
        mProductRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mProductAdapter = new ProductAdapter();
        mProductRecyclerView.setAdapter(mProductAdapter);
    }

    private class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each cell with the parent to get the right layout params, without attaching
            // it.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_social_live_list_shop_sub_item, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // With zero items, onCreateViewHolder and onBindViewHolder are never called for this
            // strip.
            return 0;
        }
    }

    /**
     * Static holder that only caches the product cover and price views of a cell.
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder{

        private CompactImageView mCoverImageView;
        private TextView mPriceTextView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            mCoverImageView = (CompactImageView) itemView.findViewById(R.id.product_cover);
            mPriceTextView = (TextView) itemView.findViewById(R.id.product_price);
        }
    }
}
