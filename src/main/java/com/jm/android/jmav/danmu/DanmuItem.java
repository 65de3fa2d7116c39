/*
 * Holds one chat message to be scrolled across a DanmakuView, together with the pane that displays
 * it. The pane is inflated lazily and reused. prepareView fills it from the message through
 * DanmuRenderer and, in normal rooms, adds a crown number. Equality and hashing compare every
 * field, including the context, the pane and the message.
 */
package com.jm.android.jmav.danmu;

import android.content.Context;
import android.view.LayoutInflater;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.views.UserInfoPane;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;

public class DanmuItem {
    private IM message;
    private int channel;

    private int startX;

    private int startY;

    private int lane;

    private Context context;

    private UserInfoPane view;

    public DanmuItem(Context context) {
        this.context = context;
    }

    public void setMessage(IM message) {
        this.message = message;
    }

    public IM getMessage() {
        return message;
    }

    /**
     * Inflates the pane with no parent, runs initViews, and caches it, so every later call returns
     * the same instance.
     */
    public UserInfoPane getOrCreateView() {
        if (view == null) {
            UserInfoPane theView =
                    (UserInfoPane) LayoutInflater.from(context).inflate(R.layout.av_user_info_pane, null);
            theView.initViews();
            view = theView;
        }

        return view;
    }

    /**
     * Returns null when getOrCreateView has not been called yet. The binding is redone on every
     * call.
     */
    public UserInfoPane prepareView() {
        UserInfoPane preparedView = null;
        if (view != null) {
            preparedView = view;
            DanmuRenderer.getInstance().bindMessage(preparedView, message,
                    preparedView.userIcon, preparedView.userText, preparedView.vipLogo,
                    preparedView.liveIconLayout, preparedView.liveLevelText,
                    preparedView.crownIcon);
            // The message's last body must be an IMBarrageMsg, or this cast throws.
            IMBarrageMsg imBarrageMsg = (IMBarrageMsg) message.getLastBody();
            if (JavRoom.roomType == JavRoom.JavRoomType.NORMAL) {
                int crown = 0;
                try {
                    // A list_no that is null or not a number leaves the crown at 0. For example,
                    // "2" gives 2.
                    crown = Integer.parseInt(imBarrageMsg.list_no);
                } catch (NumberFormatException e) {
                    // 无法解析时保持为0
                }
                preparedView.setUserCrown(crown);
            }
        }

        return preparedView;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, a subclass instance never equals a plain DanmuItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DanmuItem danmuItem = (DanmuItem) o;

        if (channel != danmuItem.channel) {
            return false;
        }
        if (startX != danmuItem.startX) {
            return false;
        }
        if (startY != danmuItem.startY) {
            return false;
        }
        if (lane != danmuItem.lane) {
            return false;
        }

        if (context != null ? !context.equals(danmuItem.context) : danmuItem.context != null) {
            return false;
        }

        if (view != null ? !view.equals(danmuItem.view) : danmuItem.view != null) {
            return false;
        }

        return !(message != null ? !message.equals(danmuItem.message) : danmuItem.message != null);

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the factor 31, so items that are equal also
        // produce equal hashes.
        int result = context != null ? context.hashCode() : 0;
        result = 31 * result + (view != null ? view.hashCode() : 0);
        result = 31 * result + channel;
        result = 31 * result + startX;
        result = 31 * result + startY;
        result = 31 * result + lane;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
