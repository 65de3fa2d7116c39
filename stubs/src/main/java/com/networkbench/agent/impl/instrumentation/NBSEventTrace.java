// Stand-in for Tingyun APM (com.networkbench): keeps the injected calls, records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTrace {
    public static void onClickEvent(View view) {
    }
}
