/*
 * Fills a TaskRedView's view fields from a source view tree and sends clicks on six of those views
 * to the target's onViewClicked. The constructor looks up each view by id and casts it to the
 * field's type. For each clickable view it also keeps its own reference and installs a debouncing
 * listener, with NBS instrumentation enter and exit calls around the handler. unbind is meant to
 * run once afterwards: it nulls every bound field, detaches the six listeners and drops its own
 * references, and a second call throws.
 */
package com.jm.component.shortvideo.activities.videolist.view.taskred;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TaskRedView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings have already been cleared.
   */
  private TaskRedView target;

  /**
   * Each of the six clickable views is kept here as well as in the target's fields, because unbind
   * nulls the target's fields before it detaches the listeners through these references.
   */
  private View viewIvLeft;

  private View viewTvGoodName;

  private View viewTvMiddle;

  private View viewBtnMiddle;

  private View viewFrameArrowRight;

  private View viewFrameCloseRight;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes the Utils call
   * throw, and its description string names the field and the handler. Binding stops at the first
   * failure, and the remaining fields stay unset.
   */
  public TaskRedView_ViewBinding(final TaskRedView target, View source) {
    this.target = target;

    View view;
    // One View object serves both the field and the listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", CompactImageView.class);
    viewIvLeft = view;
    // Butterknife's debouncing listener ignores a click that follows another too quickly, which
    // stops double taps from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The enter and exit calls bracket the handler so the instrumentation can attribute work
        // done inside onViewClicked to this click. All six clickable views share the same handler,
        // so onViewClicked has to tell them apart by the clicked view.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_good_name, "field 'mTvGoodName' and method 'onViewClicked'");
    target.mTvGoodName = Utils.castView(view, R.id.tv_good_name, "field 'mTvGoodName'", TextView.class);
    viewTvGoodName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // A view with no click handler is found and cast in one step, and no extra reference is kept
    // because there is no listener to remove later.
    target.mFrameLeft = Utils.findRequiredViewAsType(source, R.id.frame_left, "field 'mFrameLeft'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_middle, "field 'mTvMiddle' and method 'onViewClicked'");
    target.mTvMiddle = Utils.castView(view, R.id.tv_middle, "field 'mTvMiddle'", TextView.class);
    viewTvMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ZzHorizontalProgressBar resolves without an import, so it belongs to this class's own
    // package.
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ZzHorizontalProgressBar.class);
    target.mFrameMiddle = Utils.findRequiredViewAsType(source, R.id.frame_middle, "field 'mFrameMiddle'", FrameLayout.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    target.mFrameRight = Utils.findRequiredViewAsType(source, R.id.frame_right, "field 'mFrameRight'", FrameLayout.class);
    target.mLlTaskRedRoot = Utils.findRequiredViewAsType(source, R.id.ll_task_red_root, "field 'mLlTaskRedRoot'", LinearLayout.class);
    target.mIvCloseRight = Utils.findRequiredViewAsType(source, R.id.iv_close_right, "field 'mIvCloseRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_middle, "field 'mBtnMiddle' and method 'onViewClicked'");
    target.mBtnMiddle = Utils.castView(view, R.id.btn_middle, "field 'mBtnMiddle'", Button.class);
    viewBtnMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_arrow_right, "field 'mFrameArrowRight' and method 'onViewClicked'");
    target.mFrameArrowRight = Utils.castView(view, R.id.frame_arrow_right, "field 'mFrameArrowRight'", FrameLayout.class);
    viewFrameArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_close_right, "field 'mFrameCloseRight' and method 'onViewClicked'");
    target.mFrameCloseRight = Utils.castView(view, R.id.frame_close_right, "field 'mFrameCloseRight'", FrameLayout.class);
    viewFrameCloseRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mIvFinishLeft = Utils.findRequiredViewAsType(source, R.id.iv_finish_left, "field 'mIvFinishLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the field can be cleared right away and a repeat
    // call is caught by the null check.
    TaskRedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the target from holding on to the inflated views after unbind.
    target.mIvLeft = null;
    target.mTvGoodName = null;
    target.mFrameLeft = null;
    target.mTvMiddle = null;
    target.mIvProgress = null;
    target.mFrameMiddle = null;
    target.mIvArrowRight = null;
    target.mFrameRight = null;
    target.mLlTaskRedRoot = null;
    target.mIvCloseRight = null;
    target.mBtnMiddle = null;
    target.mFrameArrowRight = null;
    target.mFrameCloseRight = null;
    target.mIvFinishLeft = null;

    // Each listener captured the target, so clearing it breaks the link from the view back to the
    // TaskRedView. Dropping the reference then lets the view go too.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvGoodName.setOnClickListener(null);
    viewTvGoodName = null;
    viewTvMiddle.setOnClickListener(null);
    viewTvMiddle = null;
    viewBtnMiddle.setOnClickListener(null);
    viewBtnMiddle = null;
    viewFrameArrowRight.setOnClickListener(null);
    viewFrameArrowRight = null;
    viewFrameCloseRight.setOnClickListener(null);
    viewFrameCloseRight = null;
  }
}
