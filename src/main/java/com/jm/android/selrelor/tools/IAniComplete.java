package com.jm.android.selrelor.tools;

/**
 * 动画完成时，回调接口. 
 * 
 *	@see	JMStartAnimation1
 */
public interface IAniComplete {
	/**
	 * Called when the user moves forward past the last image.
	 */
	boolean doAniComplete();
}
