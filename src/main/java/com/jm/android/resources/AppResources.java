package com.jm.android.resources;

/**
 * The app's resource table for the buy-flow module: the plain nested classes (id, layout,
 * drawable...) are R's own; the typed ones name the same resources under the module's names
 * (a camel-case name stands for the snake-case resource of the same words).
 */
public class AppResources extends com.jm.android.selrelor.R {

    public static final class ColorIds {
        public static final int ad_background = com.jm.android.selrelor.R.color.ad_background;
        public static final int invalid_title_color = com.jm.android.selrelor.R.color.invalid_title_color;
        public static final int link_text_light = com.jm.android.selrelor.R.color.link_text_light;
        public static final int link_text_normal = com.jm.android.selrelor.R.color.link_text_normal;
        public static final int normal_title_color = com.jm.android.selrelor.R.color.normal_title_color;
        public static final int promotion_tag_text = com.jm.android.selrelor.R.color.promotion_tag_text;
        public static final int text_dark = com.jm.android.selrelor.R.color.text_dark;
        public static final int text_gray = com.jm.android.selrelor.R.color.text_gray;
        public static final int text_red = com.jm.android.selrelor.R.color.text_red;
    }

    public static final class ColorRes {
        public static final int accent_color = com.jm.android.selrelor.R.color.accent_color;
        public static final int cardListBackground = com.jm.android.selrelor.R.color.card_list_background;
        public static final int emptyCardListBackground = com.jm.android.selrelor.R.color.empty_card_list_background;
        public static final int text_color = com.jm.android.selrelor.R.color.text_color;
    }

    public static final class DialogStyles {
        public static final int commonDialog = com.jm.android.selrelor.R.style.common_dialog;
        public static final int common_dialog = com.jm.android.selrelor.R.style.common_dialog;
        public static final int dialogTheme = com.jm.android.selrelor.R.style.dialog_theme;
        public static final int membership_amount_text = com.jm.android.selrelor.R.style.membership_amount_text;
        public static final int payStatusDialog = com.jm.android.selrelor.R.style.pay_status_dialog;
    }

    public static final class DimenRes {
        public static final int group_header_offset = com.jm.android.selrelor.R.dimen.group_header_offset;
    }

    public static final class DrawableIds {
        public static final int PACKAGE_SELECTED_BG = com.jm.android.selrelor.R.drawable.package_selected_bg;
        public static final int bg_promo_sale = com.jm.android.selrelor.R.drawable.bg_promo_sale;
        public static final int bg_promo_type = com.jm.android.selrelor.R.drawable.bg_promo_type;
        public static final int bg_promo_type_disabled = com.jm.android.selrelor.R.drawable.bg_promo_type_disabled;
        public static final int ic_arrow_down = com.jm.android.selrelor.R.drawable.ic_arrow_down;
        public static final int ic_arrow_right_dark = com.jm.android.selrelor.R.drawable.ic_arrow_right_dark;
        public static final int ic_arrow_right_red = com.jm.android.selrelor.R.drawable.ic_arrow_right_red;
        public static final int ic_arrow_up = com.jm.android.selrelor.R.drawable.ic_arrow_up;
        public static final int ic_price_reminder = com.jm.android.selrelor.R.drawable.ic_price_reminder;
        public static final int ic_price_reminder_gray = com.jm.android.selrelor.R.drawable.ic_price_reminder_gray;
        public static final int ic_question = com.jm.android.selrelor.R.drawable.ic_question;
        public static final int ic_question_gray = com.jm.android.selrelor.R.drawable.ic_question_gray;
        public static final int link_arrow_light = com.jm.android.selrelor.R.drawable.link_arrow_light;
        public static final int link_arrow_normal = com.jm.android.selrelor.R.drawable.link_arrow_normal;
        public static final int promo_arrow_collapsed = com.jm.android.selrelor.R.drawable.promo_arrow_collapsed;
        public static final int promo_arrow_expanded = com.jm.android.selrelor.R.drawable.promo_arrow_expanded;
        public static final int promotion_tag_bg = com.jm.android.selrelor.R.drawable.promotion_tag_bg;
        public static final int promotion_tag_short_bg = com.jm.android.selrelor.R.drawable.promotion_tag_short_bg;
        public static final int recommend_item_bg = com.jm.android.selrelor.R.drawable.recommend_item_bg;
        public static final int shareRedBagDefault = com.jm.android.selrelor.R.drawable.share_red_bag_default;
        public static final int statusLoadFailed = com.jm.android.selrelor.R.drawable.status_load_failed;
        public static final int statusLoading = com.jm.android.selrelor.R.drawable.status_loading;
    }

