package com.jm.android.selrelor.alarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.jm.android.jumeisdk.SdkConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view.
 */
public class WheelView extends View {

	/** Extra line spacing of the text layouts */
	private static float lineSpacing = 55.0f * SdkConfig.density;

	// 默认加载或者静止时候数字字号
	private static float textSize = 16.0f * SdkConfig.density;

	// 底图上底部背景图往上多偏移的距离，为了居中显示
	private static final float centerOffset = (textSize / 5) * 8;

	/** Scrolling message */
	private final int SCROLLING = 0;
	/** Justifying message */
	private final int JUSTIFYING = 1;

	/** Scrolling duration */
	private static final int SCROLLING_DURATION = 400;

	/** Label text color */
	private static final int VALUE_TEXT_COLOR = 0xFFFFFFFF;

	/** Items text color */
	private static final int ITEMS_TEXT_COLOR = 0xFF6F97B7;

	/** Adapter for wheel items */
	WheelAdapter adapter = null;

	// Scrolling
	Scroller scroller;

	/** Whether the value is cyclic */
	boolean isCyclic = false;

	/** Listeners */
	private List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

	/** Scrolling flag */
	boolean isScrolling;

	/** Scrolling handler */
	Handler scrollHandler;

	// cached values
	/** Item height */
	private int cachedItemHeight = 0;

	// configuration attributes
	/** Visible items */
	private int visibleItems = 5;

	// Layouts
	/** Item layout */
	private StaticLayout itemsLayout;
	/** Label layout */
	private StaticLayout labelLayout;

	/** Current value & label */
	private String label;

	/** Paint used to draw the label */
	private TextPaint selectedPaint;
	/** Paint used to draw the items */
	private TextPaint itemPaint;

	// Modifying
	/** Scrolling offset */
	int scrollOffset;

	/** Items layout width */
	private int itemsWidth = 0;
	/** Label layout width */
	private int labelWidth = 0;

	/** Current scroll state, start y **/
	int lastScrollY;

	/** Gesture detector */
	private GestureDetector gestureDetector;

	/** Gesture listener */
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

