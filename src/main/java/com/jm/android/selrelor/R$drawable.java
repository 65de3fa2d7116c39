/*
 * Maps drawable names to fixed int identifiers through 900 public static final int constants in
 * one final class, with no methods, no mutable state and no required call order. Every value has
 * the form 0x7F02xxxx: 2130837504 is 0x7F020000, and the largest, 2130838403, is 0x7F020383. Under
 * the well-known Android resource ID layout, that is package byte 0x7F, type byte 0x02 and a
 * 16-bit entry index, which here runs from 0 to 899. Each field is a compile-time constant, so
 * javac copies its value into every class that reads it, and an edited value only reaches callers
 * that are compiled again against it.
 */
package com.jm.android.selrelor;

/**
 * The class is final and declares no constructor, so javac supplies a public no-argument one; an
 * instance would hold nothing, because every member is static. Nothing in the class links a number
 * back to its name, so finding the name for an ID means scanning these declarations or using
 * reflection over the fields. Declaration order is neither sorted by value nor strictly
 * alphabetical, so neither property can be used to search it.
 */
public final class R$drawable {
  /**
   * This value is 0x7F020000, entry index 0. Through the long run that starts here, each constant
   * is one more than the constant declared before it. A constant's entry index is therefore its
   * value minus 2130837504; for example, add_alarm at 2130837513 has index 9. All 900 values are
   * pairwise distinct: the run covers indices 0 to 893 in declaration order, and six names
   * declared inside it take 894 to 899.
   */
  public static final int action_selector = 2130837504;
  
  /**
   * The normal and selected variants sit side by side at 2130837505 and 2130837506, so the
   * selected ID equals the normal ID plus 1 only because the names sort next to each other.
   */
  public static final int active_description_btn_normal = 2130837505;
  
  public static final int active_description_btn_selected = 2130837506;
  
  public static final int active_group_title = 2130837507;
  
  public static final int active_group_title2 = 2130837508;
  
  public static final int active_page_background = 2130837509;
  
  public static final int active_page_texture_bg = 2130837510;
  
  public static final int activemobile_list_devider = 2130837511;
  
  public static final int activity_background = 2130837512;
  
  public static final int add_alarm = 2130837513;
  
  public static final int add_fav_brand_bg = 2130837514;
  
  /**
   * alarm_0 to alarm_9 are ten adjacent IDs, 2130837515 to 2130837524, so alarm_k equals alarm_0 +
   * k for k from 0 to 9. For example, alarm_7 is 2130837515 + 7 = 2130837522. Any arithmetic that
   * turns a digit into one of these IDs depends on this block staying contiguous and in this
   * order.
   */
  public static final int alarm_0 = 2130837515;
  
  public static final int alarm_1 = 2130837516;
  
  public static final int alarm_2 = 2130837517;
  
  public static final int alarm_3 = 2130837518;
  
  public static final int alarm_4 = 2130837519;
  
  public static final int alarm_5 = 2130837520;
  
  public static final int alarm_6 = 2130837521;
  
  public static final int alarm_7 = 2130837522;
  
  public static final int alarm_8 = 2130837523;
  
  public static final int alarm_9 = 2130837524;
  
  /**
   * alarm_add_btn is 2130837525, which is alarm_9 + 1, so an offset of 10 from alarm_0 already
   * falls outside the digit images. An index added to alarm_0 has to stay within 0 to 9.
   */
  public static final int alarm_add_btn = 2130837525;
  
  public static final int alarm_checkbox_focus = 2130837526;
  
  public static final int alarm_checkbox_normal = 2130837527;
  
  public static final int alarm_colon = 2130837528;
  
  /**
   * alarm_getup and alarm_pause each occupy three adjacent IDs in the order normal, selected,
   * selector: 2130837529 to 2130837531 and 2130837533 to 2130837535. alarm_lock_option_background
   * at 2130837532 sits between the two triples, so the two groups are not a fixed stride apart.
   */
  public static final int alarm_getup_normal = 2130837529;
  
  public static final int alarm_getup_selected = 2130837530;
  
  public static final int alarm_getup_selector = 2130837531;
  
  public static final int alarm_lock_option_background = 2130837532;
  
  public static final int alarm_pause_normal = 2130837533;
  
  public static final int alarm_pause_selected = 2130837534;
  
  public static final int alarm_pause_selector = 2130837535;
  
  public static final int alarm_pressed = 2130837536;
  
  public static final int alarm_repeat_bg = 2130837537;
  
  public static final int alarm_repeat_checkbox_selector = 2130837538;
  
  public static final int alarm_repeat_item_selector = 2130837539;
  
  public static final int alarm_repeat_title = 2130837540;
  
  public static final int alarm_setting_arrow = 2130837541;
  
  public static final int alarm_setting_calendar = 2130837542;
  
  public static final int alarm_setting_edit = 2130837543;
  
  public static final int alarm_setting_remark = 2130837544;
  
  public static final int alarm_setting_time = 2130837545;
  
  public static final int ali_logo48 = 2130837546;
  
  public static final int alphabet_bar = 2130837547;
  
  public static final int alphabet_item = 2130837548;
  
  public static final int app_voicesearch = 2130837549;
  
  public static final int arrow_1 = 2130837550;
  
  /**
   * The six audio_* constants run from 2130837551 to 2130837556 in name order: loading,
   * loading_pressed, pausing_normal, pausing_pressed, playing, playingpressed. Each base state's
   * second variant is its first plus 1.
   */
  public static final int audio_loading = 2130837551;
  
  public static final int audio_loading_pressed = 2130837552;
  
  public static final int audio_pausing_normal = 2130837553;
  
  public static final int audio_pausing_pressed = 2130837554;
  
  public static final int audio_playing = 2130837555;
  
  public static final int audio_playingpressed = 2130837556;
  
  public static final int auto_complete_bg = 2130837557;
  
  public static final int back_normal = 2130837558;
  
  public static final int back_pressed = 2130837559;
  
  public static final int background = 2130837560;
  
  public static final int bar_page = 2130837561;
  
  /**
   * bg1 is the only numbered bg constant; its neighbours are bar_page at 2130837561 and bg_todo at
   * 2130837563.
   */
  public static final int bg1 = 2130837562;
  
  public static final int bg_todo = 2130837563;
  
  public static final int big_bubble = 2130837564;
  
  public static final int bind_bg = 2130837565;
  
  public static final int bind_center_img = 2130837566;
  
  public static final int bind_checkbox_selector = 2130837567;
  
  public static final int bind_selected = 2130837568;
  
  public static final int bind_unselected = 2130837569;
  
  public static final int body = 2130837570;
  
  public static final int bottom_alpha_bg = 2130837571;
  
  public static final int bottom_share_wx_normal = 2130837572;
  
  public static final int bottom_share_wx_press = 2130837573;
  
  /**
   * box02 to box39 are 38 adjacent IDs, 2130837574 to 2130837611, so boxN equals box02 + (N − 2).
   * For example, box10 is 2130837574 + 8 = 2130837582, and box39 is 2130837574 + 37 = 2130837611.
   * No lower-numbered box name is declared, so box02 − 1 (2130837573) is bottom_share_wx_press
   * rather than another box image.
   */
  public static final int box02 = 2130837574;
  
  public static final int box03 = 2130837575;
  
  public static final int box04 = 2130837576;
  
  public static final int box05 = 2130837577;
  
  public static final int box06 = 2130837578;
  
  public static final int box07 = 2130837579;
  
  public static final int box08 = 2130837580;
  
  public static final int box09 = 2130837581;
  
  public static final int box10 = 2130837582;
  
  public static final int box11 = 2130837583;
  
  public static final int box12 = 2130837584;
  
  public static final int box13 = 2130837585;
  
  public static final int box14 = 2130837586;
  
  public static final int box15 = 2130837587;
  
  public static final int box16 = 2130837588;
  
  public static final int box17 = 2130837589;
  
  public static final int box18 = 2130837590;
  
  public static final int box19 = 2130837591;
  
  public static final int box20 = 2130837592;
  
  public static final int box21 = 2130837593;
  
  public static final int box22 = 2130837594;
  
  public static final int box23 = 2130837595;
  
  public static final int box24 = 2130837596;
  
  public static final int box25 = 2130837597;
  
  public static final int box26 = 2130837598;
  
  public static final int box27 = 2130837599;
  
  public static final int box28 = 2130837600;
  
  public static final int box29 = 2130837601;
  
  public static final int box30 = 2130837602;
  
  public static final int box31 = 2130837603;
  
  public static final int box32 = 2130837604;
  
  public static final int box33 = 2130837605;
  
  public static final int box34 = 2130837606;
  
  public static final int box35 = 2130837607;
  
  public static final int box36 = 2130837608;
  
  public static final int box37 = 2130837609;
  
  public static final int box38 = 2130837610;
  
  public static final int box39 = 2130837611;
  