    public static final class DrawableRes {
        public static final int anim_card_auto_selected = com.jm.android.selrelor.R.drawable.anim_card_auto_selected;
        public static final int bg_id_card_add = com.jm.android.selrelor.R.drawable.bg_id_card_add;
        public static final int bg_id_card_edit = com.jm.android.selrelor.R.drawable.bg_id_card_edit;
        public static final int ic_amount_fold = com.jm.android.selrelor.R.drawable.ic_amount_fold;
        public static final int ic_amount_unfold = com.jm.android.selrelor.R.drawable.ic_amount_unfold;
        public static final int ic_card_auto_selected = com.jm.android.selrelor.R.drawable.ic_card_auto_selected;
        public static final int ic_title_back = com.jm.android.selrelor.R.drawable.ic_title_back;
    }

    public static final class IdRes {
        public static final int ad_close = com.jm.android.selrelor.R.id.ad_close;
        public static final int ad_image = com.jm.android.selrelor.R.id.ad_image;
        public static final int ad_image_layout = com.jm.android.selrelor.R.id.ad_image_layout;
        public static final int ad_text = com.jm.android.selrelor.R.id.ad_text;
        public static final int ad_text_layout = com.jm.android.selrelor.R.id.ad_text_layout;
        public static final int add_cart_button = com.jm.android.selrelor.R.id.add_cart_button;
        public static final int address_container = com.jm.android.selrelor.R.id.address_container;
        public static final int address_detail = com.jm.android.selrelor.R.id.address_detail;
        public static final int address_tv = com.jm.android.selrelor.R.id.address_tv;
        public static final int address_unavailable = com.jm.android.selrelor.R.id.address_unavailable;
        public static final int amount_001_notice = com.jm.android.selrelor.R.id.amount_001_notice;
        public static final int amount_container = com.jm.android.selrelor.R.id.amount_container;
        public static final int amount_desc_tv = com.jm.android.selrelor.R.id.amount_desc_tv;
        public static final int amount_info_container = com.jm.android.selrelor.R.id.amount_info_container;
        public static final int amount_items = com.jm.android.selrelor.R.id.amount_items;
        public static final int amount_tv = com.jm.android.selrelor.R.id.amount_tv;
        public static final int auth_agree = com.jm.android.selrelor.R.id.auth_agree;
        public static final int auth_layout = com.jm.android.selrelor.R.id.auth_layout;
        public static final int bind_id_card_container = com.jm.android.selrelor.R.id.bind_id_card_container;
        public static final int bottomBar = com.jm.android.selrelor.R.id.bottom_bar;
        public static final int bottom_action_button = com.jm.android.selrelor.R.id.bottom_action_button;
        public static final int bottom_blank = com.jm.android.selrelor.R.id.bottom_blank;
        public static final int btn_back = com.jm.android.selrelor.R.id.btn_back;
        public static final int btn_close = com.jm.android.selrelor.R.id.btn_close;
        public static final int btn_confirm = com.jm.android.selrelor.R.id.btn_confirm;
        public static final int checkout_button = com.jm.android.selrelor.R.id.checkout_button;
        public static final int clear_invalid_btn = com.jm.android.selrelor.R.id.clear_invalid_btn;
        public static final int closeArea = com.jm.android.selrelor.R.id.close_area;
        public static final int closeButton = com.jm.android.selrelor.R.id.close_button;
        public static final int collect_button = com.jm.android.selrelor.R.id.collect_button;
        public static final int comment_and_sale_num = com.jm.android.selrelor.R.id.comment_and_sale_num;
        public static final int container_001 = com.jm.android.selrelor.R.id.container_001;
        public static final int customContainer = com.jm.android.selrelor.R.id.custom_container;
        public static final int delete_button = com.jm.android.selrelor.R.id.delete_button;
        public static final int detail_container = com.jm.android.selrelor.R.id.detail_container;
        public static final int detail_scroll_view = com.jm.android.selrelor.R.id.detail_scroll_view;
        public static final int disable_mask = com.jm.android.selrelor.R.id.disable_mask;
        public static final int discount_container = com.jm.android.selrelor.R.id.discount_container;
        public static final int discount_desc = com.jm.android.selrelor.R.id.discount_desc;
        public static final int discount_title = com.jm.android.selrelor.R.id.discount_title;
        public static final int discounted_price = com.jm.android.selrelor.R.id.discounted_price;
        public static final int divider = com.jm.android.selrelor.R.id.divider;
        public static final int edit_button = com.jm.android.selrelor.R.id.edit_button;
        public static final int edit_id_card_btn = com.jm.android.selrelor.R.id.edit_id_card_btn;
        public static final int et_id_number = com.jm.android.selrelor.R.id.et_id_number;
        public static final int et_name = com.jm.android.selrelor.R.id.et_name;
        public static final int extra_click_area = com.jm.android.selrelor.R.id.extra_click_area;
        public static final int fav_icon = com.jm.android.selrelor.R.id.fav_icon;
        public static final int fav_layout = com.jm.android.selrelor.R.id.fav_layout;
        public static final int group_check_box = com.jm.android.selrelor.R.id.group_check_box;
        public static final int group_check_layout = com.jm.android.selrelor.R.id.group_check_layout;
        public static final int group_right_desc = com.jm.android.selrelor.R.id.group_right_desc;
        public static final int group_title = com.jm.android.selrelor.R.id.group_title;
        public static final int id_card_tv = com.jm.android.selrelor.R.id.id_card_tv;
        public static final int id_verify_notice = com.jm.android.selrelor.R.id.id_verify_notice;
        public static final int img_goods = com.jm.android.selrelor.R.id.img_goods;
        public static final int img_promo_expand = com.jm.android.selrelor.R.id.img_promo_expand;
        public static final int img_tag_icon = com.jm.android.selrelor.R.id.img_tag_icon;
        public static final int img_tax_info = com.jm.android.selrelor.R.id.img_tax_info;
        public static final int info_name = com.jm.android.selrelor.R.id.info_name;
        public static final int info_price = com.jm.android.selrelor.R.id.info_price;
        public static final int invoice_layout = com.jm.android.selrelor.R.id.invoice_layout;
        public static final int invoice_text_view = com.jm.android.selrelor.R.id.invoice_text_view;
        public static final int item_attr = com.jm.android.selrelor.R.id.item_attr;
        public static final int item_image = com.jm.android.selrelor.R.id.item_image;
        public static final int item_name = com.jm.android.selrelor.R.id.item_name;
        public static final int layoutReduce = com.jm.android.selrelor.R.id.layout_reduce;
        public static final int layout_child_info = com.jm.android.selrelor.R.id.layout_child_info;
        public static final int layout_goods_info = com.jm.android.selrelor.R.id.layout_goods_info;
        public static final int layout_goods_select = com.jm.android.selrelor.R.id.layout_goods_select;
        public static final int layout_invoice_container = com.jm.android.selrelor.R.id.layout_invoice_container;
        public static final int layout_item_content = com.jm.android.selrelor.R.id.layout_item_content;
        public static final int layout_presale = com.jm.android.selrelor.R.id.layout_presale;
        public static final int layout_promo_content = com.jm.android.selrelor.R.id.layout_promo_content;
        public static final int layout_promo_list = com.jm.android.selrelor.R.id.layout_promo_list;
        public static final int layout_promo_sale = com.jm.android.selrelor.R.id.layout_promo_sale;
        public static final int listMessage = com.jm.android.selrelor.R.id.list_message;
        public static final int listPositiveButton = com.jm.android.selrelor.R.id.list_positive_button;
        public static final int listTopView = com.jm.android.selrelor.R.id.list_top_view;
        public static final int listView = com.jm.android.selrelor.R.id.list_view;
        public static final int list_child_items = com.jm.android.selrelor.R.id.list_child_items;
        public static final int ll_content = com.jm.android.selrelor.R.id.ll_content;
        public static final int ll_empty_address = com.jm.android.selrelor.R.id.ll_empty_address;
        public static final int loadingLayout = com.jm.android.selrelor.R.id.loading_layout;
        public static final int lv_address_list = com.jm.android.selrelor.R.id.lv_address_list;
        public static final int messageText = com.jm.android.selrelor.R.id.message_text;
        public static final int name_tv = com.jm.android.selrelor.R.id.name_tv;
        public static final int negativeButton = com.jm.android.selrelor.R.id.negative_button;
        public static final int no_invoice_tv = com.jm.android.selrelor.R.id.no_invoice_tv;
        public static final int notice_text = com.jm.android.selrelor.R.id.notice_text;
        public static final int open_folder_btn = com.jm.android.selrelor.R.id.open_folder_btn;
        public static final int order_detail_sv = com.jm.android.selrelor.R.id.order_detail_sv;
        public static final int original_price = com.jm.android.selrelor.R.id.original_price;
        public static final int package_arrow = com.jm.android.selrelor.R.id.package_arrow;
        public static final int package_auto_selected = com.jm.android.selrelor.R.id.package_auto_selected;
        public static final int package_container = com.jm.android.selrelor.R.id.package_container;
        public static final int package_desc = com.jm.android.selrelor.R.id.package_desc;
        public static final int package_hint = com.jm.android.selrelor.R.id.package_hint;
        public static final int package_num = com.jm.android.selrelor.R.id.package_num;
        public static final int package_title = com.jm.android.selrelor.R.id.package_title;
        public static final int pay_method = com.jm.android.selrelor.R.id.pay_method;
        public static final int pay_notice = com.jm.android.selrelor.R.id.pay_notice;
        public static final int pay_title = com.jm.android.selrelor.R.id.pay_title;
        public static final int paycenter_item_container = com.jm.android.selrelor.R.id.paycenter_item_container;
        public static final int payment_container = com.jm.android.selrelor.R.id.payment_container;
        public static final int payment_icon = com.jm.android.selrelor.R.id.payment_icon;
        public static final int popImage = com.jm.android.selrelor.R.id.pop_image;
        public static final int positiveButton = com.jm.android.selrelor.R.id.positive_button;
        public static final int product_image = com.jm.android.selrelor.R.id.product_image;
        public static final int product_name = com.jm.android.selrelor.R.id.product_name;
        public static final int promo_sale_container = com.jm.android.selrelor.R.id.promo_sale_container;
        public static final int promotion_layout = com.jm.android.selrelor.R.id.promotion_layout;
        public static final int quantity = com.jm.android.selrelor.R.id.quantity;
        public static final int quantity_container = com.jm.android.selrelor.R.id.quantity_container;
        public static final int recyclerView = com.jm.android.selrelor.R.id.recycler_view;
        public static final int recycler_view = com.jm.android.selrelor.R.id.recycler_view;
        public static final int should_pay_divider = com.jm.android.selrelor.R.id.should_pay_divider;
        public static final int simple_pay_content = com.jm.android.selrelor.R.id.simple_pay_content;
        public static final int statusIcon = com.jm.android.selrelor.R.id.status_icon;
        public static final int statusText = com.jm.android.selrelor.R.id.status_text;
        public static final int sticky_header_tag = com.jm.android.selrelor.R.id.sticky_header_tag;
        public static final int submit_btn = com.jm.android.selrelor.R.id.submit_btn;
        public static final int submit_container = com.jm.android.selrelor.R.id.submit_container;
        public static final int suits_icon = com.jm.android.selrelor.R.id.suits_icon;
        public static final int suits_label = com.jm.android.selrelor.R.id.suits_label;
        public static final int suits_link = com.jm.android.selrelor.R.id.suits_link;
        public static final int suits_title = com.jm.android.selrelor.R.id.suits_title;
        public static final int suits_title_dot = com.jm.android.selrelor.R.id.suits_title_dot;
        public static final int tabLayout = com.jm.android.selrelor.R.id.tab_layout;
        public static final int tb_activity = com.jm.android.selrelor.R.id.tb_activity;
        public static final int titleText = com.jm.android.selrelor.R.id.title_text;
        public static final int title_detail_tv = com.jm.android.selrelor.R.id.title_detail_tv;
        public static final int title_tv = com.jm.android.selrelor.R.id.title_tv;
        public static final int toolbar = com.jm.android.selrelor.R.id.toolbar;
        public static final int tvCancel = com.jm.android.selrelor.R.id.tv_cancel;
        public static final int tvNotice = com.jm.android.selrelor.R.id.tv_notice;
        public static final int tvReduceAmount = com.jm.android.selrelor.R.id.tv_reduce_amount;
        public static final int tvReduceTitle = com.jm.android.selrelor.R.id.tv_reduce_title;
        public static final int tv_add = com.jm.android.selrelor.R.id.tv_add;
        public static final int tv_add_address = com.jm.android.selrelor.R.id.tv_add_address;
        public static final int tv_auth_protocal = com.jm.android.selrelor.R.id.tv_auth_protocal;
        public static final int tv_auth_protocol = com.jm.android.selrelor.R.id.tv_auth_protocol;
        public static final int tv_auth_word = com.jm.android.selrelor.R.id.tv_auth_word;
        public static final int tv_lower = com.jm.android.selrelor.R.id.tv_lower;
        public static final int tv_notice = com.jm.android.selrelor.R.id.tv_notice;
        public static final int tv_title = com.jm.android.selrelor.R.id.tv_title;
        public static final int tv_toolbar_title = com.jm.android.selrelor.R.id.tv_toolbar_title;
        public static final int txt_add_wish = com.jm.android.selrelor.R.id.txt_add_wish;
        public static final int txt_attr_desc = com.jm.android.selrelor.R.id.txt_attr_desc;
        public static final int txt_cancel = com.jm.android.selrelor.R.id.txt_cancel;
        public static final int txt_child_title = com.jm.android.selrelor.R.id.txt_child_title;
        public static final int txt_dialog_body = com.jm.android.selrelor.R.id.txt_dialog_body;
        public static final int txt_dialog_title = com.jm.android.selrelor.R.id.txt_dialog_title;
        public static final int txt_footer = com.jm.android.selrelor.R.id.txt_footer;
        public static final int txt_image_tips = com.jm.android.selrelor.R.id.txt_image_tips;
        public static final int txt_price = com.jm.android.selrelor.R.id.txt_price;
        public static final int txt_price_reminder = com.jm.android.selrelor.R.id.txt_price_reminder;
        public static final int txt_promo_coudan = com.jm.android.selrelor.R.id.txt_promo_coudan;
        public static final int txt_promo_title = com.jm.android.selrelor.R.id.txt_promo_title;
        public static final int txt_promo_type = com.jm.android.selrelor.R.id.txt_promo_type;
        public static final int txt_quantity = com.jm.android.selrelor.R.id.txt_quantity;
        public static final int txt_short_name = com.jm.android.selrelor.R.id.txt_short_name;
        public static final int txt_similar = com.jm.android.selrelor.R.id.txt_similar;
        public static final int txt_tax_price = com.jm.android.selrelor.R.id.txt_tax_price;
        public static final int viewPager = com.jm.android.selrelor.R.id.view_pager;
        public static final int view_promo_bg = com.jm.android.selrelor.R.id.view_promo_bg;
    }

