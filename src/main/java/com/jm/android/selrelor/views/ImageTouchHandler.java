package com.jm.android.selrelor.views;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener that handles pinch zoom, drag, fling and double-tap zoom on a {@link GestureImageView}.
 *
 */
public class ImageTouchHandler implements View.OnTouchListener {

	/** Touch point */
	private final PointF touchPoint = new PointF();

	/** Touch down point */
	private final PointF downPoint = new PointF();

	/** Image position */
	private final PointF imagePosition = new PointF();

	/** Pinch gesture midpoint */
	private final PointF midPoint = new PointF();

	private final TouchVector scaleState = new TouchVector();
	private final TouchVector pinchState = new TouchVector();
	private boolean touchStarted = false;
	private boolean animating = false;
	private float baseScale = 1.0f;
	private float currentScale = 1.0f;
	private float minX = 0.0f;
	private float minY = 0.0f;
	private float maxX = 0.0f;
	private float maxY = 0.0f;
	private float maxScale = 5.0f;
	private float minScale = 0.25f;
	private float fitScale = 1.0f;
	private float fitScaleVertical = 1.0f;
	private int canvasWidth = 0;
	private int canvasHeight = 0;
	private float centerX = 0.0f;
	private float centerY = 0.0f;
	private float initialScale = 0.0f;
	private boolean overflowX = false;
	private boolean overflowY = false;
	private float pinchStartDistance;
	private boolean multiTouched = false;

	private GestureDetector doubleTapDetector;
	private GestureDetector dragDetector;
	private ImageGestureListener imageListener;
	private View.OnClickListener clickListener;
	private FlingListener flingDetector;
	private FlingAnimator flingAnimator;
	private ZoomAnimator scaleAnimator;
	private PositionAnimator moveAnimator;
	private GestureImageView image;

	private int displayWidth;
	private int displayHeight;
	private int imageWidth;
	private int imageHeight;

