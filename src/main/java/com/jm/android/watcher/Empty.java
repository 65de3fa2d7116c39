/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.jm.android.watcher;

class Empty {

}
