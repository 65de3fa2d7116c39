/*
 * Builds a 44dp-tall, full-width row in code, without a layout file: a 0.3dp grey divider sits
 * above centred grey 13dp text. onBind shows the bound string. onReset restores the stored tip
 * text. That text starts as the "查看全部评论" (view all comments) prompt, and showYours replaces it for
 * later resets.
 */
package com.selrelor.girls.multcomment.holder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.R;

public class CommentMoreHolder extends BaseViewHolder2<String> {

  private LinearLayout rootView;
  private TextView tvTips;
  private String tips = "查看全部评论";

  public CommentMoreHolder(ViewGroup root) {
    super(new LinearLayout(root.getContext()));
    rootView = (LinearLayout) this.itemView;
    rootView.setOrientation(LinearLayout.VERTICAL);
    // RecyclerView.LayoutParams are used because this LinearLayout is the item view that the
    // RecyclerView places directly. The 44dp value fixes the row height.
    RecyclerView.LayoutParams esLayOut = new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(44.0F));
    rootView.setLayoutParams(esLayOut);
    View view = new View(getContext());
    view.setBackgroundColor(ViewUtils.getColor2(R.color.gb_999));
    rootView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(0.3f)));

    tvTips = new TextView(getContext());
    tvTips.setGravity(Gravity.CENTER);
    tvTips.setTextColor(ViewUtils.getColor2(R.color.gb_999));
    tvTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    // With MATCH_PARENT height and no weight, the text is measured after the divider, so it fills
    // the remaining height of the row and is centred there.
    rootView.addView(tvTips, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    tvTips.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void onBind(String data) {
    tvTips.setText(String.format("%s", data));
  }

  @Override
  protected void onReset() {
    tvTips.setText(tips);
  }

  /**
   * Stores the text so that later onReset calls restore it instead of the default prompt. It is
   * also shown at once.
   */
  public void showYours(String tips) {
    this.tips = tips;
    tvTips.setText(tips);
  }

}
