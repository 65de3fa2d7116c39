/*
 * Binds one message-box row from a MsgBoxListRsp. onSetValues hides rows without content and fills
 * the date and title. It makes the row clickable only when content.layout mentions "url", then
 * findView inflates one of two ViewStub sections on demand and hides the other. A click goes
 * through gotoNext and records statistics, while a long click goes to the adapter's
 * OnOpeClickListener. The attach and detach methods work as a pair, so a view event is reported
 * only for rows that stay attached for one second.
 */
package com.jm.android.selrelor.usercenter.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.statistics.EventStatistics;
import com.jm.android.selrelor.tools.SchemeNavigator;
import com.jm.android.selrelor.usercenter.bean.MsgBoxListRsp;
import com.jm.android.selrelor.usercenter.util.UCSAConstantUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

import java.util.Map;

@LayoutId(R.layout.layout_uc_messagebox)
public class BasicMessageBoxViewHolder extends ItemViewHolder<MsgBoxListRsp> {
	private View mItemView;

	@ViewId(R.id.ll_show_detail)
	RelativeLayout mRlShowMore;

	/**
	 * Each stays null until its stub is inflated; findView uses null as its "not inflated yet"
	 * test.
	 */
	LinearLayout mLThum;

	LinearLayout mLIcon;

	@ViewId(R.id.msg_date)
	TextView mMsgDate;

	@ViewId(R.id.tv_msg_detail)
	TextView mMsgDetail;

	@ViewId(R.id.tv_msg_thum)
	CompactImageView mMsgThum;

	@ViewId(R.id.tv_msg_title)
	TextView mMsgTitle;

	@ViewId(R.id.tv_show_detail)
	TextView mMsgShowDetail;

	@ViewId(R.id.tv_item_name)
	TextView mProductName;

	@ViewId(R.id.tv_product_description)
	TextView mProductDes;

	@ViewId(R.id.cell)
	LinearLayout mCell;

	@ViewId(R.id.img_product_icon)
	CompactImageView mProductIcon;

	@ViewId(R.id.layout_icon)
	ViewStub mIconStub;

	@ViewId(R.id.layout_thum)
	ViewStub mThumStub;


	public BasicMessageBoxViewHolder(View itemView) {
		super(itemView);
		mItemView = itemView;
	}

	/**
	 * Pending view-statistics task, replaced on each attach.
	 */
	private Runnable runnable = null;