  /**
   * bpush_gray_logo is 2130837612, which is box39 + 1. Using the formula above with N = 40 lands
   * on this constant, not on a box image.
   */
  public static final int bpush_gray_logo = 2130837612;
  
  public static final int bpush_list_item_bg = 2130837613;
  
  public static final int bpush_return_btn = 2130837614;
  
  public static final int bpush_top_bg = 2130837615;
  
  /**
   * The two status variants are 2130837616 and 2130837617, so status2 equals status1 + 1.
   */
  public static final int brand_discount_item_status1 = 2130837616;
  
  public static final int brand_discount_item_status2 = 2130837617;
  
  public static final int brand_top_button_normal = 2130837618;
  
  public static final int brand_top_button_selected = 2130837619;
  
  public static final int brand_top_filter_btn_selector = 2130837620;
  
  /**
   * The five btn_in_call_round_* states occupy 2130837621 to 2130837625 in name order, which
   * places disable and disable_focused before normal, pressed and selected.
   */
  public static final int btn_in_call_round_disable = 2130837621;
  
  public static final int btn_in_call_round_disable_focused = 2130837622;
  
  public static final int btn_in_call_round_normal = 2130837623;
  
  public static final int btn_in_call_round_pressed = 2130837624;
  
  public static final int btn_in_call_round_selected = 2130837625;
  
  public static final int btn_off_selected = 2130837626;
  
  public static final int btn_product_detail_fav_bkg = 2130837627;
  
  public static final int btn_product_detail_fav_off = 2130837628;
  
  public static final int btn_shopping = 2130837629;
  
  public static final int btn_small_red_enabled = 2130837630;
  
  public static final int btn_small_red_normal = 2130837631;
  
  public static final int btn_small_red_normal_1 = 2130837632;
  
  public static final int btn_small_red_selected = 2130837633;
  
  public static final int btn_small_red_selected_1 = 2130837634;
  
  /**
   * btn_strip_trans left, middle and right each take four adjacent IDs in the order base, normal,
   * pressed, selected: 2130837635–638, 639–642 and 643–646. The same state therefore differs by 4
   * between positions. For example, right_pressed = left_pressed + 8 = 2130837637 + 8 =
   * 2130837645.
   */
  public static final int btn_strip_trans_left = 2130837635;
  
  public static final int btn_strip_trans_left_normal = 2130837636;
  
  public static final int btn_strip_trans_left_pressed = 2130837637;
  
  public static final int btn_strip_trans_left_selected = 2130837638;
  
  public static final int btn_strip_trans_middle = 2130837639;
  
  public static final int btn_strip_trans_middle_normal = 2130837640;
  
  public static final int btn_strip_trans_middle_pressed = 2130837641;
  
  public static final int btn_strip_trans_middle_selected = 2130837642;
  
  public static final int btn_strip_trans_right = 2130837643;
  
  public static final int btn_strip_trans_right_normal = 2130837644;
  
  public static final int btn_strip_trans_right_pressed = 2130837645;
  
  public static final int btn_strip_trans_right_selected = 2130837646;
  
  /**
   * The login button pair is 2130837647 and 2130837648. A second login button pair,
   * login_button_normal and login_button_selected, is declared much later at 2130838043 and
   * 2130838044, so the two pairs are not near each other numerically.
   */
  public static final int button_login_normal = 2130837647;
  
  public static final int button_login_press = 2130837648;
  
  public static final int call_bg = 2130837649;
  
  public static final int call_bg_down = 2130837650;
  
  public static final int camera_line = 2130837651;
  
  public static final int cancel_generalize_selector = 2130837652;
  
  /**
   * cash_redenvelope does not follow one pattern per group. Left normal/selected are 2130837653
   * and 2130837654, and right normal/selected are 655 and 656. The left and right selectors follow
   * together at 657 and 658. Only the use button keeps normal, selected and selector contiguous,
   * at 659 to 661.
   */
  public static final int cash_redenvelope_btn_left_normal = 2130837653;
  
  public static final int cash_redenvelope_btn_left_selected = 2130837654;
  
  public static final int cash_redenvelope_btn_right_normal = 2130837655;
  
  public static final int cash_redenvelope_btn_right_selected = 2130837656;
  
  public static final int cash_redenvelope_left_btn_selector = 2130837657;
  
  public static final int cash_redenvelope_right_btn_selector = 2130837658;
  
  public static final int cash_redenvelope_use_btn_normal = 2130837659;
  
  public static final int cash_redenvelope_use_btn_selected = 2130837660;
  
  public static final int cash_redenvelope_use_btn_selector = 2130837661;
  
  public static final int classification_class_item_selector = 2130837662;
  
  public static final int classification_class_text_color_item_selector = 2130837663;
  
  /**
   * clock at 2130837664 precedes nine clock_* names ending with clock_selector at 2130837672.
   * clock_normal (670) and clock_pressed (671) sit right before clock_selector, while the
   * bottom_share, guide_skip and icon selectors come earlier.
   */
  public static final int clock = 2130837664;
  
  public static final int clock_bottom_share_btn_selector = 2130837665;
  
  public static final int clock_guide_skip_selector = 2130837666;
  
  public static final int clock_guide_txt = 2130837667;
  
  public static final int clock_icon_selector = 2130837668;
  
  public static final int clock_launcher = 2130837669;
  
  public static final int clock_normal = 2130837670;
  
  public static final int clock_pressed = 2130837671;
  
  public static final int clock_selector = 2130837672;
  
  public static final int close_sms_verify_btn = 2130837673;
  
  public static final int code_background = 2130837674;
  
  public static final int code_dialog_bg = 2130837675;
  
  public static final int code_dialog_btn = 2130837676;
  
  public static final int code_dialog_close = 2130837677;
  
  public static final int code_noprize_img = 2130837678;
  
  public static final int code_noprize_txbg = 2130837679;
  
  /**
   * codicon at 2130837680 is followed by com_load at 2130837681, and only then by the
   * com_gardatec_* names starting at 2130837682. In character order, "com_g" sorts before "com_l",
   * so declaration order here is not alphabetical.
   */
  public static final int codicon = 2130837680;
  
  public static final int com_load = 2130837681;
  
  /**
   * The b200xx_s constants are 30 adjacent IDs, 2130837682 to 2130837711, but their numeric
   * suffixes are not contiguous. b20009_s is 2130837689, which is b20001_s + 7 even though the
   * suffix differs by 8. b20039_s is b20001_s + 29. A suffix therefore cannot be turned into an ID
   * by subtraction; each lookup needs its own constant.
   */
  public static final int com_gardatec_android_b20001_s = 2130837682;
  
  public static final int com_gardatec_android_b20002_s = 2130837683;
  
  public static final int com_gardatec_android_b20003_s = 2130837684;
  
  public static final int com_gardatec_android_b20004_s = 2130837685;
  
  public static final int com_gardatec_android_b20005_s = 2130837686;
  
  public static final int com_gardatec_android_b20006_s = 2130837687;
  
  public static final int com_gardatec_android_b20007_s = 2130837688;
  
  public static final int com_gardatec_android_b20009_s = 2130837689;
  
  public static final int com_gardatec_android_b20010_s = 2130837690;
  
  public static final int com_gardatec_android_b20013_s = 2130837691;
  
  public static final int com_gardatec_android_b20014_s = 2130837692;
  
  public static final int com_gardatec_android_b20015_s = 2130837693;
  
  public static final int com_gardatec_android_b20017_s = 2130837694;
  
  public static final int com_gardatec_android_b20018_s = 2130837695;
  
  public static final int com_gardatec_android_b20020_s = 2130837696;
  
  public static final int com_gardatec_android_b20021_s = 2130837697;
  
  public static final int com_gardatec_android_b20022_s = 2130837698;
  
  public static final int com_gardatec_android_b20023_s = 2130837699;
  
  public static final int com_gardatec_android_b20024_s = 2130837700;
  
  public static final int com_gardatec_android_b20025_s = 2130837701;
  
  public static final int com_gardatec_android_b20026_s = 2130837702;
  
  public static final int com_gardatec_android_b20027_s = 2130837703;
  
  public static final int com_gardatec_android_b20028_s = 2130837704;
  
  public static final int com_gardatec_android_b20029_s = 2130837705;
  
  public static final int com_gardatec_android_b20030_s = 2130837706;
  
  public static final int com_gardatec_android_b20031_s = 2130837707;
  
  public static final int com_gardatec_android_b20032_s = 2130837708;
  
  public static final int com_gardatec_android_b20033_s = 2130837709;
  
  public static final int com_gardatec_android_b20034_s = 2130837710;
  
  public static final int com_gardatec_android_b20039_s = 2130837711;
  
  /**
   * The five back-related constants occupy 2130837712 to 2130837716 in name order, which puts
   * back_pressed after back_divider rather than next to back.
   */
  public static final int com_gardatec_android_back = 2130837712;
  
