// Stand-in for Router (com.lzh.nonview.router): the route action under an obfuscated name.
package com.lzh.nonview.router.g;

import com.lzh.nonview.router.route.ActionSupport;

public abstract class b_2 extends ActionSupport {
}