	@Override
	public void onSetValues(final MsgBoxListRsp rsp, final PositionInfo positionInfo) {
		// A row with null content is hidden before anything else is bound, because every later
		// step dereferences rsp.content.
		if (rsp.content == null) {
			mCell.setVisibility(View.GONE);
			return;
		} else {
			mCell.setVisibility(View.VISIBLE);
		}
		mMsgDate.setText(rsp.created_time);
		mMsgTitle.setText(rsp.content.title);
		// The adapter position is written into the item so the click and delayed view statistics
		// can report it.
		rsp.position = positionInfo.getPosition();

		// Case-insensitive match on "url". A null content.layout counts as no link.
		if (rsp.content.layout != null && rsp.content.layout.toLowerCase().contains("url".toLowerCase())) {

			// Example: layout "ItemCommentUrl" lower-cases to "itemcommenturl", which contains
			// "url", so the row becomes clickable.
			mCell.setClickable(true);
			mCell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					gotoNext(rsp);
					// The same argument map is sent twice, once under the item's own
					// click_event_name and once under the generic CLICK event.
					Map<String, String> args = UCSAConstantUtil.buildParamForMessageType(String.valueOf(rsp
							.position), String.valueOf(rsp.id), rsp.content.title, rsp.content.scheme, rsp
							.materialPage, rsp.content.remind_id);
					EventStatistics.record(rsp.click_event_name, args, getContext());
					EventStatistics.record(UCSAConstantUtil.EVENT.CLICK.toString(), args, getContext());
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			if (!TextUtils.isEmpty(rsp.content.scheme_text)) {
				mRlShowMore.setVisibility(View.VISIBLE);
				mMsgShowDetail.setText(rsp.content.scheme_text);
			} else {
				mRlShowMore.setVisibility(View.GONE);
			}

		} else {
			// Rows are recycled, so a non-link row must drop any listener and show-more bar that a
			// previous link row set.
			mCell.setClickable(false);
			mCell.setOnClickListener(null);
			if (mRlShowMore.getVisibility() == View.VISIBLE) {
				mRlShowMore.setVisibility(View.GONE);
			}
		}

		findView(rsp);

		// Installed for every row with content, link or not; returning true consumes the gesture
		// so no click follows it.
		mCell.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				((OnOpeClickListener) getListener(OnOpeClickListener.class)).onLongClick(rsp, positionInfo);
				return true;
			}
		});
	}

	private void findView(MsgBoxListRsp rsp) {
		if (rsp.content.layout != null) {

			// "ItemCommentUrl", or any layout containing "Thum" (case-sensitive), uses the
			// product-icon section; other non-null layouts use the text-and-thumbnail section; a
			// null layout changes neither section.
			if (rsp.content.layout.equals("ItemCommentUrl") || rsp.content.layout.contains("Thum")) {
				if (mLIcon == null) {
					// Inflating replaces the stub, so the views inside it are looked up again from
					// the row root.
					mIconStub.inflate();
					mLIcon = (LinearLayout) mItemView.findViewById(R.id.ll_icon);
					mProductName = (TextView) mItemView.findViewById(R.id.tv_item_name);
					mProductDes = (TextView) mItemView.findViewById(R.id.tv_product_description);
					mProductIcon = (CompactImageView) mItemView.findViewById(R.id.img_product_icon);
				} else {
					mLIcon.setVisibility(View.VISIBLE);
				}
				if (mLThum != null) {
					mLThum.setVisibility(View.GONE);
				}

				// The divider follows the product name, so both are shown or both are hidden.
				if (!TextUtils.isEmpty(rsp.content.item_name)) {
					mProductName.setVisibility(View.VISIBLE);
					mProductName.setText(rsp.content.item_name);
					mItemView.findViewById(R.id.img_divider).setVisibility(View.VISIBLE);
				} else {
					mProductName.setVisibility(View.GONE);
					mItemView.findViewById(R.id.img_divider).setVisibility(View.GONE);
				}

				mProductDes.setText(rsp.content.text);
				// This section shows content.thumbnail, while the other section shows
				// content.icon.
				if (TextUtils.isEmpty(rsp.content.thumbnail)) {
					mProductIcon.setVisibility(View.GONE);
				} else {
					mProductIcon.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().display(rsp.content.thumbnail, mProductIcon);
				}
			} else {
				if (mLThum == null) {
					mThumStub.inflate();
					mLThum = (LinearLayout) mItemView.findViewById(R.id.ll_thum);
					mMsgDetail = (TextView) mItemView.findViewById(R.id.tv_msg_detail);
					mMsgThum = (CompactImageView) mItemView.findViewById(R.id.tv_msg_thum);
				} else {
					mLThum.setVisibility(View.VISIBLE);
				}
				if (mLIcon != null) {
					mLIcon.setVisibility(View.GONE);
				}

				mMsgDetail.setText(rsp.content.text);
				if (TextUtils.isEmpty(rsp.content.icon)) {
					mMsgThum.setVisibility(View.GONE);
				} else {
					mMsgThum.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().display(rsp.content.icon, mMsgThum);
				}
			}

		}
	}

	final void gotoNext(MsgBoxListRsp rsp) {
		// layout is assumed non-null here; the only caller shown is the click listener, which is
		// set only when layout contains "url", so this check repeats that test.
		if (rsp.content.layout.toLowerCase().contains("Url".toLowerCase())) {
			if (URLSchemeEventDispatcher.schemeContains(rsp.content.scheme)) {
				SchemeNavigator.navigate(getContext(), rsp.content.scheme);
			} else if (rsp.content.scheme.trim().startsWith("http://") || rsp.content.scheme.trim().startsWith("https://")) {
				Intent intent = new Intent(getContext(), ImgURLActivity.class);
				intent.putExtra(ImgURLActivity.EXTRA_URL, rsp.content.scheme);
				getContext().startActivity(intent);
			}
			// Runs on every link click whether or not a screen opened; errors, including any from
			// the listener lookup, are only printed.
			try {
				EventStatistics.recordWithTime("click_news_item", "news_list", System.currentTimeMillis(), "newsCode=" + rsp.id,
						"newsType=" + ((OnOpeClickListener) getListener(OnOpeClickListener.class)).getTypeId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Records a VIEW event one second after attach. If onViewDetachedFromWindow runs first, the
	 * task is removed and nothing is recorded.
	 */
	public void onViewAttachedToWindow() {
		runnable =
				new Runnable() {

					@Override
					public void run() {
						// The item is read when the task runs, not when it was posted.
						MsgBoxListRsp rsp = getItem();
						if (rsp != null) {
							try {
								if (rsp.content != null) {
									Map<String, String> args = UCSAConstantUtil.buildParamForMessageType(String.valueOf(rsp.position), String.valueOf(rsp.id),
											rsp.content.title, rsp.content.scheme, rsp.materialPage, rsp.content.remind_id);
									EventStatistics.record(UCSAConstantUtil.EVENT.VIEW.toString(), args, getContext());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				};
		getView().postDelayed(runnable, 1000);
	}

	public void onViewDetachedFromWindow() {
		getView().removeCallbacks(runnable);
	}

	/**
	 * Fetched through getListener; this holder calls onLongClick and getTypeId.
	 */
	public interface OnOpeClickListener {
		void onClick(MsgBoxListRsp rsp, PositionInfo positionInfo);

		void onLongClick(MsgBoxListRsp rsp, PositionInfo positionInfo);

		long getTypeId();
	}
}
