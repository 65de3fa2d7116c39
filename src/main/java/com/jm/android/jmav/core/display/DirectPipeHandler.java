/*
 * Main-thread handler that DirectPipe registers on the shared view, turning the view's message
 * codes into controller actions. One code binds the floating window, which DirectPipeCallback
 * hides at once until another code makes it visible. Some codes report -1 or 0 to the pipe's
 * LiveCallback, and two others report onFinished. A member-list message either reports 0 or hides
 * a member's GL view.
 */
package com.jm.android.jmav.core.display;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;

class DirectPipeHandler extends Handler {

    final DirectPipe pipe;

    DirectPipeHandler(DirectPipe pipe, Looper looper) {
        super(looper);
        this.pipe = pipe;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Null view manager and params are acceptable here because PipPipe.bindView always
                // substitutes its own window manager and window params.
                pipe.bindView(new DirectPipeCallback(this), null, null);
                break;
            case 2:
            case 4097:
            case 32777:
                if (pipe.callback != null) {
                    pipe.callback.onResult(-1);
                }
                break;
            case 4098:
                if (pipe.callback != null) {
                    pipe.callback.onResult(0);
                }
                break;
            case 4099:
                pipe.setViewVisibility(View.VISIBLE);
                break;
            case 4103:
            case 81924:
                if (pipe.callback != null) {
                    pipe.callback.onFinished();
                }
                break;
            case 81923://msg.obj 为客户端 id 列表
                String[] ids = (String[]) msg.obj;
                // Each id is compared first with the peer member's client id and then with the
                // other member's. A peer match reports 0, an other-member match hides that GL
                // view, and an id matching neither is ignored.
                for (String id : ids) {
                    if (id.equals(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                        if (pipe.callback != null) {
                            pipe.callback.onResult(0);
                        }
                    } else if (id.equals(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                        AvViewFactory.create(pipe.getTag(), SelreLorApplication.appContext).setGLViewVisibility(id, View.INVISIBLE);
                    }
                }
                break;
            default://其他情况不做处理
                break;
        }
    }
}
