/*
 * Decodes image files at reduced resolution and picks the closest numeric size key from a JSON
 * object. decodeSampledBitmap first reads only the image bounds. It then asks
 * calculateInSampleSize for a power-of-two reduction factor and decodes again at that factor.
 * findClosestSize is separate from that path and scans the JSON keys against a target width.
 */
package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class BitmapUtils {

    /**
     * Built once, when the class loads, from the external storage root path.
     */
    private static String picsCacheDir = Environment.getExternalStorageDirectory().getPath()
            + "/selrelor/jmframe/cache/pics/";

    /**
     * 计算图片压缩到什么样的尺寸下,才能避免OOM
     * @param options	图片尺寸属性
     * @param reqWidth	要解码成的目标宽度
     * @param reqHeight	要解码成的目标高度
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The factor stays 1 when both sides already fit the target. Example: a 4000x3000 source
        // with a 1000x750 target gives halves of 2000 and 1500. Factor 1 leaves 1500 > 750, so it
        // doubles to 2. At 2, neither 750 nor 1000 is larger than the target, so 2 is returned and
        // the decode comes out at about 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 不断翻倍inSampleSize，直到宽和高的一半除以它后都不大于目标的宽和高
            while ((halfHeight / inSampleSize) > reqHeight
                    || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        LogManager.getInstance().logVerbose("WowUtils", "calculateInSampleSize=" + inSampleSize);
        return inSampleSize;
    }

    /**
     * 根据计算的inSampleSize，得到压缩后的图片
     * @param filePath	图片的全路径
     * @param reqWidth	要解码成的目标宽度
     * @param reqHeight	要解码成的目标高度
     */
    public static Bitmap decodeSampledBitmap(String filePath,
                                             int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight on options.
        // calculateInSampleSize needs those values, so this call must come first.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // Runs only after inJustDecodeBounds is reset, otherwise this decode would again produce
        // no pixels.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        return bitmap;
    }

    /**
     * 找到和当前手机宽度最接近的尺寸
     * @param iconObj 需要使用的尺寸对象
     * @param screenWidth 屏幕宽度
     * @return 最接近当前的尺寸
     */
    public static int findClosestSize(JSONObject iconObj,int screenWidth) {
        int target = screenWidth;
        int json2Int = 0;

        List<Integer> keys = new ArrayList<Integer>();

        // Each key must parse as an int, or Integer.parseInt throws NumberFormatException out of
        // this method. A null iterator falls back to DensityUtils.getScreenWidth().
        Iterator keyIt = iconObj.keys();
        if (keyIt == null) {
            json2Int = DensityUtils.getScreenWidth();
        } else {
            while (keyIt.hasNext()) {
                String key=(String) keyIt.next();
                int sizeKey = Integer.parseInt(key);
                keys.add(sizeKey);
            }

            int min = 0;
            int minIndexKey=0;
            // The first key seeds both min and the result. A later key replaces them only on a
            // strictly smaller distance, so ties keep the key met first. Example: keys 320, 640,
            // 750 with width 720 give distances 400, 80, 30, and 750 is returned. With no keys the
            // loop never runs and 0 is returned.
            for (int i = 0; i < keys.size(); i++) {
                int key=keys.get(i) ;
                int temInt = 0;
                if(i==0){
                    min = Math.abs(key - target);
                    json2Int = key;
                    temInt = min;
                }else{
                    temInt = Math.abs(key - target);
                }

                if (temInt < min) {
                    min = temInt;
                    minIndexKey = key;
                    json2Int = minIndexKey;
                }
            }
        }
        return json2Int;
    }

}
