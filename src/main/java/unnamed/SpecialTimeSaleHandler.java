/*
 * Takes result messages keyed by msg.what and turns them into UI updates on the special-sale
 * activity. Config, category, effect and brand results fill the activity's lists and the static
 * lists on the base activity, hand the static lists to the search view, and refresh the matching
 * adapters. The list-load result reads the response cached by SpecialSellingHandler and chooses
 * between showing goods, a filter-empty layout or an error. Other codes close the progress dialog
 * and show errors, open bind, prize or magic-box screens, or write preferences. No message is
 * handled once the activity's exit flag is set.
 */
package unnamed;

import com.jm.android.selrelor.statistics.EventTracker;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.GroupBuyingActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.RegisterBindActivity;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.BrandHandler;
import com.jm.android.selrelor.handler.ClassFunctionsHandler;
import com.jm.android.selrelor.handler.ClassificationHandler;
import com.jm.android.selrelor.handler.ClassificationHandler.Category;
import com.jm.android.selrelor.handler.ConfigListHandler;
import com.jm.android.selrelor.handler.ConfigListHotLabel;
import com.jm.android.selrelor.handler.SpecialSellingHandler;
import com.jm.android.selrelor.response.SpecialSellingResponseData;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.FileUtils;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;
import java.util.List;

public class SpecialTimeSaleHandler extends Handler {
	final SpecialTimeSaleActivity activity;

