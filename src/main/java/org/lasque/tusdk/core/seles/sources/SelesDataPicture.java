/*
 * Turns NV21 camera-style byte frames into RGBA texture frames and pushes them to the attached
 * targets. setInputSize or setInputRotation marks the input as changed, and processFrameNV21Data
 * queues a draw task that rebuilds the RGBA buffer and framebuffer when marked, then converts and
 * uploads the pixels. newFrameReady must be called afterward: it runs the queued tasks, hands the
 * framebuffer to every enabled target, and clears frameQueued so the next frame is accepted.
 */
package org.lasque.tusdk.core.seles.sources;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.secret.ColorSpaceConvert;
import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

/**
 * <p>
 * SELESDATAPICTURE NV21图片数据源,用于处理NV21数据自动转化为RGBA输入数据
 * <p>
 */
public class SelesDataPicture extends SelesOutput{
	/** 图片旋转角度 */
	private ImageOrientation inputRotation = ImageOrientation.Up;
	/** 输入数据是否有变化 */
	private boolean inputChanged;
	/** RGBA数据 */
	private IntBuffer rgbaBuffer;
	/** 是否已有帧在等待处理 */
	private boolean frameQueued;
	/** 缓存目标 */
	private final List<SelesContext.SelesInput> activeTargets = new ArrayList<SelesContext.SelesInput>();
	
	/**
	 * 释放输出帧内存块
	 */
	private void releaseOutputFramebuffer() {
		// Reference counting is turned back on before unlocking, and the field is cleared so later
		// steps see no framebuffer.
		if (mOutputFramebuffer != null) {
			mOutputFramebuffer.enableReferenceCounting();
			mOutputFramebuffer.unlock();
			mOutputFramebuffer = null;
		}
	}


	/** 准备或更新输出帧缓存 */
	private void prepareOutputFramebuffer() {
		if (this.inputChanged) {
			// One int per pixel: a 640x480 input gives 307200 ints, which is the size nv21ToRgba
			// fills.
			this.rgbaBuffer = IntBuffer.allocate(mInputTextureSize.width * mInputTextureSize.height);
			
			releaseOutputFramebuffer();
			mOutputFramebuffer = SelesContext.sharedFramebufferCache().fetchFramebuffer(
					SelesFramebuffer.SelesFramebufferMode.TEXTURE, this.mInputTextureSize);
			mOutputFramebuffer.bindTextureRgbaHolder(false);

		}
	}
		
	/**
	 * 更新目标
	 * 
	 * @param timestamp
	 */
	private void updateTargets(long timestamp) {
		activeTargets.clear();
		for (SelesContext.SelesInput currentTarget : mTargets) {
			// A target is skipped if it is disabled or is the one set to be ignored for updates.
			if (currentTarget.isEnabled() && currentTarget != this.getTargetToIgnoreForUpdates()) {
				activeTargets.add(currentTarget);
				int indexOfObject = mTargets.indexOf(currentTarget);
				int textureIndex = mTargetTextureIndices.get(indexOfObject);
				setInputFramebufferForTarget(currentTarget, textureIndex);
				currentTarget.setInputRotation(this.inputRotation, textureIndex);
				currentTarget.setInputSize(mInputTextureSize, textureIndex);
			}
		}
		
		// Notifying happens in a second pass, so each target gets its framebuffer, rotation and
		// size before any of them is told to render.
		for (SelesContext.SelesInput currentTarget : activeTargets) {
			int indexOfObject = mTargets.indexOf(currentTarget);
			int textureIndex = mTargetTextureIndices.get(indexOfObject);
			currentTarget.newFrameReady(timestamp, textureIndex);
		}
	}
	
	public void newFrameReady(long frameTime) {
		this.runPendingOnDrawTasks();
		updateTargets(frameTime);
		// Clearing this after the targets are updated reopens processFrameNV21Data; until then,
		// new frames are dropped.
		frameQueued = false;
	}

	@Override
	protected void onDestroy() {
		// 释放输出帧缓存
		releaseOutputFramebuffer();
	}
	
	/**
	 * 处理NV21图片数据
	 * 
	 * @param data
	 */
	public void processFrameNV21Data(final byte[] data) {
		if ( data == null)
		{
			TLog.w("%s processFrameNV21Data need data.", "SelesDataPicture");
			return;
		}
		
		// A frame waiting for newFrameReady causes this one to be dropped rather than queued
		// behind it.
		if (this.frameQueued) 
		{
			return;
		}

		this.frameQueued = true;
		this.runOnDraw(new Runnable()
		{
			@Override
			public void run()
			{
				prepareOutputFramebuffer();
				// 如果输入分辨率无效,摒弃帧数据
				if (mOutputFramebuffer == null) 
				{
					TLog.e("%s newFrameReady need setInputSize[%s] or setInputRotation[%s] first.", "SelesDataPicture", mInputTextureSize, inputRotation);
					return;
				}
				
				// The array is read when the draw task runs, not when it was queued.
				ColorSpaceConvert.nv21ToRgba(data, mInputTextureSize.width, mInputTextureSize.height, rgbaBuffer.array());
				// 将RGBA数据送至到输出帧缓存
				mOutputFramebuffer.freshTextureRgba(rgbaBuffer);
			}
		});
	}
	
	/**
	 * 设置输入旋转角度
	 * 
	 * @param orientation
	 */
	public void setInputRotation(ImageOrientation orientation) {
		if (orientation == null || orientation == this.inputRotation) return;
		this.inputRotation = orientation;
		this.inputChanged = true;
	}
	
	
	/**
	 * 设置输入分辨率
	 * 
	 * @param value
	 */
	public void setInputSize(TuSdkSize value) {
		// Null, invalid and unchanged sizes are ignored, so the framebuffer is rebuilt only for a
		// real size change.
		if (value == null || !value.isSize() || value.equals(this.mInputTextureSize) ) return;
		
		this.mInputTextureSize = TuSdkSize.create(value);
		this.inputChanged = true;
	}
}
