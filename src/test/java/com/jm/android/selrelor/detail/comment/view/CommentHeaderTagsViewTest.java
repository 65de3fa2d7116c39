package com.jm.android.selrelor.detail.comment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.product.bean.CommentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The comment filter tags: one tag checked at a time, the default or the remembered one first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentHeaderTagsViewTest {

    private static List<CommentTag> tags() {
        List<CommentTag> tags = new ArrayList<>();
        for (String name : new String[]{"All", "Good", "Pictures"}) {
            CommentTag tag = new CommentTag(name);
            tag.tagid = name.toLowerCase();
            tags.add(tag);
        }
        tags.get(0).isDefaultCheck = true;
        return tags;
    }

    @Test
    public void aTapMovesTheSingleCheckedTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentHeaderTagsView view = new CommentHeaderTagsView(activity);
        final List<String> clicked = new ArrayList<>();
        view.setOnTagItemClickListener(new CommentHeaderTagsView.TagItemClickListener() {
            @Override
            public void onTagItemClick(CommentTag item, int position, boolean selected) {
                clicked.add(item.tagid + ":" + selected);
            }
        });

        view.setTags(tags(), null);
        assertTrue(view.isPositionChecked(0));

        view.getChildAt(2).performClick();

        assertFalse(view.isPositionChecked(0));
        assertTrue(view.isPositionChecked(2));
        assertEquals("pictures:true", clicked.get(0));
    }

    @Test
    public void theRememberedTagWinsOverTheDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentHeaderTagsView view = new CommentHeaderTagsView(activity);

        view.setTags(tags(), new CommentTagSelection("good", 1, true));

        assertFalse(view.isPositionChecked(0));
        assertTrue(view.isPositionChecked(1));
    }
}
