// Stand-in for EasyAndroid (com.haoge.easyandroid): converts dp to pixels.
package com.haoge.easyandroid.easy;

public final class d {
    private d() {
    }

    public static float a(float dp) {
        return dp * com.haoge.easyandroid.a_2.getApplicationContext().getResources().getDisplayMetrics().density;
    }
}
