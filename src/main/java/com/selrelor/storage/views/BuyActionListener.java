/*
 * Callback for a buy tap, given the item image and target scheme.
 */
package com.selrelor.storage.views;

import android.widget.ImageView;

public interface BuyActionListener{
        void buyAction(ImageView imageView, String scheme);
    }
