/*
 * Watches rendering for one video key and reports that key's first rendered frame to the owning
 * preview group. It reads the owner's videoStates map, where false means not yet reported. The
 * first render-info callback sets the entry to true and sends 4099 with the key to the owner's
 * listener.
 */
package com.jm.android.jmav.core.preview;

import com.tencent.av.opengl.texture.YUVTexture;

class GLRenderInfoListener implements YUVTexture.GLRenderListener {
    final JavPreviewGroup owner;
    final String key;

    GLRenderInfoListener(JavPreviewGroup owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onRenderFlush() {
    }

    @Override
    public void onRenderReset() {
    }

    @Override
    public void onRenderFrame() {
    }

    @Override
    public void onRenderInfoNotify(int var1, int var2, int var3) {
        // Report the first rendered frame for this key once each time it is added
        if(this.owner.videoStates.get(this.key) != null && !((Boolean)this.owner.videoStates.get(this.key)).booleanValue()) {
            this.owner.videoStates.put(this.key, Boolean.valueOf(true));
            if(this.owner.listener != null) {
                this.owner.listener.a(4099, 0, this.key, "onRenderComplete");
            }
        }

    }
}
