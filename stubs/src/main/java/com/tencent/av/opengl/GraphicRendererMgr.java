package com.tencent.av.opengl;
/* Stand-in for the Tencent AV SDK (not served by any registry): a device-level live video engine, not rebuilt; these plain classes let the live-room code run without a camera or a stream. */

public class GraphicRendererMgr {

    private static GraphicRendererMgr instance;
    private String selfId;

    public static synchronized GraphicRendererMgr getInstance() {
        if (instance == null) instance = new GraphicRendererMgr();
        return instance;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }
}
