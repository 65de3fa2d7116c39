/*
 * Lets the user top up a balance: a grid of denominations, with the entry whose defaultX is "1"
 * preselected, and Alipay or WeChat buttons that each request a pay order for the chosen product.
 * Order, payment and failure results arrive as message codes at messageHandler, which launches the
 * session's pay tool with the returned order and reacts to the outcomes payCallback reports.
 * selectedEntity, payChannel, gratuityRsp and rechargeAmount carry state between these steps, and
 * the denominations list is shared with AmountAdapter, whose isSelected flags drive the grid
 * highlight. setActivity supplies the activity handed to startGratuity.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.social.GratuityHandler;
import com.jm.android.jmav.social.PayCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public final class RewardRechargeDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	/**
	 * Reread from RewardCache in onStart; an empty value leaves the view's current text.
	 */
	private String balance = "";
	/**
	 * Codes for messageHandler; requestPayOrder posts the first two and payCallback the last four.
	 */
	public final int msgPayStart = 1; // 支付开始
	public final int msgRequestFailed = 2; // 支付请求失败
	public final int msgPaySuccess = 3; // 充值成功
	public final int msgPayCancelled = 4; // 充值取消

	public final int msgPayError = 5;

	public final int msgPayFailed = 6;
	
	/**
	 * Shared with AmountAdapter; selection lives in each entry's isSelected flag, so the grid
	 * highlight follows these objects.
	 */
	private List<GratuitySettingsRsp.TopupDenominationEntity> denominations;

	private TextView rewardMoneyView;

	private GridView amountGrid;

	private AmountAdapter adapter;

	/**
	 * The denomination a payment will use; while null, checkAndRecharge stops with a prompt.
	 */
	private GratuitySettingsRsp.TopupDenominationEntity selectedEntity;

	private TextView alipayButton;

	private TextView wxButton;

	public interface RechargeListener {
		/**
		 *
		 * @param rechargedFee
		 *            充值的金额
		 */
		void onRechargeStart(float rechargedFee);
		/**
		 *
		 * @param rechargedFee
		 *            充值的金额
		 */
		void onRechargeSuccess(float rechargedFee);

		void onDismiss();
	}

	/**
	 * Parsed from the selected amount when payment starts and reported to onRechargeSuccess.
	 */
	private float rechargeAmount = 0;

	private RechargeListener listener = null;

	private LeakSafeHandler messageHandler = new LeakSafeHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			GratuityHandler pay;
			switch (msg.what) {
			// Both pay buttons are re-enabled once the order request has answered, whatever
			// happens next.
			case msgPayStart:// 支付开始
				alipayButton.setClickable(true);
				wxButton.setClickable(true);
				pay = LiveSessionHolder.getPayTool();

				// Nothing is launched without a pay tool from LiveSessionHolder and a selected
				// amount; an amount string "50" becomes 50.0f.
				if (pay != null && selectedEntity != null) {
					rechargeAmount = Float.parseFloat(selectedEntity.amount);
					// Marks the order as a recharge before it goes to the pay tool.
					RewardRechargeDialog.this.gratuityRsp.phase = "recharge";
					// 只有微信支付时回调onRechargeStart
					if(gratuityRsp.gateway.equals("TenpayWeixinMobile") && listener != null) {
						listener.onRechargeStart(rechargeAmount);
					}
					pay.startGratuity(activity, selectedEntity.amount, gratuityRsp, payCallback);
				}

				break;

			case msgRequestFailed:
				// After a failed order request the buttons come back so the user can retry.
				alipayButton.setClickable(true);
				wxButton.setClickable(true);

				Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
				break;

			case msgPaySuccess:// 支付成功

				// dismissDialog reports onDismiss first, so listeners get onDismiss before
				// onRechargeSuccess.
				dismissDialog();
				if(listener != null) {
					listener.onRechargeSuccess(rechargeAmount);
				}
				Toast.makeText(getContext(), "充值成功", Toast.LENGTH_LONG).show();
				break;
			case msgPayCancelled:
				Toast.makeText(getContext(), "用户取消充值", Toast.LENGTH_LONG).show();
				break;

			case msgPayError:

				break;

			case msgPayFailed:
				Toast.makeText(getContext(), "充值失败", Toast.LENGTH_LONG).show();
				break;
			}
			return false;
		}
	});

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public RewardRechargeDialog(Context context, List<GratuitySettingsRsp.TopupDenominationEntity> topupDenominationEntities , RechargeListener listener) {
		super(context);
		this.denominations = topupDenominationEntities;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_reward_balance_view);
		/** 是否可以点击外面取消 */
		setCanceledOnTouchOutside(false);// true，可以点击外面取消。false,不可以点击外面取消。

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		int width = NetworkUtils2.getScreenWidth(getContext());
		int height = NetworkUtils2.getScreenHeight(getContext());
		float scale = getContext().getResources().getDisplayMetrics().density;
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			lp.width = (int) (width - scale * 15 * 2);
			lp.height = (int) (height * 0.65);

		} else {
			lp.width = (int) (height - scale * 15 * 2);
			lp.height = (int) (width * 0.65);
		}
		dialogWindow.setAttributes(lp);
		rewardMoneyView = (TextView) this.findViewById(R.id.reward_money);

		amountGrid = (GridView) this.findViewById(R.id.grid_rewview_money);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(com.selrelor.girls.R.id.btn_close).setOnClickListener(this);

		alipayButton = (TextView) this.findViewById(R.id.reward_alpay);
		alipayButton.setOnClickListener(this);

		wxButton = (TextView) this.findViewById(R.id.reward_wx);
		wxButton.setOnClickListener(this);

		// 默认选中defaultX为"1"的item
		if (denominations != null ) {
			// Sets every entry's isSelected from defaultX; when more than one has "1", the last
			// one becomes selectedEntity.
			for (GratuitySettingsRsp.TopupDenominationEntity entity : denominations) {
				if (!(TextUtils.isEmpty(entity.defaultX))&& entity.defaultX.equals("1")) {
					entity.isSelected = true;
					selectedEntity = entity;
				}else {
					entity.isSelected = false;
				}
			}
		}

		adapter = new AmountAdapter(getContext());
		amountGrid.setAdapter(adapter);
		amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// Stores the tapped entry and moves the highlight flag to it, keeping
				// selectedEntity and the grid in step.
				selectedEntity = denominations.get(position);
				adapter.selectPosition(position);
				NBSActionInstrumentation.onItemClickExit();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Read on every start, so reopening the dialog shows the balance cached at that moment.
		balance = RewardCache.getInstance(getContext().getApplicationContext()).getUserBalance();
		
		if (rewardMoneyView != null && !TextUtils.isEmpty(balance)) {
			rewardMoneyView.setText(balance);
		}

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == com.selrelor.girls.R.id.btn_close || v.getId() == R.id.btn_back) {
			dismissDialog();
		} else if (v.getId() == R.id.reward_alpay) {

			// The channel is set before checkAndRecharge because requestPayOrder sends it; the
			// tapped button stays unclickable until the order request answers.
			payChannel = "AlipayMobileApp";
			alipayButton.setClickable(false);
			checkAndRecharge();
		} else if (v.getId() == R.id.reward_wx) {

			payChannel = "TenpayWeixinMobile";
			wxButton.setClickable(false);
			checkAndRecharge();
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	/**
	 * User closes and a successful payment both go through here, so the listener hears onDismiss
	 * in both cases.
	 */
	private void dismissDialog() {
		dismiss();
		if(listener != null) {
			listener.onDismiss();
		}
	}

	/**
	 * Maps the pay tool's outcomes onto message codes: success, cancel, failure, and finish to
	 * msgPayError.
	 */
	private PayCallback payCallback = new PayCallback() {

		@Override
		public void onPaySuccess() {
			messageHandler.sendEmptyMessage(msgPaySuccess);

		}

		@Override
		public void onPayCancel() {
			messageHandler.sendEmptyMessage(msgPayCancelled);
		}

		@Override
		public void onPayFailure() {
			messageHandler.sendEmptyMessage(msgPayFailed);

		}

		@Override
		public void onPayFinish() {
			messageHandler.sendEmptyMessage(msgPayError);
		}
	};

	private String payChannel = "";

	/**
	 * Filled by a successful order request and read in the msgPayStart case, which sets its phase
	 * and checks its gateway.
	 */
	GratuityRsp gratuityRsp = null;

	private void checkAndRecharge() {

		// Without a selected amount no order is requested.
		if (selectedEntity == null) {
			Toast.makeText(getContext(), "请选择充值金额", Toast.LENGTH_LONG).show();
			return;
		}

		requestPayOrder();

	}

	/**
	 * request pay order
	 */
	private void requestPayOrder() {
		// A success with a parsed order posts msgPayStart. Errors and failures post
		// msgRequestFailed, as does a success whose order is null.
		RspRequestListener listener = new RspRequestListener() {

			@Override
			public void onError(JMNewError error) {
				messageHandler.sendEmptyMessage(msgRequestFailed);
			}

			@Override
			public void onFailed(RequestResult data) {
				super.onFailed(data);
				messageHandler.sendEmptyMessage(msgRequestFailed);
			}

			@Override
			public void onSuccess(RequestResult data) {
				super.onSuccess(data);
				// getRsp parses the body; a null result is handled as a failed request.
				GratuityRsp order = (GratuityRsp) getRsp(data);
				if (order != null) {
					gratuityRsp = order;
					messageHandler.sendEmptyMessage(msgPayStart);
				} else {
					messageHandler.sendEmptyMessage(msgRequestFailed);
				}

			}
		};
		// Sends the chosen channel and the product id of the selected denomination.
		SocialLiveApi.creditBalance(listener, payChannel,selectedEntity.productId);

	}

	class AmountAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private Context context;

		public AmountAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);

		}

		/**
		 * Out-of-range positions are ignored; otherwise every flag is cleared before one is set,
		 * so one entry stays highlighted, and notifyDataSetChanged redraws the grid.
		 */
		public void selectPosition(int position) {
			int count = getCount();
			if (position >= 0 && position < count) {

				// 所有清空
				for (int i = 0; i < count; i++) {
					denominations.get(i).isSelected = false;
				}

				denominations.get(position).isSelected = true;

				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// A null list shows an empty grid.
			return denominations != null ? denominations.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end give null, which getView draws as a blank, unselected cell.
			return denominations != null && denominations.size() > position ? denominations.get(position) : null;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AmountViewHolder holder = null;
			// Recycled cells reuse the holder stored in the view tag, avoiding repeated view
			// lookups.
			if (convertView == null) {
				holder = new AmountViewHolder();
				convertView = inflater.inflate(R.layout.social_rewview_adapter, null);
				holder.amountText = (TextView) convertView.findViewById(R.id.tv_rewview_adapter_money);
				holder.background = (RelativeLayout) convertView.findViewById(R.id.rel_rewview_adapter_money);

				convertView.setTag(holder);
			} else {
				holder = (AmountViewHolder) convertView.getTag();
			}

			Object o =  getItem(position);
			if(o != null) {
				GratuitySettingsRsp.TopupDenominationEntity bean = (GratuitySettingsRsp.TopupDenominationEntity) o;
				// Amounts get the yuan suffix, so "50" shows as "50元"; text color and background
				// follow isSelected.
				holder.amountText.setText(bean.amount+"元");
				if (bean.isSelected) {
					holder.amountText.setTextColor(context.getResources().getColor(R.color.reward_item_click));
					holder.background.setBackgroundResource(R.drawable.social_reward_balance_item_back_click);
				} else {
					holder.amountText.setTextColor(context.getResources().getColor(R.color.reward_item_unclick));
					holder.background.setBackgroundResource(R.drawable.social_reward_balance_item_back_unclick);
				}
			} else {
				holder.amountText.setText("");
				holder.background.setBackgroundResource(R.drawable.social_reward_balance_item_back_unclick);
			}

			return convertView;
		}

		class AmountViewHolder {
			TextView amountText;
			RelativeLayout background;
		}

	}

}
