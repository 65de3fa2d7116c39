package com.jm.android.selrelor.controls;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jm.android.selrelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The pull-up list: once set up, a tap on a row reaches the page's item listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullUpViewTest {

    @Test
    public void aTapOnARowReachesThePagesListenerOnceTheViewIsSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        PullUpView pullUp = new PullUpView(app);
        HeaderView header = new HeaderView(app);
        header.setId(R.id.pull_down_headerview);
        ListView list = new ListView(app);
        list.setId(R.id.pull_down_listview);
        list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        pullUp.addView(header);
        pullUp.addView(list);
        final List<Integer> tapped = new ArrayList<Integer>();
        pullUp.setPullUpViewOnItemClickListener(new PullUpView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped.add(position);
            }
        });

        pullUp.init();
        list.performItemClick(null, 1, 1);

        assertEquals(1, tapped.size());
        assertEquals(1, (int) tapped.get(0));
    }
}
