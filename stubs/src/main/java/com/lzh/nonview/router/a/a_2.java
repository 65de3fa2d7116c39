// Stand-in for Router (com.lzh.nonview.router): receives the result of an activity the router started for a result.
package com.lzh.nonview.router.a;

import android.content.Intent;

public interface a_2 {
    void onResult(int resultCode, Intent data);
}
