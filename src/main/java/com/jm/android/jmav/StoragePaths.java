/*
 * Static shared state: an image Uri that starts null, a selected index, and the external storage
 * root ending in a separator, computed once at class load.
 */
package com.jm.android.jmav;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static Uri imageUri = null;
    public static int selectedIndex;
    public static final String externalStorageDir = Environment.getExternalStorageDirectory() + File.separator;
}
