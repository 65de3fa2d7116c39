/*
 * Keeps a controller's reveal state in step with an animator's lifecycle. On start the state is
 * marked visible, so applyReveal clips the target view. On cancel or end it is hidden and dropped
 * from both controller maps, so later draws skip the clip.
 */
package com.jm.android.selrelor.detail.qstanswer.view.revealview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RevealAnimatorListener extends AnimatorListenerAdapter {

    final RevealController controller;

    RevealAnimatorListener(RevealController controller) {
        this.controller = controller;
    }

    @Override public void onAnimationStart(Animator animation) {
        // The animator must already be in the controller's animatorStates map, or the lookup gives
        // null and setVisible throws.
        RevealController.RevealState state = controller.getRevealState(animation);
        state.setVisible(true);
    }

    @Override public void onAnimationCancel(Animator animation) {
        clearState(animation);
    }

    @Override public void onAnimationEnd(Animator animation) {
        clearState(animation);
    }

    private void clearState(Animator anim) {
        RevealController.RevealState state = controller.getRevealState(anim);
        state.setVisible(false);
        controller.viewStates.remove(state.target);
        controller.animatorStates.remove(anim);
    }
}
