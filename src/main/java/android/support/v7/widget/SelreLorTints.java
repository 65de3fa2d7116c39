/*
 * Parses a tints XML element into a list of tint entries that can then be looked up by resource
 * id. createFromXml must be called while the parser sits on that element's start tag. It hands
 * each direct tint child to SelreLorTint.createFromXml and collects the results, which
 * findTintByResourceId then scans.
 */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SelreLorTints {
    static final String TAG = "tints";

    List<SelreLorTint> tints = new ArrayList<>();

    /**
     * Scans in insertion order, so if two entries share an id the first one parsed wins; returns
     * null when none matches.
     */
    SelreLorTint findTintByResourceId(int resoueceId) {
        for (SelreLorTint tint : tints) {
            if (tint.resourceId == resoueceId) {
                return tint;
            }
        }
        return null;
    }

    static SelreLorTints createFromXml(Context context, Resources r, XmlPullParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException {


        String name = parser.getName();

        if (!TAG.equals(name))
            return null;

        SelreLorTints tints = new SelreLorTints();
        int type;
        // Direct children sit one level below the current element. The inner loop stops at an
        // END_TAG shallower than this depth, which is this element's own closing tag.
        int innerDepth = parser.getDepth() + 1;

        while (true) {
            // Read until the end of the document or the closing tag of this element
            while (((type = parser.next()) != XmlPullParser.END_DOCUMENT) &&
                    ((parser.getDepth() >= innerDepth) || (type != XmlPullParser.END_TAG))) {
                if (type != XmlPullParser.START_TAG)
                    continue;

                // Only direct children are parsed
                if (parser.getDepth() > innerDepth)
                    continue;

                if ("tint".equals(parser.getName())) {
                    SelreLorTint tint = SelreLorTint.createFromXml(context, r, parser, attrs);
                    tints.tints.add(tint);
                }
            }
            return tints;
        }
    }
}
