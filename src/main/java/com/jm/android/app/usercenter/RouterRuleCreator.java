package com.jm.android.app.usercenter;

import com.jm.android.selrelor.baselib.interceptor.PermissionInterceptor;
import com.selrelor.usercenter.component.action.LotteryBindAddressAction;
import com.selrelor.usercenter.component.action.LotteryClipAddressAction;
import com.selrelor.usercenter.component.action.WinPrizeAction;
import com.selrelor.usercenter.component.activities.blacklist.BlackListActivity;
import com.selrelor.usercenter.component.activities.calendar.CalendarActionActivity;
import com.selrelor.usercenter.component.activities.calendar.SaleCalendarActivity;
import com.selrelor.usercenter.component.activities.collect.CollectListActivity;
import com.selrelor.usercenter.component.activities.customerservice.home.CustomerServiceHomeActivity;
import com.selrelor.usercenter.component.activities.customerservice.search.CustomerServiceSearchActivity;
import com.selrelor.usercenter.component.activities.fanslottery.delivery.DeliveryInfoActivity;
import com.selrelor.usercenter.component.activities.fanslottery.index.activity.FansLotteryIndexActivity;
import com.selrelor.usercenter.component.activities.fanslottery.logistic.FillLogisticActivity;
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.LotteryResultActivity;
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.LotteryUsersActivity;
import com.selrelor.usercenter.component.activities.fanslottery.record.LotteryDetailsActivity;
import com.selrelor.usercenter.component.activities.fanslottery.record.LotteryRecordActivity;
import com.selrelor.usercenter.component.activities.fanslottery.record.PublishTopicAction;
import com.selrelor.usercenter.component.activities.fanslottery.setting.LotterySettingActivity;
import com.selrelor.usercenter.component.activities.fanslottery.setting.PrizeSettingActivity;
import com.selrelor.usercenter.component.activities.feedback.FeedbackActivity;
import com.selrelor.usercenter.component.activities.help.HelpActivity;
import com.selrelor.usercenter.component.activities.help.SelreLorHlpActivity;
import com.selrelor.usercenter.component.activities.messagebox.MessageTypeListActivity;
import com.selrelor.usercenter.component.activities.mine.MineAction;
import com.selrelor.usercenter.component.activities.order.OrderDetailActivity;
import com.selrelor.usercenter.component.activities.order.OrderListActivity;
import com.selrelor.usercenter.component.activities.order.OrderLocusActivity;
import com.selrelor.usercenter.component.activities.order.OrderSearchResultActivity;
import com.selrelor.usercenter.component.activities.order.OrderTrackActivity;
import com.selrelor.usercenter.component.activities.order.PhoneSearchActivity;
import com.selrelor.usercenter.component.activities.order.PhoneSearchDetailActivity;
import com.selrelor.usercenter.component.activities.order.PhoneSearchResultActivity;
import com.selrelor.usercenter.component.activities.order.PhoneSearchTrackActivity;
import com.selrelor.usercenter.component.activities.order.RedPacketShareActivity;
import com.selrelor.usercenter.component.activities.order.RegularShoppingActivity;
import com.selrelor.usercenter.component.activities.redenvelope.RedEnvelopeActivity;
import com.selrelor.usercenter.component.activities.redenvelope.club.RedEnvelopeClubActivity;
import com.selrelor.usercenter.component.activities.redenvelope.combine.RedEnvelopeCombineActivity;
import com.selrelor.usercenter.component.activities.scan.ScanListActivity;
import com.selrelor.usercenter.component.activities.selectpicture.SelectPictureActivity;
import com.selrelor.usercenter.component.activities.serviceguide.apply.ShopAfterApplyActivity;
import com.selrelor.usercenter.component.activities.serviceguide.orderservice.OrderGuideGuideActivity;
import com.selrelor.usercenter.component.activities.serviceguide.progress.ShopAfterProgressActivity;
import com.selrelor.usercenter.component.activities.serviceguide.shopafter.ShopAfterGuideGuideActivity;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.selrelor.usercenter.component.activities.setting.EditGenderActivity;
import com.selrelor.usercenter.component.activities.setting.EditSignActivity;
import com.selrelor.usercenter.component.activities.setting.MemberCenterActivity;
import com.selrelor.usercenter.component.activities.setting.MemberHistoryActivity;
import com.selrelor.usercenter.component.activities.setting.MemberLevelActivity;
import com.selrelor.usercenter.component.activities.setting.MemberUpgradedActivity;
import com.selrelor.usercenter.component.activities.setting.MessageSetActivity;
import com.selrelor.usercenter.component.activities.setting.PersonalCenterActivity;
import com.selrelor.usercenter.component.activities.setting.SettingActivity;
import com.selrelor.usercenter.component.activities.setting.action.LogoutAction;
import com.selrelor.usercenter.component.activities.voucher.VoucherMainActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {
    @Override
    public Map<String, b> createActivityRouteRules() {
        // Keys are whole URI strings in a HashMap, so lookups in this map are exact. A put whose
        // key is already present replaces the earlier target, and a key that differs by a slash or
        // letter case is a separate route.
        Map<String, b> rules = new HashMap<>();

        //图片选择
        rules.put("jumeimall://page/select_picture_activity", new b(SelectPictureActivity.class).a(PermissionInterceptor.class));
        //设置页面
        rules.put("jumeimall://page/setting", new b(SettingActivity.class));
        //个人中心
        rules.put("jumeimall://page/showuserinfo", new b(PersonalCenterActivity.class));
        rules.put("jumeimall://page/personal_center/edit_gender", new b(EditGenderActivity.class));
        rules.put("jumeimall://page/account/setting/address_list", new b(AddressActivity.class));

        //会员中心
        rules.put("jumeimall://page/membercenter", new b(MemberCenterActivity.class));
        rules.put("jumeimall://page/membercenter/rankprivilege", new b(MemberLevelActivity.class));
        rules.put("jumeimall://page/membercenter/upgradeprogress", new b(MemberUpgradedActivity.class));
        // edit_sign uses the personal_center prefix even though it sits among the membercenter
        // routes. Lookup goes by the exact string, so how the entries are grouped here has no
        // effect.
        rules.put("jumeimall://page/personal_center/edit_sign", new b(EditSignActivity.class));
        rules.put("jumeimall://page/membercenter/historyrecord", new b(MemberHistoryActivity.class));

        /**
         * 消息
         */
        rules.put("jumeimall://page/account/setting/message_setting", new b(MessageSetActivity.class));
        //官方消息
        rules.put("jumeimall://page/messagebox/selrelor", new b(MessageTypeListActivity.class));
        //物流通知
        rules.put("jumeimall://page/messagebox/express", new b(MessageTypeListActivity.class));
        //交易提醒
        rules.put("jumeimall://page/messagebox/receiving_evaluation", new b(MessageTypeListActivity.class));
        //粉丝动态
        rules.put("jumeimall://page/messagebox/video_fans", new b(MessageTypeListActivity.class));
        //评论动态
        rules.put("jumeimall://page/messagebox/video_comment", new b(MessageTypeListActivity.class));
        //点赞动态
        rules.put("jumeimall://page/messagebox/video_praise", new b(MessageTypeListActivity.class));

        //售后服务
        rules.put("jumeimall://page/after-sale-service", new b(ShopAfterGuideGuideActivity.class));

        //售后进度
        rules.put("jumeimall://page/services-progress", new b(ShopAfterProgressActivity.class));

        //换货售后
        rules.put("jumeimall://page/exchange-after-sale-application", new b(ShopAfterApplyActivity.class));

        //订单状态，对应服务引导
        rules.put("jumeimall://page/order-after-sale-service", new b(OrderGuideGuideActivity.class));

        //我的收藏相关
        rules.put("jumeimall://page/favorite/product-list", new b(CollectListActivity.class));
        // These three routes open CollectListActivity, as does product-list just above. The four
        // entries differ only in their key.
        rules.put("jumeimall://page/favorite/brand-list", new b(CollectListActivity.class));
        rules.put("jumeimall://page/favorite/shop-list", new b(CollectListActivity.class));
        rules.put("jumeimall://page/favorite/shoppe-list", new b(CollectListActivity.class));


        rules.put("jumeimall://page/feedback", new b(FeedbackActivity.class));

        rules.put("jumeimall://page/account/setting/express_black_list", new b(BlackListActivity.class));

        // The search and home customer-service routes are separate exact keys. Their put order
        // does not matter, and /search is not reached through the shorter customer_service key in
        // this map.
        rules.put("jumeimall://page/customer_service/search", new b(CustomerServiceSearchActivity.class));
        rules.put("jumeimall://page/customer_service", new b(CustomerServiceHomeActivity.class));

        // The add, update, remove and permission-request calendar routes all open
        // CalendarActionActivity and differ only in their key. activity-calendar below opens
        // SaleCalendarActivity instead.
        rules.put("jumeimall://page/calendar_add_event", new b(CalendarActionActivity.class));
        rules.put("jumeimall://page/calendar_update_event", new b(CalendarActionActivity.class));
        rules.put("jumeimall://page/calendar_remove_event", new b(CalendarActionActivity.class));
        rules.put("jumeimall://page/calendar_request_permission", new b(CalendarActionActivity.class));
        rules.put("jumeimall://page/activity-calendar", new b(SaleCalendarActivity.class));

        //关于页面
        rules.put("jumeimall://page/account/setting/about_selrelor/about", new b(SelreLorHlpActivity.class));
        // Shares SelreLorHlpActivity with the about route above; only the last path segment differs.
        rules.put("jumeimall://page/account/setting/about_selrelor/service", new b(SelreLorHlpActivity.class));



        // about-selrelor opens HelpActivity, not SelreLorHlpActivity like the about_selrelor routes. The
        // two spellings are separate keys.
        rules.put("jumeimall://page/about-selrelor", new b(HelpActivity.class));
        rules.put("jumeimall://page/browse-history", new b(ScanListActivity.class));
        //中奖查询
        rules.put("jumeimall://page/lottery/record", new b(LotteryRecordActivity.class));
        rules.put("jumeimall://page/lottery/detail", new b(LotteryDetailsActivity.class));
        // 粉丝抽奖
        rules.put("jumeimall://page/fans_lottery/my_lottery_list", new b(FansLotteryIndexActivity.class));
        // Both fans_lottery list routes, my_lottery_list and start_lottery_list, open
        // FansLotteryIndexActivity.
        rules.put("jumeimall://page/fans_lottery/start_lottery_list", new b(FansLotteryIndexActivity.class));
        // 下单频率统计
        rules.put("jumeimall://page/account/order/buy_often", new b(RegularShoppingActivity.class));
        // detail_by_phone sits under account/order but opens PhoneSearchDetailActivity.
        // OrderDetailActivity is reached by account/order/detail further down.
        rules.put("jumeimall://page/account/order/detail_by_phone", new b(PhoneSearchDetailActivity.class));
        rules.put("jumeimall://page/account/order/search/result", new b(OrderSearchResultActivity.class));

        // The order/type and presale routes both open OrderListActivity; the key is the only
        // difference between these two entries.
        rules.put("jumeimall://page/account/order/type", new b(OrderListActivity.class));
        rules.put("jumeimall://page/account/presale", new b(OrderListActivity.class));
        rules.put("jumeimall://page/account/order/detail", new b(OrderDetailActivity.class));
        // The phone-lookup screens are spread over three prefixes: queryorder, account/order and
        // the bare page path. A new phone route therefore cannot be placed by prefix pattern and
        // must have its full key spelled out.
        rules.put("jumeimall://page/queryorder/query-order-mobile", new b(PhoneSearchActivity.class));
        rules.put("jumeimall://page/order_track_by_phone", new b(PhoneSearchTrackActivity.class));
        rules.put("jumeimall://page/queryorder/phone-search-result", new b(PhoneSearchResultActivity.class));
        rules.put("jumeimall://page/order_track", new b(OrderTrackActivity.class));
        rules.put("jumeimall://page/account/order/red_packet_share", new b(RedPacketShareActivity.class));
        // order_track/map is its own exact key, distinct from order_track. It opens
        // OrderLocusActivity rather than OrderTrackActivity.
        rules.put("jumeimall://page/order_track/map", new b(OrderLocusActivity.class));

        // The club, combine and plain red-packet routes each open a different activity.
        // cash-coupons opens VoucherMainActivity.
        rules.put("jumeimall://page/red-packet-club", new b(RedEnvelopeClubActivity.class));
        rules.put("jumeimall://page/combine-red-packet", new b(RedEnvelopeCombineActivity.class));
        rules.put("jumeimall://page/red-packet", new b(RedEnvelopeActivity.class));
        rules.put("jumeimall://page/cash-coupons", new b(VoucherMainActivity.class));

        // Each fans_lottery setup, address, logistics and result route opens its own activity,
        // unlike the two list routes above that share FansLotteryIndexActivity.
        rules.put("jumeimall://page/fans_lottery/prize_setting", new b(PrizeSettingActivity.class));
        rules.put("jumeimall://page/fans_lottery/lottery_setting", new b(LotterySettingActivity.class));
        rules.put("jumeimall://page/fans_lottery/view_address", new b(DeliveryInfoActivity.class));
        rules.put("jumeimall://page/fans_lottery/edit_logistics", new b(FillLogisticActivity.class));
        rules.put("jumeimall://page/fans_lottery/lottery_result", new b(LotteryResultActivity.class));
        rules.put("jumeimall://page/fans_lottery/winner_user_list", new b(LotteryUsersActivity.class));
        // A new map is built on every call, so changes a caller makes to the returned map do not
        // carry into the next call.
        return rules;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        // Every action entry has the same shape: new a_2 on the action class, then a called with
        // com.lzh.nonview.router.b.a_2.class. That second call is the same for all seven entries
        // here.
        Map<String, a_2> rules = new HashMap<>();
        //退出登录
        rules.put("jumeimall://page/exec_logout", new a_2(LogoutAction.class).a(com.lzh.nonview.router.b.a_2.class));
        rules.put("jumeimall://page/account", new a_2(MineAction.class).a(com.lzh.nonview.router.b.a_2.class));

        // The republish key is the only key in this class that uses the jumeibtnevent scheme
        // rather than jumeimall. It is a different string from any jumeimall key, so it never
        // collides with them.
        rules.put("jumeimall://page/mine", new a_2(MineAction.class).a(com.lzh.nonview.router.b.a_2.class));
        // 粉丝抽奖重新发布话题
        rules.put("jumeibtnevent://fans_lottery_republish", new a_2(PublishTopicAction.class).a(com.lzh.nonview.router.b.a_2.class));

        //通知用户中奖
        rules.put("jumeimall://action/lottery/notice_win_prize",new a_2(WinPrizeAction.class).a(com.lzh.nonview.router.b.a_2.class));
        //获取上次收件地址
        rules.put("jumeimall://action/lottery/clip_address",new a_2(LotteryClipAddressAction.class).a(com.lzh.nonview.router.b.a_2.class));
        //绑定新的默认收件地址
        rules.put("jumeimall://action/lottery/bind_address",new a_2(LotteryBindAddressAction.class).a(com.lzh.nonview.router.b.a_2.class));
        // Returns the seven action entries. The keys are all distinct, so no put overwrote
        // another.
        return rules;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        // There are no creator routes. An empty HashMap is created on each call, so a caller's
        // additions do not persist into the next call.
        return new HashMap<>();
    }
}
