/*
 * Dialog button listener that does nothing when clicked.
 */
package com.jm.android.jmav.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No op
    }
}
