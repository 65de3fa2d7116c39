/*
 * Adds a rubber-band pull to a ScrollView. When the content is scrolled to its top or bottom,
 * further vertical drags shift an inner OverScrollWarpLayout instead of scrolling, and releasing
 * animates that layout back to rest. On attach, the first child is moved into the wrap layout,
 * which must exist before any touch handling because the edge checks and the shifts use it.
 * onInterceptTouchEvent arms a drag on a down at an edge and takes the gesture once it moves more
 * than 20px; onTouchEvent then builds up a damped offset, reports it to the listeners and fires
 * edge callbacks on release. Flings that hit an edge bounce the layout by an amount derived from
 * the fling velocity.
 */
package com.jm.android.selrelor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 
 * <p>
 * Scroll to top or bottom to bounce 
 * 
 */

public class OverScrollView extends ScrollView {

	/**
	 * Created in wrapContent on attach and null until then, so the edge checks and the shift code
	 * depend on the view being attached.
	 */
	private OverScrollWarpLayout warpLayout;

	/**
	 * Offset in pixels that the pull must pass, in either direction, for notifyEdgeRelease to fire
	 * an edge callback on release.
	 */
	private int releaseThreshold = 120;

	private boolean overScrollEnabled = true;
	
	private boolean scrollDisabled;

	/**
	 * Set by a down event at an edge; without it, move events are neither intercepted nor used to
	 * shift the wrapper.
	 */
	private boolean dragArmed;

	/**
	 * Pointer whose movement drives the pull; -1 matches MotionEvent.INVALID_POINTER_ID.
	 */
	private int activePointerId = -1;

	private float lastTouchY;

	private ScrollListener scrollListener;

	private OverScrollListener overScrollListener;

	private EdgeListener edgeListener;

	/**
	 * Sum of the applied shift steps in pixels: negative while pulling down at the top, positive
	 * while pushing up at the bottom, and zero at rest. Steps stop growing it once its magnitude
	 * reaches 1200.
	 */
	private int overScrollOffset;

	private boolean overScrolled;

	private boolean canOverScroll = true;

	/**
	 * True from a touch event until its up or cancel, so onOverScrolled skips fling bounces while
	 * a finger is down.
	 */
	private boolean touchActive;

	/**
	 * Bounce distance stored by fling and used up in onOverScrolled.
	 */
	private int pendingFling;
	
	public boolean isAtEdge(){
		return isAtTop() || isAtBottom(); 
	}
	
	public interface EdgeListener{
		void onTopReached();
		void onBottomReached();
	}
	
	public interface OverScrollListener {
		void onRelease();
		void onPull(int scroll, int scrollY);
	}

	public interface ScrollListener {
		void onScrolled(int x, int y, int oldx, int oldy);
	}


	public OverScrollView(Context context) {
		this(context, null);
	}



	public OverScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	

