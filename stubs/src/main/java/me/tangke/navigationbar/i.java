// Stand-in for NavigationBar (me.tangke.navigationbar): told when an item of the bar is clicked.
package me.tangke.navigationbar;

public interface i {
    void onNavigationItemClick(f item);
}
