/*
 * Shows unusable gift cards as rows of an image plus a short name. The adapter inflates the
 * gift-card dialog row. Its holder is typed on UnusableItem, so bindItem receives each item
 * without a cast. Image loading uses the adapter's context through the inner holder.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptGiftCard;

/**
 * Adapter for unusable gift card items (礼品卡)
 */
public class ApGiftCard extends PayProcessBaseAdapter {


    public class GiftCardVH extends BaseViewHolder<OptGiftCard.UnusableItem> {

        @BindView(R.id.goods_giftcard_img)
        CompactImageView mGiftcardIv;
        @BindView(R.id.goods_giftcard)
        TextView mGiftcardTv;

        @Override
        public void bindItem(OptGiftCard.UnusableItem data, int position) {
            // A null item returns without touching the views, so a reused row keeps whatever it
            // showed before.
            if (data != null) {
                // With no image URL the loader is not called and the icon is hidden.
                if (!TextUtils.isEmpty(data.image)) {
                    mGiftcardIv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(context, data.image, mGiftcardIv);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does
                    // not shift between items with and without images.
                    mGiftcardIv.setVisibility(View.INVISIBLE);
                }
                // The name is set whether or not there is an image; a null item_short_name leaves
                // the text empty.
                mGiftcardTv.setText(data.item_short_name);
            }
        }
    }

    private Context context;

    public ApGiftCard(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int type) {
        // Inflated without a parent, so the returned row is detached.
        return LayoutInflater.from(context)
                .inflate(R.layout.goods_giftcard_dialog_item, null);
    }

    protected GiftCardVH createViewHolder(int viewType) {
        return new GiftCardVH();
    }

    @Override
    protected BaseViewHolder onCreateHolder(int type) {
        return createViewHolder(type);
    }

}
