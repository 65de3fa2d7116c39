package com.selrelor.list.shoppe.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index A to Z of the city picker; a tap reports the letter.
 */
public class LetterAdapter extends BrandLetterAdapter {

    public LetterAdapter(Context context) {
        super(context, letters());
    }

    private static List<String> letters() {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        return letters;
    }

    public void setLetterClickListener(LetterClickListener letterClickListener) {
        super.setLetterClickListener(letterClickListener);
    }

    public interface LetterClickListener extends BrandLetterClickListener {
    }
}