  public static final int com_gardatec_android_back_btn = 2130837713;
  
  public static final int com_gardatec_android_back_btn_bg = 2130837714;
  
  public static final int com_gardatec_android_back_divider = 2130837715;
  
  public static final int com_gardatec_android_back_pressed = 2130837716;
  
  /**
   * The three btn_check constants are 2130837717 to 2130837719, with check_off before check_on
   * because the names sort that way.
   */
  public static final int com_gardatec_android_btn_check = 2130837717;
  
  public static final int com_gardatec_android_btn_check_off_holo_light = 2130837718;
  
  public static final int com_gardatec_android_btn_check_on_holo_light = 2130837719;
  
  public static final int com_gardatec_android_card_cvv = 2130837720;
  
  public static final int com_gardatec_android_card_id = 2130837721;
  
  public static final int com_gardatec_android_card_valid_thru = 2130837722;
  
  public static final int com_gardatec_android_current_bank_flag = 2130837723;
  
  public static final int com_gardatec_android_dialog_bg = 2130837724;
  
  public static final int com_gardatec_android_edit_text_holo_light = 2130837725;
  
  public static final int com_gardatec_android_fastscroll_thumb_default_holo = 2130837726;
  
  public static final int com_gardatec_android_fastscroll_track_default_holo_light = 2130837727;
  
  public static final int com_gardatec_android_list_item_bg = 2130837728;
  
  public static final int com_gardatec_android_loading = 2130837729;
  
  public static final int com_gardatec_android_logo = 2130837730;
  
  public static final int com_gardatec_android_logo_bg = 2130837731;
  
  /**
   * progress1 to progress3 are 2130837732 to 2130837734, so progressK equals progress1 + (K − 1)
   * for K from 1 to 3. success follows immediately at 2130837735.
   */
  public static final int com_gardatec_android_progress1 = 2130837732;
  
  public static final int com_gardatec_android_progress2 = 2130837733;
  
  public static final int com_gardatec_android_progress3 = 2130837734;
  
  public static final int com_gardatec_android_success = 2130837735;
  
  /**
   * The five textfield constants occupy 2130837736 to 2130837740. After them the com_gardatec
   * block ends, and corner_bg takes 2130837741.
   */
  public static final int com_gardatec_android_textfield_activated_holo_light = 2130837736;
  
  public static final int com_gardatec_android_textfield_default_holo_light = 2130837737;
  
  public static final int com_gardatec_android_textfield_disabled_focused_holo_light = 2130837738;
  
  public static final int com_gardatec_android_textfield_disabled_holo_light = 2130837739;
  
  public static final int com_gardatec_android_textfield_focused_holo_light = 2130837740;
  
  public static final int corner_bg = 2130837741;
  
  /**
   * The cover constants are numbered evening 2130837742, morning 2130837743, noon 2130837744,
   * following the name order rather than any order of the day.
   */
  public static final int cover_evening = 2130837742;
  
  public static final int cover_morning = 2130837743;
  
  public static final int cover_noon = 2130837744;
  
  public static final int customer_service_phone_selector = 2130837745;
  
  public static final int desk = 2130837746;
  
  public static final int dialog = 2130837747;
  
  public static final int dialog_bg = 2130837748;
  
  public static final int dialog_divider_horizontal_light = 2130837749;
  
  /**
   * digit0 to digit9 are ten adjacent IDs, 2130837750 to 2130837759, so digitK equals digit0 + K.
   * For example, digit4 is 2130837754. digit9 + 1 is 2130837760, which is discount_bg, so an index
   * added to digit0 must stay within 0 to 9.
   */
  public static final int digit0 = 2130837750;
  
  public static final int digit1 = 2130837751;
  
  public static final int digit2 = 2130837752;
  
  public static final int digit3 = 2130837753;
  
  public static final int digit4 = 2130837754;
  
  public static final int digit5 = 2130837755;
  
  public static final int digit6 = 2130837756;
  
  public static final int digit7 = 2130837757;
  
  public static final int digit8 = 2130837758;
  
  public static final int digit9 = 2130837759;
  
  public static final int discount_bg = 2130837760;
  
  public static final int discount_icon = 2130837761;
  
  public static final int discount_product = 2130837762;
  
  public static final int divider_vertical_dark = 2130837763;
  
  public static final int dot_highlight = 2130837764;
  
  public static final int dot_normal = 2130837765;
  
  public static final int down_arrow = 2130837766;
  
  public static final int drop_bg = 2130837767;
  
  public static final int edit_delete_normal = 2130837768;
  
  public static final int edit_delete_selected = 2130837769;
  
  public static final int enter_selrelor_normal = 2130837770;
  
  public static final int enter_selrelor_press = 2130837771;
  
  public static final int enter_selrelor_selector = 2130837772;
  
  /**
   * The five feedback groups each take three IDs in the order normal, pressed, selector: goods
   * 2130837773–775, logistics 776–778, other 779–781, returns 782–784 and soft 785–787. Within
   * each group the selector is normal + 2, and the groups are 3 apart.
   */
  public static final int feedback_goods_normal = 2130837773;
  
  public static final int feedback_goods_pressed = 2130837774;
  
  public static final int feedback_goods_selector = 2130837775;
  
  public static final int feedback_logistics_normal = 2130837776;
  
  public static final int feedback_logistics_pressed = 2130837777;
  
  public static final int feedback_logistics_selector = 2130837778;
  
  public static final int feedback_other_normal = 2130837779;
  
  public static final int feedback_other_pressed = 2130837780;
  
  public static final int feedback_other_selector = 2130837781;
  
  public static final int feedback_returns_normal = 2130837782;
  
  public static final int feedback_returns_pressed = 2130837783;
  
  public static final int feedback_returns_selector = 2130837784;
  
  public static final int feedback_soft_normal = 2130837785;
  
  public static final int feedback_soft_pressed = 2130837786;
  
  public static final int feedback_soft_selector = 2130837787;
  
  /**
   * filter_complete_btn and filter_condition_delete_all_btn each take three adjacent IDs in the
   * order normal, selected, selector: 2130837788–790 and 2130837792–794. filter_condition_btn_bg
   * sits between them at 791.
   */
  public static final int filter_complete_btn_normal = 2130837788;
  
  public static final int filter_complete_btn_selected = 2130837789;
  
  public static final int filter_complete_btn_selector = 2130837790;
  
  public static final int filter_condition_btn_bg = 2130837791;
  
  public static final int filter_condition_delete_all_btn_normal = 2130837792;
  
  public static final int filter_condition_delete_all_btn_selected = 2130837793;
  
  public static final int filter_condition_delete_all_btn_selector = 2130837794;
  
  public static final int filter_condition_delete_icon = 2130837795;
  
  public static final int filter_normal_2_0 = 2130837796;
  
  public static final int filter_pressed_2_0 = 2130837797;
  
  public static final int filter_selected_icon = 2130837798;
  
  public static final int finish_bt_selector = 2130837799;
  
  public static final int finish_normal = 2130837800;
  
  public static final int finish_pressed = 2130837801;
  
  public static final int flow_detail_bg = 2130837802;
  
  public static final int flow_detail_point_first = 2130837803;
  
  public static final int flow_detail_point_last = 2130837804;
  
  public static final int flow_detail_point_middle = 2130837805;
  
  public static final int flow_profile_bg = 2130837806;
  
  public static final int flow_profile_phone_icon = 2130837807;
  
  /**
   * forget_pwd takes three adjacent IDs in the order normal, press, selector: 2130837808 to
   * 2130837810.
   */
  public static final int forget_pwd_normal = 2130837808;
  
  public static final int forget_pwd_press = 2130837809;
  
  public static final int forget_pwd_selector = 2130837810;
  
  /**
   * front1, front2, front3 and front8 take 2130837811 to 2130837814. front8 is front1 + 3, so the
   * suffix is not an offset from front1.
   */
  public static final int front1 = 2130837811;
  
  public static final int front2 = 2130837812;
  
  public static final int front3 = 2130837813;
  
  public static final int front8 = 2130837814;
  
  public static final int generalize_bg = 2130837815;
  
  public static final int generalize_cancel_normal = 2130837816;
  
  public static final int generalize_cancel_press = 2130837817;
  
  public static final int generalize_normal = 2130837818;
  
  public static final int generalize_selected = 2130837819;
  
  /**
   * girl01 to girl33 are 33 adjacent IDs, 2130837820 to 2130837852, so girlN equals girl01 + (N −
   * 1). For example, girl33 is 2130837820 + 32 = 2130837852. The next value, 2130837853, is
   * go_generalize_selector.
   */
  public static final int girl01 = 2130837820;
  
  public static final int girl02 = 2130837821;
  
  public static final int girl03 = 2130837822;
  
  public static final int girl04 = 2130837823;
  
  public static final int girl05 = 2130837824;
  
