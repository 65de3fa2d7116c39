/*
 * Builds a promotion-rules popup from a PromoteSaleText. When the data carries gift entries, they
 * are sorted by stock and listed with the rule text below them; otherwise only the rule text is
 * shown. An optional "more" row appears only when the status flag is "1" and a URL is present.
 * Tapping it logs a statistics event and hands a JumpableImage to the host activity for
 * navigation. The constructor copies the data into fields, and onCreate applies them to the views.
 */
package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.PromoSalesItemAdapter;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.JumpableImage.JUMP_TYPE;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.pojo.PromoteSaleText.GiftInfo;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PromoSalesDialog extends Dialog {

	private TextView titleView;
	private LinearLayout textLayout, imageLayout, wordsLayout;
	private TextView textContent, wordsView, moreView;
	private ImageView closeButton;
	private ListView promoList;
	private String showName;
	private String content;
	/**
	 * Stays null when the dialog info has no gift list, which selects the text-only layout.
	 */
	private List<GiftInfo> gifts;
	/**
	 * True only when the dialog info status is exactly "1". Null, empty or any other value gives
	 * false.
	 */
	private boolean hasMoreLink = false;
	private String promoUrl;
	private String promoTitle;
	private View moreLayout;
	SelreLorBaseActivity activity;
	GOODS_TYPE goodsType;

	/**
	 * Both promoteSaleText and its getPromoDialogInfo() result are dereferenced without checks, so
	 * neither may be null.
	 */
	public PromoSalesDialog(SelreLorBaseActivity activity,
			PromoteSaleText promoteSaleText, GOODS_TYPE goodType) {
		super(activity, R.style.premiums_dialog);
		this.showName = promoteSaleText.getShow_name(); // 设置显示赠品信息的标题
		this.content = promoteSaleText.getContent();
		this.activity = activity;
		this.goodsType = goodType;
		promoTitle = promoteSaleText.getPromoDialogInfo().title;
		promoUrl = promoteSaleText.getPromoDialogInfo().url;
		if (promoteSaleText.getPromoDialogInfo().giftInfos != null) {
			gifts = promoteSaleText.getPromoDialogInfo().giftInfos;
		}
		hasMoreLink = TextUtils.isEmpty(promoteSaleText.getPromoDialogInfo().status) ? false
				: promoteSaleText.getPromoDialogInfo().status.equals("1") ? true
						: false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premuims_dialog);
		initViews();

	}

	private void initViews() {
		moreLayout = findViewById(R.id.dialog_more_btn_layout);
		moreView = (TextView) findViewById(R.id.dialog_more_tv);
		titleView = (TextView) findViewById(R.id.title_tv);
		closeButton = (ImageView) findViewById(R.id.colse_btn);
		imageLayout = (LinearLayout) findViewById(R.id.show_image);// 如果内容是赠品,显示这个视图,否则隐藏
		promoList = (ListView) findViewById(R.id.lvPromos);
		wordsLayout = (LinearLayout) findViewById(R.id.words_content_layout);
		wordsView = (TextView) findViewById(R.id.words_content);

		textLayout = (LinearLayout) findViewById(R.id.show_text);// 如果内容是纯文字,显示这个视图,否则隐藏
		textContent = (TextView) findViewById(R.id.show_text_content);
		// The gift layout is chosen only for a non-null, non-empty list. An empty list falls
		// through to the text-only layout.
		if (gifts != null && (gifts == null || gifts.size() != 0)) {
			imageLayout.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.GONE);
			showGifts();
		} else {
			// 当gifts为空(比如只有几项满减文字描述的时候),用下面这种方式显示来解决
			imageLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			titleView.setText(showName);// 设置显示赠品信息的标题
			// The rules label is prepended by string concatenation, so a null content shows as the
			// text "null" after it.
			textContent.setText("规则说明: " + content);
		}
		// The row needs both the "1" status and a non-empty URL. When no title is given it falls
		// back to the default "查看更多" label.
		if (hasMoreLink && !TextUtils.isEmpty(promoUrl)) {
			moreLayout.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(promoTitle)) {
				moreView.setText("查看更多");
			} else {
				moreView.setText(promoTitle);
			}
			moreLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					Statistics.onEvent(activity, "详情页", "促销规则弹窗链接点击量",
							goodsType.getTypeName());
					JumpableImage moreJumpImg = new JumpableImage();
					// Null, empty or the literal string "null" select the TEXT jump type; any
					// other URL selects WORDS_URL.
					if (promoUrl == null || "".equals(promoUrl)
							|| "null".equals(promoUrl)) {
						moreJumpImg.setType(JUMP_TYPE.TEXT.getTypeText());
					} else {
						moreJumpImg.setType(JUMP_TYPE.WORDS_URL.getTypeText());
					}
					moreJumpImg.url = promoUrl;
					moreJumpImg.name = promoTitle;
					// Navigation is handed to the host activity, and this dialog stays open.
					activity.dispatchJumpableImageClickEvent(moreJumpImg, "");
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void showGifts() {
		titleView.setText(showName);// 设置显示赠品信息的标题
		if (activity != null && gifts != null) {
			// Sorts the gift list from the dialog info in place, highest salable count first, so
			// gifts with salable "5" and "12" end up with "12" first.
			Collections.sort(gifts, new Comparator() {
				/** 根据库存由多至少进行排序 */
				@Override
				public int compare(Object object1, Object object2) {
					return compareDate((GiftInfo) object1, (GiftInfo) object2);
				}

				public int compareDate(GiftInfo data1, GiftInfo data2) {
					return ToolsDefault.toInt(data2.salable)
							- ToolsDefault.toInt(data1.salable);
				}
			});
			// With three or more gifts the list is fixed at 142dp so it scrolls; with one or two
			// it keeps the layout's own height.
			if (gifts.size() > 2) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) promoList
						.getLayoutParams();
				params.height = DensityUtils.dpToPx(142);
				promoList.setLayoutParams(params);
			}
			promoList.setAdapter(new PromoSalesItemAdapter(activity, gifts,
					activity.getImageFactory()));
		}

		// Rule text appears under the gifts only when it is non-empty; otherwise its row is
		// hidden.
		if (!TextUtils.isEmpty(content)) {
			wordsLayout.setVisibility(View.VISIBLE);
			wordsView.setText("规则说明: " + content);
		} else {
			wordsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
