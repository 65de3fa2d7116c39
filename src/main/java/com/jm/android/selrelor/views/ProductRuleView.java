/*
 * Builds a product-rule row in code: a gray title on the left, a right arrow, and a flow layout of
 * rule chips inflated from item layouts. setRuleTags creates one chip per named rule and stores
 * the rule's label as a tag on the chip's title view. setSizeRules and setSizeBeanRules later
 * rewrite the chips whose label matches the chosen size's refund or exchange label. Each chip
 * keeps its RuleItemHolder as its tag, which is how fillRuleItems finds the title views again.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.jumeisdk.LoginHelper;
import com.selrelor.addcart.data.StockHandler;

import java.util.List;
import java.util.Map;

public class ProductRuleView
  extends FrameLayout
{
  private FrameLayout container;
  private ProductDetailFlowLayout flowLayout;
  private TextView tagTv;
  
  public ProductRuleView(Context context)
  {
    super(context);
    initView();
  }
  
  private void initView()
  {
    // Padding of 2, 8.7, 13.3 and 8.7 dp (left, top, right, bottom) plus a 42.3 dp minimum height
    // give the row its fixed frame.
    setPadding(BaseToolsHelper2.dip2px(2.0F), BaseToolsHelper2.dip2px(8.7F), BaseToolsHelper2.dip2px(13.3F), BaseToolsHelper2.dip2px(8.7F));
    setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setMinimumHeight(BaseToolsHelper2.dip2px(42.3F));
    this.container = new FrameLayout(getContext());
    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    containerParams.gravity = Gravity.CENTER_VERTICAL;
    addView(this.container, containerParams);
    this.tagTv = new TextView(getContext());
    this.tagTv.setId(R.id.tag_premiums);
    this.tagTv.setSingleLine(true);
    this.tagTv.setMaxLines(1);
    this.tagTv.setEllipsize(TextUtils.TruncateAt.END);
    FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LoginHelper.dip2px(getContext(), 19.3F));
    this.tagTv.setTextSize(13.0F);
    // -6710887 is 0xFF999999, an opaque gray text color, and -1 is opaque white for the
    // background.
    this.tagTv.setTextColor(-6710887);
    this.tagTv.setBackgroundColor(-1);
    // 19 is Gravity.LEFT | Gravity.CENTER_VERTICAL (3 | 16).
    this.tagTv.setGravity(19);
    tagParams.setMargins(LoginHelper.dip2px(getContext(), 10.0F), 0, 0, 0);
    this.container.addView(this.tagTv, tagParams);
    TextView arrowView = new TextView(getContext());
    arrowView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.right_link));
    FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(LoginHelper.dip2px(getContext(), 5.6F), LoginHelper.dip2px(getContext(), 11.6F));
    // This puts the arrow at the row's right edge.
    arrowParams.gravity = Gravity.RIGHT;
    arrowParams.setMargins(0, LoginHelper.dip2px(getContext(), 3.0F), 0, 0);
    this.container.addView(arrowView, arrowParams);
    // Inflated with no parent, so its XML layout params are dropped; flowParams below sets its
    // size and its 78 dp left and 22 dp right margins.
    this.flowLayout = ((ProductDetailFlowLayout)LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout, null));
    FrameLayout.LayoutParams flowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    flowParams.setMargins(LoginHelper.dip2px(getContext(), 78.0F), 0, LoginHelper.dip2px(getContext(), 22.0F), 0);
    this.container.addView(this.flowLayout, flowParams);
  }
  
  public void setRuleTags(String title, List<ProductDetailsRuleEntity> rules)
  {
    // Null or empty rules leave the row untouched, including the title.
    if ((rules != null) && (rules.size() > 0))
    {
      // The title is capped at 74 dp wide and ellipsized at the end on a single line.
      this.tagTv.setMaxWidth(BaseToolsHelper2.dip2px(74.0F));
      this.tagTv.setText(title);
      for (int i = 0; i < rules.size(); i++)
      {
        RelativeLayout itemLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout_right_title, null);
        RuleItemHolder holder = new RuleItemHolder(itemLayout);
        // A rule with an empty name gets no chip, so there can be fewer chips than rules. Chips
        // are appended, so calling this again adds more.
        if (!TextUtils.isEmpty(rules.get(i).getRuleName()))
        {
          holder.titleView.setText(rules.get(i).getRuleName());
          // This label tag is the key that fillRuleItems later matches against the refund and
          // exchange labels.
          holder.titleView.setTag(rules.get(i).getRuleLabel());
          itemLayout.setTag(holder);
          this.flowLayout.addView(itemLayout);
        }
      }
    }
  }
  
  public void setSizeRules(StockHandler.Size size, Map<String, ProductDetailsRuleEntity> ruleMap)
  {
    if ((size != null) && (ruleMap != null)) {
      // The size's policy name and label are passed as the exchange name and label pair.
      fillRuleItems(size.refundLabel, size.refundName, size.exchangePolicyName, size.policyLabel, ruleMap);
    }
  }
  
  public void setSizeBeanRules(SizesBean sizesBean, Map<String, ProductDetailsRuleEntity> ruleMap)
  {
    if ((sizesBean != null) && (ruleMap != null))
    {
      // Missing refund or exchange info leaves empty strings, which never equal a chip label
      // because fillRuleItems skips empty labels.
      String refundLabel = "";
      String refundName = "";
      if (sizesBean.refundInfo != null)
      {
        refundLabel = sizesBean.refundInfo.label;
        refundName = sizesBean.refundInfo.name;
      }
      String exchangeName = "";
      String exchangeLabel = "";
      if (sizesBean.exchangeInfo != null)
      {
        exchangeName = sizesBean.exchangeInfo.name;
        exchangeLabel = sizesBean.exchangeInfo.label;
      }
      fillRuleItems(refundLabel, refundName, exchangeName, exchangeLabel, ruleMap);
    }
  }
  
  private void fillRuleItems(String refundLabel, String refundName, String exchangeName, String exchangeLabel, Map<String, ProductDetailsRuleEntity> ruleMap)
  {
    if ((this.flowLayout != null) && (ruleMap != null)) {
      // Walks the existing chips. A chip whose label equals both the refund and exchange labels is
      // bound twice and ends with the exchange text.
      for (int i = 0; i < this.flowLayout.getChildCount(); i++)
      {
        View child = this.flowLayout.getChildAt(i);
        if ((child.getTag() instanceof RuleItemHolder))
        {
          RuleItemHolder holder = (RuleItemHolder)child.getTag();
          String label = (String)holder.titleView.getTag();
          if ((!TextUtils.isEmpty(label)) && (label.equals(refundLabel))) {
            bindRuleItem(holder, refundName, refundLabel, ruleMap);
          }
          if ((!TextUtils.isEmpty(label)) && (label.equals(exchangeLabel))) {
            bindRuleItem(holder, exchangeName, exchangeLabel, ruleMap);
          }
        }
      }
    }
  }
  
  // shows the given name, falling back to the rule name looked up by label
  private void bindRuleItem(RuleItemHolder holder, String name, String label, Map<String, ProductDetailsRuleEntity> ruleMap)
  {
    if (!TextUtils.isEmpty(name))
    {
      holder.titleView.setText(name);
      return;
    }
    // Both checks are needed because a map may hold the label key with a null value.
    if ((ruleMap != null) && (ruleMap.containsKey(label)) && (ruleMap.get(label) != null))
    {
      holder.titleView.setText(ruleMap.get(label).getRuleName());
      return;
    }
    // With no name and no rule entry, the chip text is cleared rather than keeping its original
    // rule name.
    holder.titleView.setText("");
  }
  
  /**
   * Keeps the chip's title TextView so fillRuleItems can reach its text and label tag through the
   * chip's tag.
   */
  private class RuleItemHolder
  {
    public TextView titleView;
    
    public RuleItemHolder(View view)
    {
      this.titleView = ((TextView)view.findViewById(R.id.tv_title));
    }
  }
}
