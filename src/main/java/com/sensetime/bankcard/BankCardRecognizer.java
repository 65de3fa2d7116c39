/*
 * Wraps the native st_bankcard library to read bank card details from a bitmap, loading it once
 * when the class is first used. Each recognizeCard call clears the previous result with reset and
 * passes the bitmap and an optional region to native recognize. It then checks isValid and builds
 * a BankCard from the result fields through getCard. The rectified card image sits in an 800×500
 * pixel buffer, and getImgCardDetected returns it in landscape or portrait shape according to the
 * last orientation flag.
 */
package com.sensetime.bankcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.sensetime.card.Card;
import com.sensetime.card.CardRecognizer;
import com.sensetime.card.RecognizerInitFailException;
import com.sensetime.service.STService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BankCardRecognizer extends CardRecognizer {

	private static final String TAG = BankCardRecognizer.class.getSimpleName();

	private static final String MODEL_VERSION = "2.6";

	private static final String MODEL_NAME = "bankcard";

	private boolean isFirstRecognize = true;
	private String cardNumber;
	private String bankName;
	private String bankID;
	private String cardName;
	private String cardType;
	private int[] digitsPos;
	private int[] numRectPos;
	private int[] gapIndex;
	// Used by the native library
	private long nativeHandle;
	private boolean bankcardOrientationVertical = false;

	static {
		System.loadLibrary("st_bankcard");
	}

	public BankCardRecognizer(Context ctx)
			throws RecognizerInitFailException {
		super(ctx);
		// 400000 ARGB pixels, enough for one 800×500 card image in either orientation.
		rectifiedImage = new int[800 * 500];
	}

	/**
	 * @param srcBitmap
	 *            source image.
	 * @param isVideo
	 *            Set to true if the first parameter is a frame of video stream.
	 *            Otherwise, please pass false.
	 * @param detectRegion
	 *            When isVideo is false, please set this parameter to null,
	 *            otherwise the detect region in image coordinate system
	 * @param flipped
	 *            Set to true if the card is vertical
	 * @return Return a BankCard instance.
	 */
	BankCard recognizeCard(Bitmap srcBitmap, boolean isVideo, Rect detectRegion,
			boolean flipped) {

		if (srcBitmap == null)
			return null;

		reset();
		bankcardOrientationVertical = flipped;
		// For a vertical card the region is transposed in place, which also changes the caller's
		// Rect: left 10, top 20, right 110, bottom 80 becomes left 20, top 10, right 80, bottom
		// 110.
		if (bankcardOrientationVertical && detectRegion != null) {
			int temp = detectRegion.top;
			detectRegion.top = detectRegion.left;
			detectRegion.left = temp;
			temp = detectRegion.bottom;
			detectRegion.bottom = detectRegion.right;
			detectRegion.right = temp;
		}
		boolean recognizeResult = recognize(srcBitmap, detectRegion,
				isFirstRecognize, bankcardOrientationVertical);

		// Cleared after the first attempt whether or not it succeeded, so only the first native
		// call on this instance gets isFirst true.
		isFirstRecognize = false;
		// A native success alone is not enough. reset left the number null, so a result counts
		// only once a non-empty card number is present.
		if (!recognizeResult || !isValid())
			return null;

		return (BankCard) getCard();
	}

	@SuppressWarnings("unused")
	private void writeBitmap2PNG(Bitmap originBitmap) {

		File dir = context.getApplicationContext().getExternalFilesDir(null);
		long time = System.currentTimeMillis();
		String filePath;
		if (dir != null) {
			filePath = dir.getAbsolutePath() + File.separator + time + ".png";
		} else {
			dir = context.getApplicationContext().getFilesDir();
			filePath = dir.getAbsolutePath() + File.separator + time + ".png";
		}
		File f = new File(filePath);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			Bitmap.CompressFormat iformat = Bitmap.CompressFormat.PNG;
			if (originBitmap.compress(iformat, 90, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getModelName() {
		// Yields "bankcard_2.6.model" from the name and version constants.
		return MODEL_NAME + "_" + MODEL_VERSION + ".model";
	}

	@Override
	protected void reset() {
		// Clears only the five string results; the three position arrays keep whatever they last
		// held.
		cardNumber = null;
		bankName = null;
		bankID = null;
		cardName = null;
		cardType = null;
	}

	@Override
	protected boolean isValid() {
		return !TextUtils.isEmpty(cardNumber);
	}

	@Override
	protected Card getCard() {
		// Hands the recognizer's array references to the new card without copying them.
		BankCard card = new BankCard();
		card.setNumber(cardNumber);
		card.setBankName(bankName);
		card.setBankID(bankID);
		card.setCardName(cardName);
		card.setCardType(cardType);
		card.setDigitsPos(digitsPos);
		card.setNumRectPos(numRectPos);
		card.setGapIndex(gapIndex);
		return card;
	}

	@Override
	public Bitmap getImgCardDetected() {
		final Bitmap bitmap;
		if (bankcardOrientationVertical) {
			bitmap = Bitmap.createBitmap(rectifiedImage, 500, 800,
					Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(rectifiedImage, 800, 500,
					Bitmap.Config.ARGB_8888);
		}

		return bitmap;
	}

	@Override
	public Card recognizeCard(Bitmap cardBitmap) {
		BankCard bankCard = null;
		// Nothing is recognized, and null is returned, unless the service reports it is activated.
		// When it is active, the bitmap is recognized as a still image with no region and the
		// current orientation. The bitmap is also passed to the service on a separate thread,
		// which is not awaited.
		final STService service = STService.getInstance(null);
		if (service.isActivated()) {
			bankCard = recognizeCard(cardBitmap, false, null, bankcardOrientationVertical);
			new Thread(new Runnable() {

				@Override
				public void run() {
					service.recognizeBankcard(cardBitmap);
				}
			}).start();
		}
		return bankCard;
	}

	@Override
	protected boolean createRecognizer(String license, String path) {
		return createInstance(license, path);
	}

	@Override
	protected void destroyRecognizer() {
		destroyInstance();
	}

	@Override
	protected String getModelEdition() {
		return MODEL_VERSION;
	}

	private native boolean createInstance(String license, String path);

	private native boolean recognize(Bitmap cardBitmap, Rect detectRegion,
			boolean isFirst, boolean vertical);

	protected native void destroyInstance();

}
