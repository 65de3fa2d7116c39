/*
 * Declares an empty package-private class with no members.
 */
package com.jm.android.selrelor.detail.qstanswer.request;

class EmptyHolder {
}
