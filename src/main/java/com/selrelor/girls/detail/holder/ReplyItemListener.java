/*
 * Callbacks raised by reply rows of both levels when the user taps reply, report or delete.
 */
package com.selrelor.girls.detail.holder;

public interface ReplyItemListener {
    void onItemReply(String parent_id, String reply_id, String reply_uid, String reply_name, int pos);

    void onItemReport(String reply_id, String reply_uid, String reply_name);

    void onItemDelete(String reply_id);
}
