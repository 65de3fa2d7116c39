/*
 * Specializes the generic card scanner for ID cards: it supplies an ID-card recognizer and an
 * ID-card double checker to the base class, and its recognize hook hands the cropped frame to that
 * recognizer. Mode and flag changes are applied on background threads. Each thread blocks on the
 * base class's init signal until the recognizers exist, then updates each one. The inner double
 * checker keeps one list per card field and accepts a card only when every field check for its
 * side passes.
 */
package com.sensetime.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sensetime.card.Card;
import com.sensetime.card.CardActivity;
import com.sensetime.card.CardRecognizer;
import com.sensetime.card.CardScanner;
import com.sensetime.card.RecognizerInitFailException;

import java.util.ArrayList;
import java.util.List;

class IDCardScanner extends CardScanner {

	protected IDCardScanner(CardActivity scanActivity, int currentFrameOrientation, boolean isVertical) {
		super(scanActivity, currentFrameOrientation, isVertical);
	}
	
	/**
	 * Returns at once. A new thread holds the init lock and, if the recognizers are not yet
	 * initialized, waits once for a notify on that lock; it then sets the mode on each recognizer.
	 * The cast assumes every recognizer is an IDCardRecognizer.
	 */
	void setRecognizerMode(final IDCardRecognizer.Mode mode){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (recognizersInitSignal) {
					if (!isRecognizersInit) {
						try {
							recognizersInitSignal.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					for (CardRecognizer recognizer : recognizers) {
						((IDCardRecognizer) recognizer).setMode(mode);
					}
				}
			}
		}).start();
		
	}

	/**
	 * Uses the same wait-then-apply pattern as setRecognizerMode, but pushes the recognize flag to
	 * each recognizer instead of the mode.
	 */
	void setRecognizerFlag(final int flag){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (recognizersInitSignal) {
					if (!isRecognizersInit) {
						try {
							recognizersInitSignal.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					for (CardRecognizer recognizer : recognizers) {
						((IDCardRecognizer) recognizer).setRecognizeFlag(flag);
					}
				}
			}
		}).start();
		
	}
	
	@Override
	protected CardRecognizer initRecognizer(Context context) throws RecognizerInitFailException {
		return new IDCardRecognizer(context);
	}

	@Override
	protected CardDoubleChecker initDoubleChecker() {
		return new IDCardDoubleChecker();
	}

	@Override
	protected Card onRecognize(CardRecognizer recognizer, Rect guideRect,
			Rect cropRect, Bitmap cropedBitmap, boolean addAlphaZone) {
		// A recognizer of any other type yields null instead of a card.
		return (recognizer instanceof IDCardRecognizer ? ((IDCardRecognizer) recognizer)
				.recognizeCard(cropedBitmap, true) : null);
	}

	class IDCardDoubleChecker extends CardDoubleChecker {

		/**
		 * Keeps one history list per field, and checkForField receives each list together with the
		 * newly read value for that field.
		 */
		List<String> nameList = new ArrayList<String>();
		List<String> sexList = new ArrayList<String>();
		List<String> nationList = new ArrayList<String>();
		List<String> birthList = new ArrayList<String>();
		List<String> addressList = new ArrayList<String>();
		List<String> idList = new ArrayList<String>();
		List<String> authorityList = new ArrayList<String>();
		List<String> validityList = new ArrayList<String>();
		
		@Override
		protected boolean doubleCheck(Card card) {
			
			// The non-short-circuit & makes every field check run even after one has failed, so
			// each field's list still sees this card's value.
			boolean isExactSameBank = true;
			if (!(card instanceof IDCard)) {
				isExactSameBank = false;
			} else if (((IDCard)card).getSide() == IDCard.Side.FRONT){
				isExactSameBank = isExactSameBank & checkForField(nameList,((IDCard)card).getStrName());
				isExactSameBank = isExactSameBank & checkForField(sexList,((IDCard)card).getStrSex());
				isExactSameBank = isExactSameBank & checkForField(nationList,((IDCard)card).getStrNation());
				isExactSameBank = isExactSameBank & checkForField(birthList,((IDCard)card).getStrDate());
				isExactSameBank = isExactSameBank & checkForField(addressList,((IDCard)card).getStrAddress());
				isExactSameBank = isExactSameBank & checkForField(idList,((IDCard)card).getStrID());
			} else if (((IDCard)card).getSide() == IDCard.Side.BACK) {
				// A back-side validity that is present but does not start with "20" forces
				// rejection, though both field checks below still run.
				if (((IDCard)card).getStrValidity() != null && !((IDCard)card).getStrValidity().startsWith("20")) {
					isExactSameBank =false;
				}
				isExactSameBank = isExactSameBank & checkForField(authorityList,((IDCard)card).getStrAuthority());
				isExactSameBank = isExactSameBank & checkForField(validityList,((IDCard)card).getStrValidity());
			} else {
				isExactSameBank = false;
			}
			return isExactSameBank;
		}
		
	}
}