  public static final int girl06 = 2130837825;
  
  public static final int girl07 = 2130837826;
  
  public static final int girl08 = 2130837827;
  
  public static final int girl09 = 2130837828;
  
  public static final int girl10 = 2130837829;
  
  public static final int girl11 = 2130837830;
  
  public static final int girl12 = 2130837831;
  
  public static final int girl13 = 2130837832;
  
  public static final int girl14 = 2130837833;
  
  public static final int girl15 = 2130837834;
  
  public static final int girl16 = 2130837835;
  
  public static final int girl17 = 2130837836;
  
  public static final int girl18 = 2130837837;
  
  public static final int girl19 = 2130837838;
  
  public static final int girl20 = 2130837839;
  
  public static final int girl21 = 2130837840;
  
  public static final int girl22 = 2130837841;
  
  public static final int girl23 = 2130837842;
  
  public static final int girl24 = 2130837843;
  
  public static final int girl25 = 2130837844;
  
  public static final int girl26 = 2130837845;
  
  public static final int girl27 = 2130837846;
  
  public static final int girl28 = 2130837847;
  
  public static final int girl29 = 2130837848;
  
  public static final int girl30 = 2130837849;
  
  public static final int girl31 = 2130837850;
  
  public static final int girl32 = 2130837851;
  
  public static final int girl33 = 2130837852;
  
  public static final int go_generalize_selector = 2130837853;
  
  /**
   * The thirteen god_* constants run from 2130837854 to 2130837866 in name order, so related
   * images such as the champion, second-place and third-place covers are not adjacent (854, 858,
   * 862).
   */
  public static final int god_champion_cover = 2130837854;
  
  public static final int god_guide_img = 2130837855;
  
  public static final int god_icon_selected = 2130837856;
  
  public static final int god_icon_unselected = 2130837857;
  
  public static final int god_secondplace_cover = 2130837858;
  
  public static final int god_selected_background = 2130837859;
  
  public static final int god_share_pic = 2130837860;
  
  public static final int god_sort_bottom_bg = 2130837861;
  
  public static final int god_thirdplace_cover = 2130837862;
  
  public static final int god_try_listen = 2130837863;
  
  public static final int god_try_listen_pressed = 2130837864;
  
  public static final int god_wb_share_thumb = 2130837865;
  
  public static final int god_wx_share_thumb = 2130837866;
  
  public static final int goicon = 2130837867;
  
  public static final int goto_arrow = 2130837868;
  
  public static final int gradient_shape = 2130837869;
  
  public static final int grid_select_bg = 2130837870;
  
  public static final int group_collapse_icon = 2130837871;
  
  public static final int group_expand_icon = 2130837872;
  
  public static final int guide_icon = 2130837873;
  
  /**
   * guide_pic_old1 to guide_pic_old4 take 2130837874 to 2130837877. guidepic1 to guidepic4 follow
   * at 878 to 881, and guidepicend comes next at 882. As a result, guidepic1 + i for i from 0 to 4
   * reaches guidepicend at i = 4, and guide_pic_old4 + 1 is guidepic1.
   */
  public static final int guide_pic_old1 = 2130837874;
  
  public static final int guide_pic_old2 = 2130837875;
  
  public static final int guide_pic_old3 = 2130837876;
  
  public static final int guide_pic_old4 = 2130837877;
  
  public static final int guidepic1 = 2130837878;
  
  public static final int guidepic2 = 2130837879;
  
  public static final int guidepic3 = 2130837880;
  
  public static final int guidepic4 = 2130837881;
  
  public static final int guidepicend = 2130837882;
  
  public static final int help_btn_selector = 2130837883;
  
  public static final int help_default = 2130837884;
  
  public static final int help_focus = 2130837885;
  
  public static final int help_logo = 2130837886;
  
  public static final int ic_background = 2130837887;
  
  /**
   * The six ic_clock_* constants occupy 2130837888 to 2130837893; add_alarm and add_alarm_selected
   * are 888 and 889, and alarm_off and alarm_on are 890 and 891.
   */
  public static final int ic_clock_add_alarm = 2130837888;
  
  public static final int ic_clock_add_alarm_selected = 2130837889;
  
  public static final int ic_clock_alarm_off = 2130837890;
  
  public static final int ic_clock_alarm_on = 2130837891;
  
  public static final int ic_clock_alarm_selected = 2130837892;
  
  public static final int ic_clock_strip_desk_clock = 2130837893;
  
  public static final int ic_dialog_time = 2130837894;
  
  public static final int ic_indicator_off = 2130837895;
  
  public static final int ic_indicator_on = 2130837896;
  
  public static final int ic_launcher = 2130837897;
  
  public static final int ic_menu_add = 2130837898;
  
  public static final int ic_menu_alarms = 2130837899;
  
  public static final int ic_menu_clock_face = 2130837900;
  
  public static final int ic_menu_desk_clock = 2130837901;
  
  public static final int icon = 2130837902;
  
  public static final int icon_more = 2130837903;
  
  public static final int icon_notice = 2130837904;
  
  public static final int icon_short_cut = 2130837905;
  
  /**
   * The img_home_small* family spans 2130837906 to 2130837914, with the plain img_home_small at
   * 907. Its clickload variants are 908 to 910, the detail pair is 911 and 912, and selected and
   * side are 913 and 914.
   */
  public static final int img_home_shadow = 2130837906;
  
  public static final int img_home_small = 2130837907;
  
  public static final int img_home_small_clickload = 2130837908;
  
  public static final int img_home_small_clickload_d = 2130837909;
  
  public static final int img_home_small_clickload_s = 2130837910;
  
  public static final int img_home_small_detail_d = 2130837911;
  
  public static final int img_home_small_detail_s = 2130837912;
  
  public static final int img_home_small_selected = 2130837913;
  
  public static final int img_home_small_side = 2130837914;
  
  public static final int img_rect_hor = 2130837915;
  
  public static final int img_rect_hor_clickload = 2130837916;
  
  public static final int img_rect_ver = 2130837917;
  
  public static final int img_rect_ver_clickload = 2130837918;
  
  public static final int incall_round_button = 2130837919;
  
  public static final int indicator_clock_onoff = 2130837920;
  
  public static final int info = 2130837921;
  
  public static final int infoicon = 2130837922;
  
  public static final int jm_actvie_description_btn_selector = 2130837923;
  
  public static final int jm_add_shopcar_btn_selector = 2130837924;
  
  public static final int jm_add_to_shopcar_btn_normal = 2130837925;
  
  public static final int jm_add_to_shopcar_btn_selected = 2130837926;
  
  /**
   * The five jm_bottom tab icons each take four adjacent IDs in the order normal, pressed,
   * selected, selector: brand 2130837927–930, groupbuying 931–934, mall 935–938, myjm 939–942 and
   * shopcar 943–946. The same state is therefore 4 apart between adjacent tabs; for example,
   * mall_selected = brand_selected + 8 = 2130837937.
   */
  public static final int jm_bottom_brand_icon_normal = 2130837927;
  
  public static final int jm_bottom_brand_icon_pressed = 2130837928;
  
  public static final int jm_bottom_brand_icon_selected = 2130837929;
  
  public static final int jm_bottom_brand_icon_selector = 2130837930;
  
  public static final int jm_bottom_groupbuying_icon_normal = 2130837931;
  
  public static final int jm_bottom_groupbuying_icon_pressed = 2130837932;
  
  public static final int jm_bottom_groupbuying_icon_selected = 2130837933;
  
  public static final int jm_bottom_groupbuying_icon_selector = 2130837934;
  
  public static final int jm_bottom_mall_icon_normal = 2130837935;
  
  public static final int jm_bottom_mall_icon_pressed = 2130837936;
  
  public static final int jm_bottom_mall_icon_selected = 2130837937;
  
  public static final int jm_bottom_mall_icon_selector = 2130837938;
  
  public static final int jm_bottom_myjm_icon_normal = 2130837939;
  
  public static final int jm_bottom_myjm_icon_pressed = 2130837940;
  
  public static final int jm_bottom_myjm_icon_selected = 2130837941;
  
  public static final int jm_bottom_myjm_icon_selector = 2130837942;
  
  public static final int jm_bottom_shopcar_icon_normal = 2130837943;
  
  public static final int jm_bottom_shopcar_icon_pressed = 2130837944;
  
  public static final int jm_bottom_shopcar_icon_selected = 2130837945;
  
  public static final int jm_bottom_shopcar_icon_selector = 2130837946;
  
  public static final int jm_btn_ad_close_normal = 2130837947;
  
  public static final int jm_btn_ad_close_pressed = 2130837948;
  
  public static final int jm_btn_ad_close_selector = 2130837949;
  
  /**
   * jm_btn_gray, jm_btn_red and jm_check each keep a three-ID pattern: gray and red in the order
   * normal, pressed, selector, and check in the order normal, selected, selector.
   */
  public static final int jm_btn_gray_normal = 2130837950;
  
