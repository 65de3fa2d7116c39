/*
 * Wraps a native liveness-detection engine. The constructor copies three model files from the app
 * assets to a files directory, and createHandle reads the license asset and opens the engine with
 * those model paths. The expected order is createHandle, start with a motion, one detect call per
 * camera frame, then end and the result getters, and finally destroy. Every method that needs the
 * engine returns a failure value, does nothing or throws once the handle is missing. The last
 * detection result is kept in detectInfo and backs getFaceRect.
 */
package com.sensetime.stlivenesslibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class LivenessDetector {

	private final static String TAG = LivenessDetector.class.getSimpleName();
	private static final String TRACK_MODEL_NAME = "track_2.1.1.model";
	private static final String LIVENESS_MODEL_NAME = "liveness_2.0_half.model";
	private static final String DETECTOR_MODEL_NAME = "detect_5.1.1.model";
	private static final String LICENSE_NAME = "SenseID_Liveness.lic";
	private static final String SDK_VERSION = "4.2.1";
	private Context mContext;
	/**
	 * Holds the last non-null frame result from detect. It is cleared when a frame yields nothing
	 * or the handle is destroyed.
	 */
	public STFinanceJNI.CVFinance detectInfo = null;
	/**
	 * 定义Android包装对象
	 */
	private STFinanceJNI mJNI = null;

	public LivenessDetector(Context context) {
		mContext = context;
		// Locking on the runtime class object stops two detectors built at the same time from
		// copying the same files concurrently.
		synchronized (getClass()) {
			copyModelIfNeed(TRACK_MODEL_NAME);
			copyModelIfNeed(LIVENESS_MODEL_NAME);
			copyModelIfNeed(DETECTOR_MODEL_NAME);
		}
	}

	/**
	 * Reads a text asset line by line and ends every line with "\n". On a read error it returns
	 * whatever was read before the error.
	 */
	private String getAssetResource(String key){
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		StringBuilder sb = new StringBuilder();
		try {
			inputStreamReader = new InputStreamReader(mContext.getResources()
					.getAssets().open(key));
			bufferedReader = new BufferedReader(inputStreamReader);
			String line;
			while ((line = bufferedReader.readLine()) != null)
				sb.append(line).append("\n");

		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
	/**
	 * 获得算法句柄
	 */
	public boolean createHandle() {
		boolean bReturn = false;
		String trackModelPath = getModelPath(TRACK_MODEL_NAME);
		String livenessModelPath = getModelPath(LIVENESS_MODEL_NAME);
		String detectorModelPath = getModelPath(DETECTOR_MODEL_NAME);
		// The license is passed to the engine as text, whereas the models are passed as file
		// paths.
		String license = getAssetResource(LICENSE_NAME);

		try {
			// Any exception during engine creation is logged and leaves the result false.
			mJNI = STFinanceJNI.getInstance(license, detectorModelPath, trackModelPath, livenessModelPath);
			if (mJNI != null)
				bReturn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bReturn;
	}

	/**
	 * Copy the model need to the specified path using the asset api.
	 */
	private void copyModelIfNeed(String modelName) {
		// The file is deleted and copied again on every call, so each construction refreshes the
		// models. A failed copy deletes the partial file.
		String modelPath = getModelPath(modelName);
		final int bufferSize = 4096;
		if (modelPath != null) {
			File modelFile = new File(modelPath);
			if (modelFile.exists()) {
				modelFile.delete();
			}

			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				inputStream = mContext.getApplicationContext().getAssets().open(modelName);
				outputStream = new FileOutputStream(modelFile);
				byte buf[] = new byte[bufferSize];
				int len = 0;
				// Copies in 4096-byte chunks until read reports the end of the stream.
				while ((len = inputStream.read(buf)) > 0) {
					outputStream.write(buf, 0, len);
				}
			} catch (IOException e) {
				modelFile.delete();
				Log.e(TAG, e.getLocalizedMessage(), e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * 获取模型文件的路径，优先使用外部存储的应用目录，否则使用内部存储的应用目录
	 */
	@SuppressLint("NewApi")
	protected String getModelPath(String modelName) {
		String modelPath = null;
		if (mContext != null) {
			// Uses the external app files directory if available, else the internal one. With no
			// context the path is null, and copyModelIfNeed then skips the model.
			File modelFilesDir = mContext.getApplicationContext().getExternalFilesDir(null);
			if (modelFilesDir != null) {
				modelPath = modelFilesDir.getAbsolutePath() + File.separator + modelName;
			} else {
				modelFilesDir = mContext.getApplicationContext().getFilesDir();
				modelPath = modelFilesDir.getAbsolutePath() + File.separator + modelName;
			}
		}
		return modelPath;
	}

	public static String getTrackModelVersion() {
		// These getters return the model file names as their version strings.
		return TRACK_MODEL_NAME;
	}

	public static String getLivenessModelVersion() {
		return LIVENESS_MODEL_NAME;
	}

	public static String getDetectorModelVersion() {
		return DETECTOR_MODEL_NAME;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * 释放算法的句柄
	 */
	public synchronized void destroy() {
		// After this call, start returns false, detect reports TRACKING_MISSED, the getters throw
		// and the setters do nothing, until createHandle succeeds again.
		if (mJNI != null) {
			mJNI.destroyInstance();
			detectInfo = null;
		}
		mJNI = null;
	}

	/**
	 * 开始检测
	 */
	public synchronized boolean start(int motion) {
		boolean bReturn = false;
		int retCode = -1;
		if (mJNI != null) {
			// Only a native return code of 0 counts as started.
			retCode = mJNI.cv_finance_wrapper_begin(motion);
			if (retCode == 0)
				bReturn = true;
		}
		return bReturn;
	}

	/**
	 * 检测一帧图像（RGB24 格式）
	 * 
	 * @param orientation
	 *            图片旋转角度（0、90、180、270）
	 * @param motion
	 *            当前Motion 枚举变量
	 */
	public synchronized Status detect(byte[] data, int width, int height, int orientation, Motion motion) {
		// These input values go to the engine unchanged, with lenIn equal to the width.
		int format = 3;
		int mouthvalue = 0;
		int lenIn = width;
		int faceSize = 0;
		boolean bLast = false;
		long dataTime = System.currentTimeMillis();
		// Converts the frame time to seconds, so 1500 ms becomes 1.5.
		double data_time = (double) dataTime / 1000;

		Status reStatus = new Status();
		STFinanceJNI.CVFinance[] result = null;
		reStatus.setDetectStatus(DetectStatus.DETECTING.getValue());
		reStatus.setPassed(false);

		// orientation / 90 maps 0, 90, 180 and 270 degrees to 0 through 3; other angles are
		// truncated, so 45 gives 0.
		if (mJNI != null)
			result = mJNI.cv_finance_wrapper_input(data, format, width, height, lenIn, orientation / 90,
					motion.getValue(), mouthvalue, faceSize, bLast ? 1 : 0, data_time);

		// Only the first result is read: its message becomes the status code and its passed flag
		// is copied. With no engine or no result, the status is TRACKING_MISSED (-8) and not
		// passed.
		if (result != null && result.length > 0 && result[0]!= null) {
			detectInfo = result[0];
			switch (result[0].message) {
			case 0:
				reStatus.setDetectStatus(result[0].message);
				reStatus.setPassed(result[0].passed);
				break;
			default:
				reStatus.setDetectStatus(result[0].message);
				reStatus.setPassed(result[0].passed);
				break;
			}
		} else {
			reStatus.setDetectStatus(DetectStatus.TRACKING_MISSED.getValue());
			reStatus.setPassed(false);
			detectInfo = null;
		}
		return reStatus;
	}
	public synchronized STFinanceJNI.CVRect getFaceRect() throws Exception{
		STFinanceJNI.CVRect rect;
		if (detectInfo == null || mJNI == null)
			throw new Exception("Face rect is null, can't return the rect info!");
		// Builds a fresh rect from the stored bounds, so later detect calls do not change it.
		rect = mJNI.new CVRect();
		rect.bottom = detectInfo.bottom;
		rect.left = detectInfo.left;
		rect.right = detectInfo.right;
		rect.top = detectInfo.top;
		
		return rect;
	}

	/**
	 * 结束检测
	 */
	public synchronized void end() {
		if (mJNI != null)
			mJNI.cv_finance_wrapper_end();
	}

	/**
	 * 获取活体检测结果的二进制数据
	 */
	public synchronized byte[] getLivenessResult() throws Exception {
		byte[] returnValue;
		try {
			if (mJNI == null)
				throw new Exception("instance is null, can't get liveness result");
			// Any failure is rethrown as a plain Exception that carries only the original message.
			returnValue = mJNI.cv_finance_wrapper_get_result();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}

		return returnValue;
	}

	/**
	 * 获取图片列表
	 */
	public synchronized STFinanceJNI.CVFinanceFrame[] getImageResult() throws Exception {
		STFinanceJNI.CVFinanceFrame[] returnValue;
	    int minIntervalIn10s = 0;
		int picCount = 0;
		try {
			if (mJNI == null)
				throw new Exception("instance is null, can't get image result");
			// Both arguments are passed to the engine as 0.
			returnValue = mJNI.cv_finance_wrapper_get_images(minIntervalIn10s, picCount);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}

		return returnValue;
	}

	/**
	 * 获得视频二进制流
	 */
	public synchronized byte[] getVideoResult() throws Exception{
		byte[] returnValue;
		try {
			if (mJNI == null)
				throw new Exception("instance is null, can't get image result");
			returnValue = mJNI.cv_finance_wrapper_get_video();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}

		return returnValue;
	}

	/**
	 * 设置静态参数
	 */
	public synchronized void setStaticInfo(int key, String jsonStr)
			throws Exception {
		// Without an engine the call is skipped silently. A non-zero native code throws, with that
		// code in the message.
		if (mJNI != null) {
			int ret = mJNI.cv_finance_wrapper_set_static_info(key, jsonStr);
			if (ret != 0)
				throw new Exception(
						"Calling cv_finance_wrapper_set_static_info() method failed! ResultCode = "
								+ ret);
		}
	}
	/**
	 * 设置序列参数
	 */
	public synchronized void addSequentialInfo(int key, String value) throws Exception {
		// Behaves the same as setStaticInfo: it is skipped without an engine and throws on a
		// non-zero native code.
		if (mJNI != null) {
			int ret = mJNI.cv_finance_wrapper_add_sequential_info(key, value);
			if (ret != 0)
				throw new Exception(
						"Calling cv_finance_wrapper_add_sequential_info() method failed! ResultCode = "
								+ ret);
		}
	}
	/**
	 * 当前版本
	 */
	public static String getSDKVersion() {

		return SDK_VERSION;
	}

	public enum Motion {
		/**
		 * Each value goes to the engine through detect, with NONE sent as -1.
		 */
		NONE(-1), BLINK(0), MOUTH(1), YAW(2), NOD(3);
		private int mValue;

		Motion(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
	}

	/**
	 * <p>
	 * 检测状态
	 * </p>
	 *
	 */
	public enum DetectStatus {
		/**
		 * PASSED and the negative codes match the message ints that detect stores in Status.
		 */
		PASSED(0), DETECTING(
				-1), INTERNAL_ERROR(-2), TRACKING_MISSED(-8);

		private int mValue;

		DetectStatus(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
	}

	/**
	 * <p>
	 * 跟踪状态
	 * </p>
	 *
	 */
	public enum TrackStatus {
		PASSED(0), FACE_OUTOF_BOUND(-10), FACE_TOO_FAR(
				-11), FACE_TOO_CLOSE(-12);

		private int mValue;

		TrackStatus(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
	}
	
	/**
	 * Holds int codes whose values can serve as the key argument of setStaticInfo.
	 */
	public enum WrapperStaticInfo{
		DEVICE(0),OS(1),SDK_VERSION(2),SYS_VERSION(3),ROOT(4),IDFA(5),CONTROL_SEQ(6),CUSTOMER(7);
		   private int mValue;
		WrapperStaticInfo(int value){
			mValue = value;
		}
		
		public int getValue(){
			return mValue;
		}
	}
	
	/**
	 * Holds the result of one detect call: the raw status int and whether the engine marked the
	 * frame as passed.
	 */
	public static class Status{
		private int detectStatus;
		private boolean passed;
		public boolean isPassed() {
			return passed;
		}
		public void setPassed(boolean passed) {
			this.passed = passed;
		}
		
		public int getDetectStatus() {
			return detectStatus;
		}
		public void setDetectStatus(int detectStatus) {
			this.detectStatus = detectStatus;
		}
	}
	
	/**
	 * Holds int codes whose values can serve as the key argument of addSequentialInfo.
	 */
	public enum WrapperSequentialInfo{
		   ACCLERATION(0),ROTATION_RATE(1),GRAVITY(2),MAGNETIC_FIELD(3);
		   private int mValue;
		   WrapperSequentialInfo(int value){
			   mValue = value;
		   }
		   
		   public int getValue(){
			   return mValue;
		   }
	   }
	
	public enum DetectInfo{
		DETECTINFO(null);
		
		private STFinanceJNI.CVFinance mValue;
		
		DetectInfo(STFinanceJNI.CVFinance face){
			mValue = face;
		}
		
		public STFinanceJNI.CVFinance getValue(){
			return mValue;
		}
		
	}
}
