/*
 * Lists gift cards that cannot be used, one row per OptGiftCard.UnusableItem with an optional
 * image and a short name. createItemView inflates the row and createViewHolder hands back a
 * GiftCardVH, whose bind loads the image through ImageLoader2 and sets the name.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.paylib.entity.sub.OptGiftCard;

public class ApGiftCard extends BaseListAdapter2 {
    private Context context;

    public ApGiftCard(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int index) {
        return LayoutInflater.from(context).inflate(R.layout.bf_goods_giftcard_dialog_item, null);
    }

    @Override
    protected BaseListViewHolder createViewHolder(int type) {
        return createHolder(type);
    }

    protected GiftCardVH createHolder(int type) {
        // The holder gets no view here. type is ignored, so every row uses the same holder kind.
        return new GiftCardVH();
    }


    public class GiftCardVH extends BaseListViewHolder<OptGiftCard.UnusableItem> {
        @BindView(R.id.goods_giftcard) TextView mGiftcardTv;
        @BindView(R.id.goods_giftcard_img) CompactImageView mGiftcardIv;

        @Override
        public void bind(OptGiftCard.UnusableItem data, int position) {
            // A null item leaves the reused row showing its previous content.
            if (data == null)
                return;
            // With an empty image no load is started, and the image view is hidden.
            if (!TextUtils.isEmpty(data.image)) {
                mGiftcardIv.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(context, data.image, mGiftcardIv);
            } else {
                // INVISIBLE rather than GONE keeps the image's space in the layout, so the row's
                // size does not change with the image.
                mGiftcardIv.setVisibility(View.INVISIBLE);
            }
            mGiftcardTv.setText(data.item_short_name);
        }

    }
}
