/*
 * Builds a lookup table, once per class initialization, that turns each PageType constant's
 * ordinal into a fixed positive label from 1 to 162. A lookup by ordinal therefore gives the same
 * label whatever order the enum declares its constants in. The static initializer runs on first
 * use of the class. It sizes the shared array from PageType.values(), which also initializes the
 * enum, and then writes one slot per listed constant. Each write sits in its own try, so a
 * constant absent from the PageType loaded at runtime is skipped alone and its slot keeps the
 * default 0, which marks a constant with no label.
 */
package com.jm.android.selrelor.tools;

// Maps PageType ordinals to switch case labels; constants missing at runtime are skipped.
class PageTypeSwitchMap
{
    /**
     * Length comes from PageType.values() during class initialization, so it equals the enum's
     * constant count at runtime and every ordinal from 0 to length-1 is a valid index. Java
     * zero-fills new int arrays, so any slot not written below reads 0. With, say, 170 constants
     * at runtime, at most 162 slots receive labels and at least 8 stay 0. The final modifier fixes
     * only the array reference; its elements remain writable by any class in this package.
     */
    static final int[] pageTypeMap = new int[UrlSchemeRouter.SchemeEntity.PageType.values().length];
    
    /**
     * The JVM runs this initializer exactly once, holding the class-initialization lock, and other
     * threads see pageTypeMap only after it finishes, so the writes below need no synchronization.
     * Labels are handed out in source order, 1 through 162. A label depends only on the literal
     * written in its block, never on the constant's ordinal or on the enum's declaration order.
     */
    static 
    {
        // Only NoSuchFieldError is caught, which the JVM raises when the PageType class loaded at
        // runtime has no constant of this name. The empty handler ends this block with the slot
        // still 0, and execution moves on to the next try. Any other error escapes and aborts the
        // initializer, after which later uses of this class fail with NoClassDefFoundError.
        try {
            // Worked case: if GIRL_GROUP were declared fourth in PageType, its ordinal would be 3,
            // so pageTypeMap[3] becomes 1. If the enum declared it first instead, pageTypeMap[0]
            // would hold 1. Either way, the label read back for GIRL_GROUP is 1.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.GIRL_GROUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        // Each constant has its own try, so a failure is contained. If GIRL_GROUP were missing,
        // GIRL_DETAIL would still get 2 and every later constant its usual label.
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.GIRL_DETAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.GIRL_TOPIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DETAIL_PARAMS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // COUTUAN_STATUS_DETAIL (5), COUTUAN_DETAIL (10) and COUTUAN_PRAISE (162) are separate
            // constants with separate slots. Labels must stay distinct so a lookup by ordinal can
            // tell such constants apart.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.COUTUAN_STATUS_DETAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.STORE_DETAIL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_DETAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            // DETAIL takes 8, while DETAIL_PARAMS took 4, and DETAIL_DETAIL, DETAIL_PHOTO and
            // DETAIL_PRAISE_DETAIL get 14, 15 and 73. A shared prefix means nothing to the table;
            // only the exact constant matters.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DETAIL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DEAL_DETAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.COUTUAN_DETAIL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.QSTANSER_LIST.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.QSTANSER_DETAIL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.QSTANSER_ASK.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DETAIL_DETAIL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DETAIL_PHOTO.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DETAL_PRAISE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ALL_DETAIL.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DEAL_LIST.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_LIST.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            // GLOBAL_DEAL_LIST gets 20. Indexing cannot fail on these lines, because the array was
            // sized from the same enum's values(), so ordinal() on a resolved constant always lies
            // inside it.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.GLOBAL_DEAL_LIST.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACTIVITY_DETAIL.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACTIVITY_INFO.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACTIVITY_DETAIL2.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACTIVITY_FAVGIFTCARD.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SEARCH.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            // SEARCH (25), SEARCHSEARCH (26), SEARCH_FILTER (27), SEARCHLIST (28) and SEARCHSHOP
            // (29) take a contiguous run of labels. SEARCH_HOME appears much later with 148, so
            // constants with similar names need not have neighbouring labels.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SEARCHSEARCH.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SEARCH_FILTER.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SEARCHLIST.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SEARCHSHOP.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_FLAGSHIP.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_BRAND.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MAGIC_PAGE.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MAGIC.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.HOME_PAGE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SMART_PUSH.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            // ACCOUNT_ORDER_DETAIL takes 36 and ACCOUNT_ORDER_DETAIL_BY_PHONE takes 37.
            // ORDER_TRACK and ORDER_TRACK_BY_PHONE get 116 and 117 further down, so each pair
            // occupies two slots.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_ORDER_DETAIL.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_ORDER_DETAIL_BY_PHONE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.USER_INFO.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.FAVORITE_WISHLIST.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PROMOCARD_LIST.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PRIZE_ACCEPT.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            // WEBVIEW gets 42. Like every entry, the value written is a literal, so the set of
            // labels is fixed by this source and only the slot positions vary with the enum.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.WEBVIEW.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.GROUP_PURCHASE.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOGIN.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.REGISTER.ordinal()] = 45;
        } catch (NoSuchFieldError e) {
        }        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_FILTER.ordinal()] = 46;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SHARE_WEIXIN.ordinal()] = 47;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SHARE_PENGYOUQUAN.ordinal()] = 48;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SHARE_ACTIVITY_DEAL.ordinal()] = 49;
        } catch (NoSuchFieldError e) {
        }        

        try {
            // The blank lines around some blocks carry no meaning; numbering continues without a
            // gap, 49, 50, 51.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.GLOBAL_AUTH_SUCC.ordinal()] = 50;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SHARE_ACTIVITY_MALL.ordinal()] = 51;
        } catch (NoSuchFieldError e) {
        }
                                                                        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PRIVILEGE_CODE_LIST.ordinal()] = 52;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PRIZE_LIST.ordinal()] = 53;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.QR_CODE.ordinal()] = 54;
        } catch (NoSuchFieldError e) {
        }
        try {
            // SHOPPING_CART gets 55. SHOPPING_CART_ADD (85) and ADD_CART (151) are distinct
            // constants with their own labels, so editing one entry leaves the others alone.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SHOPPING_CART.ordinal()] = 55;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.GIFT_LIST.ordinal()] = 56;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            // The closing brace sits on the assignment line, but the statement is the same
            // try/catch as elsewhere: CASHIER gets 57 if present, otherwise its slot stays 0.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.CASHIER.ordinal()] = 57; }catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PAYRESULT.ordinal()] = 58;
        } catch (NoSuchFieldError e) {
        }        
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.FAVORITE_PRODUCT_LIST.ordinal()] = 59;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.RED_ENVELOPE.ordinal()] = 60;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.FAVORITE_PRODUCT_ADD.ordinal()] = 61;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.QR_SHARE_ORDER.ordinal()] = 62;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.INSTALL.ordinal()] = 63;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            // ABOUT_SELRELOR takes 64; ACCOUNT_SETTING_ABOUNT_SELRELOR gets 140 later, in a
            // separate slot.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ABOUT_SELRELOR.ordinal()] = 64;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT.ordinal()] = 65;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_INSTRUCTION.ordinal()] = 66;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_ORDER.ordinal()] = 67;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_ORDER_LIST_STATUS.ordinal()] = 68;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_ORDER_LOGISTICS.ordinal()] = 69;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_SUBSCIBE.ordinal()] = 70;
        } catch (NoSuchFieldError e) {
        }

        try {
            // ADDRESS_LIST gets 71 and ACCOUNT_SETTING_ADDRESS_LIST gets 136. The same pairing
            // appears for EXPRESS_BLACK_LIST at 115 and ACCOUNT_SETTING_EXPRESS_BLACK_LIST at 137.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ADDRESS_LIST.ordinal()] = 71;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.BROWSE_HISTORY.ordinal()] = 72;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DETAIL_PRAISE_DETAIL.ordinal()] = 73;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.FAVORITE_BRAND_LIST.ordinal()] = 74;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.FEEDBACK.ordinal()] = 75;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL.ordinal()] = 76;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_ALL_BRAND.ordinal()] = 77;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_GUIDE.ordinal()] = 78;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_HOT_PRODUCT_LIST.ordinal()] = 79;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.NETWORK_STATISTICS.ordinal()] = 80;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PRAISE_CENTER.ordinal()] = 81;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MOBILE_BIND.ordinal()] = 82;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PRODUCT_SUBSCIBE.ordinal()] = 83;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.QUESTION.ordinal()] = 84;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SHOPPING_CART_ADD.ordinal()] = 85;
        } catch (NoSuchFieldError e) {
        }

        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SUBSTATION.ordinal()] = 86;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            // MALL_CATEGORY gets 87. MALL and its variants are spread across labels 7, 19, 30, 31,
            // 46, 76 to 79 and 87, each in its own slot.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MALL_CATEGORY.ordinal()] = 87;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.CARD_INDEX.ordinal()] = 88;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.AD_COMMON.ordinal()] = 89;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.WEB_AUTH.ordinal()] = 90;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PAYCENTER_DIRECTPAY.ordinal()] = 91;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            // NONE is an ordinary listed constant with label 92, so a lookup for it does not
            // return 0. A 0 in this table means only that a constant was not assigned here or was
            // absent at runtime.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.NONE.ordinal()] = 92;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_PRESELL.ordinal()] = 93;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIALDETAIL.ordinal()] = 94;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIALLABLEDETAIL.ordinal()] = 95;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIALPOST.ordinal()] = 96;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_LIVEUSERTRACK.ordinal()] = 97;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_AV.ordinal()] = 98;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_INDEX.ordinal()] = 99;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            // SOCIAL_MESSAGE gets 100; the MESSAGE_BOX constants take 118 to 122 further down,
            // each in its own slot.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_MESSAGE.ordinal()] = 100;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_LIVELIST.ordinal()] = 101;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_USERCENTER.ordinal()] = 102;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_OTHER_USERCENTER.ordinal()] = 103;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_SEARCH_LIST.ordinal()] = 104;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_SEARCH_BLOG.ordinal()] = 105;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_GRIDCATEGORYS.ordinal()] = 106;
        } catch (NoSuchFieldError e) {
        }
        
        // ACTIVITY_SENDCARD (107) sits among SOCIAL_ constants. Its label comes from the literal,
        // not its position, so moving this block elsewhere in the list keeps 107 unless the number
        // is edited too.
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACTIVITY_SENDCARD.ordinal()] = 107;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_FIND_EXPERT.ordinal()] = 108;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_CLOTHES_COLLOCATION.ordinal()] = 109;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_USERDATA.ordinal()] = 110;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_AV_REWARDLIST.ordinal()] = 111;
        } catch (NoSuchFieldError e) {
        } try {
            // This try starts on the same line as the previous catch's closing brace, yet it is a
            // separate statement. A missing SOCIAL_AV_REWARDLIST leaves SOCIAL_CHOOSE_VIDEO's
            // label 112 unaffected.
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_CHOOSE_VIDEO.ordinal()] = 112;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_CREATE_LIVE.ordinal()] = 113;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SOCIAL_CUSTOMER_SERVICE.ordinal()] = 114;
        } catch (NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.EXPRESS_BLACK_LIST.ordinal()] = 115;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ORDER_TRACK.ordinal()] = 116;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ORDER_TRACK_BY_PHONE.ordinal()] = 117;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MESSAGE_BOX_INDEX.ordinal()] = 118;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MESSAGE_BOX.ordinal()] = 119;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MESSAGE_BOX_SELRELOR.ordinal()] = 120;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MESSAGE_BOX_EXPRESS.ordinal()] = 121;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MESSAGE_BOX_RECEIVING_EVALUATION.ordinal()] = 122;
        } catch(NoSuchFieldError e) {
        } 
        try {
        	// PAY_CNETER (123) and SIMPLE_PAY_CNETER (124) are distinct constants;
        	// PAYCENTER_DIRECTPAY took 91 earlier.
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.PAY_CNETER.ordinal()] = 123;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SIMPLE_PAY_CNETER.ordinal()] = 124;
        } catch(NoSuchFieldError e) {
        }
        try {
        	// MEMBER_CENTER starts a run of four MEMBER_ constants labelled 125 to 128. The tab
        	// indentation seen in this part has no effect on behaviour.
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MEMBER_CENTER.ordinal()] = 125;
        } catch (NoSuchFieldError e) {
        }       
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MEMBER_HISTORY_RECORD.ordinal()] = 126;
        } catch (NoSuchFieldError e) {
        }        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MEMBER_UPGRADEPROGRESS.ordinal()] = 127;
        } catch (NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MEMBER_RANKPRIVILEGE.ordinal()] = 128;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.CUSTOMER_SERVICE_CENTER_CATEGORY.ordinal()] = 129;
        } catch(NoSuchFieldError e) {
        }         
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.CUSTOMER_SERVICE_CENTER_ANSWER.ordinal()] = 130;
        } catch(NoSuchFieldError e) {
        }        
        try {
            pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SELRELOR_GAME.ordinal()] = 131;
        } catch(NoSuchFieldError e) {
        }
        try {
        	// JM_PROBE gets 132. As with every entry, a missing constant raises NoSuchFieldError
        	// at the field reference, before the array write happens, so a slot is either written
        	// fully or left at 0.
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.JM_PROBE.ordinal()] = 132;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.MY_LIVE_LEVEL.ordinal()] = 133;
        } catch(NoSuchFieldError e) {
        }
        try {
        	// SETTING gets 134 and is followed by ACCOUNT_SETTING_ constants at 135 to 140, each
        	// assigned independently.
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SETTING.ordinal()] = 134;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_SETTING_BIND_ACCOUNT.ordinal()] = 135;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_SETTING_ADDRESS_LIST.ordinal()] = 136;
        } catch(NoSuchFieldError e) {
        }        
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_SETTING_EXPRESS_BLACK_LIST.ordinal()] = 137;
        } catch(NoSuchFieldError e) {
        } 
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_SETTING_CURRENT_CITY.ordinal()] = 138;
        } catch(NoSuchFieldError e) {
        } 
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_SETTING_MESSAGE_SETTING.ordinal()] = 139;
        } catch(NoSuchFieldError e) {
        }  
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ACCOUNT_SETTING_ABOUNT_SELRELOR.ordinal()] = 140;
        } catch(NoSuchFieldError e) {
        }
        try {
        	// LOGIN took 44 much earlier; the LOGIN_ constants here fill 141 to 147 in order. A
        	// missing one leaves only its own slot at 0, without shifting the labels after it,
        	// since each label is a literal.
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOGIN_SET_USERNAME.ordinal()] = 141;
        } catch(NoSuchFieldError e) {
        }  
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOGIN_PHONE_VERIFY.ordinal()] = 142;
        } catch(NoSuchFieldError e) {
        }  
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOGIN_USER_VERIFY.ordinal()] = 143;
        } catch(NoSuchFieldError e) {
        } 
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOGIN_RETRIEVE_PASSWORD.ordinal()] = 144;
        } catch(NoSuchFieldError e) {
        }  
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOGIN_SET_PASSWORD.ordinal()] = 145;
        } catch(NoSuchFieldError e) {
        }   
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOGIN_BIND_PHONE.ordinal()] = 146;
        } catch(NoSuchFieldError e) {
        } 
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOGIN_BIND_PHONE_EXT.ordinal()] = 147;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SEARCH_HOME.ordinal()] = 148;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.COMMENT_DETAIL.ordinal()] = 149;
        } catch(NoSuchFieldError e) {
        }
        try {
        	// DEVELOPER gets 150. Whether its slot is filled depends on nothing but whether the
        	// constant exists in the loaded PageType.
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.DEVELOPER.ordinal()] = 150;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.ADD_CART.ordinal()] = 151;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.FIND_FRIENDS.ordinal()] = 152;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.CUSTOM_H5_SERVICE.ordinal()] = 153;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.LOTTERY.ordinal()] = 154;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.UPDATE_APP.ordinal()] = 155;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.JIEDIAN_NAVIGATION.ordinal()] = 156;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.JR_FACE_DETECT.ordinal()] = 157;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.SALE_CALENDAR.ordinal()] = 158;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.INSTALL_WX.ordinal()] = 159;
        } catch(NoSuchFieldError e) {
        }
        try {
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.START_DOWNLOAD_SERVICE.ordinal()] = 160;
        } catch(NoSuchFieldError e) {
        }
        try {
        	// REACT gets 161. If the same constant were ever listed twice, the later assignment
        	// would overwrite the earlier label, because each block writes its slot
        	// unconditionally.
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.REACT.ordinal()] = 161;
        } catch(NoSuchFieldError e) {
        }
        try {
        	// COUTUAN_PRAISE takes 162, the highest label. A new constant can be added after this
        	// block with 163 without changing any existing number; until then its slot reads 0.
        	pageTypeMap[UrlSchemeRouter.SchemeEntity.PageType.COUTUAN_PRAISE.ordinal()] = 162;
        } catch(NoSuchFieldError e) {
        }
    }
}
