package com.tencent.av.opengl.texture;
/* Stand-in for the Tencent AV SDK's YUV texture (not served by any registry): the renderer is not rebuilt; only the render listener the live-room code implements is kept. */

public class YUVTexture {

    public interface GLRenderListener {
        void onRenderInfoNotify(int width, int height, int rotate);

        void onRenderFrame();

        void onRenderReset();

        void onRenderFlush();
    }
}
