// Stand-in for NavigationBar (me.tangke.navigationbar): told when an item of the bar is clicked.
package me.tangke.navigationbar;

/**
 * Listeners implement the form of the item they know; the bar calls the f_2 form, which goes on to
 * the f form for the items the bar made.
 */
public interface i {

    default void onNavigationItemClick(f_2 item) {
        if (item instanceof f) {
            onNavigationItemClick((f) item);
        }
    }

    default void onNavigationItemClick(f item) {
    }
}
