package com.jm.android.selrelor.usercenter.qrscan;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.jm.android.selrelor.zxing.view.ViewfinderView;

/**
 * 二维码扫描回调类
 */
public interface CaptureAction {
    /**
     * 重新绘制扫描框及其中的红色线条
     */
    void drawViewfinder();

    /**
     * 获得扫描框对象
     * @return 扫描框对象
     */
    ViewfinderView getViewfinderView();

    /**
     * 当获得结果的时候回调
     * @param rawResult 扫描结果
     * @param barcode 二维码扫描的Bitmap
     */
    void handleDecode(Result rawResult,
                      Bitmap barcode);

    /**
     * 获得Handle对象
     * @return Handle对象
     */
    Handler getHandler();
}
