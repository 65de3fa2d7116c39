/*
 * Turns touches on an alphabet letter bar into list jumps. A press or drag picks a letter from the
 * touch height and looks up that letter's list position through the owning AlphabetListView's
 * position listener. If the letter has a position, it shows the letter in the tip view, restarts
 * the tip's hide timer and scrolls the list. All state it reads lives in the shared
 * AlphabetListView.
 */
package com.jm.android.selrelor.tools;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.CitySelectActivity;

class AlphabetTouchListener implements View.OnTouchListener {
final AlphabetListView alphabetListView;
/**
 * Must hold at least 27 entries, since both cases index it up to 26.
 */
final String[] letters;

AlphabetTouchListener(AlphabetListView alphabetListView1, String[] letters1)
{
    alphabetListView = alphabetListView1;
    letters = letters1;
}

// The letter bar is split into 27 rows; indexes are clamped to 0..26
@Override
public boolean onTouch(View v, MotionEvent event)
{
    int action = event.getAction();
    switch(action)
    {
    default:
        break;

    case 0: // ACTION_DOWN
        // Row height is integer-divided before the cast: a 540 px bar gives 20 px rows, so y = 105
        // picks index 5.
        int downIndex = (int) (event.getY() / (float)(alphabetListView.letterBar.getHeight() / 27));
        if(downIndex > 26)
            downIndex = 26;
        else
        if(downIndex < 0)
            downIndex = 0;
        int downPosition = alphabetListView.alphabetPositionListener.getPositionForLetter(letters[downIndex]);
        if(downPosition != -1)
        {
            alphabetListView.tipView.setText(letters[downIndex]);
            alphabetListView.tipView.setVisibility(View.VISIBLE);
            // Removing and then reposting restarts the hide delay, so the tip stays up while
            // touches keep landing on letters.
            alphabetListView.handler.removeCallbacks(alphabetListView.hideTipRunnable);
            alphabetListView.handler.postDelayed(alphabetListView.hideTipRunnable, alphabetListView.hideDelayMillis);
            // With a CitySelectActivity host, position 6 scrolls to the top instead.
            if(alphabetListView.context instanceof CitySelectActivity && downPosition == 6)
                alphabetListView.listView.setSelection(0);
            else
                alphabetListView.listView.setSelection(downPosition);
        }
        break;

    case 2: // ACTION_MOVE
        // Adds about half a row before dividing: for 540 px, 540/26/2 = 10, so y = 105 gives
        // 115/20 = 5 and y = 115 gives 6.
        int moveIndex = (int) ((alphabetListView.letterBar.getHeight() / 26 / 2 + event.getY()) / (float)(alphabetListView.letterBar.getHeight() / 27));
        if(moveIndex > 26)
            moveIndex = 26;
        else
        if(moveIndex < 0)
            moveIndex = 0;
        int movePosition = alphabetListView.alphabetPositionListener.getPositionForLetter(letters[moveIndex]);
        if(movePosition != -1)
        {
            alphabetListView.tipView.setText(letters[moveIndex]);
            alphabetListView.tipView.setVisibility(View.VISIBLE);
            alphabetListView.handler.removeCallbacks(alphabetListView.hideTipRunnable);
            alphabetListView.handler.postDelayed(alphabetListView.hideTipRunnable, alphabetListView.hideDelayMillis);
            if(alphabetListView.context instanceof CitySelectActivity && movePosition == 6)
                alphabetListView.listView.setSelection(0);
            else
                alphabetListView.listView.setSelection(movePosition);
        }
        break;
    }
    // Every event is consumed, including up and cancel, which do nothing here.
    return true;
}
}