    public static final class LayoutRes {
        public static final int bindableDialog = com.jm.android.selrelor.R.layout.bindable_dialog;
        public static final int cart_ad_item = com.jm.android.selrelor.R.layout.cart_ad_item;
        public static final int cart_item = com.jm.android.selrelor.R.layout.cart_item;
        public static final int cart_show_ad = com.jm.android.selrelor.R.layout.cart_show_ad;
        public static final int concisePayCenterCardList = com.jm.android.selrelor.R.layout.concise_pay_center_card_list;
        public static final int concisePayCenterCards = com.jm.android.selrelor.R.layout.concise_pay_center_cards;
        public static final int dialog_child_items = com.jm.android.selrelor.R.layout.dialog_child_items;
        public static final int dialog_goods_actions = com.jm.android.selrelor.R.layout.dialog_goods_actions;
        public static final int dialog_goods_tax = com.jm.android.selrelor.R.layout.dialog_goods_tax;
        public static final int fragment_address_list = com.jm.android.selrelor.R.layout.fragment_address_list;
        public static final int fragment_address_list_footer = com.jm.android.selrelor.R.layout.fragment_address_list_footer;
        public static final int fragment_bind_id_card = com.jm.android.selrelor.R.layout.fragment_bind_id_card;
        public static final int fragment_concise_pay_center = com.jm.android.selrelor.R.layout.fragment_concise_pay_center;
        public static final int fragment_concise_promotion = com.jm.android.selrelor.R.layout.fragment_concise_promotion;
        public static final int fragment_pay_delay = com.jm.android.selrelor.R.layout.fragment_pay_delay;
        public static final int item_amount_info = com.jm.android.selrelor.R.layout.item_amount_info;
        public static final int listDialog = com.jm.android.selrelor.R.layout.list_dialog;
        public static final int optionDialog = com.jm.android.selrelor.R.layout.option_dialog;
        public static final int payStatusDialog = com.jm.android.selrelor.R.layout.pay_status_dialog;
        public static final int recommend_product_item = com.jm.android.selrelor.R.layout.recommend_product_item;
        public static final int shopcar_invalid_group_item = com.jm.android.selrelor.R.layout.shopcar_invalid_group_item;
        public static final int shopcar_item_goods = com.jm.android.selrelor.R.layout.shopcar_item_goods;
        public static final int shopcar_item_promo_sale = com.jm.android.selrelor.R.layout.shopcar_item_promo_sale;
        public static final int shopcar_suits_item = com.jm.android.selrelor.R.layout.shopcar_suits_item;
    }

