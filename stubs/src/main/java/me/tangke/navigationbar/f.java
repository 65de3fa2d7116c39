// Stand-in for NavigationBar (me.tangke.navigationbar): the navigation item under its obfuscated name.
package me.tangke.navigationbar;

import android.content.Context;
import android.widget.TextView;

public class f extends NavigationItem {

    f(Context context, int id, CharSequence text, int iconId) {
        super(context, id, text, iconId);
    }

    /** The item's id. */
    public int b() {
        return getId();
    }

    /** Sets the item's text from a string resource. */
    public void b(int textId) {
        ((TextView) getView()).setText(textId);
    }
}
