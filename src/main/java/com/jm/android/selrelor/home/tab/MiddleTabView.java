/*
 * Tab variant built from its own middle-tab layout that always loads its icon as an animated GIF
 * from iconUrl. It recolours the title by selection state like the base tab, but it never sets up
 * a selected icon.
 */
package com.jm.android.selrelor.home.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;

public class MiddleTabView extends TabView {

    public MiddleTabView(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.layout_home_middle_tab, null));
    }

    @Override
    public void bind(TabEntity tabEntity, boolean selected) {
        this.tabEntity = tabEntity;
        // Ignores selectedIconUrl and the resource ids, so the icon does not change when selection
        // changes.
        Glide.with(context).asGif().load(tabEntity.iconUrl).into(iconView);
        titleView.setText(tabEntity.title);

        // The first matching state wins, so entry 0 (not selected) takes normalColor and entry 1
        // takes selectedColor.
        int[][] states = new int[2][1];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};

        // Color.parseColor throws on a colour string it cannot parse, so both colours must be
        // valid, such as "#888888".
        int colors[] = new int[]{Color.parseColor(tabEntity.normalColor), Color.parseColor(tabEntity.selectedColor)};

        ColorStateList csl = new ColorStateList(states, colors);
        titleView.setTextColor(csl);

        // Only the title is marked selected here. The icon's selected flag is left unchanged.
        titleView.setSelected(selected);
    }
}
