/*
 * Turns an element's JSON "name" string into a list of typed actions, each with parameters parsed
 * from its parenthesised text. parse splits the name on semicolons, keeps only pieces whose
 * ActionType is not None, and fills each kept action's params. update then reads those params and,
 * for a tid action, stores the tid and client key through TidInfo.
 */
package com.alipay.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.sys.GlobalContext;
import com.alipay.sdk.tid.TidInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ElementAction {

    /**
     * 动作名
     */
    private String mName;

    /**
     * 动作类型
     */
    private ActionType mActionType;

    /**
     * 动作参数
     */
    private String[] mParams;

    public ElementAction(String name) {
        this.mName = name;
    }

    public ElementAction(String name, ActionType type) {
        this.mName = name;
        this.mActionType = type;
    }

    public String getName() {
        return mName;
    }

    public ActionType getActionType() {
        return mActionType;
    }

    public String[] getParams() {
        return mParams;
    }

    /**
     * Uses text between the first '(' and the last ')', split on commas, trimmed and stripped of
     * quotes; e.g. x('tid', "a") gives [tid, a]. Returns null without a valid pair, and an empty
     * array for "()".
     */
    private static String[] parseParams(String actionName) {
        String[] paramStrs = null;
        List<String> paramList = new ArrayList<>();

        int start = actionName.indexOf('(');
        int end = actionName.lastIndexOf(')');
        if ((start != -1) && (end != -1) && (end > start)) {
            String paramsStr = actionName.substring(start + 1, end);
            String[] params = paramsStr.split(",");
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    // A piece of only spaces passes this check and is added as an empty string
                    // after trimming.
                    if (!TextUtils.isEmpty(params[i])) {
                        String param = params[i].trim()
                                .replaceAll("'", "")
                                .replaceAll("\"", "");
                        paramList.add(param);
                    }
                }
            }
            paramStrs = paramList.toArray(new String[0]);
        }
        return paramStrs;
    }

    /**
     * Returns null for a null or empty name, so parse adds no actions.
     */
    private static String[] parseActionName(String actionName) {
        String[] actionNames = null;
        if (!TextUtils.isEmpty(actionName)) {
            actionNames = actionName.split(";");
        }
        return actionNames;
    }

    // 解析出一个元素所属的多个动作
    public static List<ElementAction> parse(JSONObject obj) {
        List<ElementAction> actionList = new ArrayList<>();

        if (obj != null) {
            String actionName = obj.optString("name", "");
            String[] names = parseActionName(actionName);
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    ActionType type = ActionType.getActionType(names[i]);
                    if (type != ActionType.None) {
                        ElementAction elaction = new ElementAction(names[i], type);
                        // Params stay null for names lacking a proper bracket pair.
                        elaction.mParams = parseParams(names[i]);
                        actionList.add(elaction);
                    }
                }
            }
        }
        return actionList;
    }

    public static void update(ElementAction elaction) {
        String[] params = elaction.getParams();
        // Acts only on exactly three params starting with "tid"; e.g. x('tid','t1','k1') saves tid
        // t1 and client key k1.
        if ((params != null) && (params.length == 3) && TextUtils.equals("tid", params[0])) {
            Context context = GlobalContext.getInstance().getContext();
            TidInfo info = TidInfo.getTidInfo();
            // Both values must be non-empty, otherwise nothing is saved.
            if (!TextUtils.isEmpty(params[1]) && !TextUtils.isEmpty(params[2])) {
                info.setTid(params[1]);
                info.setClientKey(params[2]);
                info.save(context);
            }
        }
    }
}
