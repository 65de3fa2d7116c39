/*
 * Draws a four-step progress indicator from a layout and highlights one step. The constructor
 * collects each step's bar icons and label into arrays indexed by step number. setProgress turns a
 * State into that index, paints the matching step red and resets every other step to gray icons
 * and black text.
 */
package com.jm.android.selrelor.loan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.loan.R;

public class LoanProgressView extends RelativeLayout {

    public enum State {
        NONE,
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }

    /**
     * One row per step: the first three rows hold a big bar and three small bars, while the last
     * row holds only its big bar, so the rows have different lengths.
     */
    private final int[][] barIconIds = {
            {R.id.loan_progress_big_bar1, R.id.loan_progress_small_bar1, R.id.loan_progress_small_bar2, R.id.loan_progress_small_bar3},
            {R.id.loan_progress_big_bar2, R.id.loan_progress_small_bar4, R.id.loan_progress_small_bar5, R.id.loan_progress_small_bar6},
            {R.id.loan_progress_big_bar3, R.id.loan_progress_small_bar7, R.id.loan_progress_small_bar8, R.id.loan_progress_small_bar9},
            {R.id.loan_progress_big_bar4}
    };

    /**
     * Labels share the step index with barIconIds rows; the constructor reads textIds[i] for every
     * row, so both arrays must keep the same length of four.
     */
    private final int[] textIds = {R.id.loan_progress_txt1,R.id.loan_progress_txt2,R.id.loan_progress_txt3,R.id.loan_progress_txt4};

    /**
     * Filled row by row in the constructor, so each inner array's length follows the matching
     * barIconIds row.
     */
    private final ImageView[][] barIcons = new ImageView[4][];
    private final TextView[] stepTexts = new TextView[4];

    public LoanProgressView(Context context) {
        this(context, null);
    }

    public LoanProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoanProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.loan_authentication_progress, this);
        // The views must be looked up after inflate has added the layout to this view, or
        // findViewById finds nothing.
        for (int i = 0; i < barIconIds.length; ++i) {
            int[] ids = barIconIds[i];
            ImageView[] icons = new ImageView[ids.length];
            barIcons[i] = icons;
            for (int j = 0; j < ids.length; ++j) {
                icons[j] = (ImageView) findViewById(ids[j]);
            }
            stepTexts[i] = (TextView) findViewById(textIds[i]);
        }
    }

    /**
     * NONE maps to -1, which matches no index, so every step ends up gray and black. For example,
     * SECOND gives 1: the four icons of row 1 and label 1 turn red, and the others are reset.
     */
    public void setProgress(State state) {
        int current = -1;
        switch (state) {
            case NONE:
                current = -1;
                break;
            case FIRST:
                current = 0;
                break;
            case SECOND:
                current = 1;
                break;
            case THIRD:
                current = 2;
                break;
            case FOURTH:
                current = 3;
                break;
            default:
                break;
        }

        for (int i = 0; i < barIcons.length; ++i) {
            ImageView[] icons = barIcons[i];
            int res = i == current ? R.drawable.loan_double_red_circle : R.drawable.loan_double_gray_circle;
            for (ImageView imageView : icons) {
                imageView.setImageResource(res);
            }

            TextView textView = stepTexts[i];
            int color = i == current ? R.color.loan_red : R.color.loan_black;
            textView.setTextColor(getResources().getColor(color));
        }
    }
}
