/*
 * Builds lookup tables that turn the ordinal of each constant of four enums (ContentType,
 * URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE, DealStatus and PromoItemType) into a fixed case
 * number starting at 1. A switch over one of these enums indexes the matching array with
 * value.ordinal() and branches on the stored number, so its case numbers do not depend on the
 * order in which the enum declares its constants. All four arrays are filled once, in the static
 * initializer, when the class is first initialized. Any slot that no assignment reaches keeps
 * Java's default 0, and 0 matches no case, so such a constant falls to the default branch of the
 * switch.
 */
package unnamed;

import com.jm.android.selrelor.tools.URLSchemeEngine;

/**
 * Has only static members; callers read the four arrays directly and never need an instance.
 */
public class EnumSwitchMap
{

    /**
     * Sized from ContentType.values().length so that every ordinal has a slot; an index past the
     * end is impossible for any constant of the enum loaded at runtime. This is the only array
     * created at its declaration, while the static block creates the other three. It is public,
     * like the SCHEME_TYPE table, whereas the DealStatus and PromoItemType tables are
     * package-private.
     */
    public static final int[] $SwitchMap$unnamed$ContentType = new int[ContentType.values().length];
    /**
     * Final with no initializer, so the static block must assign it exactly once before any store
     * into it.
     */
    public static final int[] $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE;
    /**
     * Also final and assigned once in the static block; holds case numbers 1 to 3.
     */
    static final int[] $SwitchMap$unnamed$DealStatus;
    /**
     * Also final and assigned once in the static block; holds case numbers 1 to 7.
     */
    static final int[] $SwitchMap$unnamed$PromoItemType;

    /**
     * Each store sits in its own try block, so a failure on one constant leaves only that slot at
     * 0 and the remaining stores still run.
     */
    static
    {
        try {
            // Worked example: if IMG has ordinal 0, slot 0 gets 1, and a switch that reads 1 from
            // this array takes the IMG branch. A different ordinal for IMG moves the slot but not
            // the number.
            $SwitchMap$unnamed$ContentType[ContentType.IMG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // NoSuchFieldError is thrown when the named constant does not exist in the enum class
        // loaded at runtime. Catching it keeps class initialization from failing, and that
        // constant then simply maps to 0.
        try {
            $SwitchMap$unnamed$ContentType[ContentType.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.PRODUCT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.DEAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.ACTIVITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.CATEGORY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The numbers follow the listing order rather than the ordinals, so inserting a constant
        // into the enum does not renumber these cases.
        try {
            $SwitchMap$unnamed$ContentType[ContentType.STORE_DOMAIN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.MOBILE_ACTIVITY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.IMG_POP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.MOBILE_FLOW.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.MOBILE_WEBVIEW.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentType[ContentType.IMG_URL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // NONE takes 13, the last number, so the ContentType cases are numbered 1 to 13 and
            // each number is used once.
            $SwitchMap$unnamed$ContentType[ContentType.NONE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        // Must come before the stores below. Storing into a null array throws
        // NullPointerException, which the NoSuchFieldError handlers do not catch, so class
        // initialization would fail.
        $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE = new int[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.values().length];
        try {
            // The SCHEME_TYPE cases run from 1 for DEAL_DETAIL to 36 for NONE, one number per
            // listed constant, in listing order.
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.DEAL_DETAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.MALL_DETAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.DETAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.DEAL_LIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.MALL_LIST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.SEARCH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.MALL_BRAND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.MAGIC_PAGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.HOME_PAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.SMART_PUSH.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.ACCOUNT_ORDER_DETAIL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.FAVORITE_WISHLIST.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.PROMOCARD_LIST.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.PRIZE_ACCEPT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // WEBVIEW takes 15. A switch that reads 15 from this table handles the WEBVIEW scheme,
            // whatever ordinal WEBVIEW has.
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.WEBVIEW.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.GROUP_PURCHASE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.LOGIN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.REGISTER.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.POP.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.POP_TYPE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.POP_LIST.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.POP_PARTNER.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.MALL_FILTER.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.SHARE_WEIXIN.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.PRIVILEGE_CODE_LIST.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.PRIZE_LIST.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.QR_CODE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.SHOPPING_CART.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.FAVORITE_PRODUCT_LIST.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.RED_ENVELOPE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.ACTIVITY_MOBLIE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.FAVORITE_PRODUCT_ADD.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.INSTALL.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.ALARMCLOCK.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.CLOCK_LIST.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            // NONE is numbered last, at 36. A SCHEME_TYPE constant that is not listed here stays
            // at 0 and goes to the default branch.
            $SwitchMap$com$jm$android$selrelor$tools$URLSchemeEngine$URLSchemeEntity$SCHEME_TYPE[URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.NONE.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        // Created before its three stores for the same reason as the SCHEME_TYPE array; its length
        // comes from DealStatus.values().length.
        $SwitchMap$unnamed$DealStatus = new int[DealStatus.values().length];
        try {
            // DEAL_BUY, DEAL_WISH and DEAL_EXPIRE take 1, 2 and 3 in listing order.
            $SwitchMap$unnamed$DealStatus[DealStatus.DEAL_BUY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DealStatus[DealStatus.DEAL_WISH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DealStatus[DealStatus.DEAL_EXPIRE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Created before its stores, with one slot for each PromoItemType constant.
        $SwitchMap$unnamed$PromoItemType = new int[PromoItemType.values().length];
        try {
            // PRODUCT through LIXURY take 1 to 6 in listing order.
            $SwitchMap$unnamed$PromoItemType[PromoItemType.PRODUCT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PromoItemType[PromoItemType.LOTTERY_CUSTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PromoItemType[PromoItemType.RED_PACKET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PromoItemType[PromoItemType.MEDIA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PromoItemType[PromoItemType.SECOND_KILL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PromoItemType[PromoItemType.LIXURY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // NONE takes 7, the last PromoItemType case.
            $SwitchMap$unnamed$PromoItemType[PromoItemType.NONE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
