// Stand-in for the support RenderScript (android.support.v8.renderscript, SDK-bundled): a context for the intrinsic blur, run on the CPU.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void setMessageHandler(RSMessageHandler handler) {
    }

    public void destroy() {
    }

    /** Receives messages sent by scripts; none are sent here. */
    public static class RSMessageHandler implements Runnable {
        @Override
        public void run() {
        }
    }
}
