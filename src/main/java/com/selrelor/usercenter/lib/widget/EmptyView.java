/*
 * A vertical layout inflates a child layout with an icon and a text view, sets both from styled
 * attributes when built, and lets callers replace the icon from a resource or a URL loaded through
 * Glide, and the text from a string or a string resource.
 */
package com.selrelor.usercenter.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrelor.usercenter.lib.R;

/**
 * The empty state of a list: an icon over a line of text.
 */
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
        // The children must be attached to this view before the findViewById lookups below can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_usercenter_empty, this);
        imageView = (ImageView) findViewById(R.id.empty_image);
        textView = (TextView) findViewById(R.id.empty_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, 0);
        // Falls back to the bundled empty icon when the attribute at index 1 is not set.
        setImage(typedArray.getResourceId(1, R.drawable.icon_usercenter_empty));
        // An unset attribute yields null, which leaves the text empty.
        setText(typedArray.getText(2));
        // The TypedArray must not be read after this call.
        typedArray.recycle();
    }

    public void setImage(int imageResId) {
        imageView.setImageResource(imageResId);
    }

    /** Loads the icon from a web address. */
    public void setImageUrl(String url) {
        // Loading is asynchronous, so the image appears later, not when this returns.
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }
}
