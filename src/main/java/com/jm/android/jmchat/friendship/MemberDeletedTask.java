/*
 * Delivers one member-deleted event with its relation type to each registered listener. The
 * manager's listeners are held through weak references, so any whose referent has been collected
 * are skipped before onMemberDeleted is called.
 */
package com.jm.android.jmchat.friendship;

import java.lang.ref.WeakReference;
import java.util.Collection;

class MemberDeletedTask implements Runnable {

    final FriendshipManager2 manager;
    final Object member;
    final FriendshipManager2.RelationType action;

    MemberDeletedTask(FriendshipManager2 manager2, Object member, FriendshipManager2.RelationType action) {
        this.manager = manager2;
        this.member = member;
        this.action = action;
    }

    @Override
    public void run() {
        Collection<WeakReference<FriendshipManager2.MemberListener>> entrySet = manager.listeners.values();
        FriendshipManager2.MemberListener rfl;
        for (WeakReference<FriendshipManager2.MemberListener> obj : entrySet) {
            rfl = obj.get();
            // Skips a collected listener without removing its map entry.
            if (null == rfl) {
                continue;
            }
            rfl.onMemberDeleted(member, action);
        }
    }

}
