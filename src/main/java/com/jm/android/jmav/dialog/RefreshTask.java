/*
 * A Runnable whose run only reloads the member info through the dialog.
 */
package com.jm.android.jmav.dialog;

class RefreshTask implements Runnable{

    final MemberInfoDialog dialog;

    RefreshTask(MemberInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.loadMemberInfo();
    }
}
