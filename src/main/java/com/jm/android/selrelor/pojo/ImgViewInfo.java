/*
 * Groups an image view, the view that receives clicks, a progress bar and two display flags; the
 * constructor sets all five fields.
 */
package com.jm.android.selrelor.pojo;

import android.view.View;
import android.widget.ProgressBar;

public class ImgViewInfo {
    public View viewofIMG;
    public ProgressBar progressBar;
    public View viewofClickLister;
    public boolean isShowAnim = false;
    // 是否是背景
    public boolean isBackground = true; 
    
    public ImgViewInfo(View vImg, View vClickLister, ProgressBar pBar, boolean bBackground, boolean isShowAnim)
    {
        viewofIMG = vImg;
        viewofClickLister = vClickLister;
        progressBar = pBar;
        isBackground = bBackground;
        this.isShowAnim = isShowAnim;
    }
}
