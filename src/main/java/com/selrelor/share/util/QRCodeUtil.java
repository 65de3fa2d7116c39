/*
 * Renders text as a QR code bitmap with ZXing, optionally with a drawable resource logo centred on
 * top, and can write the result to the app's external pictures directory. createQRCode is the base
 * step: the logo variant draws over its output. The two path methods each call one renderer, save
 * the bitmap under a random UUID name and return both bitmap and path. Empty content makes every
 * builder return null before any encoding. genQRcodePath only builds a .png path in the shared
 * public pictures directory and writes nothing itself.
 */
package com.selrelor.share.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.tracking.BitmapFileUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

@NBSInstrumented
public class QRCodeUtil {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     *
     * @param string    二维码内容
     * @param size      二维码边长(dp)
     * @return
     * @throws WriterException
     */
    public static Bitmap createQRCode(String string , float size) throws WriterException{
    	 Bitmap myBitmap = null;
    	if(TextUtils.isEmpty(string)){
    		return myBitmap;
    	}
    	// The side length is converted from dp to pixels once and used for both dimensions, so the
    	// code is square. Error correction level H and a zero margin make the code fill the bitmap
    	// edge to edge and tolerate the most damage, which lets a logo cover part of it.
    	int length = ScreenUtils.dpToPx(size);
    	Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();    
    	hints.put(EncodeHintType.CHARACTER_SET, "utf-8");    
    	hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
    	hints.put(EncodeHintType.MARGIN, 0); 
    	QRCodeWriter writer = new QRCodeWriter();    
    	BitMatrix bitMatrix = writer.encode(string, BarcodeFormat.QR_CODE, length, length, hints);    
    	// Width and height are read back from the matrix instead of reusing length, because the
    	// writer decides the final matrix size.
    	int width = bitMatrix.getWidth();    
    	int height = bitMatrix.getHeight();    
    	int[] pixels = new int[width * height];    
    	//下面这里按照二维码的算法，逐个生成二维码的图片，  
    	//两个for循环是图片横列扫描的结果    
    	for (int y = 0; y < height; y++) {    
    		for (int x = 0; x < width; x++) {    
    			if (bitMatrix.get(x, y)){    
    				// Pixels are stored row by row: in a 150-pixel-wide matrix, the module at x=3,
    				// y=2 lands at index 2*150+3 = 303, which matches the stride width passed to
    				// setPixels below.
    				pixels[y * width + x] = BLACK;  
    			 }else{  
    				pixels[y * width + x] = WHITE;
    			 }     
    		}    
    	}       
    	myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);    
    	myBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    	return myBitmap;    
    }
    
    
    /**
     * Draws the plain code first, then the logo scaled so its width is one third of the code's
     * width and centred; encoding failures propagate as in createQRCode.
     */
    public static Bitmap createQRCodeWithLogo(Context context  ,  String string , float size , int logoId) throws WriterException{
    	 Bitmap myBitmap = null;
    	 if(TextUtils.isEmpty(string)){
     		return myBitmap;
     	}
    	 
    	//获取引用的分辨率  
         Resources resources = context.getResources();  
  
         Bitmap qrcode = createQRCode(string , size);
         Bitmap logo = NBSBitmapFactoryInstrumentation.decodeResource(resources, logoId);  
         //绘制  
         //1、绘制二维码  
         myBitmap = Bitmap.createBitmap(qrcode.getWidth(), qrcode.getHeight(), qrcode.getConfig());  
         Canvas canvas = new Canvas(myBitmap);  
         canvas.drawBitmap(qrcode, 0, 0, null);  
  
		//2、绘制logo  
		canvas.save();  
		
		// Example: a 300-pixel code and a 200-pixel logo give scale 100/200 = 0.5; the logo is
		// drawn at 50..250, and scaling about the centre 150 shrinks it to 100..200, one third
		// wide and still centred.
		float scale = qrcode.getWidth()*1.0f/3  ;
		scale /= logo.getWidth() ;
		// The scale pivots on the centre, so a logo drawn centred in unscaled coordinates stays
		// centred after scaling; save and restore keep the scale from reaching anything drawn
		// later.
		canvas.scale( scale, scale, qrcode.getWidth()/2, qrcode.getHeight()/2); 
		canvas.drawBitmap(logo,(qrcode.getWidth() - logo.getWidth())/2 , (qrcode.getHeight() - logo.getHeight())/2, null);  
		canvas.restore(); 
		// The decoded logo is only needed for this one draw, so it is recycled right after.
		logo.recycle() ;
		
	
		return myBitmap;
    }
    
    /**
     * Returns a two-element array, with the Bitmap at index 0 and the String path at index 1, so
     * callers must cast; returns null when content is empty.
     */
    public static Object[] getQRCodePath(Context context , String content , float size) throws WriterException, IOException{
    	Object[] qrcodePathObjects = null;
    	if(TextUtils.isEmpty(content)){
    		return qrcodePathObjects;
    	}
    	
    	// The file name is a fresh UUID with no extension, so each call writes a new file rather
    	// than overwriting the previous one.
    	String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + CommonTools.newUUID() ;
    	 Bitmap qrcode = createQRCode(content , size);
    	 BitmapFileUtils.saveBitmap(qrcode, filePath , false , true);
    	 qrcodePathObjects = new Object[]{qrcode , filePath} ;
    	 return qrcodePathObjects;
    }
    
    /**
     * Same as getQRCodePath, but the saved bitmap carries the logo overlay from
     * createQRCodeWithLogo.
     */
    public static Object[]  getQRCodeWithLogoPath(Context context , String content , float size , int logoId ) throws WriterException, IOException{
    	Object[] qrcodePathObjects = null;
    	if(TextUtils.isEmpty(content)){
    		return qrcodePathObjects;
    	}
    	String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + CommonTools.newUUID() ;
   	 	Bitmap qrcode = createQRCodeWithLogo(context, content, size, logoId);
   	 	BitmapFileUtils.saveBitmap(qrcode, filePath , false , true);
   	 	qrcodePathObjects = new Object[]{qrcode , filePath} ;
   	 	return qrcodePathObjects;
    }
    
    
    
    /**
     * Unlike the two path builders, this uses the shared public pictures directory, creating it
     * first if it is missing or is not a directory, and appends a .png extension.
     */
    public static String genQRcodePath(){
    	File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!destDir.exists() || !destDir.isDirectory()) {
			destDir.mkdirs();
		}
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + CommonTools.newUUID() + ".png";
    }
}