  public static final int jm_btn_gray_pressed = 2130837951;
  
  public static final int jm_btn_gray_selector = 2130837952;
  
  /**
   * The with_top group interleaves its subscription variants: normal 2130837953,
   * normal_subscription 954, pressed 955, pressed_subscription 956, selector 957,
   * subscription_selector 958. Moving from normal to pressed therefore adds 2 here, not 1.
   */
  public static final int jm_btn_gray_with_top_normal = 2130837953;
  
  public static final int jm_btn_gray_with_top_normal_subscription = 2130837954;
  
  public static final int jm_btn_gray_with_top_pressed = 2130837955;
  
  public static final int jm_btn_gray_with_top_pressed_subscription = 2130837956;
  
  public static final int jm_btn_gray_with_top_selector = 2130837957;
  
  public static final int jm_btn_gray_with_top_subscription_selector = 2130837958;
  
  public static final int jm_btn_red_normal = 2130837959;
  
  public static final int jm_btn_red_pressed = 2130837960;
  
  public static final int jm_btn_red_selector = 2130837961;
  
  public static final int jm_check_normal = 2130837962;
  
  public static final int jm_check_selected = 2130837963;
  
  public static final int jm_check_selector = 2130837964;
  
  public static final int jm_edittext_bg = 2130837965;
  
  public static final int jm_friendly_icon = 2130837966;
  
  public static final int jm_list_gray_bg = 2130837967;
  
  public static final int jm_list_item_gray_bg = 2130837968;
  
  public static final int jm_list_item_triangle_normal = 2130837969;
  
  public static final int jm_list_item_triangle_pressed = 2130837970;
  
  public static final int jm_list_item_triangle_selector = 2130837971;
  
  public static final int jm_login_tab_btn_normal = 2130837972;
  
  public static final int jm_login_tab_btn_selected = 2130837973;
  
  public static final int jm_login_tab_btn_selector = 2130837974;
  
  public static final int jm_new_style_list_selector = 2130837975;
  
  public static final int jm_no_content_girl = 2130837976;
  
  public static final int jm_no_content_girl_shopcart = 2130837977;
  
  public static final int jm_notification_icon = 2130837978;
  
  public static final int jm_photo_bg = 2130837979;
  
  public static final int jm_progressbar_bg = 2130837980;
  
  public static final int jm_progressbar_gold = 2130837981;
  
  public static final int jm_regist_tab_btn_normal = 2130837982;
  
  public static final int jm_regist_tab_btn_selected = 2130837983;
  
  public static final int jm_regist_tab_btn_selector = 2130837984;
  
  public static final int jm_shopcart_number_bg = 2130837985;
  
  public static final int jm_tab_content_bg = 2130837986;
  
  public static final int jm_tab_title_bg = 2130837987;
  
  public static final int jm_tab_triangle_normal = 2130837988;
  
  public static final int jm_tab_triangle_pressed = 2130837989;
  
  public static final int jm_tab_triangle_selector = 2130837990;
  
  /**
   * Most jm_title_* buttons take three adjacent IDs in the order normal, pressed, selector, from
   * back at 2130837991–993 through share at 2130838019–021. fav_off, fav_on and fav_white at
   * 2130838004–006 are not in that order, and jm_title_bg at 2130837994 interrupts the sequence,
   * so no single stride covers the whole group.
   */
  public static final int jm_title_back_normal = 2130837991;
  
  public static final int jm_title_back_pressed = 2130837992;
  
  public static final int jm_title_back_selector = 2130837993;
  
  public static final int jm_title_bg = 2130837994;
  
  public static final int jm_title_delete_dark_normal = 2130837995;
  
  public static final int jm_title_delete_dark_pressed = 2130837996;
  
  public static final int jm_title_delete_dark_selector = 2130837997;
  
  public static final int jm_title_delete_normal = 2130837998;
  
  public static final int jm_title_delete_pressed = 2130837999;
  
  public static final int jm_title_delete_selector = 2130838000;
  
  public static final int jm_title_edit_normal = 2130838001;
  
  public static final int jm_title_edit_pressed = 2130838002;
  
  public static final int jm_title_edit_selector = 2130838003;
  
  public static final int jm_title_fav_off = 2130838004;
  
  public static final int jm_title_fav_on = 2130838005;
  
  public static final int jm_title_fav_white = 2130838006;
  
  /**
   * The like trio takes 2130838007 to 2130838009, with the first name spelled jm_title_like_mormal
   * exactly as declared.
   */
  public static final int jm_title_like_mormal = 2130838007;
  
  public static final int jm_title_like_pressed = 2130838008;
  
  public static final int jm_title_like_selector = 2130838009;
  
  public static final int jm_title_refresh_normal = 2130838010;
  
  public static final int jm_title_refresh_pressed = 2130838011;
  
  public static final int jm_title_refresh_selector = 2130838012;
  
  public static final int jm_title_send_normal = 2130838013;
  
  public static final int jm_title_send_pressed = 2130838014;
  
  public static final int jm_title_send_selector = 2130838015;
  
  public static final int jm_title_setting_normal = 2130838016;
  
  public static final int jm_title_setting_pressed = 2130838017;
  
  public static final int jm_title_setting_selector = 2130838018;
  
  public static final int jm_title_share_normal = 2130838019;
  
  public static final int jm_title_share_pressed = 2130838020;
  
  public static final int jm_title_share_selector = 2130838021;
  
  /**
   * The seven selrelor_* constants take 2130838022 to 2130838028. They are declared and numbered
   * after jm_title_share_selector (2130838021) and before jumeicheckboxbutton (2130838029), so
   * this part of the class does not follow alphabetical order.
   */
  public static final int selrelor_bottom_bg = 2130838022;
  
  public static final int selrelor_bottom_tablayout_selected = 2130838023;
  
  public static final int selrelor_bottom_tablayout_selector = 2130838024;
  
  public static final int selrelor_default_dialog_bg = 2130838025;
  
  public static final int selrelor_dialog_bg = 2130838026;
  
  public static final int selrelor_refresh_anim = 2130838027;
  
  public static final int selrelor_title_bg = 2130838028;
  
  /**
   * Numbering resumes right after the selrelor block: jumeicheckboxbutton is 2130838029, and
   * keep_normal continues at 2130838032.
   */
  public static final int jumeicheckboxbutton = 2130838029;
  
  public static final int jumeicustomdlg_style_xml_color = 2130838030;
  
  public static final int jumeiradiobutton = 2130838031;
  
  public static final int keep_normal = 2130838032;
  
  public static final int left_normal = 2130838033;
  
  public static final int left_selected = 2130838034;
  
  public static final int list_bg_selector_white_press = 2130838035;
  
  public static final int list_selector_background_pressed = 2130838036;
  
  public static final int live_better_default = 2130838037;
  
  public static final int live_better_pressed = 2130838038;
  
  public static final int live_better_selector = 2130838039;
  
  public static final int loading = 2130838040;
  
  public static final int loading_dayima = 2130838041;
  
  public static final int login_backpassword = 2130838042;
  
  public static final int login_button_normal = 2130838043;
  
  public static final int login_button_selected = 2130838044;
  
  public static final int luxury_item_buybg_1 = 2130838045;
  
  public static final int luxury_item_buybg_2 = 2130838046;
  
  /**
   * The magic_* constants run from magic_bg at 2130838047 to magic_top_bg at 2130838079, with
   * magicbox_image at 2130838080 after them. Pairs such as magic_title_left_default and
   * magic_title_left_down (075 and 076) are adjacent, while left and right are 2 apart.
   */
  public static final int magic_bg = 2130838047;
  
  public static final int magic_bot_text_bg = 2130838048;
  
  public static final int magic_box = 2130838049;
  
  public static final int magic_box_bg_new = 2130838050;
  
  public static final int magic_box_icon_normal = 2130838051;
  
  public static final int magic_box_icon_selected = 2130838052;
  
  public static final int magic_box_icon_selector = 2130838053;
  
  public static final int magic_box_img = 2130838054;
  
  public static final int magic_buy_submit_order_bottom_bg = 2130838055;
  
  public static final int magic_buy_submit_order_middle_bg = 2130838056;
  
  public static final int magic_buy_submit_order_top_bg = 2130838057;
  
  public static final int magic_clock_icon = 2130838058;
  
  public static final int magic_close = 2130838059;
  
  public static final int magic_cosmetic_icon = 2130838060;
  
  public static final int magic_free_icon = 2130838061;
  
  public static final int magic_icon = 2130838062;
  
  public static final int magic_include_post_icon = 2130838063;
  
  public static final int magic_night_bg = 2130838064;
  
  public static final int magic_pop_bg = 2130838065;
  
  public static final int magic_product_info_default = 2130838066;
  
