/*
 * A PopupWindow subclass with an abstract builder. A Builder subclass supplies the content view
 * through createView, create wraps that view in a CustomPopupWindow and keeps it, and
 * showAtLocation and getPopupWindow then act on the kept window. create must run before
 * showAtLocation, since the window field stays null until then.
 */
package com.selrelor.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow{


    public static abstract class Builder {


        private Context mOwnerContext;
        private LayoutInflater layoutInflater;
        private View mContentView;
        private CustomPopupWindow popupWindow;

        public Builder(Context context) {
            this.mOwnerContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Calls the subclass's createView on every call, so each call builds a new view and
         * replaces the kept window.
         */
        public CustomPopupWindow create(int width, int height, boolean focusable) {
            return create(createView(), width, height, focusable);
        }

        public CustomPopupWindow create(View contentView, int width, int height, boolean focusable) {
            mContentView = contentView;
            popupWindow = new CustomPopupWindow(mContentView, width, height, focusable);
            return popupWindow;
        }

        public PopupWindow getPopupWindow() {
            return popupWindow;
        }

        public void showAtLocation(View parent, int gravity, int x, int y) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }

        public Context getContext() {
            return mOwnerContext;
        }

        public LayoutInflater getLayoutInflater() {
            return layoutInflater;
        }

        protected abstract View createView();
    }

    /**
     * Adds nothing to Builder; SharePopWindowBuilder extends it.
     */
    public static abstract class BaseBuilder extends Builder {
        public BaseBuilder(Context context) {
            super(context);
        }
    }

    public CustomPopupWindow(Context context) {
        super(context);
    }

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
