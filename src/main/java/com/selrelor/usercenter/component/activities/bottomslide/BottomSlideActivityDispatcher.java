/*
 * Fluent builder for launching BottomSlideActivity. setItems stores a string array under "items"
 * in a bundle, requestCode sets the result code, and start builds the intent and launches the
 * activity for a result.
 */
package com.selrelor.usercenter.component.activities.bottomslide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BottomSlideActivityDispatcher {

    private Bundle bundle = new Bundle();

    public BottomSlideActivityDispatcher setItems(String[] items) {
        bundle.putStringArray("items", items);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Each call builds a new Intent holding the bundle's extras at that moment.
     */
    public Intent getIntent(Activity context) {
        Intent intent = new Intent(context, BottomSlideActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * With the default -1 the activity starts, but startActivityForResult delivers no result for a
     * negative code.
     */
    int requestCode = -1;

    public BottomSlideActivityDispatcher requestCode(int i) {
        this.requestCode = i;
        return this;
    }

    public void start(Activity context) {
        context.startActivityForResult(getIntent(context), requestCode);
    }
}