  public static final int magic_product_info_down = 2130838067;
  
  public static final int magic_product_share_1 = 2130838068;
  
  public static final int magic_product_share_2 = 2130838069;
  
  public static final int magic_promocard_icon = 2130838070;
  
  public static final int magic_special_icon = 2130838071;
  
  public static final int magic_special_img_bg = 2130838072;
  
  public static final int magic_talk_bg = 2130838073;
  
  public static final int magic_time_bg = 2130838074;
  
  public static final int magic_title_left_default = 2130838075;
  
  public static final int magic_title_left_down = 2130838076;
  
  public static final int magic_title_right_default = 2130838077;
  
  public static final int magic_title_right_down = 2130838078;
  
  public static final int magic_top_bg = 2130838079;
  
  public static final int magicbox_image = 2130838080;
  
  public static final int my_magic_1 = 2130838081;
  
  public static final int my_magic_2 = 2130838082;
  
  /**
   * myjumei_barcode, like, magic, order and promocard each use three adjacent IDs in the order
   * normal, pressed, selector.
   */
  public static final int myjumei_barcode_icon_normal = 2130838083;
  
  public static final int myjumei_barcode_icon_pressed = 2130838084;
  
  public static final int myjumei_barcode_selector = 2130838085;
  
  public static final int myjumei_like_normal = 2130838086;
  
  public static final int myjumei_like_pressed = 2130838087;
  
  public static final int myjumei_like_selector = 2130838088;
  
  public static final int myjumei_magic_icon_normal = 2130838089;
  
  public static final int myjumei_magic_icon_pressed = 2130838090;
  
  public static final int myjumei_magic_selector = 2130838091;
  
  /**
   * This value is 2130838398, which is 0x7F02037E or entry index 894, outside the running
   * sequence. Its declared neighbours myjumei_magic_selector (2130838091) and myjumei_order_normal
   * (2130838092) are consecutive, so this constant and the next take no slot between them, and
   * ascending ID order differs from declaration order here.
   */
  public static final int myjumei_normal = 2130838398;
  
  /**
   * This value is 2130838399, entry index 895, which is myjumei_normal + 1. It is also outside the
   * running sequence.
   */
  public static final int myjumei_normal_focus = 2130838399;
  
  public static final int myjumei_order_normal = 2130838092;
  
  public static final int myjumei_order_pressed = 2130838093;
  
  public static final int myjumei_order_selector = 2130838094;
  
  /**
   * The four privilege_group constants take 2130838095 to 2130838098, so vK equals v0 + K for K
   * from 0 to 3. For example, v3_diamond is 2130838095 + 3 = 2130838098.
   */
  public static final int myjumei_privilege_group_v0_normal = 2130838095;
  
  public static final int myjumei_privilege_group_v1_gold = 2130838096;
  
  public static final int myjumei_privilege_group_v2_platina = 2130838097;
  
  public static final int myjumei_privilege_group_v3_diamond = 2130838098;
  
  public static final int myjumei_promocard_normal = 2130838099;
  
  public static final int myjumei_promocard_pressed = 2130838100;
  
  public static final int myjumei_promocard_selector = 2130838101;
  
  /**
   * This value is 2130838400, entry index 896, outside the running sequence.
   * myjumei_promocard_selector (2130838101) and myorder_item_bg (2130838102) stay adjacent around
   * it.
   */
  public static final int myjumei_selected = 2130838400;
  
  public static final int myorder_item_bg = 2130838102;
  
  public static final int navigation_filter_selector = 2130838103;
  
  public static final int navigation_sort_selector = 2130838104;
  
  public static final int newest_onsale_normal = 2130838105;
  
  public static final int newest_onsale_pressed = 2130838106;
  
  public static final int open_beauty_default = 2130838107;
  
  public static final int open_beauty_pressed = 2130838108;
  
  public static final int open_beauty_selector = 2130838109;
  
  public static final int order_star_normal = 2130838110;
  
  public static final int order_star_selected = 2130838111;
  
  public static final int order_star_type = 2130838112;
  
  public static final int paycenter_order_item_title_bg = 2130838113;
  
  public static final int paycenter_order_item_title_bg_new = 2130838114;
  
  public static final int payment_btn_normal = 2130838115;
  
  public static final int payment_btn_selected = 2130838116;
  
  public static final int payment_btn_selector = 2130838117;
  
  /**
   * The five payment icons take 2130838118 to 2130838122, which places them right after the
   * payment_btn triple at 115 to 117.
   */
  public static final int payment_cft_icon = 2130838118;
  
  public static final int payment_cod_icon = 2130838119;
  
  public static final int payment_weixin_icon = 2130838120;
  
  public static final int payment_zfb_client_icon = 2130838121;
  
  public static final int payment_zfb_web_icon = 2130838122;
  
  public static final int payrebindmobile_1 = 2130838123;
  
  public static final int payrebindmobile_2 = 2130838124;
  
  public static final int paystatus_failed_logo = 2130838125;
  
  public static final int paystatus_order_failed_status = 2130838126;
  
  public static final int paystatus_order_success_status = 2130838127;
  
  public static final int paystatus_success_logo = 2130838128;
  
  public static final int private_btn_copy_normal = 2130838129;
  
  public static final int private_btn_copy_pressed = 2130838130;
  
  public static final int private_btn_copy_selector = 2130838131;
  
  public static final int private_btn_goto_normal = 2130838132;
  
  public static final int private_btn_goto_pressed = 2130838133;
  
  public static final int private_btn_goto_selector = 2130838134;
  
  public static final int prize_cashcard = 2130838135;
  
  public static final int prize_cup = 2130838136;
  
  public static final int prize_surprise = 2130838137;
  
  public static final int probackground0 = 2130838138;
  
  public static final int probackground1 = 2130838139;
  
  /**
   * The buy button keeps four adjacent IDs in the order disable, normal, pressed, selector:
   * 2130838140 to 2130838143.
   */
  public static final int product_detail_buy_button_bg_disable = 2130838140;
  
  public static final int product_detail_buy_button_bg_normal = 2130838141;
  
  public static final int product_detail_buy_button_bg_pressed = 2130838142;
  
  public static final int product_detail_buy_button_bg_selector = 2130838143;
  
  public static final int product_detail_buyer_number_bg = 2130838144;
  
  public static final int product_detail_category_hot_ = 2130838145;
  
  public static final int product_detail_commitment_bg = 2130838146;
  
  public static final int product_detail_list_bottom_bg = 2130838147;
  
  public static final int product_detail_list_middle_bg = 2130838148;
  
  public static final int product_detail_list_only_one_bg = 2130838149;
  
  public static final int product_detail_list_top_bg = 2130838150;
  
  public static final int product_detail_praise_report_valuable = 2130838151;
  
  public static final int product_detail_praise_splitrating_corner_mark = 2130838152;
  
  public static final int product_detail_save_bg = 2130838153;
  
  public static final int product_detail_status_bar_back = 2130838154;
  
  public static final int product_detail_status_bar_back_pressed = 2130838155;
  
  public static final int product_detail_status_bar_back_selector = 2130838156;
  
  public static final int product_detail_status_bar_bg = 2130838157;
  
  public static final int product_detail_tab_title_bg_normal = 2130838158;
  
  public static final int product_detail_tab_title_bg_selected = 2130838159;
  
  public static final int product_detail_time_bg = 2130838160;
  
  public static final int progress_bar_drawable = 2130838161;
  
  public static final int progress_bar_icon = 2130838162;
  
  public static final int progress_barcolor = 2130838163;
  
  /**
   * progress_flower is 2130838164, and progress_flower_1 to progress_flower_8 follow at 165 to
   * 172, so progress_flower_k equals progress_flower + k for k from 1 to 8. For example,
   * progress_flower_8 is 2130838164 + 8 = 2130838172.
   */
  public static final int progress_flower = 2130838164;
  
  public static final int progress_flower_1 = 2130838165;
  
  public static final int progress_flower_2 = 2130838166;
  
  public static final int progress_flower_3 = 2130838167;
  
  public static final int progress_flower_4 = 2130838168;
  
  public static final int progress_flower_5 = 2130838169;
  
  public static final int progress_flower_6 = 2130838170;
  
  public static final int progress_flower_7 = 2130838171;
  
  public static final int progress_flower_8 = 2130838172;
  
  public static final int progressbar_more_user_member = 2130838173;
  
  /**
   * The six promo_card_* backgrounds take 2130838174 to 2130838179 in name order, so activated,
   * expired, unactivated and used are not adjacent to their _bg_ counterparts.
   */
  public static final int promo_card_activated_bg = 2130838174;
  
  public static final int promo_card_bg_normal = 2130838175;
  
  public static final int promo_card_bg_used = 2130838176;
  
  public static final int promo_card_expired_bg = 2130838177;
  
  public static final int promo_card_unactivated_bg = 2130838178;
  