	public SpecialTimeSaleHandler(SpecialTimeSaleActivity activity) {
		// The no-argument Handler constructor binds to the looper of the thread that builds it, so
		// handleMessage runs on that thread.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages still queued after the activity sets isExit are dropped here, so none of them
		// touches its views.
		if (activity.isExit) {
			return;
		}
		switch (msg.what) {
		case 3:// 下拉刷新完成
			activity.pullDownView.notifyRefreshComplete();
			break;
		case 5: {
			// msg.obj must be a ConfigListHandler; any other type throws ClassCastException.
			ConfigListHandler confighandler = (ConfigListHandler) msg.obj;
			// 功效
			ArrayList<ConfigListHotLabel> effectList = confighandler.hotEffectLabelList;
			//效果模板数据
			activity.mHotEffectDataList.clear();
			// mHotEffectDataList was cleared just above, so after every config message an "all
			// effects" entry with id "0" heads it exactly once.
			CurrencyInfo allEffect = new CurrencyInfo();
			allEffect.typeName = "全部功效";
			allEffect.typeId = "0";
			allEffect.isSpecialTime = true;
			activity.mHotEffectDataList.add(allEffect);
			// effectList must be non-null; when it is empty, the list holds only the "all" entry.
			for(ConfigListHotLabel label:effectList) {
				ClassificationHandler.Category category = new ClassificationHandler.Category();
				category.typeName = label.labelName;
				category.typeId = label.labelId;
				activity.mHotEffectDataList.add(category);
				// The static SelreLorBaseActivity hot lists are only appended to here and never
				// cleared, unlike mHotEffectDataList above.
				SelreLorBaseActivity.mHotEffectItemList.add(category);
			}
			activity.mSearchView.setHotEffectItems(SelreLorBaseActivity.mHotEffectItemList);
			PlainTypeAdapter effectAdapter = (PlainTypeAdapter)activity.mHotEffectGridView.getAdapter();
			effectAdapter.notifyDataSetChanged();
			//动态显示grid 的高度
			activity.relayoutEffectGridView(activity.mHotEffectGridView);
			//品牌
			ArrayList<ConfigListHotLabel> brandList = confighandler.hotBrandLabelList;
			//品牌模板数据
			ArrayList<CurrencyInfo> brandItemlist = new ArrayList<CurrencyInfo>();
			// Only the "all brands" entry gets "#" as its char code; the hot brand entries below
			// leave charCode unset.
			CurrencyInfo brandType = new CurrencyInfo();
			brandType.typeId = "0";
			brandType.typeName = "全部品牌";
			brandType.charCode = "#";
			brandType.isSpecialTime = true;
			brandItemlist.add(brandType);
			for (int i = 0; i < brandList.size(); i++) {
				CurrencyInfo mCurrentBrand = new CurrencyInfo();
				mCurrentBrand.typeId = brandList.get(i).labelId;
				mCurrentBrand.typeName = brandList.get(i).labelName;
				brandItemlist.add(mCurrentBrand);
				SelreLorBaseActivity.mHotBrandItemList.add(mCurrentBrand);
			}
			//供PopView监听展示
			activity.mSearchView.setHotBrandItems(SelreLorBaseActivity.mHotBrandItemList);
			// Both branches put brandItemlist first. addAll(0, ...) keeps it ahead of brands that
			// message 7 already appended; e.g. with 30 brands loaded, the "all" entry and N hot
			// brands take indexes 0 to N, and the 30 brands follow.
			if(activity.mSubBrandDataList.size()>0){
				activity.mSubBrandDataList.addAll(0,brandItemlist);
			}else{
				activity.mSubBrandDataList.addAll(brandItemlist);
			}
			// 分类
			// 热门分类
			ClassificationHandler.Category hotCategory = new ClassificationHandler.Category();
			hotCategory.typeName = "热门分类";
			// 热门分类二级
			ArrayList<ClassificationHandler.Category> hotClassifyList = new ArrayList<ClassificationHandler.Category>();
			//分类热门标签
			ArrayList<ConfigListHotLabel> hotCatgoryLabelList = confighandler.hotCatgoryLabelList;
			//热门标签对应下列表
			ArrayList<ClassificationHandler.Category> mHotCatgoryList = new ArrayList<ClassificationHandler.Category>();
			//全部分类Category
			ClassificationHandler.Category categoryAll = new ClassificationHandler.Category();
			categoryAll.typeName = "全部分类";
			categoryAll.typeId = "0";
			categoryAll.isSpecialTime = true;
			hotClassifyList.add(categoryAll);
			//组装分类标签数据
			for (ConfigListHotLabel label : hotCatgoryLabelList) {
				ClassificationHandler.Category category = new ClassificationHandler.Category();
				category.typeName = label.labelName;
				category.typeId = label.labelId;
				hotClassifyList.add(category);
				mHotCatgoryList.add(category);
			}
			//设置二级分类标签
			hotCategory.sub_categories = hotClassifyList;
			//供PopView监听展示
			Category category = new Category();
			category.typeName = "热门分类";
			category.sub_categories = mHotCatgoryList;
			SelreLorBaseActivity.mHotCategoryItemList.add(category);
			//将所有三级标签数据传入PopView
			activity.mSearchView.setHotCategoryItems(SelreLorBaseActivity.mHotCategoryItemList);
			// hotCategory always ends up at index 0, whether or not message 9 has already appended
			// the full category list.
			if(activity.mCategoryDataList.size()>0){
				activity.mCategoryDataList.add(0, hotCategory);
			}else{
				activity.mCategoryDataList.add(hotCategory);
			}
			// 如果有客服配置信息存储
			if(confighandler.mContact != null ){
				Constant.CONTACT_PHONE_NUMBER = confighandler.mContact.phone_number;
				Constant.CONTACT_TITLE = confighandler.mContact.title;
				Constant.CONTACT_DESCRIPTION = confighandler.mContact.description;
			}
			break;
		}
		case 9: {
			// The static category list is cleared and refilled, so a repeated message replaces it.
			// mCategoryDataList is only appended to, so it grows by the full list on each repeat.
			SelreLorBaseActivity.mCategoryItemList.clear();
			ClassificationHandler list = (ClassificationHandler) msg.obj;
			List<ClassificationHandler.Category> hotClassifyItmeList = list.List;
			
			SelreLorBaseActivity.mCategoryItemList.addAll(hotClassifyItmeList);
			activity.mSearchView.setCategoryItems(SelreLorBaseActivity.mCategoryItemList);
			activity.mCategoryDataList.addAll(hotClassifyItmeList);
			TypeAdapter mCategeoryTypeAdapter = (TypeAdapter) activity.mCategoryListView.getAdapter();
			mCategeoryTypeAdapter.notifyDataSetChanged();
			
			// Single-choice mode with row 0 checked marks the first row. That row is the hot group
			// if message 5 ran first, otherwise the first fetched category.
			activity.mCategoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			activity.mCategoryListView.setItemChecked(0, true);
			
			break;
		}
		case 11: {
			// Both the static and the activity effect lists are cleared before refilling, so this
			// message replaces all effects rather than adding to them.
			SelreLorBaseActivity.mEffectItemList.clear();
			ClassFunctionsHandler functionshandler = (ClassFunctionsHandler) msg.obj;
			List<Category> typeList = functionshandler.effectList;
			SelreLorBaseActivity.mEffectItemList.addAll(typeList);
			activity.mSearchView.setEffectItems(SelreLorBaseActivity.mEffectItemList);
			activity.mAllEffectDataList.clear();
			activity.mAllEffectDataList.addAll(typeList);
			PlainTypeAdapter mAllEffectAdapter = (PlainTypeAdapter)activity.mAllEffectGridView.getAdapter();
			mAllEffectAdapter.notifyDataSetChanged();
			//动态显示grid 的高度
			activity.relayoutEffectGridView(activity.mAllEffectGridView);
			break;
		}
		case 7: {
			// The static brand list is cleared before the null check, so a null result or a null
			// bean list leaves it empty, and the search view and adapter are not updated.
			SelreLorBaseActivity.mBrandItemList.clear();
			BrandHandler mHandler = (BrandHandler) msg.obj;
			if (mHandler != null && mHandler.brandBeanList != null) {
				ArrayList<SortedName> typeList = mHandler.brandBeanList;
				SortedName current_SortedName;
				for (int j = 0; j < typeList.size(); j++) {
					current_SortedName = typeList.get(j);
					// For each group, the static list gets a header entry carrying only the group
					// name as its char code, followed by the entries. mSubBrandDataList gets the
					// entries without headers.
					CurrencyInfo charInfo = new CurrencyInfo();
					charInfo.charCode = current_SortedName.name;
					SelreLorBaseActivity.mBrandItemList.add(charInfo);
					SelreLorBaseActivity.mBrandItemList.addAll(current_SortedName.getEntries());
					activity.mSubBrandDataList.addAll(current_SortedName.getEntries());
					// 每组第一项用大写字母,其余用小写
					for (int i = 0; i < current_SortedName.getEntries().size(); i++) {
						if(i==0){
							current_SortedName.getEntries().get(i).updateCharCode(current_SortedName.name);
						}else{
							current_SortedName.getEntries().get(i).updateCharCode(current_SortedName.name.toLowerCase());
						}
					}
				}
				activity.mSearchView.setBrandItems(SelreLorBaseActivity.mBrandItemList);
				FilterTypeAdapter filterTypeAdapter = (FilterTypeAdapter)activity.mSubBrandListView.getAdapter();
				filterTypeAdapter.notifyDataSetChanged();
			}
			break;
		}

		// A failed list request shows empty layout 1, hides the header and installs an empty
		// ReviewAdapter, so earlier rows disappear from the list.
		case 333:
			activity.cancelProgressDialog();
			activity.showEmptyLayout(1);
			activity.pullDownView.notifyRefreshComplete();
			SelreLorLogMng.getInstance().i("SpecialTimeSaleActivity", "返回显示特卖列表请求失败");
			activity.headerLayout.setVisibility(View.GONE);
			activity.specialTimeListView.setDividerHeight(0);

			activity.headerLayout.setVisibility(View.GONE);
			ReviewAdapter mReviewAdapter = new ReviewAdapter(activity, new ArrayList<>());
			activity.specialTimeListView.setAdapter(mReviewAdapter);
			break;
		case 4:
			activity.cancelProgressDialog();
			// The default text is written back into m_sMessage, so later reads see it too.
			if (TextUtils.isEmpty(activity.m_sMessage)) {
				activity.m_sMessage = "获取数据失败，请稍后重试";
			}
			activity.showToastMsg(activity.m_sMessage);
			break;
		case 555:
			// open_magic_box must be non-null. "1" shows the magic layout and its divider line;
			// any other value hides both.
			if (activity.showMoheHandler.open_magic_box.equals("1")) {
				activity.mMagicLayout.setVisibility(View.VISIBLE);
				activity.mPopoVeticalLine.setVisibility(View.VISIBLE);
			} else {
				activity.mMagicLayout.setVisibility(View.GONE);
				activity.mPopoVeticalLine.setVisibility(View.GONE);
			}
			break;
		case 777:
			activity.cancelProgressDialog();
			// Cases 777 and 888 behave the same: they alert with the stored message, or with a
			// fixed text when it is null or empty.
			if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
				activity.alertDialog("获取数据失败");
			} else {
				activity.alertDialog(activity.m_sMessage);
			}
			break;
		case 444:
			activity.cancelProgressDialog();
			activity.showEmptyLayout(1);
			activity.pullDownView.notifyRefreshComplete();
			SelreLorLogMng.getInstance().i("SpecialTimeSaleActivity", "网络异常错误");
			// 弹出AlterDialog
			activity.alertDialog(activity.m_sMessage);
			activity.specialTimeListView.setDividerHeight(0);
			activity.headerLayout.setVisibility(View.GONE);
			ReviewAdapter mReviewAdapter1 = new ReviewAdapter(activity, new ArrayList<>());
			activity.specialTimeListView.setAdapter(mReviewAdapter1);
			break;
		case 222:
			activity.cancelProgressDialog();
			activity.pullDownView.notifyRefreshComplete();
			activity.headerLayout.setVisibility(View.VISIBLE);
			SelreLorLogMng.getInstance().i("SpecialTimeSaleActivity", "返回显示特卖列表请求成功");
			
			Bundle bundle = msg.getData();
			// page, rows_per_page and sort together form the key into the cached response.
			// String.valueOf turns a missing value into the text "null" rather than null.
			String page = String.valueOf(bundle.getString("page"));
			String num = String.valueOf(bundle.getString("rows_per_page"));
			String filterType = String.valueOf(bundle.getString("sort"));
			// result stays "0" when there is no cached handler, response or result data, which
			// leads to the final else: empty layout plus toast.
			String result = "0";
			if (SpecialSellingHandler.getInstanceForLastData() != null){
				// preSale is true for every sort except "popular_desc" and "popular"; a missing
				// sort gives "null", so preSale is true.
				boolean preSale = !"popular_desc".equals(filterType) && !"popular".equals(filterType);
				SpecialSellingResponseData responseData = SpecialSellingHandler.getInstanceForLastData().getResponseData(
					page, num, filterType, preSale);
				
				if (responseData != null && responseData.getResultData() != null){
					result = responseData.getResultData().getResutlt();
				}
			}
			if ("1".equals(result) ){
				activity.mSptFilterFilterEmptyLayout.setVisibility(View.GONE);
				activity.hideEmptyLayout();
				// A search request opens GroupBuyingActivity with the goods instead of refreshing
				// this page.
				if (activity.mIsSearchRequest){
					Intent intent01 = new Intent(activity, GroupBuyingActivity.class);
					Bundle bundle01 = new Bundle();

					// The cache is read again with rows "1000" and preSale true. This lookup must
					// return a response, because its goods are read without a check.
					ArrayList goods = (ArrayList) SpecialSellingHandler.getInstanceForLastData().getResponseData(
						page, "" + 1000, filterType, true).getSpecialSellingGoods();
					
					bundle01.putSerializable("groupbuyingdata", goods);
					bundle01.putSerializable("groupbuying_search_label_item", activity.mSearchLabelItem);
					intent01.putExtras(bundle01);
					intent01.putExtra("groupbuyingtitle", activity.mGroupBuyingTitle);
					intent01.putExtra("groupbuying_search_labelkind", activity.mSearchLabelKind.getValue());
					activity.startActivity(intent01);
				}else{
					boolean preSale = !"popular_desc".equals(filterType) && !"popular".equals(filterType);
					SpecialSellingResponseData specialSellingResponseData= SpecialSellingHandler.getInstanceForLastData().getResponseData(
							page, num, filterType, preSale);
					activity.refreshPage(specialSellingResponseData);
				}
			}else if ("2".equals(result)){
				activity.mSptFilterFilterEmptyLayout.setVisibility(View.VISIBLE);
				TextView tv = (TextView)activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_filter_goto_see_spt_btn);
				TextView label = (TextView)activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_filter_content_tv);
				
