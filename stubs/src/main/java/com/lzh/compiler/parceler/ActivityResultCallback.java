// Stand-in for Parceler (com.lzh.compiler.parceler): receives the result of an activity started for a result.
package com.lzh.compiler.parceler;

import android.content.Intent;

public interface ActivityResultCallback {
    void onResult(int resultCode, Intent data);
}
