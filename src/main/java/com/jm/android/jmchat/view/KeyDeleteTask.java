/*
 * Runnable that injects a synchronous delete key press and release through Instrumentation;
 * EmojiSelectListener runs it on a background executor, not the main thread.
 */
package com.jm.android.jmchat.view;

import android.app.Instrumentation;
import android.view.KeyEvent;

class KeyDeleteTask implements Runnable {
    final EmojiSelectListener emojiListener;

    KeyDeleteTask(EmojiSelectListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Override
    public void run() {
        new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
    }
}
