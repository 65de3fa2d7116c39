package com.jm.android.selrelor.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's emoji keyboard: a grid of the emojis of one tab (1 people, 2 nature, 3 objects,
 * 4 places, 5 symbols, 6 the app's own set, which holds no pictures here) shown in the emoji panel.
 * A new keyboard replaces the grid of the one before it.
 */
public class EmojiKeyboard {
    public interface EmojiKeyListener {
        void onKey(String text);

        void onDelete();
    }

    private static final int[][] RANGES = {
            {0x1F600, 0x1F64F}, {0x1F400, 0x1F43E}, {0x1F4A0, 0x1F4FC}, {0x1F680, 0x1F6C5}, {0x1F500, 0x1F53D}, {0, -1}};

    private EmojiKeyListener keyListener;

    public EmojiKeyboard(Context context, LinearLayout panel, int tab) {
        final List<String> emojis = new ArrayList<String>();
        int[] range = RANGES[Math.max(0, Math.min(tab, RANGES.length) - 1)];
        for (int c = range[0]; c <= range[1]; c++) {
            emojis.add(new String(Character.toChars(c)));
        }
        GridView grid = new GridView(context);
        grid.setTag(EmojiKeyboard.class);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, emojis) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pasteText(emojis.get(position));
            }
        });
        View old = panel.findViewWithTag(EmojiKeyboard.class);
        if (old != null) {
            panel.removeView(old);
        }
        panel.addView(grid, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (180 * context.getResources().getDisplayMetrics().density)));
    }

    public void setKeyListener(EmojiKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Types the text into the input through the key listener.
     */
    public void pasteText(String text) {
        if (keyListener != null) {
            keyListener.onKey(text);
        }
    }
}
