/*
 * Holds the process-wide on/off flags for the monitoring features and keeps them in step with the
 * SP store, read and written through CommonUtils. A master flag, isOpen, gates every feature: each
 * isOpenX() accessor returns the master AND its feature flag. updateOWLSwitch reloads every flag
 * from the store and pushes the ANR result to AnrUtils. changeOWLSwitch writes the master flag,
 * reloads, and broadcasts from the main process. setSwitch and setAllWitch change only feature
 * flags, in memory and in the store, and leave isOpen as it is.
 */
package com.jm.android.owl.core.Utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.anr.AnrUtils;

public class OwlSwitcher {

    /**
     * Broadcast action that sendUpdateOWLSwitch sends with the master flag in the "isOpen" extra.
     */
    public static final String ACTION_UPDATE_SP_OWL_SWITCH = "update_sp_owl_switch";
    public static final String SP_KEY_OWL_SWITCH = "OWL_SWITCH";

    /**
     * Feature flags start true and the master starts false, so the accessors report nothing as on
     * until updateOWLSwitch loads the stored master flag.
     */
    public static boolean isOpenTcp = true;
    public static boolean isOpenDns = true;
    public static boolean isOpenHttp = true;
    public static boolean isOpenWebHttp = true;
    public static boolean isOpenWebLoad = true;
    public static boolean isOpenCatchCrash = true;
    public static boolean isOpenCatchANR = true;
    public static boolean isOpen = false;

    public enum OwlSwitcherEnum{
        /**
         * Bit masks read by setSwitch: HTTP 1, CRASH 2, WEB 4, ANR 8.
         */
        HTTP(1 << 0),
        CRASH(1 << 1),
        WEB(1 << 2),
        ANR(1 << 3);

        public int code;
        OwlSwitcherEnum(int code){
            this.code = code;
        }
    }

    /**
     * 从 SP 读取并更新各开关
     */
    public static void updateOWLSwitch(Context context){
        // The master flag loads first, so the isOpenCatchANR() call below combines the new master
        // with the new ANR flag.
        isOpen = isOwlOpenInSp(context);

        // web 网页
        isOpenWebHttp = getSwitcher(context ,"isOpenWebHttp");
        isOpenWebLoad = getSwitcher(context ,"isOpenWebLoad");
        // Http
        isOpenHttp = getSwitcher(context ,"isOpenHttp");
        // 网络
        isOpenTcp = getSwitcher(context ,"isOpenTcp");
        isOpenDns = getSwitcher(context ,"isOpenDns");
        // anr
        isOpenCatchANR = getSwitcher(context ,"isOpenCatchANR");
        // crash
        isOpenCatchCrash = getSwitcher(context ,"isOpenCatchCrash");

        Log.e("setSwitch", "init switcher:" + isOpen + "web:"
                + isOpenWebHttp + " http:"+isOpenHttp + " anr:"+isOpenCatchANR + " crash:" + isOpenCatchCrash);

        // The ANR state follows the master and ANR switches together, so turning either off
        // stops the catching.
        if (!LogHooker.isOwlPluginClose) {
            AnrUtils.updateCatchAnrState(isOpenCatchANR());
        }
    }

    /**
     * 广播通知 isOpen 的变动
     */
    public static void sendUpdateOWLSwitch(Context context){
        Intent intent = new Intent(ACTION_UPDATE_SP_OWL_SWITCH);
        intent.putExtra("isOpen" , isOpen);
        // The extra carries the static isOpen as it stands now, so it must be updated first, as
        // changeOWLSwitch does.
        context.sendBroadcast(intent);
    }

    /**
     * 总开关
     */
    public static boolean isOwlOpen(Context context) {
        // Returns the cached master flag from the last updateOWLSwitch and ignores the context;
        // isOwlOpenInSp reads the store instead.
        return isOpen;
    }

    public static boolean isOwlOpenInSp(Context context){
        return getSwitcher(context , SP_KEY_OWL_SWITCH);
    }

    public static void changeOWLSwitch(Context context , boolean isOpen , boolean isMainProcess){
        // The write must come before updateOWLSwitch, which reloads every flag from the store; the
        // change is broadcast only when isMainProcess is true.
        setSwitcher(context , SP_KEY_OWL_SWITCH , isOpen);
        updateOWLSwitch(context);
        if (isMainProcess){
            sendUpdateOWLSwitch(context);
        }
    }

