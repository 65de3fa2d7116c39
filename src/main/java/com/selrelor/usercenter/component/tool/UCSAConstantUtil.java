package com.selrelor.usercenter.component.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps for tracking events. HashMap stores null arguments as null values.
 */
public final class UCSAConstantUtil {
    private static final String KEY_CARD_TYPE = "card_type";
    private static final String P_MATERIAL_ID = "material_id";
    private static final String P_MATERIAL_NAME = "material_name";
    private static final String P_MATERIAL_LINK = "material_link";
    private static final String P_MATERIAL_PAGE = "material_page";
    private static final String P_MATERIAL_ORDER = "material_order";
    private static final String P_MATERIAL_POSITION = "material_position";
    public static final String PAGE_ACCOUNT_MINE = "account_mine";
    private static final String P_PARAMS = "params";
    public static final long DELAY_VIEW_EVENT = 1000;

    /**
     * 拼参数---首页item点击监控
     * @param cardType
     * @param materialId
     * @param materialName
     * @param materialLink
     * @param materialPosition
     * @param materialOrder
     * @return
     */
    public static Map<String, String> buildParamForHomeIndexItem(String cardType,String materialId, String materialName, String materialLink,String materialPosition,String materialOrder){
        // Item variant: every material field, with the page always account_mine.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_CARD_TYPE,cardType);
        params.put(P_MATERIAL_ID,materialId);
        params.put(P_MATERIAL_NAME,materialName);
        params.put(P_MATERIAL_LINK,materialLink);
        params.put(P_MATERIAL_POSITION,materialPosition);
        params.put(P_MATERIAL_ORDER,materialOrder);
        params.put(P_MATERIAL_PAGE,PAGE_ACCOUNT_MINE);
        return params;
	}
	/**
     * 拼参数---首页面板点击监控
     * @param cardType
     * @param materialId
     * @param materialName
     * @param materialLink
     * @param materialOrder
     * @return
     */
    public static Map<String, String> buildParamForHomeIndexPanel(String cardType,String materialId, String materialName, String materialLink,String materialOrder){
        // Panel variant: same as the item variant but with no position key.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_CARD_TYPE,cardType);
        params.put(P_MATERIAL_ID,materialId);
        params.put(P_MATERIAL_NAME,materialName);
        params.put(P_MATERIAL_LINK,materialLink);
        params.put(P_MATERIAL_ORDER,materialOrder);
        params.put(P_MATERIAL_PAGE,PAGE_ACCOUNT_MINE);
        return params;
	}

    /**
     * 拼参数---首页广告点击监控
     * @param cardType
     * @param materialId
     * @param materialName
     * @param materialLink
     * @param materialPosition
     * @return
     */
    public static Map<String, String> buildParamForHomeIndexAds(String cardType,String materialId, String materialName, String materialLink,String materialPosition){
        // Ads variant: same as the item variant but with no order key.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_CARD_TYPE,cardType);
        params.put(P_MATERIAL_ID,materialId);
        params.put(P_MATERIAL_NAME,materialName);
        params.put(P_MATERIAL_LINK,materialLink);
        params.put(P_MATERIAL_POSITION,materialPosition);
        params.put(P_MATERIAL_PAGE,PAGE_ACCOUNT_MINE);
        return params;
	}



    /**
     * The card type is fixed, and remindId is stored twice, under "params" and "remind_id".
     */
    public static Map<String, String> buildParamForMessageType(String order,String messageId, String title, String scheme,String page,String remindId) {
        final String cardType = "message_box_item";
        Map<String, String> map = new HashMap<>();
        map.put(KEY_CARD_TYPE,cardType);
        map.put(P_MATERIAL_ID,messageId);
        map.put(P_MATERIAL_NAME,title);
        map.put(P_MATERIAL_LINK,scheme);
        map.put(P_MATERIAL_ORDER,order);
        map.put(P_MATERIAL_PAGE,page);
        map.put(P_PARAMS, remindId);
        map.put("remind_id",remindId);
        return map;
    }

    /**
     * 拼参数---收货地址的编辑监控
     * @param type
     * @param idAuth
     * @param global
     * @param fromPage
     * @return
     */
    public static Map<String,String> buildAddressDetailBrowse(String type,String idAuth,String global,String fromPage){
        // Address builders use their own key names, some with an "_s" suffix, instead of the
        // material keys.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id_auth_s", idAuth);
        map.put("global_s", global);
        map.put("from_page", fromPage);
        return map;
    }


