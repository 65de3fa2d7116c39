/*
 * Callback receiving an ImageView and an action text string.
 */
package com.selrelor.list.view.cards;

import android.widget.ImageView;

public interface BuyActionListener {
    void buyAction(ImageView view, String actionText);
}
