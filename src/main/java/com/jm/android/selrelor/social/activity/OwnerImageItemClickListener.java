/*
 * Opens product details for the tapped image by taking the product at the same index in the
 * current user's shop_products list; the image URL is not used, and the index must lie inside that
 * list.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.social.views.HorizontalImageScrollView;

class OwnerImageItemClickListener
    implements HorizontalImageScrollView.ImageItemClickListener
{
    final OwnerActivity activity;
    
    OwnerImageItemClickListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onImageItemClicked(int position, String imageUrl)
    {
        activity.jumpToProductDetails(activity.mCurrentUserInfo.shop_products.get(position));
    }
}
