// Stand-in for AndroidX's AppCompatDialog (androidx.appcompat.app): AndPermission 2.0.2's wait dialog
// (shown while it checks the granted permissions) extends it; a plain platform Dialog with the theme.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
