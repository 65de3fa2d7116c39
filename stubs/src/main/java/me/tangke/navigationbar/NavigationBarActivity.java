// Stand-in for NavigationBar (me.tangke.navigationbar): base activity of screens with a navigation bar.
package me.tangke.navigationbar;

import android.support.v4.app.FragmentActivity;

public class NavigationBarActivity extends FragmentActivity {
}
