// Stand-in for NavigationBar (me.tangke.navigationbar): the navigation item under its obfuscated name; its members are f_2's.
package me.tangke.navigationbar;

import android.content.Context;

public class f extends f_2 {

    f(Context context, int id, CharSequence text, int iconId) {
        super(context, id, text, iconId);
    }
}