	/** Current item 当前数据列表里选中项的index*/
	int currentItem = 0;

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scrollHandler = new WheelScrollHandler(this);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollHandler = new WheelScrollHandler(this);
		initData(context);
	}

	public WheelView(Context context) {
		super(context);
		scrollHandler = new WheelScrollHandler(this);
		initData(context);
	}

	/**
	 * Initializes class data
	 * 
	 * @param context
	 *            the context
	 */
	private void initData(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);

		scroller = new Scroller(context);
		System.out.println("TEXT_SIZE = " + textSize);
	}


	/**
	 * Gets wheel adapter
	 * 
	 * @return the adapter
	 */
	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Sets wheel adapter
	 * 
	 * @param adapter
	 *            the new wheel adapter
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		clearCaches();
		invalidate();
	}

	/**
	 * Notifies changing listeners
	 * 
	 * @param before
	 *            the old wheel value
	 * @param after
	 *            the new wheel value
	 */
	protected void notifyChanged(int before, int after) {
		for (OnWheelChangedListener listener : changeListeners) {
			listener.onChanged(this, before, after);
		}
	}

	/**
	 * Notifies listeners about starting scrolling
	 */
	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollListeners) {
			listener.onScrollingStarted(this);
		}
	}

	/**
	 * Notifies listeners about ending scrolling
	 */
	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/**
	 * Gets current value
	 * 
	 * @return the current value
	 * 
	 * 这是个索引值
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item. Does nothing when index is wrong.
	 * 
	 * @param index
	 *            the item index
	 * @param animated
	 *            the animation flag 动画标志
	 */
	public void setCurrentItem(int index, boolean animated) {
		// 如果adapter为空或者长度为空，则直接返回
		if (adapter == null || adapter.getItemsCount() == 0) {
			return; // throw?
		}

		// 判断index是否越界
		if (index < 0 || index >= adapter.getItemsCount()) {
			if (isCyclic) {
				// Wraps into range when cyclic: with 5 items, -1 becomes 4 and 7 becomes 2. When
				// not cyclic, an out-of-range index is ignored.
				while (index < 0) {
					index += adapter.getItemsCount();
				}
				index %= adapter.getItemsCount();
			} else {
				return; // throw?
			}
		}

		// 如果当前要选中的position跟当前选中项的一样则不处理
		if (index != currentItem) {
			if (animated) {
				scroll(index - currentItem, SCROLLING_DURATION);
			} else {
				clearCaches();
				int old = currentItem;
				currentItem = index;
				notifyChanged(old, currentItem); // 通知监听器数据改变
				invalidate(); // 强制重绘
			}
		}
	}

	/**
	 * Sets the current item w/o animation. Does nothing when index is wrong.
	 * 
	 * @param index
	 *            the item index
	 */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Sets whether the wheel is cyclic. That means before the 1st item there is
	 * shown the last one
	 * 
	 * @param isCyclic
	 *            true if wheel is cyclic
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
		clearCaches();
	}

	/**
	 * Clears layouts
	 */
	private void clearCaches() {
		itemsLayout = null;
		labelLayout = null;
		scrollOffset = 0;
	}

	/**
	 * Creates paints if necessary
	 */
	private void createPaints() {
		if (itemPaint == null) {
			itemPaint = new TextPaint();
			itemPaint.setTextSize(textSize);
		}

		if (selectedPaint == null) {
			selectedPaint = new TextPaint();
			selectedPaint.setTextSize(textSize + 10 * SdkConfig.density);
		}
	}

	/**
	 * Calculates desired height for layout
	 * 
	 * @param layout
	 *            the source layout
	 * @return the desired layout height
	 */
	private int getDesiredHeight(Layout layout) {
		if (layout == null) {
			return 0;
		}
		else {
			int desired = (int) (getItemHeight() * visibleItems - centerOffset * 2 - lineSpacing);
			return Math.max(desired, getSuggestedMinimumHeight());
		}

	}

	/**
	 * Returns text item by index
	 * 
	 * @param index
	 *            the item index
	 * @return the item or null
	 */
	private String getItemText(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}

		int count = adapter.getItemsCount();
		// Out-of-range rows give null when not cyclic, and buildItemsText leaves those lines
		// blank.
		if ((index < 0 || index >= count) && !isCyclic) {
			return null;
		} else {
			while (index < 0) {
				index = count + index;
			}
		}

		index %= count;
		return adapter.getItem(index);
	}

	/**
	 * Builds text depending on current value
	 * 
	 * @param useCurrentValue
	 * @return the text
	 */
	private String buildItemsText(boolean useCurrentValue) {
		StringBuilder itemsText = new StringBuilder();
		// With 5 visible items this is 3, so 7 lines (currentItem-3 to currentItem+3) are built:
		// one extra row on each side so partial rows show while the wheel moves.
		int halfVisibleItems = (visibleItems / 2) + 1;

		for (int i = currentItem - halfVisibleItems; i <= currentItem + halfVisibleItems; i++) {
			// The current row is left blank unless scrolling, because labelLayout draws it in the
			// selected paint; while scrolling labelLayout is null, so the row must come from here.
			if (useCurrentValue || i != currentItem) {
				String text = getItemText(i);
				if (text != null) {
					itemsText.append(text);
				}
			}
			if (i < currentItem + halfVisibleItems) {
				itemsText.append("\n");
			}
		}

		return itemsText.toString();
	}

	/**
	 * Returns the max item length that can be present
	 * 
	 * @return the max length
	 */
	private int getMaxTextLength() {
		if (getAdapter() == null) {
			return 0;
		}
		int adapterLength = getAdapter().getMaximumLength();
		if (adapterLength > 0) {
			return adapterLength;
		}

		String maxText = null;
		int addItems = visibleItems / 2;
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems, adapter
				.getItemsCount()); i++) {
			String text = adapter.getItem(i);
			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}

		return maxText != null ? maxText.length() : 0;
	}

	/**
	 * Returns height of wheel item
	 * 
	 * @return the item height
	 */
	final int getItemHeight() {
		if (cachedItemHeight != 0) {
			return cachedItemHeight;
		} else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
			cachedItemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
			return cachedItemHeight;
		}
		// Fallback before any layout exists; not cached. A height of 500 gives 100.
		return getHeight() / visibleItems;
	}

	/**
	 * Calculates control width and creates text layouts
	 * 
	 * @param widthSize
	 *            the input layout width
	 * @param mode
	 *            the layout mode
	 * @return the calculated control width
	 */
	private int calculateLayoutWidth(int widthSize, int mode) {
		createPaints();

		int width = widthSize;

		int maxLength = getMaxTextLength();
		if (maxLength > 0) {
			// Width is estimated as maxLength times the width of "0", which assumes digit-width
			// text.
			float textWidth = (float) Math.ceil(Layout.getDesiredWidth("0", itemPaint));
			itemsWidth = (int) (maxLength * textWidth);
		} else {
			itemsWidth = 0;
		}

		// Extra width for the items
		itemsWidth += 250;

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) Math.ceil(Layout.getDesiredWidth(label, selectedPaint));
		}

		boolean recalculate = false;
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			width = itemsWidth + labelWidth + 2 * 10;// 20px margin
			if (labelWidth > 0) {
				width += 0;
			}

			// Check against our minimum width
			width = Math.max(width, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		if (recalculate) {
			// recalculate width
			int pureWidth = width - 0 - 2 * 10;// 20px margin
			if (pureWidth <= 0) {
				itemsWidth = labelWidth = 0;
			}
			if (labelWidth > 0) {
				// Space is split in proportion to the wanted widths. With items 300, label 100 and
				// pureWidth 200, items gets 150 and the label 50.
				double newWidthItems = (double) itemsWidth * pureWidth / (itemsWidth + labelWidth);
				itemsWidth = (int) newWidthItems;
				labelWidth = pureWidth - itemsWidth;
			} else {
				itemsWidth = pureWidth + 0;
			}
		}

		if (itemsWidth > 0) {
			createLayouts(itemsWidth, labelWidth);
		}

		return width;
	}

	/**
	 * Creates layouts
	 * 
	 * @param widthItems
	 *            width of items layout
	 * @param widthLabel
	 *            width of label layout
	 */
	private void createLayouts(int widthItems, int widthLabel) {
		// A layout is rebuilt only when missing or wider than needed; otherwise it is widened in
		// place.
		if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
			itemsLayout = new StaticLayout(buildItemsText(isScrolling), itemPaint, widthItems,
					widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 0.8F,
					lineSpacing, false);
		} else {
			itemsLayout.increaseWidthTo(widthItems);
		}

		if (!isScrolling && (labelLayout == null || labelLayout.getWidth() > widthItems)) {
			String labelText = getAdapter() != null ? getAdapter().getItem(currentItem) : null;
			labelText = labelText == null ? "" : labelText;
			labelLayout = new StaticLayout(labelText, selectedPaint, widthItems,
					widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 0.8F, lineSpacing,
					false);
		} else if (isScrolling) {
			labelLayout = null;
		} else {
			labelLayout.increaseWidthTo(widthItems);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = calculateLayoutWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = getDesiredHeight(itemsLayout);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// clearCaches nulls the layouts, so they are rebuilt here at draw time.
		if (itemsLayout == null) {
			if (itemsWidth == 0) {
				calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				createLayouts(itemsWidth, labelWidth);
			}
		}

		if (itemsWidth > 0) {
			canvas.save();
			// centerOffset is textSize * 8 / 5; moving up by it centres the rows against the
			// background.
			canvas.translate(10, -centerOffset);
			drawItems(canvas);
			drawLabel(canvas);
			canvas.restore();
		}
	}

	/**
	 * Draws items
	 * 
	 * @param canvas
	 *            the canvas for drawing
	 */
	private void drawItems(Canvas canvas) {
		canvas.save();

		// Shifts up by one line so row 0 stays hidden above the view. scrollOffset then moves all
		// rows with the finger.
		int top = -itemsLayout.getLineTop(1) + scrollOffset;

		canvas.translate(0, top);

		itemPaint.setColor(ITEMS_TEXT_COLOR);
		itemPaint.drawableState = getDrawableState();
		itemsLayout.draw(canvas);

		canvas.restore();
	}

	/**
	 * Draws label，配置画笔，设置canvas的translate
	 * 
	 * @param canvas
	 *            the canvas for drawing
	 */
	private void drawLabel(Canvas canvas) {
		selectedPaint.setColor(VALUE_TEXT_COLOR);
		selectedPaint.drawableState = getDrawableState();

		Rect rect = new Rect();
		// 获取中间一行的bounds
		itemsLayout.getLineBounds(visibleItems / 2, rect);

		if (labelLayout != null) {
			canvas.save();
			canvas.translate(0, rect.top + scrollOffset);
			labelLayout.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getAdapter() != null && !gestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				finishScrolling();
			}
		}
		// Always returns true so the view keeps receiving the rest of the gesture. An ACTION_UP
		// the detector does not consume starts justification.
		return true;
	}

	/**
	 * Scrolls the wheel
	 * 
	 * @param delta
	 *            the scrolling value
	 */
	final void doScroll(int delta) {
		scrollOffset += delta;

		// 决定了currentItem的改变是否一定是每滚走一个就+1/-1
		int distance = scrollOffset / getItemHeight();
		int newitem = currentItem - distance;

		// Requires a non-null adapter; onTouchEvent checks this before gestures reach here.
		if (isCyclic && adapter.getItemsCount() > 0) {
			while (newitem < 0) {
				newitem += adapter.getItemsCount();
			}
			newitem %= adapter.getItemsCount();
		} else if (isScrolling) {
			if (newitem < 0) {
				distance = currentItem;
				newitem = 0;
			} else if (newitem >= adapter.getItemsCount()) {
				distance = currentItem - adapter.getItemsCount() + 1;
				newitem = adapter.getItemsCount() - 1;
			}
		} else {
			newitem = Math.min(Math.max(newitem, 0), adapter.getItemsCount() - 1);
		}

		// setCurrentItem calls clearCaches, which sets scrollOffset to 0, so the value is saved
		// first and the remainder is rebuilt from it.
		int offset = scrollOffset;

		if (newitem != currentItem) {
			setCurrentItem(newitem, false);
		} else {
			invalidate();
		}

		scrollOffset = offset - getItemHeight() * distance;

		// Keeps the offset within (height, 2*height]. For a height of 300, an offset of 750
		// becomes 750 % 300 + 300 = 450.
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	/**
	 * Scroll the wheel
	 * 
	 * @param message
	 *            the message to send
	 */
	final void sendScrollMessage(int message) {
		// Only one pending scroll or justify message is kept at a time.
		removeScrollMessages();
		scrollHandler.sendEmptyMessage(message);
	}

	/**
	 * Removes messages from Scroll handler
	 */
	final void removeScrollMessages() {
		scrollHandler.removeMessages(SCROLLING);
		scrollHandler.removeMessages(JUSTIFYING);
	}

	/**
	 * Justifies the wheel
	 */
	final void finishScrolling() {
		if (adapter != null) {
			lastScrollY = 0;

			int offset = scrollOffset;
			int itemHeight = getItemHeight();
			boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
			// Past half an item the wheel snaps to the neighbour row, otherwise back to this one.
			// With itemHeight 60 and offset 40, the target is 40 - 61 = -21.
			if ((isCyclic || needToIncrease) && Math.abs((float) offset) > itemHeight / 2.0f) {
				if (offset < 0) {
					offset += itemHeight + 1;
				} else {
					offset -= itemHeight + 1;
				}
			}

			// A remainder of 1px or less counts as aligned, and scrolling stops without another
			// animation.
			if (Math.abs(offset) > 1) {
				scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
				sendScrollMessage(JUSTIFYING);
			} else {
				stopScrolling();
			}
		}
	}

	/**
	 * Starts scrolling
	 */
	final void startScrolling() {
		// Listeners are told once per scroll, not on every call.
		if (!isScrolling) {
			isScrolling = true;
			notifyScrollingStarted();
		}
	}

	/**
	 * Stops scrolling
	 */
	void stopScrolling() {
		if (isScrolling) {
			notifyScrollingFinished();
			isScrolling = false;
		}

		clearCaches();

		invalidate();
	}

	/**
	 * Scroll the wheel
	 * 
	 * @param itemsToScroll
	 *            items to scroll
	 * @param time
	 *            scrolling duration
	 */
	public void scroll(int itemsToScroll, int time) {
		scroller.forceFinished(true);

		// Starts from the current offset so a running drag or fling continues smoothly.
		// currentItem then changes step by step through doScroll.
		lastScrollY = scrollOffset;
		int offset = itemsToScroll * getItemHeight();

		scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
		sendScrollMessage(SCROLLING);

		startScrolling();
	}
}
