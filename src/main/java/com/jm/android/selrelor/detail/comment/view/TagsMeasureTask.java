/*
 * Posted by CommentTagsController to run after layout; it records the tag view's measured height
 * if none is stored yet, marks the controller as measured and runs updateLayout.
 */
package com.jm.android.selrelor.detail.comment.view;

/**
 * Measure tag view and trigger layout update
 */
class TagsMeasureTask implements Runnable {
    final CommentTagsController owner;

    TagsMeasureTask(CommentTagsController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.collapsedHeight == 0) {
            owner.collapsedHeight = owner.tagsView.getMeasuredHeight();
        }
        owner.measured = true;
        owner.updateLayout();
    }
}
