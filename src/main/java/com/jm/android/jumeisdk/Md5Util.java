package com.jm.android.jumeisdk;

import com.jm.android.jumeisdk.util.Md5Utils;

/** {@link Md5Utils} under the name the probe and request code use. */
public class Md5Util extends Md5Utils {
}
