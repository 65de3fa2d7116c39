/*
 * Main-thread handler that PipPipe adds to the shared view in bindView and removes in unbindView.
 * It reacts only to the member-list message, hiding the other member's GL view whenever that
 * member's id is listed, and ignores every other code.
 */
package com.jm.android.jmav.core.display;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;

class PipMessageHandler extends Handler {

    final PipPipe pipe;

    PipMessageHandler(PipPipe pipe, Looper looper) {
        super(looper);
        this.pipe = pipe;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 81923://msg.obj 为客户端 id 列表
                String[] ids = (String[]) msg.obj;
                // Only the other member is matched. The peer's id, which DirectPipeHandler treats
                // as success, is passed over here.
                for (String id : ids) {
                    if (id.equals(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                        AvViewFactory.create(pipe.getTag(), SelreLorApplication.appContext).setGLViewVisibility(id, View.INVISIBLE);
                    }
                }
                break;
            default://其他情况不做处理
                break;
        }
    }
}