	/**
	 * The image is positioned by its center, so centerX and centerY are the resting position on
	 * any axis that fits the display.
	 */
	public ImageTouchHandler(GestureImageView img, int displayWidth, int displayHeight) {

		this.image = img;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		this.centerX = this.displayWidth / 2.0f;
		this.centerY = this.displayHeight / 2.0f;
		this.imageWidth = image.getImageWidth();
		this.imageHeight = image.getImageHeight();
		this.initialScale = image.getScale();
		
		this.currentScale = this.initialScale;
		this.baseScale = this.initialScale;
		// Bounds start as the whole display; updateBounds narrows them only for an axis that
		// overflows.
		this.maxX = this.displayWidth;
		this.maxY = this.displayHeight;
		this.minX = 0.0f;
		this.minY = 0.0f;
		this.imagePosition.x = image.getImageX();
		this.imagePosition.y = image.getImageY();
		
		this.flingDetector = new FlingListener();
		this.flingAnimator = new FlingAnimator();
		this.scaleAnimator = new ZoomAnimator();
		this.moveAnimator = new PositionAnimator();
		
		flingAnimator.setMoveListener(new OnMoveListener() {
			@Override
			public void onMove(float dX, float dY) {
				// Adds the frame offset to the last touch point. dragBy moves by exactly dX, dY
				// because it advances downPoint to touchPoint.
				dragBy(touchPoint.x + dX, touchPoint.y + dY);
			}

			@Override
			public void onFlingEnd() {
			}
		});

		// Default only; zoomAtTap sets the real target before each start.
		scaleAnimator.setTargetScale(2.0f);
		scaleAnimator.setListener(new ZoomAnimationListener() {
			@Override
			public void onAnimationUpdate(float scale, float x, float y) {
				// Frames outside minScale..maxScale are dropped, not clamped.
				if (scale <= maxScale && scale >= minScale) {
					applyScale(scale, x, y);
				}
			}

			@Override
			public void onAnimationEnd() {
				// animating is cleared first so onTouchUp does the usual recenter and fit snap.
				animating = false;
				onTouchUp();
			}
		});
		
		moveAnimator.setPositionListener(new PositionListener() {
			@Override
			public void onPosition(float dX, float dY) {
				image.setPosition(dX, dY);
				image.redraw();
			}
		});

		doubleTapDetector = new GestureDetector(image.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent event) {
						zoomAtTap(event);
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent event) {
						// GestureDetector sends once when interval for detecting double tap
						// is exceeded.
						if (!animating && clickListener != null) {
							clickListener.onClick(image);
							return true;
						}
						return false;
					}
				});

		// Detects pan and fling gesture
		dragDetector = new GestureDetector(image.getContext(), flingDetector);

		// Binds listeners
		imageListener = image.getImageGestureListener();
		updateBounds();
	}

    private void startFling() {
        flingAnimator.setVelocityX(flingDetector.getVelocityX());
        flingAnimator.setVelocityY(flingDetector.getVelocityY());
        image.startAnimation(flingAnimator);
    }

    /**
     * Animates a zoom in response to a double tap
     *
     * @param e tap touch event
     */
    private void zoomAtTap(MotionEvent e) {
        // onTouch ignores all input until onAnimationEnd clears this.
        animating = true;
        scaleAnimator.reset();
        float targetScale;
        
        if (image.isFitToWidth()) {
            if (image.getOrientation() == 1) {
                int height = image.getScaledHeight();
                if (height < canvasHeight) {
                	// Zoom to a vertically centered position, based on input x position
                    targetScale = fitScaleVertical / currentScale;
                    scaleAnimator.setTouchX(e.getX());
                    scaleAnimator.setTouchY(image.getCenterY());
                } else {
                	// Center the document
                    targetScale = fitScale / currentScale;
                    scaleAnimator.setTouchX(image.getCenterX());
                    scaleAnimator.setTouchY(image.getCenterY());    			
                }
            } else {
                int width = image.getScaledWidth();
                if (width == canvasWidth) {
                	// Zoom in at the tap point
                    targetScale = currentScale * 4;
                    scaleAnimator.setTouchX(e.getX());
                    scaleAnimator.setTouchY(e.getY());
                } else if (width < canvasWidth) {
                	// Fit horizontally, keeping the tap y position
                	targetScale = fitScale / currentScale;
                    scaleAnimator.setTouchX(image.getCenterX());
                    scaleAnimator.setTouchY(e.getY());
                } else {
                	// Center the document
                	targetScale = fitScale / currentScale;
                    scaleAnimator.setTouchX(image.getCenterX());
                    scaleAnimator.setTouchY(image.getCenterY());
                }
            }  
        } else {
            if (image.getOrientation() == 1) {
                int height = image.getScaledHeight();
                if (height == canvasHeight) {
                	// Zoom in at the tap point
                    targetScale = currentScale * 4;
                    scaleAnimator.setTouchX(e.getX());
                    scaleAnimator.setTouchY(e.getY());
                } else if (height < canvasHeight) {
                	// Fit vertically, keeping the tap x position
                    targetScale = fitScaleVertical / currentScale;
                    scaleAnimator.setTouchX(e.getX());
                    scaleAnimator.setTouchY(image.getCenterY());
                } else {
                	// Center the document
                    targetScale = fitScaleVertical / currentScale;
                    scaleAnimator.setTouchX(image.getCenterX());
                    scaleAnimator.setTouchY(image.getCenterY());
                }
            } else {
                int width = image.getScaledWidth();
                if (width < canvasWidth) {
                	// Fit horizontally, keeping the tap y position
                    targetScale = fitScale / currentScale;
                    scaleAnimator.setTouchX(image.getCenterX());
                    scaleAnimator.setTouchY(e.getY());  
                } else {
                	// Center the document
                    targetScale = fitScaleVertical / currentScale;
                    scaleAnimator.setTouchX(image.getCenterX());
                    scaleAnimator.setTouchY(image.getCenterY());                	
                }
            }    
        }

        scaleAnimator.setTargetScale(targetScale);
        image.startAnimation(scaleAnimator);
    }
    
    private void stopImageAnimation() {
    	image.stopAnimation();
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While animating every event is swallowed. The double-tap detector sees each event before
		// drag handling.
		if (animating || doubleTapDetector.onTouchEvent(event)) {
			return true;
		}

		// Only single-pointer events reach the drag detector; a detected fling starts
		// FlingAnimator with its velocity.
		if (event.getPointerCount() == 1 && dragDetector.onTouchEvent(event)) {
			startFling();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			onTouchUp();
		}

		else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stops a running fling so the finger takes over from the current position.
			stopImageAnimation();
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			
			if (imageListener != null) {
				imageListener.onTranslate(downPoint.x, downPoint.y);
			}
			touchStarted = true;
		}
		
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (event.getPointerCount() > 1) {
				multiTouched = true;

				// A pinchStartDistance of 0 means no pinch has started; onTouchUp resets it.
				if (pinchStartDistance > 0) {
					pinchState.setFromEvent(event);
					pinchState.computeDistance();
					float currentDistance = pinchState.length;

					// The scale is relative to the scale at pinch start: 200 px apart growing to
					// 300 px with baseScale 1.5 gives 2.25.
					if (pinchStartDistance != currentDistance) {
						// Compute cumulatively
						float newScale = (currentDistance / pinchStartDistance) * baseScale;
						
						// Above maxScale the frame is skipped; below minScale, applyScale clamps
						// instead.
						if (newScale > maxScale) {
							// We've scaled beyond max, so skip any further scaling
						} else {
							// Stretches the stored midpoint-to-image vector to newScale so the
							// image point under the midpoint stays put. The stored length is then
							// restored for the next move.
							scaleState.length *= newScale;
							scaleState.updateEndPoint();
							scaleState.length /= newScale;
							float fx = scaleState.endPoint.x;
							float fy = scaleState.endPoint.y;
							applyScale(newScale, fx, fy);
						}
					}
				} else {
					// Starting a new pinch
					pinchStartDistance = MotionMath.spacing(event);

					// Get updated midpoint
					MotionMath.midPoint(event, midPoint);

					// Compute starting line vector. This will be updated
					scaleState.setStartPoint(midPoint);
					// Vector from pinch midpoint to image center. Its length is divided by
					// baseScale below, so later moves can multiply by the absolute scale.
					scaleState.setEndPoint(imagePosition);
										
					scaleState.computeDistance();
					scaleState.computeAngle();

	                // Factor in the base scale. This allows us to use the original gesture start distance
					scaleState.length /= baseScale;	
				}
			}
			
			else {
				// A move with no preceding down only captures the start state.
				if (!touchStarted) {
					touchStarted = true;
					downPoint.x = event.getX();
					downPoint.y = event.getY();
					imagePosition.x = image.getImageX();
					imagePosition.y = image.getImageY();
				}
				
				// Prevent that the user's finger has to match the original placement on drag events. 
				// This test prevents an erratic bounce when a drag follows a pinch zoom.
				else if (!multiTouched) {
					// After a pinch, single-finger moves are ignored until the next up, because
					// only onTouchUp clears multiTouched.
					if (dragBy(event.getX(), event.getY())) {
						image.redraw();
					}
				}					
			}
		}
		
		return true;
	}

	/**
	 * Runs at gesture end and after a zoom animation. baseScale takes currentScale so the next
	 * pinch continues from it.
	 */
	protected void onTouchUp() {
		multiTouched = false;
		pinchStartDistance = 0.0f;
		baseScale = currentScale;
		
		// If image does not overflow in the horizontal or vertical direction, recenter it
		if (!overflowX) {
			imagePosition.x = centerX;
		}
		
		if (!overflowY) {
			imagePosition.y = centerY;
		}
		
		// Clamps against the bounds from the last updateBounds call.
		clampPosition();
						
		// An image that fits on both axes snaps to the fit scale, so zooming out below fit springs
		// back.
		if (!overflowX && !overflowY) {
			// If not overflowing either direction, do a fit scale
			// Also set base scale for a fit-wide.
			if (image.isFitToWidth()) {
				currentScale = fitScale;
				baseScale = fitScale;	
			} else {
				currentScale = fitScaleVertical;
				baseScale = fitScaleVertical;				
			}			
		}
		
		image.setScale(currentScale);
		image.setPosition(imagePosition.x, imagePosition.y);
		
		if (imageListener != null) {
			imageListener.onScale(currentScale);
			imageListener.onTranslateEnd(imagePosition.x, imagePosition.y);
		}
		
		image.redraw();
	}

	/**
	 * When the scale is clamped, the position stays unchanged. updateBounds must follow the scale
	 * change so later clamping uses the new size.
	 */
	protected void applyScale(float scale, float fx, float fy) {
		currentScale = scale;

		if (currentScale > maxScale) {
			currentScale = maxScale;
		}
		
		else if (currentScale < minScale) {
			currentScale = minScale;
		} 
		
		else {
			imagePosition.x = fx;
			imagePosition.y = fy;
		}
	
	    updateBounds();
	    
		image.setScale(currentScale);
		image.setPosition(imagePosition.x, imagePosition.y);
		
		if (imageListener != null) {
			imageListener.onScale(currentScale);
			imageListener.onTranslateEnd(imagePosition.x, imagePosition.y);
		}
		
		image.redraw();
	}

	/**
	 * Moves the image by the distance from the last touch position
	 *
	 * @param x touch x position
	 * @param y touch y position
	 */
	protected boolean dragBy(float x, float y) {
		// Moves by the change since the previous call, not since touch down, because downPoint is
		// advanced below.
		touchPoint.x = x;
		touchPoint.y = y;
		
		float dx = touchPoint.x - downPoint.x;
		float dy = touchPoint.y - downPoint.y;
		
		// Only overflowing axes move. Returns true only when at least one axis overflows, telling
		// the caller to redraw.
		if (dx != 0 || dy != 0) {
			// Handles cases when one direction is "fixed" (does not overflow the canvas)
			if (overflowX) {
				imagePosition.x += dx;
			}
			
			if (overflowY) {
				imagePosition.y += dy;
			}
			
			clampPosition();
			
			// Save down point after calculations
			downPoint.x = touchPoint.x;
			downPoint.y = touchPoint.y;
			
			if (overflowX || overflowY) {
				image.setPosition(imagePosition.x, imagePosition.y);
				
				if (imageListener != null) {
					imageListener.onTranslateEnd(imagePosition.x, imagePosition.y);
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * @param maxScale The maximum amount that the image can be scaled
	 */
	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	/**
	 * @param percentage The minimum amount that the image can be scaled
	 */
	public void setMinScale(float percentage) {
		this.minScale = percentage;

	}
	
	/**
	 * @param clickListener Called on a single tap of the target.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}	
	
	protected void setCanvasWidth(int width) {
    	this.canvasWidth = width;
    }

    protected void setCanvasHeight(int height) {
    	this.canvasHeight = height;
    }
    
    protected void setFitScale(float scale) {
    	this.fitScale = scale;
    }
    
    protected void setFitScaleVertical(float scale) {
    	this.fitScaleVertical = scale;
    }

	/**
	 * Keeping the center within these bounds stops an overflowing image from leaving a gap at
	 * either edge.
	 */
	protected void clampPosition() {
		if (imagePosition.x < minX) {
			imagePosition.x = minX;
		} else if (imagePosition.x > maxX) {
			imagePosition.x = maxX;
		}
		
		if (imagePosition.y < minY) {
			imagePosition.y = minY;
		} else if (imagePosition.y > maxY) {
			imagePosition.y = maxY;
		}
	}

	/**
	 * Example: on a 1080 px display, a 1000 px image at scale 1.5 is 1500 px, diff 210, so x may
	 * range from 330 to 750. A fitting axis keeps its previous bounds.
	 */
	protected void updateBounds() {
		int scaledImageWidth = Math.round(imageWidth * currentScale);
		int scaledImageHeight = Math.round(imageHeight * currentScale);
				
		overflowX = scaledImageWidth > displayWidth;
		overflowY = scaledImageHeight > displayHeight;

		if (overflowX) {
			float diff = (scaledImageWidth - displayWidth) / 2.0f;
			minX = centerX - diff;
			maxX = centerX + diff;
		}
		
		if (overflowY) {
			float diff = (scaledImageHeight - displayHeight) / 2.0f;
			minY = centerY - diff;
			maxY = centerY + diff;
		}
	}

}
