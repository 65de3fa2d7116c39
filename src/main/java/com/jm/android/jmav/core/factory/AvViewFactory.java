/*
 * Maps an SDK type string to a PlayerControl: "tx" yields a new JavContext and any other value
 * returns null.
 */
package com.jm.android.jmav.core.factory;

import android.content.Context;

import com.jm.android.jmav.core.JavContext;
import com.jm.android.jmav.core.control.PlayerControl;

public abstract class AvViewFactory {
  public static PlayerControl createView(Context context, String sdkType) {
    PlayerControl av = null;
    switch (sdkType) {
      case "tx":
        av = new JavContext(context);
        break;
    }
    return av;
  }
}
