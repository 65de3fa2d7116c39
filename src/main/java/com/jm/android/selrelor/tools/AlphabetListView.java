/*
 * Builds a white frame holding three children: a ListView, a vertical bar of 27 letter labels (A
 * to Z plus "_") pinned to the right edge, and a centred tip view that starts invisible.
 * Construction only creates these children. setAdapter must then attach the adapter and the
 * AlphabetPositionListener and add the children, so nothing shows before that call. Touches on the
 * letter bar go to AlphabetTouchListener along with the letter list. hideTipRunnable makes the tip
 * invisible when run, and is package-visible together with handler and hideDelayMillis.
 */
package com.jm.android.selrelor.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.R;

/*************************************************
 * 具体的功能描述 :列表 => 右侧导航字母
 *
 *************************************************/
public class AlphabetListView extends FrameLayout {
    Context context;

    TextView tipView;
    ListView listView;
    LinearLayout letterBar;

    /**
     * The addView order sets the drawing order: list at the bottom, then the letter bar, then the
     * tip on top. Call this only once, because a second call adds children that already have a
     * parent, and ViewGroup throws on that.
     */
    public void setAdapter(android.widget.ListAdapter listAdapter, AlphabetPositionListener alphabetPositionListener) {
        // The listener is checked before anything changes, so a null argument leaves the view
        // untouched.
        if (alphabetPositionListener == null) {
            throw new IllegalArgumentException("AlphabetPositionListener is required");
        }
        listView.setAdapter(listAdapter);
        this.alphabetPositionListener = alphabetPositionListener;
        addView(listView);
        addView(letterBar);
        addView(tipView);
    }

    AlphabetPositionListener alphabetPositionListener;

    public AlphabetListView(Context context) {
        super(context);
        initView(context);
    }

    private float letterTextSize = 0;

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private float density;

    /**
     * density must be read before any dpToPx call, since dpToPx multiplies by it; letterTextSize
     * must likewise be set before initLetterBar, which applies it to every label.
     */
    private void initView(Context context) {
        this.context = context;
        this.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        density = context.getResources().getDisplayMetrics().density;
        // The first matching case wins: one device brand inside CitySelectActivity, then density
        // above 2, then CitySelectActivity, else a default. For example, density 3 outside the
        // first case gives dpToPx(4) = 12.
        if (Build.BRAND.equalsIgnoreCase("Meizu") && this.context instanceof CitySelectActivity) {
            letterTextSize = dpToPx(7);
        } else if (density > 2) {
            letterTextSize = dpToPx(4);
        } else if (this.context instanceof CitySelectActivity) {
            letterTextSize = dpToPx(8);
        } else {
            letterTextSize = dpToPx(6);
        }
        // A no-argument Handler binds to the looper of the thread that constructs the view.
        handler = new Handler();
        listView = new ListView(this.context);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        listView.setCacheColorHint(0);
        listView.requestDisallowInterceptTouchEvent(false);

        initLetterBar(this.context);

        tipView = new TextView(this.context);
        tipView.setTextSize(dpToPx(40));
        tipView.setTypeface(Typeface.SANS_SERIF);
        tipView.setTextColor(this.context.getResources().getColor(R.color.white));
        tipView.setBackgroundResource(R.color.black);
        // An alpha of 153 out of 255 makes the black background 60% opaque.
        tipView.getBackground().setAlpha(153);
        tipView.setWidth(dpToPx(108));
        tipView.setHeight(dpToPx(150));
        dpToPx(10);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(View.INVISIBLE);
        LayoutParams tipViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipViewParams.gravity = Gravity.CENTER;
        tipView.setLayoutParams(tipViewParams);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void initLetterBar(Context context) {
        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        // The bar is 30dp wide and full height, pinned to the right and centred vertically.
        LayoutParams letterBarParams = new LayoutParams(dpToPx(30), LayoutParams.FILL_PARENT);
        letterBarParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        if (this.context instanceof CitySelectActivity) {
            letterBar.setBackgroundResource(R.drawable.rectangle_white_cc);
        } else {
            letterBar.setBackgroundResource(R.color.TextColorWhite);
        }
        letterBar.setLayoutParams(letterBarParams);
        letterBar.setPadding(0, dpToPx(5), 0, dpToPx(5));
        final String[] letterList = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
                "W", "X", "Y", "Z", "_"};
        LinearLayout.LayoutParams letterBarItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 on every label shares the bar height evenly among the 27 letters.
        letterBarItemParams.weight = 1;
        letterBarItemParams.gravity = Gravity.CENTER_HORIZONTAL;
        for (int i = 0, length = letterList.length; i < length; ++i) {
            TextView letterBarItem = new TextView(context);
            letterBarItem.getPaint().setFakeBoldText(true);
            letterBarItem.setTextColor(getResources().getColor(R.color.alphaList_text_color));
            letterBarItem.setTextSize(letterTextSize);
            letterBarItem.setText(letterList[i]);
            letterBarItem.setGravity(Gravity.CENTER);
            letterBarItem.setLayoutParams(letterBarItemParams);
            // Tags are 1-based: "A" gets 1 and "_" gets 27.
            letterBarItem.setTag(i + 1);
            letterBar.addView(letterBarItem);
        }
        letterBar.setOnTouchListener(new AlphabetTouchListener(this, letterList));
    }

    /**
     * Rounds half away from zero. At density 2, 2.3dp gives 4.6 + 0.5 = 5.1, so 5; -2.3dp gives
     * -4.6 - 0.5 = -5.1, so -5.
     */
    public int dpToPx(float dp) {
        return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    Handler handler;

    /**
     * The private constructor leaves the hideTipRunnable field as the only instance built in this
     * class.
     */
    final class HideTipRunnable implements Runnable {
        private HideTipRunnable() {

        }

        @Override
        public void run() {
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    HideTipRunnable hideTipRunnable = new HideTipRunnable();

    int hideDelayMillis = 1000;

    /**
     * Maps a letter tapped on the bar to a list position; it is supplied through setAdapter, which
     * rejects null.
     */
    public interface AlphabetPositionListener {
        int getPositionForLetter(String letter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public ListView getListView() {
        return listView;
    }
}
