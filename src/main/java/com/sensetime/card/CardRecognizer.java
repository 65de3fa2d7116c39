/*
 * Loads the native card library and sets up a recognizer for a subclass. Construction copies the
 * subclass's model asset into app storage unless a copy with the same recorded edition already
 * exists, reads the license asset, and has the subclass create its native recognizer, throwing
 * RecognizerInitFailException on failure. Copied editions are kept in shared preferences keyed by
 * model name.
 */
package com.sensetime.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public abstract class CardRecognizer {	
	static {
		System.loadLibrary("sdk_card");
	}
	
	private static final String TAG = CardRecognizer.class.getSimpleName();
	protected static final String SDK_VERSION = "4.9";	
	private static final String LICENSE_NAME = "SenseID_OCR.lic";
	private static final String MODEL_EDITION = "model";
	
	protected Context context;
	protected int[] rectifiedImage;
	RecognizeListener recognizeListener;
	private boolean topEdge, bottomEdge, leftEdge, rightEdge;
	
	/**
	 * The copy runs before init because init hands the copied path to createRecognizer. The lock
	 * on the concrete subclass's Class object keeps two instances of that type from writing the
	 * model file at once.
	 */
	public CardRecognizer(Context context) throws RecognizerInitFailException {
		this.context = context;
		synchronized (getClass()) {
			copyModeIfNeed(getModelName());
		}
		init();
	}
		
	protected void finalize() throws Throwable {
		try {
			destroyRecognizer();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * Clears subclass state first. A false result from createRecognizer becomes an exception, so
	 * construction never yields an uncreated recognizer.
	 */
	private void init() throws RecognizerInitFailException {		
		reset();
		
		getModelPath(getModelName());
		String license = getAssetResource(LICENSE_NAME);			
		if (!createRecognizer(license, getModelPath(getModelName()))) {
			throw new RecognizerInitFailException();		
		}
	}
		
	/**
	 * On an IOException the trace is printed and the text read so far is returned, so a missing
	 * license asset does not throw here.
	 */
	private String getAssetResource(String asset) {
		StringBuilder sb = new StringBuilder();
		InputStreamReader inputReader = null; 
		BufferedReader bufferedReader = null; 
		try {
			inputReader = new InputStreamReader(context.getResources() .getAssets().open(asset));
			bufferedReader = new BufferedReader(inputReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputReader != null) {
				try {
					inputReader.close();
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
	
	interface RecognizeListener {
		void onEdgeUpdate(CardRecognizer recognizer);
	}

	public abstract Card recognizeCard(Bitmap bitmap);
	public abstract Bitmap getImgCardDetected();
	protected abstract void reset();
	protected abstract boolean isValid();
	protected abstract Card getCard();
	protected abstract String getModelName();
	protected abstract String getModelEdition();
	protected abstract boolean createRecognizer(String license, String modelPath);
	protected abstract void destroyRecognizer();
		
	public void onEdgeUpdate() {
		if (recognizeListener != null) {
			recognizeListener.onEdgeUpdate(this);
		}
	}
	
	/**
	 * Recycles the detected image after scoring it, so the caller gets only the boolean and the
	 * bitmap is not reused.
	 */
	public boolean checkColorInfo() {
		Bitmap bitmap = getImgCardDetected();
		boolean bChecked = checkColorInfo(bitmap);
        if (bitmap != null && !bitmap.isRecycled()){
        	bitmap.recycle();
        }
		return bChecked;
	}
	
	/**
	 * Treats the buffer as four bytes per pixel and samples every fourth pixel of each row. For
	 * each of the first three channels it adds the absolute difference between three times that
	 * channel and the sum of all three. A grey pixel scores 0, while bytes 200, 100, 0 give 300 +
	 * 0 + 300 = 600. The result is true when the average per sample is at least 40.
	 */
	public static boolean checkColorInfo(Bitmap bitmap) {
		if (bitmap != null) {
			byte[] pImageBuffer = Util.pixelsFromBitmap(bitmap);
	    	int iHeight = bitmap.getHeight();
	    	int iWidth = bitmap.getWidth();
			int index = 0, colorCount = 0, n = 4, grade = 0, colorSum, diff;
			for (int i = 0; i < iHeight; i++) {
				index = i * iWidth * 4;
				for (int j = 0; j < iWidth; j += n) {
					colorSum = (pImageBuffer[index] & 0xFF)+(pImageBuffer[index+1] & 0xFF)+(pImageBuffer[index+2] & 0xFF);
					diff = (pImageBuffer[index] & 0xFF)*3-colorSum;
					if (diff<0) {
						diff *= -1;
					}
					grade += diff;
					diff = (pImageBuffer[index+1] & 0xFF)*3-colorSum;
					if (diff<0) {
						diff *= -1;
					}
					grade += diff;
					diff = (pImageBuffer[index+2] & 0xFF)*3-colorSum;
					if (diff<0) {
						diff *= -1;
					}
					grade += diff;
					index += n*4;
					colorCount ++;
				}
			}
			if (grade/colorCount >= 40) {
				return true;
			}
		}
		return false;
	}
	
	public static String sdkVersion() {
		return SDK_VERSION;
	}
	
	DetectionInfo getDetectionInfo() {
		DetectionInfo di = new DetectionInfo();
		di.topEdge = topEdge;
		di.bottomEdge = bottomEdge;
		di.leftEdge = leftEdge;
		di.rightEdge = rightEdge;
		return di;
	}
	
	/**
	 * Falls back to internal files when the external files directory is unavailable, so the model
	 * path depends on storage state at call time.
	 */
	protected String getModelPath(String mode){
		String path;
		File extendFir = context.getApplicationContext().getExternalFilesDir(null);
		if(extendFir != null){
			path = extendFir.getAbsolutePath() + File.separator + mode;
		}else{
			extendFir = context.getApplicationContext().getFilesDir();
			path = extendFir.getAbsolutePath() + File.separator + mode;
		}
		return path;
	}
	
	/**
	 * Keeps an existing model file only when the recorded edition equals the current one.
	 * Otherwise it deletes the file and copies the asset of the same name in 4 KB chunks.
	 */
	private void copyModeIfNeed(String name) {
		String nameInSDCard = getModelPath(name);
		if (nameInSDCard == null) {
			return;
		}
		File modelSDCard = new File(nameInSDCard);
		if (modelSDCard.exists() && getModelEdition().equals(getSDCardModelEdition())) {
			return;
		}
		try {
			if (modelSDCard.exists()) {
				modelSDCard.delete();
			}
			modelSDCard.createNewFile();
			
			InputStream is = context.getApplicationContext().getAssets().open(name);
			OutputStream os = null;
			try {
			os = new FileOutputStream(modelSDCard);
			
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
			
			} finally {
				is.close();
				if (os != null) {
					os.close();
				}
			}
			// Recorded only after a complete copy, so an interrupted copy is never marked current.
			saveModelEdition();
		} catch (IOException e) {
			// Removes the partial file so the next construction copies again; the error is only
			// logged.
			modelSDCard.delete();
			Log.e("com.sensetime.card", e.getLocalizedMessage(), e);
		}		
	}
	
	/**
	 * Records the edition under the model name; commit writes before returning.
	 */
	private void saveModelEdition() {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(MODEL_EDITION, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(getModelName(), getModelEdition());
		editor.commit();
	}

 	private String getSDCardModelEdition() {
 		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(MODEL_EDITION, Context.MODE_PRIVATE);
		return sp.getString(getModelName(), "");
 	}
}
