/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jm.android.watcher.util;

class PlaceholderHolder {
}
