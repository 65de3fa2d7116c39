/*
 * Generates QR code bitmaps with ZXing, optionally drawing a resource image scaled into the
 * centre, and can save either kind to the app's external pictures directory. Both save methods
 * build the bitmap through the matching create method, store it under a fresh random UUID name and
 * return the bitmap together with that path. An empty url yields null at every entry point before
 * any work is done.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jm.android.jumeisdk.tracking.BitmapFileUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.Hashtable;
import java.util.UUID;

/**
 * 二维码生成器
 */
@NBSInstrumented
public class QrCodeHelper {
    /** 生成二维码bitmap */
    public static Bitmap createQrBitmap(String url, float sizeDp) throws WriterException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The dp size is converted to pixels once and used as both width and height of the
        // requested code.
        int size = DensityUtils.dpToPx(sizeDp);
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // H is ZXing's highest error-correction level, so the code remains decodable with more
        // modules hidden, as happens when a logo is drawn over the centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix qrMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, size, size, hints);
        int width = qrMatrix.getWidth();
        int height = qrMatrix.getHeight();
        // A new int array is all zeros, which is fully transparent in ARGB, so light modules end
        // up transparent rather than white; only dark modules are written.
        int[] pixels = new int[width * height];

        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // BitMatrix.get takes the column (x) first and the row (y) second.
                if (qrMatrix.get(col, row)) {
                    pixels[row * width + col] = Color.BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 生成带logo的二维码bitmap */
    public static Bitmap createQrBitmapWithLogo(Context context,String url, float sizeDp, int logoResId) throws WriterException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Resources res = context.getResources();

        Bitmap qrMatrix = createQrBitmap(url, sizeDp);
        Bitmap logo = NBSBitmapFactoryInstrumentation.decodeResource(res, logoResId);

        Bitmap bitmap = Bitmap.createBitmap(qrMatrix.getWidth(), qrMatrix.getHeight(), qrMatrix.getConfig()); // 建立一个空的bitMap
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(qrMatrix, 0, 0, null); // 利用canvas将二维码绘制到画布上

        // The logo is scaled to one fifth of the code's width; for a 500px code and a 200px logo,
        // scale = 100/200 = 0.5, giving a 100px logo.
        float scale = (qrMatrix.getWidth() * 1.0f / 5) / logo.getWidth();
        // Scaling around the centre and then drawing at the unscaled centred offset keeps the
        // shrunken logo centred on the code.
        canvas.scale(scale, scale, qrMatrix.getWidth() / 2, qrMatrix.getHeight() / 2);

        // 把logo画到画布中央(二维码在上面已经画上去了)
        canvas.drawBitmap(logo, (qrMatrix.getWidth() - logo.getWidth()) / 2,
                (qrMatrix.getHeight() - logo.getHeight()) / 2, null);

        canvas.save();
        canvas.restore();
        // The decoded logo is only needed for this drawing, so it is recycled once it has been
        // painted onto the new bitmap.
        logo.recycle();

        return bitmap;
    }

    /**
     * 生成二维码并保存为图片
     * @param context context
     * @param url 二维码url
     * @return Object[] {bitmap, path} 文件保存路径
     *
     */
    public static Object[] saveQrCodeImage(Context context, String url, float sizeDp) throws WriterException, IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The file name is just the UUID with no extension, placed directly inside the pictures
        // directory.
        String dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + generateUuid();

        Bitmap bitmap = createQrBitmap(url,sizeDp);
        BitmapFileUtils.saveBitmap(bitmap,dir,false,true);
        // Callers must cast element 0 to Bitmap and element 1 to String.
        return new Object[]{bitmap,dir}; //将path返回给调用方
    }

    /**
     * 生成二维码并存储为带有中点logo的图片
     * @param context context
     * @param url 二维码url
     * @param sizeDp 二维码的大小
     * @param logoResId logo图片
     */
    public static Object[] saveQrCodeImageWithLogo(Context context, String url, float sizeDp, int logoResId) throws WriterException, IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + generateUuid();

        Bitmap bitmap = createQrBitmapWithLogo(context,url,sizeDp, logoResId);
        BitmapFileUtils.saveBitmap(bitmap,dir,false,true);
        return new Object[]{bitmap,dir};
    }

    /**
     * A new random UUID on each call gives every saved image its own file name.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
