/*
 * Relays the fly-to-cart animation's start and end to the AddCartAnim singleton's callback. At the
 * end, if the activity still lives, it calls onEnd, removes the flying view from the overlay and
 * nulls the overlay field, shakes the stored cart view inside a SelreLorBaseActivity and clears
 * the callback; a finished activity only clears the callback.
 */
package com.jm.android.selrelor.buy;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;

class AddCartAnimListener implements Animation.AnimationListener {

    private final AddCartAnim owner;
    /**
     * The flying view built for this run, removed from the overlay when the animation ends.
     */
    final ImageView view;

    AddCartAnimListener( AddCartAnim owner, final ImageView view ) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart( Animation animation ) {
        if ( null != owner.callback ) {
            owner.callback.onStart();
        }
    }

    @Override
    public void onAnimationEnd( Animation animation ) {
        if ( !owner.isActivityAlive() ) {
            owner.clearCallback();
            return;
        }

        if ( null != owner.callback ) {
            owner.callback.onEnd();
        }

        if ( null != this.owner.animContainer ) {
            this.owner.animContainer.removeView( view );
            this.owner.animContainer = null;
        }

        ViewGroup container = ( ViewGroup ) this.owner.activity.getWindow()
                .getDecorView();
        container.removeView(this.owner.animContainer);

        // 购物车抖动动画
        if ( this.owner.activity instanceof SelreLorBaseActivity ) {
            // The shake plays on the same cartView the flight targeted, since runAnimation stored
            // the resolved target in that field.
            Animation shakeAnimation = AnimationUtils.loadAnimation(
                    this.owner.activity, R.anim.shopcar_tab_shake_anim );
            if ( null != this.owner.cartView ) {
                this.owner.cartView.startAnimation( shakeAnimation );
            }
        }
        owner.clearCallback();
    }

    @Override
    public void onAnimationRepeat( Animation animation ) {
    }
}