    public static boolean isOpenWebHttp() {
        return isOpen && isOpenWebHttp;
    }


    public static boolean isOpenWebLoad() {
        return isOpen && isOpenWebLoad;
    }

    public static boolean isOpenTcp() {
        return isOpen && isOpenTcp;
    }

    public static boolean isOpenDns(){
        return isOpen && isOpenDns;
    }

    public static boolean isOpenHttp() {
        return isOpen && isOpenHttp;
    }

    public static boolean isOpenCatchCrash() {
        return isOpen && isOpenCatchCrash;
    }

    public static boolean isOpenCatchANR() {
        return isOpen && isOpenCatchANR;
    }

     /**
     * 不修改 isOwlOpenInSp 开关。
     * 做精细控制
     */
    public static void setSwitch(Context context, int switcher){
        // A feature is on when its bit is set; TCP and DNS follow HTTP, and web loading follows
        // WEB. Example: switcher 5 (HTTP|WEB) turns HTTP, TCP, DNS and both web flags on and ANR
        // and crash off. AnrUtils is not told here; the ANR state reaches it on the next
        // updateOWLSwitch.
        isOpenWebHttp = (OwlSwitcherEnum.WEB.code&switcher) == OwlSwitcherEnum.WEB.code;
        isOpenWebLoad = isOpenWebHttp;
        isOpenHttp = (OwlSwitcherEnum.HTTP.code&switcher) == OwlSwitcherEnum.HTTP.code;
        isOpenTcp = isOpenHttp;
        isOpenDns = isOpenHttp;
        isOpenCatchANR = (OwlSwitcherEnum.ANR.code&switcher) == OwlSwitcherEnum.ANR.code;
        isOpenCatchCrash = (OwlSwitcherEnum.CRASH.code&switcher) == OwlSwitcherEnum.CRASH.code;
        Log.e("setSwitch", "switcher:" + switcher + "web:"
                + isOpenWebHttp + " http:"+isOpenHttp + " anr:"+isOpenCatchANR + " crash:" + isOpenCatchCrash);

        setSwitcher(context ,"isOpenWebHttp" , isOpenWebHttp);
        setSwitcher(context ,"isOpenWebLoad" , isOpenWebLoad);
        setSwitcher(context ,"isOpenHttp" , isOpenHttp);
        setSwitcher(context ,"isOpenTcp" , isOpenTcp);
        setSwitcher(context ,"isOpenDns" , isOpenDns);
        setSwitcher(context ,"isOpenCatchANR" , isOpenCatchANR);
        setSwitcher(context ,"isOpenCatchCrash" , isOpenCatchCrash);
    }

    /**
     * 不修改 isOwlOpenInSp 开关。
     * 统一设置所有开关。
     */
    public static void setAllWitch(Context context, boolean isOpen){
        // All seven feature flags take the same value; the master flag and the ANR state in
        // AnrUtils stay as they are.
        isOpenWebHttp = isOpen;
        isOpenWebLoad = isOpen;
        isOpenHttp = isOpen;
        isOpenTcp = isOpen;
        isOpenDns = isOpen;
        isOpenCatchANR = isOpen;
        isOpenCatchCrash = isOpen;

        // 必须设置好属性，再更新值
        setSwitcher(context ,"isOpenWebHttp" , isOpenWebHttp);
        setSwitcher(context ,"isOpenWebLoad" , isOpenWebLoad);
        setSwitcher(context ,"isOpenHttp" , isOpenHttp);
        setSwitcher(context ,"isOpenTcp" , isOpenTcp);
        setSwitcher(context ,"isOpenDns" , isOpenDns);
        setSwitcher(context ,"isOpenCatchANR" , isOpenCatchANR);
        setSwitcher(context ,"isOpenCatchCrash" , isOpenCatchCrash);

        Log.e("setSwitch", "switcher:" + isOpen + "web:"
                + isOpenWebHttp + " http:"+isOpenHttp + " anr:"+isOpenCatchANR + " crash:" + isOpenCatchCrash);
    }

    public static boolean getSwitcher(Context context ,String key){
        // Reads a boolean from the SP store through CommonUtils, passing true as the third
        // argument.
        return CommonUtils.getSPValue(context ,key , true);
    }

    public static void setSwitcher(Context context ,String key ,boolean value){
        CommonUtils.setSPValue(context ,key ,value);
    }
}
