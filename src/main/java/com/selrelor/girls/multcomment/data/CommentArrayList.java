/*
 * A reply list that drops any reply equal to one it already holds, equality being
 * CommentReply.equals on reply id; only add and addAll filter, while other inherited inserts do
 * not.
 */
package com.selrelor.girls.multcomment.data;

import java.util.ArrayList;
import java.util.Collection;

public class CommentArrayList extends ArrayList<CommentReply> {


    @Override
    public boolean addAll(Collection<? extends CommentReply> items) {
        ArrayList<CommentReply> tempList = new ArrayList<>();
        for (CommentReply item : items) {
            // Also checks tempList, so two replies with the same id in one batch keep only the
            // first.
            if (!hasComment(item) && !tempList.contains(item)) {
                tempList.add(item);
            }
        }

        return super.addAll(tempList);
    }

    @Override
    public boolean add(CommentReply commentItem) {
        if (!hasComment(commentItem)) {
            super.add(commentItem);
        }
        // Returns true even when the reply was a duplicate and was skipped.
        return true;
    }

    public boolean hasComment(CommentReply itemScource) {
        boolean has = false;
        for (CommentReply item : this) {
            if (item.equals(itemScource)) {
                has = true;
                break;
            }
        }
        return has;
    }
}
