// Stand-in for Router (com.lzh.nonview.router): the extras of an activity route, under the name older callers use.
package com.lzh.nonview.router.route;

import com.lzh.nonview.router.extras.RouteBundleExtras;

public class ActivityRouteBundleExtras extends RouteBundleExtras {
}