				// The label text changes only when the stored item for the current kind is
				// non-null; otherwise it keeps its previous text.
				switch (activity.mCurrentLabelKind) {
				case EFFECT:
					if (activity.mEffectSpecialTimePopItem != null) {
						label.setText(activity.mEffectSpecialTimePopItem.typeName);
					}
					break;
				case CATEGORY:
					if (activity.mCategorySpecialTimePopItem != null) {
						label.setText(activity.mCategorySpecialTimePopItem.typeName);
					}
					break;
				case BRAND:
					if (activity.mBrandSpecialTimePopItem != null) {
						label.setText(activity.mBrandSpecialTimePopItem.typeName);
					}
					break;
				}
				
				// setOnClickListener replaces any listener set by an earlier "2" response; the new
				// one reruns the current filter.
				tv.setOnClickListener(new LabelFilterClickListener(this));
			}else{
				activity.showEmptyLayout(1);
				activity.showToastMsg(activity,"请求数据失败.您的网络不给力呀，请稍后刷新！");
			}
			// These steps run for every result value, failures included.
			activity.drawShopCarNum();
			SpecialTimeSaleActivity.endTimeLoad = System.currentTimeMillis();
			// Elapsed time is endTimeLoad minus the static startTimeLoad; e.g. a start of 1000 and
			// an end of 1450 append "use(450ms)". sLogBuilder is never reset here, so repeated
			// loads lengthen the logged text.
			activity.sLogBuilder.append("SpecialTimeSaleActivityLoadTime use(").append(SpecialTimeSaleActivity.endTimeLoad - SpecialTimeSaleActivity.startTimeLoad).append("ms)");
			// 把封图缓存到本地
			ArrayList specialSellingSorts = SpecialSellingHandler.coverHoldersList;
			activity.saveFrontCovers(specialSellingSorts);
			SelreLorLogMng.getInstance().i("SelreLorProjectLoadTime", activity.sLogBuilder.toString());
			break;
		case 102:
			activity.cancelProgressDialog();
			SharedPreferences sharedPreferenceWeibo = activity.getSharedPreferences("weibo", Context.MODE_PRIVATE);
			Editor editorPreferenceWeibo = sharedPreferenceWeibo.edit();
			editorPreferenceWeibo.putString("unlogin_site_name", "alipay");
			// commit writes the preference synchronously, before the bind screen starts with
			// needBind set to "true".
			editorPreferenceWeibo.commit();
			Intent intent = new Intent(activity, RegisterBindActivity.class);
			intent.putExtra("needBind", "true");
			activity.startActivity(intent);
			break;
		case 100:
			activity.cancelProgressDialog();
			ToastTools.makeText(activity, "支付宝钱包获取数据失败", Toast.LENGTH_LONG).show();
			break;
		case 103:
			activity.cancelProgressDialog();
			ToastTools.makeText(activity, "此支付宝钱包账号已与其他聚美账号绑定，请尝试用其他支付宝钱包账号", Toast.LENGTH_LONG)
					.show();
			break;
		case 101:
			activity.cancelProgressDialog();
			// The result code 1001 is set before the toast. It only reaches a caller if this
			// activity was started for a result.
			activity.setResult(1001);
			ToastTools.makeText(activity, "您已使用支付宝账号登录到聚美优品", Toast.LENGTH_LONG).show();
			break;
		case 104:
			activity.cancelProgressDialog();
			@SuppressWarnings("unchecked")
			ArrayList list = (ArrayList) msg.obj;
			activity.mPrizeListToShow = list;
			activity.showPrizeInfo(activity.mPrizeListToShow);
			break;
		case 105:
			activity.cancelProgressDialog();
			String failInfo = (String) msg.obj;
			// A failed prize fetch is only logged; the user sees nothing except the dialog
			// closing.
			SelreLorLogMng.getInstance().w("SpecialTimeSaleActivity", "GET_PRIZEINFO_FAIL,GET_PRIZEINFO_FAIL=" + failInfo);
			break;
		case 19999:
			SharedPreferences sharedPreferenceCanSendCrashLog = activity.getSharedPreferences("alarm", Context.MODE_PRIVATE);
			Editor editorPreferenceCanSendCrashLog = sharedPreferenceCanSendCrashLog.edit();
			editorPreferenceCanSendCrashLog.putString("CanSendCrashLog", "true");
			// The CanSendCrashLog flag is committed synchronously before SendCrashLog is called.
			editorPreferenceCanSendCrashLog.commit();
			activity.SendCrashLog();
			break;
		case 888:
			activity.cancelProgressDialog();
			if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
				activity.alertDialog("获取数据失败");
			} else {
				activity.alertDialog(activity.m_sMessage);
			}
			break;
		case 666: {
			activity.cancelProgressDialog();
			// A non-empty m_sMessage is treated as an error: it is shown and the case stops before
			// magicListHandlerss is read.
			if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
				activity.alertDialog(activity.m_sMessage);
				break;
			}
			SharedPreferences spmsg = activity.getSharedPreferences("server_define", Context.MODE_PRIVATE);
			Editor egmsg = spmsg.edit();
			egmsg.putString("show_voice", activity.magicListHandlerss.show_voice);
			egmsg.commit();
			Intent intentMagic = new Intent(activity, com.jm.android.selrelor.MagicActivity.class);
			Bundle bun = new Bundle();
			bun.putString("moment", activity.magicListHandlerss.moment);
			bun.putStringArrayList("listData", activity.magicListHandlerss.listData);
			// Calling equals on the literal keeps a null obj false. Only "prize" marks the launch
			// as a first-install prize and records the prize and install state.
			if ("prize".equals(msg.obj)) {
				bun.putString("where_to_magic_box", "for_first_install_prize");
				activity.setHasGetPrize(true);
				FileUtils.writeFirstInstallState(activity, Constant.SOURCE_VALUE);
			}
			intentMagic.putExtras(bun);
			activity.startActivity(intentMagic);
			break;
		}
		}
		
	}
}
