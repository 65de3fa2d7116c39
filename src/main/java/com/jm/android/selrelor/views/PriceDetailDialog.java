/*
 * Shows a price breakdown dialog with a title, body text and a list of info lines, plus close and
 * confirm buttons that notify an optional ProductPriceView.PriceDetailListener and then dismiss.
 * The view fields are looked up in onCreate, so the setDetail methods work only after the dialog
 * has been created, for example after show(); before that the fields are null. The window opens
 * 188 dp tall at 92% of the screen width, and an empty info list switches the height to wrap
 * content.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LoginHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PriceDetailDialog
  extends Dialog
  implements View.OnClickListener
{
  /**
   * The activity provides the dialog theme context, the dip conversion and the context for the
   * extra info TextViews.
   */
  private Activity activity;
  private TextView confirmTv;
  private LinearLayout infoLayout;
  private LinearLayout infoLayout2;
  private ProductPriceView.PriceDetailListener listener;
  private ScrollView sv_container;
  private TextView titleTv;
  private TextView tv_detail_content;
  private TextView tv_detail_info1;
  
  public PriceDetailDialog(Activity activity)
  {
    super(activity, R.style.check_shopcar_dialog);
    this.activity = activity;
  }
  
  public void setDetailTitle(String title)
  {
    // A null or empty title leaves the layout's existing text unchanged.
    if ((title != null) && (!TextUtils.isEmpty(title))) {
      this.titleTv.setText(title);
    }
  }
  
  public void setDetailContent(String content)
  {
    // Null or empty content likewise keeps whatever text the layout already shows.
    if ((content != null) && (!TextUtils.isEmpty(content))) {
      this.tv_detail_content.setText(content);
    }
  }
  
  public void setDetailInfos(String[] infos)
  {
    // The first line goes into the fixed TextView. Each further line gets a new 10sp gray TextView
    // with a 5.3 dp top margin in infoLayout2. Rows are only appended and nothing removes earlier
    // ones, so repeated calls accumulate rows.
    if ((infos != null) && (infos.length > 0))
    {
      this.infoLayout.setVisibility(View.VISIBLE);
      this.tv_detail_info1.setText(infos[0]);
      for (int i = 1; i < infos.length; i++)
      {
        TextView infoTv = new TextView(this.activity);
        infoTv.setTextColor(this.activity.getResources().getColor(R.color.selrelor_gray_6));
        infoTv.setTextSize(10.0F);
        infoTv.setText(infos[i]);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, LoginHelper.dip2px(this.activity, 5.3F), 0, 0);
        infoTv.setLayoutParams(layoutParams);
        this.infoLayout2.addView(infoTv);
      }
    }
    else
    {
      this.infoLayout.setVisibility(View.GONE);
      // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so without info lines the dialog fits its
      // content instead of the fixed 188 dp.
      setWindowHeight(-2);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_product_price_detail);
    // The fixed starting height; setDetailInfos may replace it with wrap content.
    setWindowHeight(LoginHelper.dip2px(this.activity, 188.0F));
    setCanceledOnTouchOutside(true);
    findViewById(R.id.iv_close).setOnClickListener(this);
    this.titleTv = ((TextView)findViewById(R.id.tv_detail_title));
    this.tv_detail_content = ((TextView)findViewById(R.id.tv_detail_content));
    this.infoLayout = ((LinearLayout)findViewById(R.id.ll_detail_info));
    this.infoLayout2 = ((LinearLayout)findViewById(R.id.ll_detail_info2));
    this.sv_container = ((ScrollView)findViewById(R.id.sv_container));
    this.tv_detail_info1 = ((TextView)findViewById(R.id.tv_detail_info1));
    this.confirmTv = ((TextView)findViewById(R.id.tv_confirm));
    this.confirmTv.setOnClickListener(this);
  }
  
  // width is 92% of the screen width
  private void setWindowHeight(int height)
  {
    Window window = getWindow();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // Example: a display 1080 pixels wide gives a window width of (int)993.6 = 993 pixels.
    window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    window.setLayout((int)(displayMetrics.widthPixels * 0.92F), height);
  }
  
  public void setListener(ProductPriceView.PriceDetailListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onClick(View view)
  {
    // The enter and exit trace calls bracket the whole switch, so every click is reported,
    // including ids not handled below.
    NBSEventTraceEngine.onClickEventEnter(view, this);
    switch (view.getId())
    {
    // Close reports onDialogDismiss and confirm reports onDialogShow; both then dismiss, and both
    // skip the callback when no listener is set.
    case R.id.iv_close: 
      if (this.listener != null) {
        this.listener.onDialogDismiss();
      }
      dismiss();
      break;
    case R.id.tv_confirm: 
      if (this.listener != null) {
        this.listener.onDialogShow();
      }
      dismiss();
      break;
    default: 
      break;
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
