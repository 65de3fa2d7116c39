package com.selrelor.ui.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

/**
 * Inflater factory for one activity or one dialog. View creation goes to SelreLorViewInflater, with
 * AppCompat's delegate as the fallback.
 */
public class SelreLorUIDelegate implements LayoutInflaterFactory {

    private Activity mActivity;
    private Dialog mDialog;
    private SelreLorViewInflater mSelreLorViewInflater = new SelreLorViewInflater();

    public SelreLorUIDelegate(Activity activity) {
        mActivity = activity;
    }

    public SelreLorUIDelegate(FragmentActivity activity) {
        mActivity = activity;
    }

    public SelreLorUIDelegate(Dialog dialog) {
        mDialog = dialog;
    }

    public void onPreCreate() {
        installViewFactory();
    }

    private void installViewFactory() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // A LayoutInflater accepts a factory only once and throws on a second set. An inflater
        // that already has one keeps it.
        if (layoutInflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory(layoutInflater, this);
        }
    }

    private LayoutInflater getLayoutInflater() {
        LayoutInflater layoutInflater = null;
        if (mActivity != null) {
            layoutInflater = mActivity.getLayoutInflater();
        } else if (mDialog != null) {
            layoutInflater = mDialog.getLayoutInflater();
        }
        return layoutInflater;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Context inheritance is only considered before API 21, and only for a parent not yet
        // attached to the window.
        final boolean isPre21 = Build.VERSION.SDK_INT < 21;
        final boolean inheritContext = isPre21 && shouldInheritContext((ViewParent) parent);
        View view = mSelreLorViewInflater.createView(parent, name, context, attrs, inheritContext,
                isPre21,
                true
        );
        // Views the custom inflater leaves null go to AppCompat when the host is an
        // AppCompatActivity. For a dialog, null is returned and the inflater creates the view
        // itself.
        if (view == null && mActivity instanceof AppCompatActivity) {
            view = ((AppCompatActivity) mActivity).getDelegate().createView(parent, name, context, attrs);
        }
        return view;
    }

    private boolean shouldInheritContext(ViewParent parent) {
        if (parent == null) {
            // The initial parent is null so just return false
            return false;
        }
        // Each constructor sets exactly one host. The dialog's window is used when there is no
        // activity.
        final View windowDecor = mActivity != null
                ? mActivity.getWindow().getDecorView()
                : mDialog.getWindow().getDecorView();
        while (true) {
            if (parent == null) {
                // Reached the top without meeting the decor view or an attached view,
                // so the original parent is not yet part of the hierarchy: inherit.
                return true;
            } else if (parent == windowDecor || !(parent instanceof View)
                    || ViewCompat.isAttachedToWindow((View) parent)) {
                // Hit the window's decor view, a parent which isn't a View, or an
                // attached view: the original parent is already in the hierarchy.
                return false;
            }
            parent = parent.getParent();
        }
    }
}
