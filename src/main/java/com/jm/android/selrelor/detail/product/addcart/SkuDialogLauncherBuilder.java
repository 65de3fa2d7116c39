/*
 * Collects the activity, animation start and end views, AddCartController and both listeners for a
 * SkuDialogLauncher. build passes the builder itself to the launcher's constructor, which reads
 * each value through the getters. A controller must be set before build, because the launcher asks
 * it for its scheme url while being constructed.
 */
package com.jm.android.selrelor.detail.product.addcart;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.detail.product.listener.SkuDialogCallback;
import com.selrelor.addcart.listeners.AddCartListener;

public class SkuDialogLauncherBuilder {

    private Activity activity;
    private ImageView startView; //for animation
    private View endView; //for animation
    private AddCartController controller;
    private SkuDialogCallback skuListener;
    private AddCartListener addCartListener;

    /**
     * The activity is fixed here, and the launcher hands it to the checker and starts the route
     * from it.
     */
    public SkuDialogLauncherBuilder(Activity activity) {
        this.activity = activity;
    }

    public SkuDialogLauncher build() {
        return new SkuDialogLauncher(this);
    }

    public AddCartController getController() {
        return controller;
    }

    /**
     * Each with… setter returns this for chaining, and calling one twice keeps the last value.
     */
    public SkuDialogLauncherBuilder withController(AddCartController controller) {
        this.controller = controller;
        return this;
    }

    public AddCartListener getAddCartListener() {
        return addCartListener;
    }

    public SkuDialogLauncherBuilder withAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
        return this;
    }

    public SkuDialogCallback getSkuListener() {
        return skuListener;
    }

    public SkuDialogLauncherBuilder withSkuListener(SkuDialogCallback listener) {
        this.skuListener = listener;
        return this;
    }

    public ImageView getStartView() {
        return startView;
    }

    public SkuDialogLauncherBuilder withStartView(ImageView startView) {
        this.startView = startView;
        return this;
    }

    public View getEndView() {
        return endView;
    }

    public SkuDialogLauncherBuilder withEndView(View view) {
        this.endView = view;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }
}
