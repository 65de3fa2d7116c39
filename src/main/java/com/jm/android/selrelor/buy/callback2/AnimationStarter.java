/*
 * Single-method hook that AddCartManager2 gives to both its cart and wish presenters.
 */
package com.jm.android.selrelor.buy.callback2;

public interface  AnimationStarter {
    public void  startAnimation();
}