    /**
     * 拼参数---收货地址的编辑监控
     * @param status
     * @param gpsType
     * @param type
     * @param failType
     * @param fromPage
     * @return
     */
    public static Map<String,String> buildAddressDetailLocate(String status,String gpsType,String type,String failType,String fromPage){
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("gps_type", gpsType);
        map.put("type", type);
        map.put("fail_type", failType);
        map.put("from_page", fromPage);
        return map;
    }

    /**
     * 拼参数---收货地址的编辑监控
     * @param status
     * @param type
     * @param global
     * @param saveTime
     * @param fromPage
     * @return
     */
    public static Map<String,String> buildAddressDetailSave(String status,String type,String global,String saveTime,String fromPage){
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("type", type);
        map.put("global_s", global);
        map.put("save_time_s", saveTime);
        map.put("from_page", fromPage);
        return map;
    }

    /**
     * 拼参数---收货地址的编辑监控
     * @param gpsType
     * @param fromPage
     * @return
     */
    public static Map<String,String> buildAddressDetailEditProvince(String gpsType,String fromPage){
        Map<String, String> map = new HashMap<>();
        map.put("gps_type", gpsType);
        map.put("from_page", fromPage);
        return map;
    }

    /**
     * toString is abstract, so every constant must supply the event name it reports.
     */
    public enum  EVENT{
        CLICK {@Override public String toString() { return "click_material"; }},
        VIEW {@Override public String toString() { return "view_material"; }};
        @Override
        public abstract String toString();
    }

    /**
     * 根据参数构建监控参数
     * @param p_material_id 该监控所对应的物料id
     * @param p_material_name
     * @param p_material_link 点击后所跳转的业务链接
     * @param p_material_page 该监控所对应的物料所在的页面
     * @param p_material_order
     * @param p_material_position 该监控物料位于手机画面上的位置
     * @param p_card_type 该监控所在面板的类型名称
     * @return
     */
    public static Map<String,String> buildNewParam4HomeIndex(String p_material_id, String p_material_name, String p_material_link, String p_material_page, String p_material_order, String p_material_position, String p_card_type) {
        // Every key is always present, even when its argument is null or empty.
        Map<String, String> p = new HashMap<>();
        p.put(P_MATERIAL_ID, p_material_id);
        p.put(P_MATERIAL_NAME, p_material_name);
        p.put(P_MATERIAL_LINK, p_material_link);
        p.put(P_MATERIAL_PAGE, p_material_page);
        p.put(P_MATERIAL_ORDER, p_material_order);
        p.put(P_MATERIAL_POSITION, p_material_position);
        p.put(KEY_CARD_TYPE, p_card_type);
        return p;
	}

    public static Map<String,String> buildNewParam4HomeIndex(String p_material_id, String p_material_name, String p_material_link, String p_material_page, String p_material_order, String p_material_position) {
        // Same as the full form with an empty card type.
        return buildNewParam4HomeIndex(p_material_id, p_material_name, p_material_link, p_material_page, p_material_order, p_material_position, "");
	}

    public static Map<String,String> buildNewParam4HomeIndex(String p_material_id, String p_material_name, String p_material_link) {
        // Defaults the page to "account_mine", the same text as PAGE_ACCOUNT_MINE. Through the
        // next overload, order, position and card type become "".
        return buildNewParam4HomeIndex(p_material_id, p_material_name, p_material_link, "account_mine");
	}

    public static Map<String,String> buildNewParam4HomeIndex(String p_material_id, String p_material_name, String p_material_link, String p_material_page) {
        // Order, position and card type are filled with "" so the key set matches the full form.
        return buildNewParam4HomeIndex(p_material_id, p_material_name, p_material_link, p_material_page, "", "", "");
	}

    public static Map<String,String> buildCSLocalSAParam(
			String p_material_id,
			String p_card_type, 
			String p_material_name, 
			String p_material_position, 
			String p_material_link,
			String p_material_page, 
			String params){

		// Local variant: adds "params" and has no order key.
		Map<String,String> p =new HashMap<>();
		p.put(P_MATERIAL_ID, p_material_id);
		p.put(KEY_CARD_TYPE, p_card_type);
		p.put(P_MATERIAL_NAME, p_material_name);
		p.put(P_MATERIAL_POSITION, p_material_position);
		p.put(P_MATERIAL_LINK,p_material_link);
		p.put(P_MATERIAL_PAGE,p_material_page);
		p.put(P_PARAMS,params);
		return p;
	}


}
