/*
 * Abstract base for popups. A subclass supplies the content view through createView, and create
 * wraps that view in a CustomPopupWindow that the base keeps for later display.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出View的基类
 */
public abstract class PopupBase {
	private View mContentView;
	private Context mOwnerContext;
	private CustomPopupWindow popupWindow;
	private LayoutInflater layoutInflater;

	public PopupBase(Context ownerContext) {
		mOwnerContext = ownerContext;
        layoutInflater =  LayoutInflater.from(ownerContext);
	}

	/**
	 * Calls the subclass's createView each time, so every call builds a new view.
	 */
	public CustomPopupWindow create(int width, int height,boolean focusable) {		
		return create(createView(), width, height, focusable);
	}

	/**
	 * Each call replaces the stored content view and window. The previous window is not dismissed
	 * here.
	 */
	public CustomPopupWindow create(View contentView, int width, int height,
                                    boolean focusable) {
		mContentView = contentView;
		popupWindow = new CustomPopupWindow(contentView, width, height,
				focusable);
		return popupWindow;
	}

	protected abstract View createView();

	public Context getContext() {
		return mOwnerContext;
	}
	
	public LayoutInflater getLayoutInflater()
	{
		return layoutInflater;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	/**
	 * Uses the window from the latest create call, so create must run first or popupWindow is
	 * still null.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		popupWindow.showAtLocation(parent, gravity, x, y);
	}
}
