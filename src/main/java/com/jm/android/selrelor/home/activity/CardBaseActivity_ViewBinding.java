/*
 * Binds CardBaseActivity's splash view, second-floor load image and content frame from a root
 * view, and clears all three on unbind. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.jm.android.selrelor.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CardBaseActivity_ViewBinding implements Unbinder {
    private CardBaseActivity target;

    public CardBaseActivity_ViewBinding(CardBaseActivity target, View source) {
        this.target = target;

        target.mSplashView = source.findViewById(R.id.home_splash_v);
        // Optional lookup: a layout without this id leaves the field null, with no error.
        target.mSecondFloorLoadView = Utils.findOptionalViewAsType(source, R.id.second_floor_load_view, "field 'mSecondFloorLoadView'", CompactImageView.class);
        target.mHomeMainLayout = source.findViewById(R.id.home_content_frame);
    }

    @Override
    public void unbind() {
        CardBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashView = null;
        target.mSecondFloorLoadView = null;
        target.mHomeMainLayout = null;
    }
}
