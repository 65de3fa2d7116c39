/*
 * An empty package-private class with no members or behavior.
 */
package com.jm.android.device;

class EmptyHolder {
}
