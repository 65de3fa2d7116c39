/*
 * Callback pair for removing an item by list position or adding a comment item.
 */
package com.selrelor.girls.listeners;

import com.selrelor.girls.multcomment.data.CommentItem;

public interface DeleteItemPosition {
    void deletePosition(int position);
    void addPosition(CommentItem item);
}
