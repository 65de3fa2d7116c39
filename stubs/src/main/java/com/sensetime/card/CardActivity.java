// Stand-in for the SenseTime card SDK: the base of the card scan screens. It shows the camera preview
// under an OverlayView, runs the subclass's CardScanner on it and returns what the scanner finds:
// result code 1 with the card (Parcelable) under "com.sensetime.card.scanResult" and, when asked
// for, the card image as JPEG under "com.sensetime.card.rectifiedImage"; other codes for failures
// (setResultAndFinish). Extras: "com.sensetime.card.orientation" (1 portrait), "...scanRectOffset",
// "...scanTips", "...rectifiedImage".
package com.sensetime.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

/**
 * In this stub, onCreate reads the extras, then calls setRecognizerFlag and setRecognizeMode
 * before building the views. It passes the orientation to initCardScanner as the recognize mode,
 * with detectCardMode true only for 1. It forwards resume, pause and destroy to the scanner. A
 * failed resume, or a detected card, ends the screen through setResultAndFinish.
 */
public abstract class CardActivity extends Activity {
    public static final String EXTRA_ORIENTATION = "com.sensetime.card.orientation";
    public static final String EXTRA_SCAN_RECT_OFFSET = "com.sensetime.card.scanRectOffset";
    public static final String EXTRA_SCAN_TIPS = "com.sensetime.card.scanTips";
    public static final String EXTRA_RECTIFIED_IMAGE = "com.sensetime.card.rectifiedImage";
    public static final String EXTRA_SCAN_RESULT = "com.sensetime.card.scanResult";
    public static final int RESULT_CARD_INFO = 1;

    /** How far (percent) the portrait guide frame is moved up. */
    public static int SCANRECTOFFSET = 0;

    View mOverlay;
    private CardScanner scanner;
    private SurfaceView preview;
    private int frameOrientation;
    private boolean returnImage;

    protected abstract void setRecognizerFlag(Intent data);

    protected abstract void setRecognizeMode(Intent data);

    protected abstract CardScanner initCardScanner(CardActivity cardActivity, int recognizeMode, boolean detectCardMode);

    protected abstract void onFaceDetected(Intent resultData, Bitmap face);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        frameOrientation = intent.getIntExtra(EXTRA_ORIENTATION, 1);
        SCANRECTOFFSET = intent.getIntExtra(EXTRA_SCAN_RECT_OFFSET, 0);
        returnImage = intent.getBooleanExtra(EXTRA_RECTIFIED_IMAGE, false);
        setRecognizerFlag(intent);
        setRecognizeMode(intent);

        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        root.addView(preview);
        OverlayView overlay = new OverlayView(this);
        overlay.setOnClickListener(new FinishOnClickListener(this));
        mOverlay = overlay;
        root.addView(overlay);
        setContentView(root);

        scanner = initCardScanner(this, frameOrientation, frameOrientation == 1);
        scanner.prepareScanner();
        String tips = intent.getStringExtra(EXTRA_SCAN_TIPS);
        if (tips != null) {
            runOnUiThread(new ScanInstructionsUpdate(this, tips, Color.WHITE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!scanner.resumeScanning(preview.getHolder())) {
            setResultAndFinish(2, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.pauseScanning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanner.endScanning();
    }

    int getFrameOrientation() {
        return frameOrientation;
    }

    void onFirstFrame(int orientation) {
        frameOrientation = orientation;
    }

    void onEdgeUpdate(DetectionInfo info) {
        runOnUiThread(new DetectionInfoUpdate(this, info));
    }

    void onCardDetected(Card card, Bitmap cropped, Bitmap cardImage) {
        onCardDetected(card, cropped, cardImage, null);
    }

    void onCardDetected(Card card, Bitmap cropped, Bitmap cardImage, Bitmap face) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SCAN_RESULT, card);
        Bitmap image = cardImage != null ? cardImage : cropped;
        if (returnImage && image != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            data.putExtra(EXTRA_RECTIFIED_IMAGE, out.toByteArray());
        }
        if (face != null) {
            onFaceDetected(data, face);
        }
        setResultAndFinish(RESULT_CARD_INFO, data);
    }

    void setResultAndFinish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
