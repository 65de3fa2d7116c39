/*
 * Empty package-private class with no fields, methods or constructor declared.
 */
package com.jm.android.selrelor.home.helper;

class ScrollListener{
}
