/*
 * Gathers phone and SIM details into a string map for reporting: subscriber id, a device
 * identifier, SIM serial, carrier name, baseband version, line number and a signal level, each
 * under its own key. The READ_PHONE_STATE check is made once and reused by every read that needs
 * it. Most reads sit in their own try block, so a failure there leaves that value as an empty
 * string instead of ending the whole collection. The device identifier path depends on the SDK
 * level and goes either to the telephony service, to DeviceIdUtil or to the device info cache.
 */
package com.jm.android.collect.provider;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jm.android.device.ids.DeviceIdUtil;
import com.jm.android.device.ids.DeviceInfoCache;
import com.jm.android.deviceinfo.base.BaseCollector;

import java.util.HashMap;
import java.util.List;

public class TelephonyInfoCollector extends BaseCollector {

    @Override
    @SuppressLint({"HardwareIds"})
    public HashMap<String, String> collect(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        HashMap<String, String> ret = new HashMap<>();

        // Checked a single time; the IMSI, the IMEI on O and above, the SIM serial and the line
        // number reads all depend on this flag.
        final boolean gotPermissionPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // jr_app_imsi
        String imsi = "";
        try{
        if (gotPermissionPhoneState)
            imsi = tm.getSubscriberId();
        }catch (Exception e){

        }

        ret.put("jr_app_imsi", imsi);

        // 设备的id号，包括imei,android id
        DeviceInfoCache.getInstance(context).refresh();

        String imei = "";
        try{
             // Three paths by SDK level: from O the IMEI of slot index 1 is read directly when
             // permission is held; on M through the level before O, DeviceIdUtil is used, and
             // since those levels are below Q it resolves to its getImei path; below M the cache
             // refreshed just above supplies the value.
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                 if (gotPermissionPhoneState)
                 imei = tm.getImei(1);
             }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                 imei = DeviceIdUtil.getDeviceIdentifier(context);
            }else{
                imei = DeviceInfoCache.getInstance(context).getDeviceImei();
             }

        }catch (Exception e){
        }

        ret.put("jr_app_imei", imei);

        String mcc = "";
        String mnc = "";
        String networkOperator = tm.getNetworkOperator();
        // The network operator string is the MCC followed by the MNC, so for example "310260"
        // gives mcc "310" and mnc "260"; strings of three characters or fewer leave both values
        // empty.
        if ((networkOperator != null)
                && (!TextUtils.isEmpty(networkOperator))
                && (networkOperator.length() > 3)) {
            mcc = networkOperator.substring(0, 3);
            mnc = networkOperator.substring(3);
        }
        ret.put("", mcc);
        ret.put("", mnc);

        // jr_app_simSerial
        String simSerialNum = "";
        try {
            // The serial is read only when the SIM state is READY and the permission is held;
            // otherwise, or if the read throws, it stays empty.
            simSerialNum = (tm.getSimState() == TelephonyManager.SIM_STATE_READY)
                    ? (gotPermissionPhoneState ? tm.getSimSerialNumber() : "")
                    : "";
        } catch (Exception e) {
        }
        ret.put("jr_app_simSerial", simSerialNum);

        // jr_app_carrier
        String providerName = tm.getNetworkOperatorName();
        // isEmpty is also true for null, so a null operator name is stored as an empty string.
        if (TextUtils.isEmpty(providerName)) providerName = "";
        ret.put("jr_app_carrier", providerName);

        // jr_app_baseBandVersion
        ret.put("jr_app_baseBandVersion", getSystemProperty("gsm.version.baseband"));

        // jr_app_phoneNumber
        String phoneNum = "";
        try {
          phoneNum = (gotPermissionPhoneState) ? tm.getLine1Number() : "";
          // Both a null and an empty line number end up as an empty string.
          if(TextUtils.isEmpty(phoneNum)) {
            phoneNum = "";
          }
        } catch (Exception e) {
        }
        ret.put("jr_app_phoneNumber", phoneNum);

        // jr_app_bar
        String bar = "";
        // getAllCellInfo needs API 18 (JELLY_BEAN_MR2) and coarse location permission; without
        // either, or if the call throws, info stays null and bar is reported as empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            List<CellInfo> info = null;
            try {
                info = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) ? tm.getAllCellInfo() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (info != null) {
                int numRegisteredCellInfo = 0;
                // Only registered cells are counted and the loop breaks on the second one, so bar
                // comes from the first registered cell. Example: [unregistered, registered GSM at
                // level 3, registered LTE] gives "3". A registered cell of any other type leaves
                // bar unchanged.
                for (final CellInfo cellInfo : info) {
                    if (cellInfo.isRegistered()) {
                        numRegisteredCellInfo++;
                        if (numRegisteredCellInfo > 1) {
                            break;
                        } else if (cellInfo instanceof CellInfoCdma) {
                            final CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                            bar = String.valueOf(cellInfoCdma.getCellSignalStrength().getLevel());
                        } else if (cellInfo instanceof CellInfoGsm) {
                            final CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                            bar = String.valueOf(cellInfoGsm.getCellSignalStrength().getLevel());
                        } else if (cellInfo instanceof CellInfoLte) {
                            final CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                            bar = String.valueOf(cellInfoLte.getCellSignalStrength().getLevel());
                        } else if (cellInfo instanceof CellInfoWcdma) {
                            final CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                            bar = String.valueOf(cellInfoWcdma.getCellSignalStrength().getLevel());
                        }
                    }
                }
            }
        }

        ret.put("jr_app_bar", bar);

        return ret;
    }
}
