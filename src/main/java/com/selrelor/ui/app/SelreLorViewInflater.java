package com.selrelor.ui.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.view.ContextThemeWrapper;
import android.util.AttributeSet;
import android.view.View;

import com.selrelor.ui.widget.SelreLorEditText;
import com.selrelor.ui.widget.SelreLorImageButton;
import com.selrelor.ui.widget.SelreLorImageView;
import com.selrelor.ui.widget.SelreLorListView;
import com.selrelor.ui.widget.SelreLorTextView;

/**
 * Creates the UI kit's widgets in place of the framework views a layout names. The view's context
 * carries the theme set on it with android:theme or app:theme. Names it has no widget for give
 * null, so the caller's fallback creates them.
 */
class SelreLorViewInflater {

    public final View createView(View parent, final String name, Context context, AttributeSet attrs,
                                 boolean inheritContext, boolean readAndroidTheme, boolean readAppTheme) {
        if (inheritContext && parent != null) {
            context = parent.getContext();
        }
        if (readAndroidTheme || readAppTheme) {
            context = themifyContext(context, attrs, readAndroidTheme, readAppTheme);
        }
        switch (name) {
            case "TextView":
                return new SelreLorTextView(context, attrs);
            case "EditText":
                return new SelreLorEditText(context, attrs);
            case "ImageView":
                return new SelreLorImageView(context, attrs);
            case "ImageButton":
                return new SelreLorImageButton(context, attrs);
            case "ListView":
                return new SelreLorListView(context, attrs);
            default:
                return null;
        }
    }

    /** Wraps the context in the theme the view's attributes name; app:theme counts only without android:theme. */
    private static Context themifyContext(Context context, AttributeSet attrs,
                                          boolean useAndroidTheme, boolean useAppTheme) {
        TypedArray a = context.obtainStyledAttributes(attrs, android.support.v7.appcompat.R.styleable.View, 0, 0);
        int themeId = 0;
        if (useAndroidTheme) {
            themeId = a.getResourceId(android.support.v7.appcompat.R.styleable.View_android_theme, 0);
        }
        if (useAppTheme && themeId == 0) {
            themeId = a.getResourceId(android.support.v7.appcompat.R.styleable.View_theme, 0);
        }
        a.recycle();
        if (themeId != 0 && (!(context instanceof ContextThemeWrapper)
                || ((ContextThemeWrapper) context).getThemeResId() != themeId)) {
            context = new ContextThemeWrapper(context, themeId);
        }
        return context;
    }
}
