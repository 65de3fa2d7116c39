/*
 * Linear layout that indexes its card views by id for later lookup, and clears that index along
 * with its children.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class Cardlayout extends LinearLayout implements Marker {
    public Map<String, View> viewMap = new HashMap<>();

    public Cardlayout(Context paramContext) {
        super(paramContext);
    }

    public Cardlayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /** Adds a card's view at the end and keeps it under the card id for findCardView. */
    public void addCardView(View view, String cardId) {
        addView(view);
        // A repeated id replaces the lookup entry, but the earlier view stays in the layout.
        viewMap.put(cardId, view);
    }

    public View findCardView(String cardId) {
        // Returns null for an id that was never added or was cleared.
        return viewMap.get(cardId);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // The map is null if this runs during the superclass constructor, since field initializers
        // execute after it.
        if (viewMap != null) {
            viewMap.clear();
        }
    }
}
