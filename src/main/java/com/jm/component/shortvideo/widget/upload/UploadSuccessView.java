/*
 * A LinearLayout that, when built from XML attributes, inflates the upload-success layout and
 * attaches it as its own children. It adds no behaviour beyond showing that content.
 */
package com.jm.component.shortvideo.widget.upload;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jm.component.shortvideo.ShortVideoResources;

public class UploadSuccessView extends LinearLayout {

    public UploadSuccessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ShortVideoResources.LayoutIds.view_upload_success,this,true);
    }
}
