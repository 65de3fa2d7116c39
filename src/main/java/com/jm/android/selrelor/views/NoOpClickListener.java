/*
 * Button listener whose onClick does nothing; it serves as a placeholder.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.controls.SelreLorDialog;

class NoOpClickListener implements SelreLorDialog.OnClickListener {

    @Override
    public void onClick() {
    }
}
