/*
 * Two callbacks for a host: set time layout params, and refresh.
 */
package com.jm.android.selrelor.home.view;

public interface TimeLayoutHost {

    void setTimeLayoutParams();

    void refresh();
}
