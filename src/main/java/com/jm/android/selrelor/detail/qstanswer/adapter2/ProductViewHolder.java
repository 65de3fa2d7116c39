/*
 * Binds the product part of a QuestionInfo: the picture, the description and an optional
 * add-to-cart button, while a tap on the whole row routes through ProductClickListener. The
 * constructor's Context is shared with ProductClickListener and ProductAddCartCallback, which need
 * it to route and to reach the Activity.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.model.ListItem;
import com.jm.android.selrelor.detail.qstanswer.model.QuestionInfo;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerAddCartView;

public class ProductViewHolder extends BaseQstViewHolder {

    public CompactImageView productPic;
    public TextView productDesc;
    public QstAnswerAddCartView addCartView;
    Context context;


    public ProductViewHolder(Context context, View itemView) {
        // super calls initViews first, so context is still null there and initViews must not use
        // it.
        super(itemView);
        this.context = context;
    }


    @Override
    protected void initViews(View itemView) {
        productPic = (CompactImageView) itemView.findViewById(R.id.civ_product_pic);
        productDesc = (TextView) itemView.findViewById(R.id.tv_product_desc);
        addCartView = (QstAnswerAddCartView) itemView.findViewById(R.id.qstanswer_addcart);
    }

    /**
     * A null item or one that is not a QuestionInfo leaves the row and its listeners unchanged.
     */
    public void bindData(ListItem item) {
        if (item != null && item instanceof QuestionInfo) {
            final QuestionInfo question = (QuestionInfo) item;
            // No load for an empty URL; the picture view is hidden so a recycled row shows no stale image.
            if (!TextUtils.isEmpty(question.productPic)) {
                // VISIBLE is restored before loading because an earlier bind without a picture may
                // have left the view invisible. Using INVISIBLE rather than GONE keeps the row's
                // layout the same size.
                productPic.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(question.productPic, productPic);
            } else {
                productPic.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(question.productDesc)) {
                productDesc.setText(question.productDesc);
            } else {
                productDesc.setText("");
            }
            // The cart button shows only when addCart, an image URL and an item id are all
            // present; otherwise it is GONE.
            if (question.addCart == null || TextUtils.isEmpty(question.addCart.imageUrl)
                    || TextUtils.isEmpty(question.addCart.itemId)) {
                addCartView.setVisibility(View.GONE);
            } else {
                addCartView.loadImage(question.addCart.imageUrl);
                addCartView.setListener(new ProductAddCartCallback(this, question));
                addCartView.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new ProductClickListener(this, question));

        }



    }


}
