package com.selrelor.addcart.skudialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkuGroupLayoutTest {
    private SkuGroupLayout group;
    private Set<Integer> reported;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        group = new SkuGroupLayout(activity);
        group.setAdapter(new SkuGroupAdapter<String>(Arrays.asList("红色", "黄色", "蓝色")) {
            @Override
            public View getView(BaseGroupLayout parent, int position, String item) {
                TextView view = new TextView(parent.getContext());
                view.setText(item);
                return view;
            }
        });
        group.setOnSelectListener(new SkuGroupLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedPosList) {
                reported = selectedPosList;
            }
        });
        group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, 1080, group.getMeasuredHeight());
    }

    private void tap(int position) {
        View child = group.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        group.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        group.performClick();
    }

    @Test
    public void withOneChoiceATapMovesTheSelectionAndASecondTapClearsIt() {
        group.setMaxSelectCount(1);

        tap(0);
        assertEquals(Collections.singleton(0), group.getSelectedList());
        tap(2);
        assertEquals(Collections.singleton(2), group.getSelectedList());
        assertFalse(((SkuGroupItem) group.getChildAt(0)).isChecked());
        assertTrue(((SkuGroupItem) group.getChildAt(2)).isChecked());
        assertEquals(Collections.singleton(2), reported);

        tap(2);
        assertTrue(group.getSelectedList().isEmpty());
    }

    @Test
    public void aFullSelectionTakesNoMoreTaps() {
        group.setMaxSelectCount(2);
        tap(0);
        tap(1);
        tap(2);
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), group.getSelectedList());
        assertFalse(((SkuGroupItem) group.getChildAt(2)).isChecked());
    }
}
