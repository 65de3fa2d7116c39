/*
 * Stores a router and a parameter map, by reference, as a SubSetActivity.PhoneBindCallback; it
 * declares no methods itself.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.SubSetActivity;

import java.util.HashMap;

class SubSetListener implements SubSetActivity.PhoneBindCallback {
    final HashMap params;
    final UrlSchemeRouter presenter;

    SubSetListener(UrlSchemeRouter presenter, HashMap params) {
        this.presenter = presenter;
        this.params = params;
    }
}
