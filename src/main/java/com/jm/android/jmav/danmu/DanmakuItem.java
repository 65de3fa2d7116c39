/*
 * Pairs one barrage message with its view. getView inflates a UserInfoPane once and caches it, and
 * bind fills the cached view through BarrageRenderer. bind does nothing until getView has been
 * called.
 */
package com.jm.android.jmav.danmu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.base.IM;
import com.jm.android.jmav.views.UserInfoPane;
import com.jm.android.selrelor.R;

public class DanmakuItem {
    private View view;

    private IM message;

    private Context context;

    public DanmakuItem(Context context) {
        this.context = context;
    }

    public void setMessage(IM message) {
        this.message = message;
    }

    public View getView() {
        if (view == null) {
            UserInfoPane danmakuItem = (UserInfoPane) LayoutInflater.from(context).inflate(R.layout.av_user_info_pane, null);
            danmakuItem.initViews();
            view = danmakuItem;
        }
        return view;
    }

    public void bind() {
        if (view != null) {
            UserInfoPane danmakuItem = (UserInfoPane) view;
            BarrageRenderer.getInstance().bindView(danmakuItem, message,danmakuItem.userIcon, danmakuItem.userText, danmakuItem.vipLogo);
            // The crown value comes from Integer.parseInt on list_no, so a null or non-numeric
            // value throws NumberFormatException.
            danmakuItem.setUserCrown(Integer.parseInt(((IMBarrageMsg) message.getLastBody()).list_no));
        }
    }
}
