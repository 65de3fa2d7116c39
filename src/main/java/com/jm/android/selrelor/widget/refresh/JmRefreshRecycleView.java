/*
 * Vertical pull-to-refresh wrapper whose content is a RecyclerView created through init. The base
 * class asks isReadyForPullStart and isReadyForPullEnd whether the list sits at its first or last
 * edge. Both checks first require that the list's last nested-scroll consumption, read by
 * reflection, shows no vertical movement. The footer is not added as a child here; setAdapter3
 * instead hands the footer loading layout to a FooterAdapter, so it scrolls as a list row.
 */
package com.jm.android.selrelor.widget.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import recycler.footer.adapter.wrapper.FooterAdapter;

public class JmRefreshRecycleView
  extends PullRefreshBaseView
{
  public JmRefreshRecycleView(Context paramContext)
  {
    super(paramContext);
  }
  
  public JmRefreshRecycleView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  /**
   * Empty so the base class does not place the footer below the list; the footer is given to the
   * adapter instead.
   */
  @Override
  protected void addFooter(Context paramContext, View paramView) {}
  
  @Override
  protected ViewGroup createRefreshableView(Context paramContext, AttributeSet paramAttributeSet)
  {
    return init(paramContext, paramAttributeSet);
  }
  
  @Override
  public final PullRefreshBaseView.Orientation getOrientation()
  {
    return PullRefreshBaseView.Orientation.VERTICAL;
  }
  
  /**
   * Reached through createRefreshableView while the base-class constructor is still running;
   * overrides may return another RecyclerView subclass.
   */
  protected RecyclerView init(Context paramContext, AttributeSet paramAttributeSet)
  {
    return new InnerRecyclerView(paramContext, paramAttributeSet);
  }
  
  @Override
  protected boolean isReadyForPullEnd()
  {
    boolean ready = false;
    // A non-zero vertical consumed value means a nested scroll moved something, so no pull is
    // started.
    if (getScrollConsumed()[1] == 0)
    {
      if (((RecyclerView)this.refreshableView).getChildCount() <= 0)
      {
        // At the end only when the last attached row is the adapter's last item and its bottom
        // does not extend past the list's bottom; an empty list counts as being at the end. When
        // rows are present, the adapter must be non-null.
        ready = true;
      }
      else if (((RecyclerView)this.refreshableView).getChildAdapterPosition(((RecyclerView)this.refreshableView).getChildAt(((RecyclerView)this.refreshableView).getChildCount() - 1)) >= ((RecyclerView)this.refreshableView).getAdapter().getItemCount() - 1)
      {
        ready = ((RecyclerView)this.refreshableView).getChildAt(((RecyclerView)this.refreshableView).getChildCount() - 1).getBottom() <= ((RecyclerView)this.refreshableView).getBottom();
      }
    }
    return ready;
  }
  
  @Override
  protected boolean isReadyForPullStart()
  {
    boolean ready = false;
    if (getScrollConsumed()[1] == 0)
    {
      if (((RecyclerView)this.refreshableView).getChildCount() <= 0)
      {
        ready = true;
      }
      else if (((RecyclerView)this.refreshableView).getChildAdapterPosition(((RecyclerView)this.refreshableView).getChildAt(0)) == 0)
      {
        ready = ((RecyclerView)this.refreshableView).getChildAt(0).getTop() == ((RecyclerView)this.refreshableView).getPaddingTop();
      }
    }
    return ready;
  }
  
  // true when the last completely visible item is within two items of the end
  final boolean isNearEnd()
  {
    boolean nearEnd;
    // With no adapter or a non-linear layout manager the result is always true. Example: with 20
    // items it becomes true once the last fully visible position reaches 18; no fully visible item
    // yields -1, so the result is false unless the count is at most 1.
    if ((((RecyclerView)getRefreshableView()).getAdapter() != null) && ((((RecyclerView)getRefreshableView()).getLayoutManager() instanceof LinearLayoutManager)))
    {
      LinearLayoutManager localLinearLayoutManager = (LinearLayoutManager)((RecyclerView)getRefreshableView()).getLayoutManager();
      nearEnd = localLinearLayoutManager.getItemCount() - 2 <= localLinearLayoutManager.findLastCompletelyVisibleItemPosition();
    }
    else
    {
      nearEnd = true;
    }
    return nearEnd;
  }
  
  public void setAdapter3(RecyclerView.Adapter paramAdapter)
  {
    // The footer row is attached only when the adapter can carry one and pulling from the end is
    // enabled; getLoadingLayout reuses the footer created in the constructor when it exists.
    if ((paramAdapter != null) && ((paramAdapter instanceof FooterAdapter)) && (isPullFromEndEnabled())) {
      ((FooterAdapter)paramAdapter).setFooterView(getLoadingLayout(getContext(), PullRefreshBaseView.Mode.PULL_FROM_END));
    }
    ((RecyclerView)getRefreshableView()).setAdapter(paramAdapter);
  }
  
  // reads RecyclerView's private scroll-consumed pair; [1] is the vertical part
  private int[] getScrollConsumed()
  {
    // On a reflection failure the zero-filled array is returned, so the readiness checks behave as
    // if nothing was consumed.
    int[] consumed = new int[2];
    try
    {
      Field scrollConsumedField = RecyclerView.class.getDeclaredField("mScrollConsumed");
      if (scrollConsumedField != null)
      {
        scrollConsumedField.setAccessible(true);
        consumed = (int[])scrollConsumedField.get(this.refreshableView);
      }
    }
    catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    return consumed;
  }
  
  class InnerRecyclerView
    extends RecyclerView
  {
    public InnerRecyclerView(Context paramContext, AttributeSet paramAttributeSet)
    {
      super(paramContext, paramAttributeSet);
      // A ScrollListener built with this list is registered at construction, before any adapter is
      // set.
      addScrollListener();
    }
    
    /**
     * Lets code holding only the inner list reach the enclosing refresh view.
     */
    JmRefreshRecycleView owner()
    {
      return JmRefreshRecycleView.this;
    }

    private void addScrollListener()
    {
      addOnScrollListener(new ScrollListener(this));
    }
  }
}
