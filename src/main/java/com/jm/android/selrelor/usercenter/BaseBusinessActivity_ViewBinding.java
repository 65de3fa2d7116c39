package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jm.android.selrelor.R;

public class BaseBusinessActivity_ViewBinding implements Unbinder {
  private BaseBusinessActivity target;

  private View viewBackClicked;

  public BaseBusinessActivity_ViewBinding(BaseBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseBusinessActivity_ViewBinding(final BaseBusinessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.setTop, "field 'mLayoutTop'", FrameLayout.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClicked'");
    viewBackClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLayoutTop = null;
    target.mNext = null;
    viewBackClicked.setOnClickListener(null);
    viewBackClicked = null;
  }
}
