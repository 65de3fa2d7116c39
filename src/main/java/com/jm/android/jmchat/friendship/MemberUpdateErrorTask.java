/*
 * Sends one error code to every reachable registered listener through onMemberUpdateError.
 * Listeners whose weak reference has been cleared are skipped.
 */
package com.jm.android.jmchat.friendship;

import java.lang.ref.WeakReference;
import java.util.Collection;

class MemberUpdateErrorTask implements Runnable {

    final FriendshipManager2 manager;
    final int errorCode;

    MemberUpdateErrorTask(FriendshipManager2 manager, int errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Collection<WeakReference<FriendshipManager2.MemberListener>> entrySet = manager.listeners.values();
        FriendshipManager2.MemberListener rfl;
        for (WeakReference<FriendshipManager2.MemberListener> obj : entrySet) {
            rfl = obj.get();
            if (null == rfl) {
                continue;
            }
            rfl.onMemberUpdateError(errorCode);
        }
    }

}
