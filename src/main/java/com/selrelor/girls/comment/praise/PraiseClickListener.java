/*
 * Callback for a tap on a praise control, passing the PraiseView that was tapped.
 */
package com.selrelor.girls.comment.praise;

public interface PraiseClickListener {
    public void onPraiseClick(PraiseView view);
}
