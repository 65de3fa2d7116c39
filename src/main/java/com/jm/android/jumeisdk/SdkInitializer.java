/*
 * Contract for components that set themselves up from a Context.
 */
package com.jm.android.jumeisdk;

import android.content.Context;

public interface SdkInitializer {
    public void init(Context context);
}
