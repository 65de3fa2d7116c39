/*
 * Implements the YUV texture render listener with empty callbacks, so every flush, frame, info
 * notification and reset is ignored; these callbacks never read the stored owner.
 */
package com.jm.android.jmav.core.render;

import com.tencent.av.opengl.texture.YUVTexture;

class RenderListenerAdapter implements YUVTexture.GLRenderListener
{
    final VideoViewGroup owner;
    
    RenderListenerAdapter(VideoViewGroup videoviewgroup)
    {
        owner = videoviewgroup;
    }

    @Override
    public void onRenderFlush()
    {
    }

    @Override
    public void onRenderFrame()
    {
    }

    @Override
    public void onRenderInfoNotify(int i, int j, int k)
    {
    }

    @Override
    public void onRenderReset()
    {
    }
}
