/*
 * Declares connection lifecycle hooks and getters for local and floating rectangles.
 */
package com.jm.android.jmav.core.view.layer.base;

import android.graphics.Rect;

public interface LayerCallback {

	void initState();

	void onConnecting();

	void onPreStop();

	void resetState();

	Rect getLocalRect();

	Rect getFloatRect();
}