  public static final int promo_card_used_bg = 2130838179;
  
  /**
   * promo_sale_bg values follow the string order of the suffixes (0, 1, 10, 11, 2, …, 9) across
   * 2130838180 to 2130838191. promo_sale_bg_0 + k therefore matches promo_sale_bg_k only for k = 0
   * and 1. For example, +2 gives 2130838182, which is promo_sale_bg_10, and promo_sale_bg_9 is
   * promo_sale_bg_0 + 11 = 2130838191. Mapping a number k to its image needs an explicit lookup.
   */
  public static final int promo_sale_bg_0 = 2130838180;
  
  public static final int promo_sale_bg_1 = 2130838181;
  
  public static final int promo_sale_bg_10 = 2130838182;
  
  public static final int promo_sale_bg_11 = 2130838183;
  
  public static final int promo_sale_bg_2 = 2130838184;
  
  public static final int promo_sale_bg_3 = 2130838185;
  
  public static final int promo_sale_bg_4 = 2130838186;
  
  public static final int promo_sale_bg_5 = 2130838187;
  
  public static final int promo_sale_bg_6 = 2130838188;
  
  public static final int promo_sale_bg_7 = 2130838189;
  
  public static final int promo_sale_bg_8 = 2130838190;
  
  public static final int promo_sale_bg_9 = 2130838191;
  
  public static final int promocard_can_use = 2130838192;
  
  public static final int promocard_outofdate = 2130838193;
  
  public static final int public_goto_normal = 2130838194;
  
  public static final int public_goto_selected = 2130838195;
  
  public static final int qq_logo = 2130838196;
  
  public static final int qr_code = 2130838197;
  
  public static final int qr_code_icon_selector = 2130838198;
  
  public static final int qr_code_normal = 2130838199;
  
  public static final int qr_code_selected = 2130838200;
  
  public static final int qrcode = 2130838201;
  
  public static final int radio_noselect = 2130838202;
  
  public static final int radio_select = 2130838203;
  
  /**
   * rank1 to rank3 are 2130838204 to 2130838206, so rankK equals rank1 + (K − 1) for K from 1 to
   * 3.
   */
  public static final int rank1 = 2130838204;
  
  public static final int rank2 = 2130838205;
  
  public static final int rank3 = 2130838206;
  
  public static final int rectangle_bound = 2130838207;
  
  public static final int rectangle_shape = 2130838208;
  
  public static final int redenvelope_failed_image = 2130838209;
  
  public static final int redenvelope_list_item_bg = 2130838210;
  
  public static final int redenvelope_sms_verify_activity_title_line = 2130838211;
  
  /**
   * The redenvelope_sms_verify buttons have different group sizes: close has normal/selected at
   * 2130838212–213, complete has disable/normal/selected at 214–216, and obtain has
   * normal/selected at 217–218. No fixed stride spans them.
   */
  public static final int redenvelope_sms_verify_close_btn_normal = 2130838212;
  
  public static final int redenvelope_sms_verify_close_btn_selected = 2130838213;
  
  public static final int redenvelope_sms_verify_complete_btn_disable = 2130838214;
  
  public static final int redenvelope_sms_verify_complete_btn_normal = 2130838215;
  
  public static final int redenvelope_sms_verify_complete_btn_selected = 2130838216;
  
  public static final int redenvelope_sms_verify_obtain_btn_normal = 2130838217;
  
  public static final int redenvelope_sms_verify_obtain_btn_selected = 2130838218;
  
  public static final int redenvelopesmsverify_layout_bg = 2130838219;
  
  public static final int renren_logo48 = 2130838220;
  
  public static final int right_normal = 2130838221;
  
  public static final int right_selected = 2130838222;
  
  public static final int rise_bg = 2130838223;
  
  public static final int rotating_flower = 2130838224;
  
  public static final int search_bg_normal = 2130838225;
  
  public static final int search_bg_pressed = 2130838226;
  
  public static final int search_clear_btn1 = 2130838227;
  
  public static final int search_clear_btn2 = 2130838228;
  
  public static final int search_glass_item = 2130838229;
  
  public static final int search_hot_icon = 2130838230;
  
  public static final int search_icon = 2130838231;
  
  public static final int search_icon_2_0 = 2130838232;
  
  public static final int search_selector_2_0 = 2130838233;
  
  public static final int searchpage_cancel_btn_normal = 2130838234;
  
  public static final int searchpage_cancel_btn_selected = 2130838235;
  
  public static final int searchpage_edittext_bg = 2130838236;
  
  public static final int searchpage_search_btn_selector = 2130838237;
  
  public static final int searchpage_search_icon = 2130838238;
  
  public static final int seekbar_praise = 2130838239;
  
  /**
   * The select_god_btn family takes 2130838241 to 2130838244: btn, btn_press1ed, btn_pressed,
   * btn_selector. The names are used exactly as declared, and btn_pressed is btn + 2.
   */
  public static final int select_god_bg_setttings = 2130838240;
  
  public static final int select_god_btn = 2130838241;
  
  public static final int select_god_btn_press1ed = 2130838242;
  
  public static final int select_god_btn_pressed = 2130838243;
  
  public static final int select_god_btn_selector = 2130838244;
  
  public static final int select_god_icon = 2130838245;
  
  public static final int select_god_right_arrow = 2130838246;
  
  public static final int select_photo = 2130838247;
  
  public static final int selector_dialog_bg = 2130838248;
  
  public static final int selector_god_gridview_bg = 2130838249;
  
  public static final int set_switch_normal = 2130838250;
  
  public static final int set_switch_selected = 2130838251;
  
  public static final int shape_rectangle_light_gray = 2130838252;
  
  public static final int shape_square_rectangle_light_gray = 2130838253;
  
  public static final int shape_square_rectangle_light_gray_selected = 2130838254;
  
  /**
   * The share_* constants run from 2130838255 to 2130838274. The close and more dialog buttons
   * each keep a three-ID pattern in the order base, pressed, selector, at 256–258 and 259–261.
   */
  public static final int share_bg = 2130838255;
  
  public static final int share_dialog_close = 2130838256;
  
  public static final int share_dialog_close_pressed = 2130838257;
  
  public static final int share_dialog_close_selector = 2130838258;
  
  public static final int share_dialog_more = 2130838259;
  
  public static final int share_dialog_more_pressed = 2130838260;
  
  public static final int share_dialog_more_selector = 2130838261;
  
  public static final int share_email = 2130838262;
  
  public static final int share_select_state_selector = 2130838263;
  
  public static final int share_selected = 2130838264;
  
  public static final int share_sms = 2130838265;
  
  public static final int share_tab_title_bg = 2130838266;
  
  public static final int share_unselected = 2130838267;
  
  public static final int share_wechat_friend = 2130838268;
  
  public static final int share_wechat_timeline = 2130838269;
  
  public static final int share_weibo_icon = 2130838270;
  
  public static final int share_weibo_sina = 2130838271;
  
  public static final int share_weibo_tencent = 2130838272;
  
  public static final int share_wx_icon = 2130838273;
  
  public static final int share_wx_icon_mobile_fee = 2130838274;
  
  public static final int shareimg = 2130838275;
  
  public static final int sharescaledimg = 2130838276;
  
  public static final int sharescaledmagicimg = 2130838277;
  
  public static final int shopcar_btn_selector = 2130838278;
  
  public static final int shopcar_tab_title_middle = 2130838279;
  
  public static final int shopcart_number_bg = 2130838280;
  
  /**
   * shopcart_promo_sale_arrow down and up each take three adjacent IDs in the order normal,
   * pressed, selector: 2130838281–283 and 284–286.
   */
  public static final int shopcart_promo_sale_arrow_down_normal = 2130838281;
  
  public static final int shopcart_promo_sale_arrow_down_pressed = 2130838282;
  
  public static final int shopcart_promo_sale_arrow_down_selector = 2130838283;
  
  public static final int shopcart_promo_sale_arrow_up_normal = 2130838284;
  
  public static final int shopcart_promo_sale_arrow_up_pressed = 2130838285;
  
  public static final int shopcart_promo_sale_arrow_up_selector = 2130838286;
  
  public static final int shoppingcart_top_black_gb = 2130838287;
  
  public static final int signupqq = 2130838288;
  
  public static final int signuprenren = 2130838289;
  
  public static final int signupweibo = 2130838290;
  
  public static final int signupzhifubao = 2130838291;
  
  public static final int sina_logo = 2130838292;
  
  public static final int skip_btn_normal = 2130838293;
  
  public static final int skip_btn_press = 2130838294;
  
  public static final int smile = 2130838295;
  
  /**
   * The five sort_icon_* pairs take 2130838296 to 2130838305 in the order discount_lowest,
   * popularity, price_heighest, price_lowest, sales_heighest, with pressed = normal + 1. The
   * matching sort_selector_* constants follow the same order at 2130838308 to 2130838312. So for
   * item k from 0 to 4, the icon's normal ID is 2130838296 + 2k and its selector is 2130838308 +
   * k; for example, k = 3 gives 2130838302 and 2130838311.
   */
  public static final int sort_icon_discount_lowest = 2130838296;
  
