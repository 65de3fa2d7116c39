/*
 * Delays frame delivery: newFrameReady raises a rendering flag, waits on glFinish, then queues the
 * parent's delivery through runOnDraw; the flag drops when that queued task runs or
 * restNewFrameState is called.
 */
package org.lasque.tusdk.core.seles.output;

import android.opengl.GLES20;

/**
 * 共享上下文的表面推送器（新帧在绘制队列中推送）
 */
public class SelesSurfacePusherSharedContext extends SelesSurfacePusher
{
	
	private volatile boolean newFrameRendering=false;
	
	/**
	 * 帧动作被完成时调用
	 * 
	 * @param timestamp
	 * @param textureIndex
	 */
	final void finishNewFrame(long timestamp, int textureIndex)
	{
		super.newFrameReady(timestamp, textureIndex);
		// Cleared only after the parent has handled the frame, so isNewFrameRendering stays true
		// throughout delivery.
		this.newFrameRendering = false;
	}
	public synchronized boolean isNewFrameRendering(){
		return this.newFrameRendering;
	}
	@Override
	public void newFrameReady(final long timestamp,final int textureIndex) {
		this.newFrameRendering = true;
		GLES20.glFinish();
		runOnDraw(new Runnable() {
            @Override
            public void run() {
            	finishNewFrame(timestamp,textureIndex);
            }
        });
	}

	/**
	 *重置新的帧状态
	 */
	public void restNewFrameState() {
		this.newFrameRendering = false;		
	}

}
