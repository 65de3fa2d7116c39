/*
 * Handles messages posted to the adapter's burnHandler: 9001 is a once-per-second countdown tick
 * for a burning message, and 9010 removes the message in obj. Returning false lets the Handler's
 * own handleMessage run as well.
 */
package com.jm.android.jmchat.adapter;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmim.msg.base.IM;

class MessageHandlerCallback implements Handler.Callback {

    final ChatMessageAdapter adapter;

    MessageHandlerCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Message message;
        switch (msg.what) {
            case 9001: {
                IM m = (IM) msg.obj;
                if (m != null) {
                    // A message already removed only loses its leftover state, and the tick chain
                    // ends without rescheduling.
                    if (adapter.messages.indexOf(m) == -1) {
                        adapter.forgetMessage(m);
                        break;
                    }
                    int position = adapter.messages.indexOf(m);
                    position++;

                    // No countdown means a replay cleared it, so the burn is cancelled and the row
                    // redrawn without scheduling another tick.
                    if (!adapter.countdowns.containsKey(m)) {
                        adapter.forgetMessage(m);
                        adapter.burningMsgs.remove(m);
                        adapter.notifyItemChanged(position);
                        break;
                    }
                    // Example: stopPlaying seeds 3; the first two ticks store 2 and then 1, and
                    // the third reaches 0 and removes the message about three seconds after
                    // playback stopped.
                    int c = adapter.countdowns.get(m);
                    c--;

                    if (c <= 0) {
                        adapter.removeMessage(m);
                    } else {
                        message = new Message();
                        message.what = 9001;
                        message.obj = m;

                        adapter.countdowns.put(m, c);
                        if (position > 0 && position < adapter.getItemCount()) {
                            adapter.notifyItemChanged(position);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        adapter.burnHandler.sendMessageDelayed(message, 1000);
                    }
                }
                break;

            }
            case 9010: {
                IM m = (IM) msg.obj;
                if (m != null) {
                    adapter.removeMessage(m);
                }
                break;
            }

            default:
                break;
        }
        return false;
    }
}
