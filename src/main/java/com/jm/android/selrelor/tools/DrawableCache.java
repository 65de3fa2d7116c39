/*
 * Holds a private map from string keys to Drawables behind soft references, which the collector
 * may clear under memory pressure.
 */
package com.jm.android.selrelor.tools;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class DrawableCache{
    private HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
}
