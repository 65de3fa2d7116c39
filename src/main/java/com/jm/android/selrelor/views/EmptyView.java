/*
 * Shows a vertical image-and-text placeholder: the constructor inflates a fixed layout into
 * itself, then fills the image and text from XML attributes, using a default drawable when no
 * image is given.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class EmptyView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Must run before the attribute step, because setImage and setText write into the views
        // that initView looks up.
        initView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, 0);

        // Attributes are read by index 1 and 2 of the EmptyView styleable; an unset index 1 gives
        // the default drawable, and an unset index 2 gives null, which the TextView shows as empty
        // text.
        int imgId = typedArray.getResourceId(1, R.drawable.icon_usercenter_empty);
        setImage(imgId);
        CharSequence text = typedArray.getText(2);
        setText(text);

        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_usercenter_empty, this);
        imageView = (ImageView) findViewById(R.id.empty_image);
        textView = (TextView) findViewById(R.id.empty_text);
    }

    public void setImage(int imageResId) {
        imageView.setImageResource(imageResId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

}
