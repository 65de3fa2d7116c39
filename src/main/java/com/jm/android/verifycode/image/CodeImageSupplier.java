package com.jm.android.verifycode.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.jm.android.verifycode.util.DimensionUtils;

/**
 * Draws a decrypted "code" verify code as an image: the characters spread evenly over a light
 * background, each slightly turned, so the code is shown as a picture rather than as text.
 */
public class CodeImageSupplier implements VerifyCodeSupplier {
    private final Context context;

    public CodeImageSupplier(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap createBitmap(String verifyImg, int width, int height) {
        if (TextUtils.isEmpty(verifyImg) || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#F2F2F2"));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(DimensionUtils.spToPx(context, 20), height * 0.8f));

        int count = verifyImg.length();
        float cell = (float) width / count;
        float baseline = (height - paint.descent() - paint.ascent()) / 2;
        for (int i = 0; i < count; i++) {
            float x = cell * i + cell / 2;
            canvas.save();
            canvas.rotate(i % 2 == 0 ? -12 : 12, x, height / 2f);
            canvas.drawText(String.valueOf(verifyImg.charAt(i)), x, baseline, paint);
            canvas.restore();
        }
        return bitmap;
    }
}
