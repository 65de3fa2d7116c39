/*
 * Text span that draws a Drawable in place of its characters: getSize reserves the drawable's
 * width and sets the line metrics to its height, draw places it on the line bottom, optionally
 * raised by the font descent, and getDrawable feeds both from a weakly held cache filled by
 * loadDrawable.
 */
package com.jm.android.jmav.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ReplacementSpan;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.lang.ref.WeakReference;

@NBSInstrumented
public class DrawableSpan extends ReplacementSpan {

    private Drawable drawable;

    // set the context if this class is being accessed
    // by resource id of the drawable
    private Context context;

    // if you want to reference the Drawable by resource id
    private int resId;

    // if you want to reference the Drawable by uri
    private Uri uri;

    // cached drawable retrieved using the source above
    private WeakReference<Drawable> drawableRef;

    /**
     * 1 raises the drawable by the font descent when the text holds a letter or digit; other
     * values draw it on the line bottom.
     */
    protected final int alignMode;

    public DrawableSpan(Drawable drawable, int align_mode) {
        this.drawable = drawable;
        alignMode = align_mode;
    }

    /**
     * {@inheritDoc}
     */
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            // The drawable sits fully above the baseline: bounds 0,0,40,30 give width 40, ascent
            // and top -30, descent and bottom 0.
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return rect.right;
    }

    /**
     * {@inheritDoc}
     */
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Aligns the drawable's bottom edge with the line bottom: bottom 50 and bounds bottom 30
        // give 20.
        int transY = bottom - b.getBounds().bottom;
        if (alignMode == 1) {
            int length = text.length();
            // Scans the whole text, not only start to end; with a descent of 6 the 20 above
            // becomes 14.
            for (int i = 0; i < length; i++) {
                if (Character.isLetterOrDigit(text.charAt(i))) {
                    transY -= paint.getFontMetricsInt().descent;
                    break;
                }
            }

        }
        canvas.translate(x, transY);
        b.draw(canvas);
        // save and restore undo the translate, so later drawing on the canvas is not shifted.
        canvas.restore();
    }

    /**
     * getDrawable
     * 
     * @return drawable
     */
    private Drawable getDrawable() {
        Drawable d = null;

        // The weak reference lets a drawable loaded from a uri or resource be collected and
        // reloaded later; one passed to the constructor is also held by the drawable field.
        if (drawableRef != null) {
            d = drawableRef.get();
        }

        if (d == null) {
            d = loadDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    public Drawable loadDrawable() {
        // Sources are tried in order: the given drawable, then the uri, then the resource id; the
        // last two need context and return null when loading throws.
        if (drawable != null) {
            return drawable;
        } else if (uri != null) {
            Drawable d = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                InputStream is = resolver.openInputStream(uri);
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
                d = new BitmapDrawable(context.getResources(), bitmap);
                // Bounds at the intrinsic size are what getSize and draw measure.
                d.setBounds(0, 0, d.getIntrinsicWidth(),
                        d.getIntrinsicHeight());
                is.close();
            } catch (Exception e) {
                Log.e("sms", "Failed to loaded content " + uri, e);
            }
            return d;
        } else {
            Drawable d = null;
            try {
                d = context.getResources().getDrawable(resId);
                d.setBounds(0, 0, d.getIntrinsicWidth(),
                        d.getIntrinsicHeight());
            } catch (Exception e) {
                Log.e("sms", "Unable to find resource: " + resId);
            }
            return d;
        }
    }
}
