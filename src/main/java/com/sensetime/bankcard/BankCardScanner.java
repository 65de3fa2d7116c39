/*
 * Plugs bank card recognition into the generic CardScanner by supplying a BankCardRecognizer and a
 * number-based double checker. onRecognize turns the guide rectangle into cropped-image
 * coordinates before running video-mode recognition.
 */
package com.sensetime.bankcard;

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

class BankCardScanner extends CardScanner {

	BankCardScanner(CardActivity scanActivity, int currentFrameOrientation, boolean flipped) {
		super(scanActivity, currentFrameOrientation, flipped);
	}

	@Override
	protected CardRecognizer initRecognizer(Context context)
			throws RecognizerInitFailException {
		return new BankCardRecognizer(context);
	}

	@Override
	protected CardDoubleChecker initDoubleChecker() {
		return new BankCardDoubleChecker();
	}

	@Override
	protected Card onRecognize(CardRecognizer recognizer, Rect guideRect,
			Rect cropRect, Bitmap cropedBitmap, boolean flipped) {

		if (!(recognizer instanceof BankCardRecognizer))
			return null;

	    // Shifts the guide rectangle by the crop origin and keeps its size: a guide of
	    // 100,200–700,580 with a crop origin of 50,150 becomes 50,50–650,430.
	    Rect guideRectInCroppedImage = new Rect();
        guideRectInCroppedImage.left = guideRect.left - cropRect.left;
        guideRectInCroppedImage.right = guideRectInCroppedImage.left + guideRect.width();
        guideRectInCroppedImage.top = guideRect.top - cropRect.top;
        guideRectInCroppedImage.bottom = guideRectInCroppedImage.top + guideRect.height();
		
		BankCard card = ((BankCardRecognizer) recognizer).
		        recognizeCard(
		                cropedBitmap, 
		                true,
		                guideRectInCroppedImage, 
		                flipped);
		
		return card;
	}

	class BankCardDoubleChecker extends CardDoubleChecker {
		/**
		 * Lives as long as this checker, so numbers from earlier frames are available to
		 * checkForField on later ones.
		 */
		List<String> cardNumberList = new ArrayList<String>();

		@Override
		protected boolean doubleCheck(Card card) {
			// Non-bank cards always fail; a bank card passes only when checkForField accepts its
			// number.
			if (!(card instanceof BankCard))
				return false;

			boolean check = true;
			check &= checkForField(cardNumberList, ((BankCard) card).getNumber());
			return check;
		}
	}

}
