package com.tencent.av.opengl.ui;
/* Stand-in for the Tencent AV SDK (not served by any registry): a device-level live video engine, not rebuilt; these plain classes let the live-room code run without a camera or a stream. */

public class GLRootView {
}
