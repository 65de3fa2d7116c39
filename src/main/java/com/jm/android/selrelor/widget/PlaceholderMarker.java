/*
 * Empty class with no fields or methods.
 */
package com.jm.android.selrelor.widget;

class PlaceholderMarker {

}
