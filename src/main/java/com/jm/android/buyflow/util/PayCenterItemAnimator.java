package com.jm.android.buyflow.util;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the pay-center lists: rows that are only updated in place (a changed price,
 * a toggled option) are redrawn without the default cross-fade, while added, removed and moved
 * rows still animate.
 */
public class PayCenterItemAnimator extends DefaultItemAnimator {
    public PayCenterItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
