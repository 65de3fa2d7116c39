/*
 * Shows promotion texts as RecyclerView rows inflated from item_additional_list. Each
 * PromoteSaleText supplies a type tag, a title, optional content and an optional image, and a row
 * with a mobile URL becomes clickable. A click notifies the optional PromoteClickListener and logs
 * an analytics event tagged with the goods type name. It then passes a JumpableImage built from
 * the URL and its text to the activity's dispatchJumpableImageClickEvent. The list and goods type
 * come only from the constructor, and goodsType must be non-null for a click to log its event.
 */
package com.jm.android.selrelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PromoteSaleAdapter extends RecyclerView.Adapter {
	public SelreLorBaseActivity context;
	private List<PromoteSaleText> saleList;
	private PromoteClickListener clickListener;
	private GOODS_TYPE goodsType;

	@Override
	public int getItemCount() {
		return saleList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {
		// The cast holds because createPromoteViewHolder returns a PromoteViewHolder for every
		// view type.
		bindPromoteItem((PromoteViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createPromoteViewHolder(parent, viewType);
	}

	/**
	 * 设置条目点击监听
	 */
	public void setOnPromoteClickListener(
			PromoteClickListener onItemClickListener) {
		this.clickListener = onItemClickListener;
	}

	public PromoteSaleAdapter(SelreLorBaseActivity context,
			List<PromoteSaleText> promoSaleEntity2s, GOODS_TYPE goodsType) {
		this.saleList = promoSaleEntity2s;
		this.context = context;
		this.goodsType = goodsType;
	}

	class PromoteViewHolder extends RecyclerView.ViewHolder {

		LinearLayout itemLayout;
		RelativeLayout titleRelative;
		View divider;
		ImageView clickFlag;
		TextView leftRect;
		CompactImageView productImg;
		TextView titleView;
		TextView descView;

		public PromoteViewHolder(View view) {
			super(view);
			itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
			titleRelative = (RelativeLayout) view.findViewById(R.id.rl_title);
			divider = view.findViewById(R.id.v_divider);
			clickFlag = (ImageView) view.findViewById(R.id.iv_click_flag);
			leftRect = (TextView) view.findViewById(R.id.tv_left_rect);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			descView = (TextView) view.findViewById(R.id.tv_desc);
			productImg = (CompactImageView) view.findViewById(R.id.product_img);
		}
	}

	public PromoteViewHolder createPromoteViewHolder(ViewGroup parent,
			int viewType) {
		// Inflating against the parent without attaching gives the row the parent's layout params;
		// RecyclerView adds the row itself.
		PromoteViewHolder holder = new PromoteViewHolder(
				LayoutInflater.from(context).inflate(R.layout.item_additional_list, parent,
						false));
		return holder;
	}

	/**
	 * 主要用于适配数据源
	 */
	public void bindPromoteItem(PromoteViewHolder holder, int posi) {
		if (saleList == null || saleList.size() <= 0) {
			holder.itemLayout.setVisibility(View.GONE);
			saleList.remove(posi);
			return;
		}
		PromoteSaleText psText = saleList.get(posi);
		// An entry with an empty show name is hidden but keeps its slot in getItemCount.
		if (TextUtils.isEmpty(psText.getShow_name())) {
			holder.itemLayout.setVisibility(View.GONE);
			return;
		}
		holder.itemLayout.setVisibility(View.VISIBLE);
		// A gift (type "gift" in any case) whose salable value is exactly "0" gets the "[已赠完] "
		// prefix in gray 0xff999999; every other entry uses 0xff333333. Both branches set the
		// colour, so recycled rows are reset.
		if ("gift".equalsIgnoreCase(psText.getType()) && "0".equals(psText.getSalable())) {
			holder.titleView.setText("[已赠完] " + psText.getShow_name());
			holder.titleView.setTextColor(0xff999999);
		} else {
			holder.titleView.setText(psText.getShow_name());
			holder.titleView.setTextColor(0xff333333);
		}
		holder.leftRect.setText(psText.getType_name());
		if (!TextUtils.isEmpty(psText.getContent())) {
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(psText.getContent());
		}
		// The title area's right padding leaves room for the image: 55dp when an image is shown,
		// 23dp otherwise, each converted to pixels by DensityUtils.dpToPx.
		if (!TextUtils.isEmpty(psText.getSingleImage())) {
			holder.productImg.setVisibility(View.VISIBLE);
			holder.titleRelative.setPadding(0, 0, DensityUtils.dpToPx(55.0F), 0);
			ImageLoader2.getInstance().displayImage(psText.getSingleImage(), holder.productImg);
		} else {

			holder.titleRelative.setPadding(0, 0, DensityUtils.dpToPx(23.0F), 0);
		}
		if (TextUtils.isEmpty(psText.getMobile_url())) {
			holder.clickFlag.setVisibility(View.GONE);
		} else {
			// The URL and its text are final copies so the click listener uses this entry's
			// values.
			final String mobileUrl = psText.getMobile_url();
			final String url_text = psText.getUrl_text();
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (clickListener != null) {
						clickListener.onPromoteClick();
					}
					Statistics.onEvent(context, "详情页", "促销规则弹窗链接点击量", goodsType.getTypeName());

					JumpableImage moreJumpImg = new JumpableImage();
					// Only non-empty URLs reach this listener, so the TEXT branch is taken only
					// for the literal string "null"; every other URL becomes a WORDS_URL jump.
					if (null == mobileUrl || "".equals(mobileUrl) || "null".equals(mobileUrl)) {
						moreJumpImg.setType(JumpableImage.JUMP_TYPE.TEXT.getTypeText());// 如果url为空,转换成纯展示为 text
					} else {
						moreJumpImg.setType(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText());// 如果有url,转换成跳转页为 Words+url
					}
					moreJumpImg.url = mobileUrl;
					moreJumpImg.name = url_text;
					// The activity decides where the JumpableImage leads; the second argument is
					// passed as an empty string.
					context.dispatchJumpableImageClickEvent(moreJumpImg, "");
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		// Only the last position hides its divider; with three entries that is position 2.
		if (posi == saleList.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}
	}

	/**
	 * 自定义接口，用于回调条目点击事件
	 */
	public interface PromoteClickListener {
		void onPromoteClick();
	}
}
