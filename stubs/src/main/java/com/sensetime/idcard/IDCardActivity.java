// Stand-in for the SenseTime ID card SDK: the ID card scan screen. Extras: "com.sensetime.idcard.face"
// (also cut out the portrait) and "com.sensetime.idcard.recognizeMode" (an IDCardRecognizer.Mode).
package com.sensetime.idcard;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sensetime.card.CardActivity;
import com.sensetime.card.CardScanner;

import java.io.ByteArrayOutputStream;

public class IDCardActivity extends CardActivity {
    public static final String EXTRA_NEED_FACE = "com.sensetime.idcard.face";
    public static final String EXTRA_RECOGNIZE_MODE = "com.sensetime.idcard.recognizeMode";
    public static final String EXTRA_FACE_IMAGE = "com.sensetime.idcard.faceImage";

    private boolean needFace;
    private IDCardRecognizer.Mode mode = IDCardRecognizer.Mode.SMART;

    public boolean isNeedFace() {
        return needFace;
    }

    public IDCardRecognizer.Mode getRecognizeMode() {
        return mode;
    }

    @Override
    protected void setRecognizerFlag(Intent data) {
        needFace = data.getBooleanExtra(EXTRA_NEED_FACE, false);
    }

    @Override
    protected void setRecognizeMode(Intent data) {
        Object value = data.getSerializableExtra(EXTRA_RECOGNIZE_MODE);
        if (value instanceof IDCardRecognizer.Mode) {
            mode = (IDCardRecognizer.Mode) value;
        }
    }

    @Override
    protected CardScanner initCardScanner(CardActivity cardActivity, int recognizeMode, boolean detectCardMode) {
        return new IDCardScanner(cardActivity, recognizeMode, detectCardMode);
    }

    @Override
    protected void onFaceDetected(Intent resultData, Bitmap face) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        resultData.putExtra(EXTRA_FACE_IMAGE, out.toByteArray());
    }
}
