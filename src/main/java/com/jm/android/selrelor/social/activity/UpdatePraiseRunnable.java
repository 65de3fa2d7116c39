/*
 * Resets a blog entry's like state after an unlike by calling updatePrase with amount 0 and state
 * 0, using the row, position and views held by its PraiseDelCallback.
 */
package com.jm.android.selrelor.social.activity;

class UpdatePraiseRunnable
    implements Runnable
{

    final PraiseDelCallback callback;

    @Override
    public void run()
    {
        callback.activity.updatePrase(callback.rowIndex, callback.position, 0, 0, callback.view, callback.tvNum);
    }

    UpdatePraiseRunnable(PraiseDelCallback praiseDelCallback)
    {
        callback = praiseDelCallback;
    }
}
