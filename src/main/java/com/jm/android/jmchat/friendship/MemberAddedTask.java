/*
 * Delivers one member-added event to every registered listener that is still reachable. It walks
 * the manager's map of weakly held listeners, skips any whose referent has been cleared, and calls
 * onMemberAdded with the member and relation type.
 */
package com.jm.android.jmchat.friendship;

import java.lang.ref.WeakReference;
import java.util.Collection;

class MemberAddedTask implements Runnable {
    
    final FriendshipManager2 manager;
    final Object member;
    /**
     * Despite its name, holds the RelationType passed to onMemberAdded.
     */
    final FriendshipManager2.RelationType listener;
    
    MemberAddedTask(FriendshipManager2 friendshipManager2, Object member, FriendshipManager2.RelationType listener) {
        this.manager = friendshipManager2;
        this.member = member;
        this.listener = listener;
    }

    @Override
    public void run() {
        Collection<WeakReference<FriendshipManager2.MemberListener>> entrySet = manager.listeners.values();
        FriendshipManager2.MemberListener rfl;
        for (WeakReference<FriendshipManager2.MemberListener> obj : entrySet) {
            rfl = obj.get();
            // Cleared references are skipped but not removed from the map.
            if (null == rfl) {
                continue;
            }
            rfl.onMemberAdded(member, listener);
        }
    }

}
