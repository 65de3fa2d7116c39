/*
 * Declares a single callback that receives a message, a count and a comment-delete flag.
 */
package com.jm.android.selrelor.detail.comment.listener;

public interface PageLoadListener {
    void onResult(String msg, int count, boolean commentDelete);
}
