/*
 * Runnable that sets up the guide overlay. It gives the shadow view its guide image from
 * dynamicBean, then registers the core info view's primary and secondary guide targets in that
 * order.
 */
package com.jm.android.selrelor;

class ShadowViewUpdateTask implements Runnable {
    final ProductDetailsActivity activity ;
    ShadowViewUpdateTask(ProductDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.shadowView.setGuideResId(activity.dynamicBean.getGuideResId());
        activity.shadowView.addTargetView(activity.mProductDetailCoreInfoView.getPrimaryGuideTarget());
        activity.shadowView.addTargetView(activity.mProductDetailCoreInfoView.getSecondaryGuideTarget());
    }
}
