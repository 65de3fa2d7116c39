/*
 * Shared names for analytics events: the event type names, the parameter keys, and the base delay
 * in milliseconds before a view event is reported.
 */
package com.selrelor.storage.tools;

public class SAConstant {
	public static  final  long DELAY_VIEW_EVENT = 2000; //view 事件延迟时间
	public static  final  String TYPE_VIEW_MATERIAL  = "view_material";
	public static  final  String TYPE_CLICK_MATERIAL  = "click_material";
	public static  final  String TYPE_APP_VIEW_SCREEN  = "$AppViewScreen";

	public static  final  String KEY_MATERIAL_POSITION  = "material_position";
	public static  final  String KEY_MATERIAL_PAGE  = "material_page";

	public static  final  String PARAMS  = "params";
}
