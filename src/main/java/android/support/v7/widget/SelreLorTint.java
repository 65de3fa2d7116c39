/*
 * Parses a custom tint element from XML into a resource id paired with a ColorStateList.
 * createFromXml checks the current tag. createColorStateList then moves the parser to the next
 * start tag, which must be a selector, and turns each direct item child into one color and one
 * state spec at the same index. Colors given as theme attributes are resolved against the
 * context's theme. TEMP_VALUE is a single static scratch value shared by every read.
 */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import com.selrelor.ui.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SelreLorTint {
    static final String TAG = "tint";

    /**
     * Overwritten by each getValue call, so read its fields right after the call that filled them.
     */
    private static TypedValue TEMP_VALUE = new TypedValue();

    int resourceId;
    ColorStateList tint;

    /**
     * Returns null when the parser is not on a tint tag. The color list is parsed before
     * tintResourceId is checked, so a missing id still fails after the selector has been consumed.
     */
    static SelreLorTint createFromXml(Context context, Resources resources, XmlPullParser parser, AttributeSet attributeSet)
            throws IOException, XmlPullParserException {
        String name = parser.getName();

        SelreLorTint tintHelper = null;

        if (TAG.equals(name)) {
            tintHelper = new SelreLorTint();
            TypedArray a = resources.obtainAttributes(attributeSet, R.styleable.SelreLorTint);
            try {
                tintHelper.tint = createColorStateList(context, resources, parser, attributeSet);


                if (!a.hasValue(R.styleable.SelreLorTint_tintResourceId)) {
                    throw new XmlPullParserException("resource id must not be null");
                }

                a.getValue(R.styleable.SelreLorTint_tintResourceId, TEMP_VALUE);

                // The resource id is taken from the TypedValue rather than from resolved data.
                tintHelper.resourceId = TEMP_VALUE.resourceId;

            } finally {
                a.recycle();
            }
        }

        return tintHelper;
    }


    /**
     * Create a ColorStateList from a tintXml, containing item elements.
     */
    private static ColorStateList createColorStateList(Context context, Resources resources, XmlPullParser parser, AttributeSet attributeSet)
            throws IOException, XmlPullParserException {
        int type;

        while ((type = parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Seek parser to start tag.
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        String name = parser.getName();

        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() +
                    ": invalid color state list tag " + name);
        }


        List<int[]> stateSpecList = new ArrayList<int[]>();

        List<Integer> colorList = new ArrayList<Integer>();

        int depth;
        // Loop until end of tag.

        // item depth
        // <selector>
        //      <item/>
        // </selector>
        final int innerDepth = parser.getDepth() + 1;
        while (
                ((type = parser.next()) != XmlPullParser.END_DOCUMENT) &&
                        // 标签未结束 ||  标签结束 并且 当前标签 不是结束标签
                        ((depth = parser.getDepth()) >= innerDepth ||
                                type != XmlPullParser.END_TAG)) {

            // check begin tag
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            // check <selector><item/></selector>
            // the depth is at most innerDepth, and the parser name equal item
            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }


            // begin parse <item></item> attr tintColor=""

            TypedArray a = resources.obtainAttributes(attributeSet, R.styleable.SelreLorTintItem);

            try {
                // Every item must carry tintColor; a single item without it aborts the whole
                // parse.
                if (!a.hasValue(R.styleable.SelreLorTintItem_tintColor)) {
                    throw new XmlPullParserException("you must provide a tintColor attribute");
                }

                a.getValue(R.styleable.SelreLorTintItem_tintColor, TEMP_VALUE);


                if (TEMP_VALUE.type == TypedValue.TYPE_ATTRIBUTE) {

                    /**
                     *  <selector>
                     *      <item tintColor="?attr/colorTest"/>
                     *   </selector>
                     *
                     * TEMP_VALUE.data holds the theme attribute id
                     */

                    colorList.add(ThemeUtils.getThemeAttrColor(context, TEMP_VALUE.data));
                } else {
                    // parse item color attribute
                    colorList.add(a.getColor(R.styleable.SelreLorTintItem_tintColor, Color.BLACK));
                }

            } finally {
                a.recycle();
            }


            // Attribute count
            final int numAttrs = attributeSet.getAttributeCount();

            // state spec
            int[] stateSpec = new int[numAttrs];

            int i = 0;
            int j = 0;

            // Every attribute except tintColor becomes a state: its resource id when its boolean
            // value is true, its negative when false. Example: tintColor with state_pressed="true"
            // and state_enabled="false" gives {pressed, -enabled}. An item with only tintColor
            // gives an empty spec, which matches any state.
            for (i = 0; i < numAttrs; i++) {
                final int stateResId = attributeSet.getAttributeNameResource(i);

                if (R.attr.tintColor == stateResId) {
                    continue;
                }

                stateSpec[j++] = attributeSet.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
            }


            // Cuts the array down to the j states written, dropping the unused slot left by
            // skipping tintColor.
            stateSpec = StateSet.trimStateSet(stateSpec, j);


            // Added after its color, so each item keeps the same index in stateSpecs and colors.
            stateSpecList.add(stateSpec);
        }


        int[][] stateSpecs = new int[stateSpecList.size()][];
        stateSpecList.toArray(stateSpecs);


        int[] colors = new int[colorList.size()];

        for (int i = 0; i < colorList.size(); i++) {
            colors[i] = colorList.get(i);
        }

        // ColorStateList uses the first spec that matches the current state, so item order in the
        // XML sets priority.
        return new ColorStateList(stateSpecs, colors);
    }


}
