/*
 * Contract for components that reload their content on request.
 */
package com.jm.android.buyflow.callback2;

public interface Refreshable {

    void refresh();
}
