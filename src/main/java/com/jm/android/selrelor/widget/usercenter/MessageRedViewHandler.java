/*
 * Applies badge state to a MessageRedView on the thread of the given Looper. Each message carries
 * only its kind in what, and the handler reads the current value from the view's messageCache when
 * it runs, so senders must update the cache before posting. Two kinds copy a cached visibility
 * onto the big or small circle, and the third renders the cached count in the big circle.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class MessageRedViewHandler extends Handler {
    final MessageRedView view;

    MessageRedViewHandler(MessageRedView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12991: // big circle visibility
                // A cached value other than GONE, INVISIBLE or VISIBLE matches no case, so the
                // circle keeps its current visibility.
                switch (view.messageCache.getBigCircleVisibility()) {
                    case View.GONE:
                        view.bigCircleView.setVisibility(View.GONE);
                        break;
                    case View.INVISIBLE:
                        view.bigCircleView.setVisibility(View.INVISIBLE);
                        break;
                    case View.VISIBLE:
                        view.bigCircleView.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 12992: // small circle visibility
                switch (view.messageCache.getSmallCircleVisibility()) {
                    case View.GONE:
                        view.smallCircleView.setVisibility(View.GONE);
                        break;
                    case View.INVISIBLE:
                        view.smallCircleView.setVisibility(View.INVISIBLE);
                        break;
                    case View.VISIBLE:
                        view.smallCircleView.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 12990: // count
                int count = view.messageCache.getCount();
                // Text shrinks as digits grow: 5 gives size 8, 42 gives 7, and 0, negatives and
                // anything above 99 fall through to 6.
                if (count > 0 && count < 10) {
                    view.bigCircleView.setTextSize(8);
                } else if (count >= 10 && count < 100) {
                    view.bigCircleView.setTextSize(7);
                } else {
                    view.bigCircleView.setTextSize(6);
                }
                // Counts above 99 are capped, so 150 shows 99+ at size 6. A count of 0 still shows
                // as 0 rather than hiding anything.
                view.bigCircleView.setText(count > 99 ? "99+" : String.valueOf(count));
                break;
        }
    }
}