    public static final class StringRes {
        public static final int address_list_right_now_to_modify = com.jm.android.selrelor.R.string.address_list_right_now_to_modify;
        public static final int cancel = com.jm.android.selrelor.R.string.cancel;
        public static final int cart_list_end_title = com.jm.android.selrelor.R.string.cart_list_end_title;
        public static final int checkout_no_selection = com.jm.android.selrelor.R.string.checkout_no_selection;
        public static final int child_items_title = com.jm.android.selrelor.R.string.child_items_title;
        public static final int clear = com.jm.android.selrelor.R.string.clear;
        public static final int clear_invalid_message = com.jm.android.selrelor.R.string.clear_invalid_message;
        public static final int clear_invalid_title = com.jm.android.selrelor.R.string.clear_invalid_title;
        public static final int collect_no_selection = com.jm.android.selrelor.R.string.collect_no_selection;
        public static final int default_error = com.jm.android.selrelor.R.string.default_error;
        public static final int delete_dialog_cancel = com.jm.android.selrelor.R.string.delete_dialog_cancel;
        public static final int delete_dialog_confirm = com.jm.android.selrelor.R.string.delete_dialog_confirm;
        public static final int delete_dialog_message = com.jm.android.selrelor.R.string.delete_dialog_message;
        public static final int delete_dialog_title = com.jm.android.selrelor.R.string.delete_dialog_title;
        public static final int delete_no_selection = com.jm.android.selrelor.R.string.delete_no_selection;
        public static final int move_to_favorites = com.jm.android.selrelor.R.string.move_to_favorites;
        public static final int neworderconfirm_address_list_count_more_than_ten = com.jm.android.selrelor.R.string.neworderconfirm_address_list_count_more_than_ten;
        public static final int neworderconfirm_address_list_overseas_tip = com.jm.android.selrelor.R.string.neworderconfirm_address_list_overseas_tip;
        public static final int neworderconfirm_address_manipulation_more_times_tips = com.jm.android.selrelor.R.string.neworderconfirm_address_manipulation_more_times_tips;
        public static final int pay_result_receiver_format = com.jm.android.selrelor.R.string.pay_result_receiver_format;
        public static final int pay_result_source_type = com.jm.android.selrelor.R.string.pay_result_source_type;
        public static final int price_changed = com.jm.android.selrelor.R.string.price_changed;
        public static final int price_format = com.jm.android.selrelor.R.string.price_format;
        public static final int request_failed = com.jm.android.selrelor.R.string.request_failed;
        public static final int shop_cart_title = com.jm.android.selrelor.R.string.shop_cart_title;
        public static final int shop_cart_title_scrolled = com.jm.android.selrelor.R.string.shop_cart_title_scrolled;
        public static final int shopcar_source_type = com.jm.android.selrelor.R.string.shopcar_source_type;
    }
}
