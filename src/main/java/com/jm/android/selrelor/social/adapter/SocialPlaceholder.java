/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.jm.android.selrelor.social.adapter;

class SocialPlaceholder {
}