	public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initOverScroll();
	}
	
	
	
	@SuppressLint("NewApi")
	private void initOverScroll() {
		
		// setOverScrollMode exists on View from API 9, and ViewCompat covers older levels; turning
		// off the platform edge effect leaves the wrapper shift as the only edge feedback.
		if (Build.VERSION.SDK_INT >= 9) {
			this.setOverScrollMode(OVER_SCROLL_NEVER);
		} else {
			
			ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		if (!overScrollEnabled)
			return super.onInterceptTouchEvent(ev);
		else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// when ScrollView is scrolled completely to bottom or top, intercept 
				if (isAtEdge()) {
					dragArmed = true;
					lastTouchY = (int) ev.getY();
					activePointerId = ev.getPointerId(0);
				} else {
					dragArmed = false;
				}

				break;
				
			case MotionEvent.ACTION_MOVE:
				// drag > 20px go to onTouchEvent, otherwise dispatch event to itself
				if (!dragArmed) {
					break;
				} else if (Math.abs(ev.getY() - lastTouchY) > 20) {

					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if(dragArmed){
					dragArmed = false;
				}
				break;

			}

			return super.onInterceptTouchEvent(ev);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		touchActive = true;
		
		// Release is reported on every up or cancel, even when the view is not at an edge or
		// over-scroll is off.
		if ((ev.getAction() == MotionEvent.ACTION_UP)
				|| (ev.getAction() == MotionEvent.ACTION_CANCEL)){
			if (overScrollListener != null)
				overScrollListener.onRelease();
			touchActive = false;
		}

		if (!overScrollEnabled)
			return super.onTouchEvent(ev);
		else if (!isAtEdge()) {
			// Keeping lastTouchY current away from the edges makes the first move after reaching
			// an edge give a small delta instead of a jump.
			lastTouchY = (int) ev.getY();
			return super.onTouchEvent(ev);
		} else {

			switch (ev.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_POINTER_DOWN: {
				final int actionIndex = ev.getActionIndex();
				final float y = ev.getY(actionIndex);
				lastTouchY = (int) y;
				activePointerId = ev.getPointerId(actionIndex);
				break;
			}

			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				lastTouchY = (int) ev.getY();
				break;

				
			case MotionEvent.ACTION_POINTER_UP:
				// rebind the active pointer
				handlePointerUp(ev);
				// activePointerId may be invalid after handlePointerUp.
				if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
					lastTouchY = (int) ev
							.getY(ev.findPointerIndex(activePointerId));
				}
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				// The wrapper is animated home and the edge callbacks run before the offset is
				// cleared, because notifyEdgeRelease reads it.
				warpLayout.resetScroll();
				notifyEdgeRelease();
				overScrollOffset = 0;
				dragArmed = false;
				// reset touch shift status
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				break;

			case MotionEvent.ACTION_MOVE:

				if (!dragArmed) {
					break;
				}

				int pointerIndex = ev.findPointerIndex(activePointerId);
				if (pointerIndex == -1) {
					break;
				}
				final float iny = ev.getY(pointerIndex);
				// dy is positive when the finger moves up; for example, lastTouchY 500 and iny 480
				// give dy 20.
				int dy = (int) (lastTouchY - iny);
				lastTouchY = iny;

				// absolute offset reached max and still pulling the same way, stop shifting.
				if ((Math.abs(overScrollOffset) >= 1200) && (overScrollOffset * dy) > 0) {
					dy = 0;
				} 

				// shift in opposite direction
				if ( overScrollOffset*(overScrollOffset + dy) < 0) {
					warpLayout.resetScroll();
					overScrollOffset = 0;
					break;
				}

				// if you scroll to bottom, start a new action or scroll to top, start a new action
				if (( !isAtBottom() && overScrollOffset>0) || ( !isAtTop() && overScrollOffset<0)){
					warpLayout.resetScroll();
					overScrollOffset = 0;
					break;
				}
				
				

				// same direction, damp the shift.
				if ((overScrollOffset * dy) > 0)
					dy = (int) (dy * 0.25f);

				// A pull starting from rest is scaled to an eighth, so dy 16 becomes 2; a
				// continuing step in the same direction was already cut to a quarter, so 40
				// becomes 10; steps back toward rest are not damped.
				if (overScrollOffset == 0)
					dy = (int) (dy * 0.25f * 0.5f);

				// if y offset is 0 , don't scroll
				if ((overScrollOffset == 0) && (dy == 0))
					break;

				// limit maximum y step 
				if ( Math.abs(dy) > 20){
					if(dy>0) dy = 20; 
					else  dy =-20;
				}

				// After damping, each step is held to 20px, so one move event never shifts the
				// wrapper by more than that.
				overScrollOffset += dy;

				// if boundary is reached, reset shift status
				if (isAtTop() && overScrollOffset > 0 && !isAtBottom()) {
					overScrollOffset = 0;
					// 再把事件分发掉
					break;
				}
				if (isAtBottom() && overScrollOffset < 0 && !isAtTop()) {
					
					overScrollOffset = 0;
					break;
				}

				// update shift
				warpLayout.animateScrollBy(0, dy);
				if (overScrollListener != null)
					overScrollListener.onPull(dy, overScrollOffset);
				// Consuming the move keeps the ScrollView itself from scrolling while the wrapper
				// is shifted.
				return true;

			}

			return super.onTouchEvent(ev);

		}
	}


	/**
	 * test if current ScrollView is at Top 
	 */
	
	private boolean isAtTop() {
		
		return getScrollY() == 0;
	}
	
	
	private boolean isAtBottom() {
	    // Bottom means the visible window ends exactly at the wrapper's height; when the content
	    // is shorter than the view, top and bottom are both true.
	    return getScrollY() + getHeight() == warpLayout.getHeight(); 
	    
	}
	
	/**
	 * shift another pointer
	 * 
	 * @param ev
	 */
	private void handlePointerUp(MotionEvent ev) {
		// Reads the index of the pointer going up from the action bits.
		int index = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int pointerId = ev.getPointerId(index);
		if (pointerId == activePointerId) {
			
			// choose next pointer in pointer stack
			int newPointerIndex = 
					index == 0 ? 1 : 0;
			// When the active pointer is lifted, tracking moves to index 1 if index 0 left,
			// otherwise to index 0.
			lastTouchY = (int) ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
		}
	}
	
	/**
	 * wrap the first child in an OverScrollWarpLayout
	 */
	private void wrapContent(){
		
		this.setFillViewport(true);
		
		// The null check means wrapping happens only on the first attach; later attaches reuse the
		// wrapper.
		if(warpLayout == null){
		    View content = getChildAt(0);		
		    warpLayout = new OverScrollWarpLayout(getContext());
		    // The content is detached before it is re-added because a view can have only one
		    // parent.
		    removeAllViews();
		    warpLayout.addView(content);
		    addView(warpLayout,new FrameLayout.LayoutParams(
		    		FrameLayout.LayoutParams.MATCH_PARENT,
		    		FrameLayout.LayoutParams.MATCH_PARENT));
	    }
	}
	
	@Override
	protected void onAttachedToWindow() {
		wrapContent();
		super.onAttachedToWindow();
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {

		boolean clampedY = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);

		return clampedY;
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		// Scroll callbacks are held back while the wrapper carries a pull offset.
		if (scrollListener != null && overScrollOffset == 0)
			scrollListener.onScrolled(l, t, oldl, oldt);

		super.onScrollChanged(l, t, oldl, oldt);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {

		// overScrolled latches true once any nonzero scroll position is reported, and nothing in
		// this class clears it.
		if(canOverScroll && !overScrolled && scrollY!=0)
			overScrolled = true;
		
		// When a fling is clamped at an edge with no finger down, animateScrollBy sets the target
		// to pendingFling and resetScroll then restarts from that target back to 0, so the
		// overshoot interpolator bounces the wrapper home.
		if (clampedY && !touchActive && overScrolled) {
			warpLayout.animateScrollBy(0, pendingFling);
			warpLayout.resetScroll();
			pendingFling = 0;
		}

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	private void notifyEdgeRelease() {
		if (edgeListener != null) {
			// A bottom release needs an offset above 120, such as 150, while at the bottom; a top
			// release needs an offset below -120 while at the top.
			if (overScrollOffset > releaseThreshold && isAtBottom())
				edgeListener.onBottomReached();
			if (overScrollOffset < -releaseThreshold && isAtTop())
				edgeListener.onTopReached();
		}		
	}	

    @Override
    public void computeScroll(){
    	// While scrollDisabled is set, the ScrollView's own scroll animation stops advancing.
    	if(!scrollDisabled)
    	 super.computeScroll();
    }
    
	@Override
	public void fling(int velocityY) {
		// Maps velocity to one pixel per 100 px/s, so 3000 gives 30; integer division truncates
		// toward zero.
		pendingFling = velocityY*50/5000;
		super.fling(velocityY);
	}
}