  public static final int sort_icon_discount_lowest_pressed = 2130838297;
  
  public static final int sort_icon_popularity = 2130838298;
  
  public static final int sort_icon_popularity_pressed = 2130838299;
  
  public static final int sort_icon_price_heighest = 2130838300;
  
  public static final int sort_icon_price_heighest_pressed = 2130838301;
  
  public static final int sort_icon_price_lowest = 2130838302;
  
  public static final int sort_icon_price_lowest_pressed = 2130838303;
  
  public static final int sort_icon_sales_heighest = 2130838304;
  
  public static final int sort_icon_sales_heighest_pressed = 2130838305;
  
  public static final int sort_normal_2_0 = 2130838306;
  
  public static final int sort_pressed_2_0 = 2130838307;
  
  public static final int sort_selector_discount_lowest = 2130838308;
  
  public static final int sort_selector_popularity = 2130838309;
  
  public static final int sort_selector_price_heighest = 2130838310;
  
  public static final int sort_selector_price_lowest = 2130838311;
  
  public static final int sort_selector_sales_heighest = 2130838312;
  
  public static final int special_icon_short_cut = 2130838313;
  
  public static final int specialtime_popwindow_background = 2130838314;
  
  public static final int specialtime_top_btn_selector = 2130838315;
  
  public static final int specialtime_top_button_normal = 2130838316;
  
  public static final int specialtime_top_button_selected = 2130838317;
  
  public static final int spt_allbrand_popwindow_left_bg = 2130838318;
  
  public static final int spt_allbrand_popwindow_right_bg = 2130838319;
  
  /**
   * Each spt_* sort option takes three adjacent IDs in the order icon_selector, normal, selected.
   * This is the reverse of the feedback groups, where the selector comes last. discount_lowest is
   * 2130838320–322 and popularity is 331–333. spt_newset_onsale_icon_selector at 330 stands alone
   * between newest_on (327–329) and popularity.
   */
  public static final int spt_discount_lowest_icon_selector = 2130838320;
  
  public static final int spt_discount_lowest_normal = 2130838321;
  
  public static final int spt_discount_lowest_selected = 2130838322;
  
  public static final int spt_item_icon = 2130838323;
  
  public static final int spt_magicbox_btn_normal = 2130838324;
  
  public static final int spt_magicbox_btn_pressed = 2130838325;
  
  public static final int spt_magicbox_btn_selector = 2130838326;
  
  public static final int spt_newest_on_icon_selector = 2130838327;
  
  public static final int spt_newest_on_normal = 2130838328;
  
  public static final int spt_newest_on_selected = 2130838329;
  
  public static final int spt_newset_onsale_icon_selector = 2130838330;
  
  public static final int spt_popularity_icon_selector = 2130838331;
  
  public static final int spt_popularity_normal = 2130838332;
  
  public static final int spt_popularity_selected = 2130838333;
  
  public static final int spt_price_heighest_icon_selector = 2130838334;
  
  public static final int spt_price_heighest_normal = 2130838335;
  
  public static final int spt_price_heighest_selected = 2130838336;
  
  public static final int spt_price_lowest_icon_selector = 2130838337;
  
  public static final int spt_price_lowest_normal = 2130838338;
  
  public static final int spt_price_lowest_selected = 2130838339;
  
  public static final int spt_sales_heighest_icon_selector = 2130838340;
  
  public static final int spt_sales_heighest_normal = 2130838341;
  
  public static final int spt_sales_heighest_selected = 2130838342;
  
  public static final int spt_search_btn_normal = 2130838343;
  
  public static final int spt_search_btn_pressed = 2130838344;
  
  public static final int spt_search_btn_selector = 2130838345;
  
  public static final int spt_subbrand_code_bg = 2130838346;
  
  public static final int spt_topfour_area_bg = 2130838347;
  
  /**
   * star_normal, star_selected and star_type are 2130838348 to 2130838350, the same suffix order
   * as order_star_* at 2130838110 to 2130838112.
   */
  public static final int star_normal = 2130838348;
  
  public static final int star_selected = 2130838349;
  
  public static final int star_type = 2130838350;
  
  public static final int stars = 2130838351;
  
  public static final int start_play = 2130838352;
  
  public static final int stat_notify_alarm = 2130838353;
  
  /**
   * status_new, status_outofdate and status_used take 2130838354 to 2130838356. The next declared
   * constant, tag, is not in this run.
   */
  public static final int status_new = 2130838354;
  
  public static final int status_outofdate = 2130838355;
  
  public static final int status_used = 2130838356;
  
  /**
   * This value is 2130838403, entry index 899, the largest value in the class. status_used
   * (2130838356) and textcolor_add_shopcart_btn_selector (2130838357) remain consecutive around
   * it.
   */
  public static final int tag = 2130838403;
  
  public static final int textcolor_add_shopcart_btn_selector = 2130838357;
  
  public static final int textcolor_black_red = 2130838358;
  
  public static final int textcolor_gray_red = 2130838359;
  
  public static final int top_title_bg = 2130838360;
  
  public static final int topwindow_griditem_selector = 2130838361;
  
  public static final int topwindow_item_background_selector = 2130838362;
  
  public static final int topwindow_item_icon = 2130838363;
  
  public static final int topwindow_item_selector = 2130838364;
  
  /**
   * This value is 2130838401, entry index 897, outside the running sequence.
   * topwindow_item_selector (2130838364) and triangle (2130838365) stay adjacent around it.
   */
  public static final int transparent = 2130838401;
  
  public static final int triangle = 2130838365;
  
  public static final int triangle_down = 2130838366;
  
  public static final int try_listen_selector = 2130838367;
  
  public static final int twinkle_box = 2130838368;
  
  public static final int twinkle_girl = 2130838369;
  
  public static final int union_login_selector = 2130838370;
  
  public static final int upper_arrow = 2130838371;
  
  public static final int user_member_progressbar = 2130838372;
  
  /**
   * vpi__tab_indicator is 2130838373, and the six holo tab states follow at 374 to 379, with the
   * three selected states before the three unselected ones.
   */
  public static final int vpi__tab_indicator = 2130838373;
  
  public static final int vpi__tab_selected_focused_holo = 2130838374;
  
  public static final int vpi__tab_selected_holo = 2130838375;
  
  public static final int vpi__tab_selected_pressed_holo = 2130838376;
  
  public static final int vpi__tab_unselected_focused_holo = 2130838377;
  
  public static final int vpi__tab_unselected_holo = 2130838378;
  
  public static final int vpi__tab_unselected_pressed_holo = 2130838379;
  
  public static final int wakeup_bg = 2130838380;
  
  public static final int wakeup_big_bg = 2130838381;
  
  /**
   * The wappay_ctrlbar constants span 2130838382 to 2130838394: back, back_n and back_y at
   * 382–384; bg at 385; forward, forward_n and forward_y at 386–388; onclick and onclick_y at
   * 389–390; and reload, reload_cancel, reload_n and reload_y at 391–394. The _n and _y pairs are
   * adjacent in every group, but the groups have different sizes.
   */
  public static final int wappay_ctrlbar_back = 2130838382;
  
  public static final int wappay_ctrlbar_back_n = 2130838383;
  
  public static final int wappay_ctrlbar_back_y = 2130838384;
  
  public static final int wappay_ctrlbar_bg = 2130838385;
  
  public static final int wappay_ctrlbar_forward = 2130838386;
  
  public static final int wappay_ctrlbar_forward_n = 2130838387;
  
  public static final int wappay_ctrlbar_forward_y = 2130838388;
  
  public static final int wappay_ctrlbar_onclick = 2130838389;
  
  public static final int wappay_ctrlbar_onclick_y = 2130838390;
  
  public static final int wappay_ctrlbar_reload = 2130838391;
  
  public static final int wappay_ctrlbar_reload_cancel = 2130838392;
  
  public static final int wappay_ctrlbar_reload_n = 2130838393;
  
  public static final int wappay_ctrlbar_reload_y = 2130838394;
  
  public static final int weibo = 2130838395;
  
  public static final int weiboshare_bg = 2130838396;
  
  /**
   * This value is 2130838397, entry index 893, the last value of the run that began at
   * action_selector: 2130838397 − 2130837504 = 893, which gives 894 constants in that run.
   */
  public static final int white_background = 2130838397;
  
  /**
   * This value is 2130838402, entry index 898. Together with myjumei_normal, myjumei_normal_focus,
   * myjumei_selected, transparent and tag, it fills indices 894 to 899, so the 900 constants use
   * each index from 0 to 899 exactly once.
   */
  public static final int listselected = 2130838402;
}
