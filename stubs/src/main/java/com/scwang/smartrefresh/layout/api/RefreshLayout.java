// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout the user pulls down to refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
