/*
 * Sets up the activity's view fields for Butterknife. Each constructor looks up every @BindView id
 * in a root view and assigns the result to the matching field. unbind then clears those fields and
 * drops the target, and a second call to unbind throws.
 */
package com.selrelor.usercenter.component.activities.serviceguide.shopafter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.widget.NoticeTextView;

public class ShopAfterGuideGuideActivity_ViewBinding implements Unbinder {
    private ShopAfterGuideGuideActivity target;

    public ShopAfterGuideGuideActivity_ViewBinding(ShopAfterGuideGuideActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    public ShopAfterGuideGuideActivity_ViewBinding(ShopAfterGuideGuideActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has the wrong type, and its message
        // names the field. Binding therefore fails at once instead of leaving a null field.
        target.textTop = Utils.findRequiredViewAsType(source, R.id.textTop, "field 'textTop'", NoticeTextView.class);
        target.listService = Utils.findRequiredViewAsType(source, R.id.listService, "field 'listService'", RecyclerView.class);
        target.textSearch = Utils.findRequiredViewAsType(source, R.id.textSearch, "field 'textSearch'", TextView.class);
        target.listQuestion = Utils.findRequiredViewAsType(source, R.id.listQuestion, "field 'listQuestion'", RecyclerView.class);
        target.imgBottomBarLeft = Utils.findRequiredViewAsType(source, R.id.imgBottomBarLeft, "field 'imgBottomBarLeft'", CompactImageView.class);
        target.textBottomBarLeft = Utils.findRequiredViewAsType(source, R.id.textBottomBarLeft, "field 'textBottomBarLeft'", TextView.class);
        target.layOnline = Utils.findRequiredViewAsType(source, R.id.layOnline, "field 'layOnline'", LinearLayout.class);
        target.imgBottomBarRight = Utils.findRequiredViewAsType(source, R.id.imgBottomBarRight, "field 'imgBottomBarRight'", CompactImageView.class);
        target.textBottomBarRight = Utils.findRequiredViewAsType(source, R.id.textBottomBarRight, "field 'textBottomBarRight'", TextView.class);
        target.layCall = Utils.findRequiredViewAsType(source, R.id.layCall, "field 'layCall'", LinearLayout.class);
        // layEnd is declared as a plain View, so the lookup needs no type check or cast.
        target.layEnd = Utils.findRequiredView(source, R.id.layEnd, "field 'layEnd'");
        target.imgBottomBarEnd = Utils.findRequiredViewAsType(source, R.id.imgBottomBarEnd, "field 'imgBottomBarEnd'", CompactImageView.class);
        target.textBottomBarEnd = Utils.findRequiredViewAsType(source, R.id.textBottomBarEnd, "field 'textBottomBarEnd'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopAfterGuideGuideActivity target = this.target;
        // target is cleared right after this check, so a second unbind fails here instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTop = null;
        target.listService = null;
        target.textSearch = null;
        target.listQuestion = null;
        target.imgBottomBarLeft = null;
        target.textBottomBarLeft = null;
        target.layOnline = null;
        target.imgBottomBarRight = null;
        target.textBottomBarRight = null;
        target.layCall = null;
        target.layEnd = null;
        target.imgBottomBarEnd = null;
        target.textBottomBarEnd = null;

    }
}
