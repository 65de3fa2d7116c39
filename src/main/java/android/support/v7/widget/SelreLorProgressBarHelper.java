/*
 * Loads a ProgressBar's indeterminate and progress drawables from styled attributes, and keeps
 * tint settings for four parts: indeterminate, progress, secondary progress and background.
 * loadFromAttributes rebuilds an animated indeterminate drawable so its bitmap frames become tiled
 * rounded shapes. It also rebuilds a layer-list progress drawable so each layer is loaded through
 * the drawable manager. Each tint setter creates its TintInfo on first use, stores the value and
 * its has-flag, and then re-tints the matching drawable taken from the view, using the view's
 * current drawable state. Getters return null for any part whose tint was never set.
 */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.support.v4.graphics.drawable.WrappedDrawable;
import android.support.v4.view.TintableProgressBar;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SelreLorProgressBarHelper implements TintableProgressBar {
    /**
     * loadFromAttributes reads index 0 as the indeterminate drawable and index 1 as the progress
     * drawable, so this order must stay as it is.
     */
    private static final int[] TINT_ATTRS = {
        android.R.attr.indeterminateDrawable,
        android.R.attr.progressDrawable
    };
    /**
     * Read once per layer-list item: index 0 is the layer id and index 1 is the drawable resource.
     */
    private static final int[] LAYER_ATTRS = {
            android.R.attr.id,
            android.R.attr.drawable
    };
    /**
     * Source of the drawables to tint and of the drawable state used on every apply step.
     */
    private final ProgressBar mView;
    /**
     * Set to the first bitmap tileify meets and never replaced after that; returned by
     * getSampleTime.
     */
    private Bitmap mSampleTile;
    /**
     * Each of these four stays null until its setter is first called, and a null entry makes the
     * apply step skip that part.
     */
    private TintInfo mProgressTintInfo;
    private TintInfo mSecondaryProgressTintInfo;
    private TintInfo mProgressBackgroundTintInfo;
    private TintInfo mIndeterminateTintInfo;
    /**
     * Loads each layer of a rebuilt layer-list, and the whole progress drawable when its root is
     * not a layer-list.
     */
    final AppCompatDrawableManager mDrawableManager;

    public SelreLorProgressBarHelper(ProgressBar view, AppCompatDrawableManager selrelorDrawableManager) {
        this.mView = view;
        this.mDrawableManager = selrelorDrawableManager;
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defstyleAttr) {
        Context context = this.mView.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attributeSet, TINT_ATTRS, defstyleAttr, 0);
        // When the drawable is null, the view keeps the indeterminate drawable it already has.
        Drawable drawable = a.getDrawableIfKnown(0);
        if(drawable != null) {
            mView.setIndeterminateDrawable(this.tileifyIndeterminate(drawable));
        }

        // The progress drawable is rebuilt from its resource id, not from a resolved drawable. A
        // parse or read error is printed and leaves the view's drawable unchanged. A layer-list
        // with no usable items yields null, which is passed to setProgressDrawable as is.
        if(a.hasValue(1)) {
            try {
                mView.setProgressDrawable(extractTintedProgressDrawable(context, a.getResourceId(1, 0)));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        a.recycle();
    }

    /**
     * Builds the progress drawable from its resource; a layer-list is rebuilt item by item
     * so that each layer is loaded through the drawable manager.
     */
    private Drawable extractTintedProgressDrawable(Context context, int ressourceId)
            throws XmlPullParserException, IOException {
        // The two lists run in parallel: entry i of ids and entry i of drawableResourceIds come
        // from the same item.
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<Integer> drawableResourceIds = new ArrayList<Integer>();
        Resources resources = context.getResources();

        Drawable drawable;

        // The parser is closed in the finally block on every return and on every exception path.
        XmlResourceParser parser = context.getResources().getXml(ressourceId);
        try {
        // Backed by the parser, so obtainAttributes below reads the element the parser is on at
        // that moment.
        AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // Skips the prolog and any leading text up to the root element.
        while ((type = parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        if ("layer-list".equals(parser.getName())) {
            // Direct item children sit one level below the layer-list. The loop ends at the
            // closing layer-list tag or at end of document. Example: a layer-list at depth 1 gives
            // innerDepth 2, so items at depth 2 are read and anything nested at depth 3 is
            // skipped.
            final int innerDepth = parser.getDepth() + 1;
            int depth;
            while (
                    ((type = parser.next()) != XmlPullParser.END_DOCUMENT)
                            && (
                            (depth = parser.getDepth()) >= innerDepth
                                    || type != XmlPullParser.END_TAG)) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }

                if (depth > innerDepth || !parser.getName().equals("item")) {
                    continue;
                }

                TypedArray a = resources.obtainAttributes(attrs, LAYER_ATTRS);

                // An item that lacks either android:id or android:drawable is dropped, including
                // an item whose drawable is given as a nested element.
                if (a.hasValue(0) && a.hasValue(1)) {
                    int id = a.getResourceId(0, -1);
                    int drawableResourceId = a.getResourceId(1, -1);
                    ids.add(id);
                    drawableResourceIds.add(drawableResourceId);
                }

                a.recycle();
            }

            int idSize = ids.size();
            // With no usable items the method returns null instead of an empty LayerDrawable.
            if ((idSize == 0) || idSize != drawableResourceIds.size()) {
                return null;
            }

            Drawable[] drawables = new Drawable[idSize];

            for (int i = 0; i < idSize; i++) {
                drawables[i] = mDrawableManager.getDrawable(context, drawableResourceIds.get(i));
            }
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            drawable = layerDrawable;

            // Ids are set by index after construction, so that applyProgressTint can find the
            // background, progress and secondaryProgress layers with findDrawableByLayerId.
            for (int i = 0; i < idSize; i++) {
                layerDrawable.setId(i, ids.get(i));
            }
        } else {
            drawable = mDrawableManager.getDrawable(context, ressourceId);
        }
        return drawable;
        } finally {
            parser.close();
        }
    }


    /**
     * Replaces bitmap drawables with tiled rounded shapes, clipping them when {@code clip} is true.
     */
    private Drawable tileify(Drawable drawable, boolean clip) {
        // Any drawable type not handled below is returned unchanged.
        Drawable result = drawable;

        // The wrapper is kept and only its inner drawable is swapped, so result stays the original
        // object.
        if(drawable instanceof WrappedDrawable) {
            Drawable inner = ((WrappedDrawable)drawable).getWrappedDrawable();
            if(inner != null) {
                inner = tileify(inner, clip);
                ((WrappedDrawable)drawable).setWrappedDrawable(inner);
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            final int N = layers.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[N];

            for (int i = 0; i < N; i++) {
                int id = layers.getId(i);
                // Only the progress and secondary progress layers are clipped, so their width
                // follows the level; other layers are drawn whole.
                outDrawables[i] = tileify(layers.getDrawable(i), (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }

            LayerDrawable newLayers = new LayerDrawable(outDrawables);
            result = newLayers;

            // Ids are copied by index so the new layers can still be found by id.
            for (int i = 0; i < N; i++) {
                newLayers.setId(i, layers.getId(i));
            }
        } else if(drawable instanceof BitmapDrawable) {
            final Bitmap tileBitmap = ((BitmapDrawable)drawable).getBitmap();
            if(this.mSampleTile == null) {
                this.mSampleTile = tileBitmap;
            }

            // A fresh rounded-rectangle shape is made for each bitmap.
            final ShapeDrawable shapeDrawable = new ShapeDrawable(this.getDrawableShape());
            Drawable tileDrawable = shapeDrawable;

            // The bitmap repeats across the width, and its edge pixels are stretched down the
            // height.
            final BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Keeps any color filter the original bitmap drawable carried.
            shapeDrawable.getPaint().setColorFilter(((BitmapDrawable) drawable).getPaint().getColorFilter());
            // Gravity 3 is Gravity.LEFT and 1 is ClipDrawable.HORIZONTAL, so the shape is shown
            // from the left in proportion to its level out of 10000. For example, level 2500 shows
            // the left quarter.
            return clip ? new ClipDrawable(tileDrawable, 3, 1) : tileDrawable;
        }
        return result;
    }


    private Drawable tileifyIndeterminate(Drawable drawable) {
        // Only an AnimationDrawable is rebuilt: each frame is tileified with clipping, and its
        // duration and the one-shot flag are copied.
        if(!(drawable instanceof AnimationDrawable)) {
            return drawable;
        } else {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            int N = animation.getNumberOfFrames();
            AnimationDrawable newAnimation = new AnimationDrawable();
            newAnimation.setOneShot(animation.isOneShot());

            for(int i = 0; i < N; ++i) {
                Drawable frame = this.tileify(animation.getFrame(i), true);
                // 10000 is the top drawable level, so each clipped frame shows its full width.
                frame.setLevel(10000);
                newAnimation.addFrame(frame, animation.getDuration(i));
            }

            newAnimation.setLevel(10000);
            drawable = newAnimation;
            return drawable;
        }
    }

    private Shape getDrawableShape() {
        // Eight radii, an x and y pair for each of the four corners, all 5 pixels. Passing null
        // for the inset and inner rect gives a filled rounded rectangle.
        float[] roundedCorners = new float[] { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f };
        return new RoundRectShape(roundedCorners, null, null);
    }

    Bitmap getSampleTime() {
        return this.mSampleTile;
    }

    public void applyIndeterminateTint() {
        Drawable indeterminateDrawable = mView.getIndeterminateDrawable();
        // Does nothing until an indeterminate tint has been set or while the view has no
        // indeterminate drawable.
        if((indeterminateDrawable != null) && mIndeterminateTintInfo != null) {
            AppCompatDrawableManager.tintDrawable(indeterminateDrawable, mIndeterminateTintInfo, mView.getDrawableState());
        }
    }

    public void applyProgressTint() {
        Drawable progressDrawable = mView.getProgressDrawable();
        // Tinting happens only when the progress drawable is a LayerDrawable. Each layer is found
        // by id and tinted only if both the layer and its TintInfo exist.
        if ((progressDrawable != null) && (progressDrawable instanceof LayerDrawable)) {
            // The drawable state decides which color of the tint list matches the view's current
            // state.
            final int[] drawableState = mView.getDrawableState();
            Drawable background = ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.background);
            if ((background != null) && mProgressBackgroundTintInfo != null) {
                AppCompatDrawableManager.tintDrawable(background, mProgressBackgroundTintInfo,
                        drawableState);
            }
            Drawable progress = ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.progress);
            if ((progress != null) && mProgressTintInfo != null) {
                AppCompatDrawableManager.tintDrawable(progress, mProgressTintInfo,
                        drawableState);
            }
            Drawable secondaryProgress = ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.secondaryProgress);
            if ((secondaryProgress != null) && mSecondaryProgressTintInfo != null) {
                AppCompatDrawableManager.tintDrawable(secondaryProgress, mSecondaryProgressTintInfo,
                        drawableState);
            }
        }
    }

    @Override
    public ColorStateList getSupportIndeterminateTintList() {
        // Null when no indeterminate tint was ever set; the other getters follow the same rule for
        // their part.
        return this.mIndeterminateTintInfo != null ? this.mIndeterminateTintInfo.mTintList:null;
    }

    @Override
    public PorterDuff.Mode getSupportIndeterminateTintMode() {
        return this.mIndeterminateTintInfo != null ? this.mIndeterminateTintInfo.mTintMode:null;
    }

    @Override
    public ColorStateList getSupportProgressBackgroundTintList() {
        return this.mProgressBackgroundTintInfo != null ? this.mProgressBackgroundTintInfo.mTintList:null;
    }

    @Override
    public PorterDuff.Mode getSupportProgressBackgroundTintMode() {
        return this.mProgressBackgroundTintInfo != null ? this.mProgressBackgroundTintInfo.mTintMode:null;
    }

    @Override
    public ColorStateList getSupportProgressTintList() {
        return this.mProgressTintInfo != null ? this.mProgressTintInfo.mTintList:null;
    }

    @Override
    public PorterDuff.Mode getSupportProgressTintMode() {
        return this.mProgressTintInfo != null ? this.mProgressTintInfo.mTintMode:null;
    }

    @Override
    public ColorStateList getSupportSecondaryProgressTintList() {
        return this.mSecondaryProgressTintInfo != null ? this.mSecondaryProgressTintInfo.mTintList:null;
    }

    @Override
    public PorterDuff.Mode getSupportSecondaryProgressTintMode() {
        return this.mSecondaryProgressTintInfo != null ? this.mSecondaryProgressTintInfo.mTintMode:null;
    }

    @Override
    public void setSupportIndeterminateTintList(ColorStateList tint) {
        // The TintInfo is created on first use. The value and its has-flag are stored, and then
        // the tint is applied at once to the current indeterminate drawable.
        if(this.mIndeterminateTintInfo == null) {
            this.mIndeterminateTintInfo = new TintInfo();
        }

        this.mIndeterminateTintInfo.mTintList = tint;
        this.mIndeterminateTintInfo.mHasTintList = true;
        this.applyIndeterminateTint();
    }

    @Override
    public void setSupportIndeterminateTintMode(PorterDuff.Mode tintMode) {
        if(this.mIndeterminateTintInfo == null) {
            this.mIndeterminateTintInfo = new TintInfo();
        }

        this.mIndeterminateTintInfo.mTintMode = tintMode;
        this.mIndeterminateTintInfo.mHasTintMode = true;
        this.applyIndeterminateTint();
    }

    @Override
    public void setSupportProgressBackgroundTintList(ColorStateList tint) {
        // The background, progress and secondary setters all re-run applyProgressTint. It re-tints
        // every layer that has a TintInfo, not only the one being set.
        if(this.mProgressBackgroundTintInfo == null) {
            this.mProgressBackgroundTintInfo = new TintInfo();
        }

        this.mProgressBackgroundTintInfo.mTintList = tint;
        this.mProgressBackgroundTintInfo.mHasTintList = true;
        this.applyProgressTint();
    }

    @Override
    public void setSupportProgressBackgroundTintMode(PorterDuff.Mode tintMode) {
        if(this.mProgressBackgroundTintInfo == null) {
            this.mProgressBackgroundTintInfo = new TintInfo();
        }

        this.mProgressBackgroundTintInfo.mTintMode = tintMode;
        this.mProgressBackgroundTintInfo.mHasTintMode = true;
        this.applyProgressTint();
    }

    @Override
    public void setSupportProgressTintList(ColorStateList tint) {
        if(this.mProgressTintInfo == null) {
            this.mProgressTintInfo = new TintInfo();
        }

        this.mProgressTintInfo.mTintList = tint;
        this.mProgressTintInfo.mHasTintList = true;
        this.applyProgressTint();
    }

    @Override
    public void setSupportProgressTintMode(PorterDuff.Mode tintMode) {
        if(this.mProgressTintInfo == null) {
            this.mProgressTintInfo = new TintInfo();
        }

        this.mProgressTintInfo.mTintMode = tintMode;
        this.mProgressTintInfo.mHasTintMode = true;
        this.applyProgressTint();
    }

    @Override
    public void setSupportSecondaryProgressTintList(ColorStateList tint) {
        if(this.mSecondaryProgressTintInfo == null) {
            this.mSecondaryProgressTintInfo = new TintInfo();
        }

        this.mSecondaryProgressTintInfo.mTintList = tint;
        this.mSecondaryProgressTintInfo.mHasTintList = true;
        this.applyProgressTint();
    }

    @Override
    public void setSupportSecondaryProgressTintMode(PorterDuff.Mode tintMode) {
        if(this.mSecondaryProgressTintInfo == null) {
            this.mSecondaryProgressTintInfo = new TintInfo();
        }

        this.mSecondaryProgressTintInfo.mTintMode = tintMode;
        this.mSecondaryProgressTintInfo.mHasTintMode = true;
        this.applyProgressTint();
    }
}
