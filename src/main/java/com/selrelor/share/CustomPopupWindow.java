/*
 * Builds a PopupWindow from a content view that a Builder subclass supplies. A subclass implements
 * createView, typically with getLayoutInflater or getContext; create then wraps that view in a new
 * CustomPopupWindow of the given size and keeps it, so getPopupWindow and showAtLocation work only
 * after create has run.
 */
package com.selrelor.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow
{
    public CustomPopupWindow(Context ctx)
    {
        super(ctx);
    }

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable)
    {
        super(contentView, width, height, focusable);
    }

    /**
     * Adds nothing to Builder beyond passing the context through; it stays abstract, so subclasses
     * still supply createView.
     */
    public static abstract class BaseBuilder extends Builder
    {

        public BaseBuilder(Context context)
        {
            super(context);
        }
    }

    public static abstract class Builder
    {
        private Context mOwnerContext;
        private LayoutInflater layoutInflater;
        private CustomPopupWindow popupWindow;

        private View mContentView;

        public Builder(Context context)
        {
            mOwnerContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Calls createView on every call, so each create builds a fresh view and window, replacing
         * the window the builder held.
         */
        public CustomPopupWindow create(int width, int height, boolean focusable)
        {
            return create(createView(), width, height, focusable);
        }

        public CustomPopupWindow create(View contentView, int width, int height, boolean focusable)
        {
            this.mContentView = contentView;
            popupWindow = new CustomPopupWindow(contentView, width, height, focusable);
            return popupWindow;
        }

        public PopupWindow getPopupWindow()
        {
            return popupWindow;
        }

        protected abstract View createView();

        /**
         * Must follow a create call; before it the held window is null.
         */
        public void showAtLocation(View parent, int gravity, int x, int y)
        {
                popupWindow.showAtLocation(parent, gravity, x, y);
        }

        public Context getContext()
        {
            return mOwnerContext;
        }

        public LayoutInflater getLayoutInflater()
        {
            return layoutInflater;
        }
    }
}
