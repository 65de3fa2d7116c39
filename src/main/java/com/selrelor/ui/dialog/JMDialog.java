/*
 * Dialog that shows itself only when it has a context and, if that context is an Activity, only
 * while the activity is not finishing; in the other cases show() returns silently.
 */
package com.selrelor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class JMDialog extends Dialog {
  private Context context;

  protected JMDialog(Context context) {

    super(context);
    this.context = context;

  }

  public JMDialog(Context context, int selrelorDialog) {

    super(context, selrelorDialog);
    this.context = context;
  }

  @Override public void show() {
    if (context != null) {
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
          super.show();
        }
      } else {
        super.show();
      }
    }
  }
}
