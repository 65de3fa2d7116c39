/*
 * Describes where and why a capture step failed. type holds an ErrorType step, code holds an
 * ErrorCode value, and desc holds free text. getDesc prefers a fixed message registered for the
 * code over desc. A fresh instance means no step and success.
 */
package com.jm.android.selrelor.loanlib.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FailedType implements Serializable {

    //处理过程中所处的步骤
    //不同状态下可用来处理错误的更多信息
    public static interface ErrorType {
        int NONE = 0;
        int ID_CARD_SCAN = 1;
        int ID_CARD_DETAIL_GET = 2;
        int BANK_CARD_SCAN = 3;
        int BANK_CARD_DETAIL_GET = 4;
        int LIVENESS_CHECK = 5;
    }

    public static interface ErrorCode {
        //错误码定义
        int SUCCESS = 0; //成功（无错误）
        int CANCEL = 1; //用户取消

        //SDK相关
        int SDK_INIT_FAILED = -101;
        int SDK_ACCREDIT_FAILED = -102;
        int SDK_CAMERA_OPEN_FAILED = -103;

        //图片保存
        int SAVE_IMAGE_FAILED = -201;


        //活体检测相关
        int LIVENESS_ACTION_ERROR = -301; //动作错误导致活体检测失败
        int LIVENESS_NOTVIDEO = -302; //性连续性检测失败导致活体检测失败
        int LIVENESS_TIMEOUT = -303; //检测超时
        int LIVENESS__FAILED = -304; //检测失败

        //结果相关
        int NO_INTENT_DATA = -401; //没有结果

        //身份证信息获取
        int IDCARD_ORC_ERROR = -501; //获取身份证详细信息失败
        int RESULT_TRANSFORM_ERROR = -502; //扫描结果转换失败

        //权限相关
        int REFUSED_CAMERA_PERMISSTION = -601; //获取摄像头权限失败

        //暂时不知道的错误
        int UNKOWN_EROOR = -901; //未知错误
    }

    /**
     * Keys are the negative ErrorCode values; SUCCESS and CANCEL have no entry, so for them
     * getDesc falls back to desc.
     */
    private static final HashMap<Integer, String> sDescMap = new HashMap<>();

    static {
        sDescMap.put(ErrorCode.SDK_INIT_FAILED, "检测器初始化失败");
        sDescMap.put(ErrorCode.SDK_ACCREDIT_FAILED, "联网授权失败，请联系客服处理");
        sDescMap.put(ErrorCode.SDK_CAMERA_OPEN_FAILED, "打开摄像头失败，请检查权限是否开启");
        sDescMap.put(ErrorCode.SAVE_IMAGE_FAILED, "保持图片失败");
        sDescMap.put(ErrorCode.LIVENESS_ACTION_ERROR, "活体检测动作错误");
        sDescMap.put(ErrorCode.LIVENESS_NOTVIDEO, "活体检测连续性检测失败");
        sDescMap.put(ErrorCode.LIVENESS_TIMEOUT, "活体检测超时失败");
        sDescMap.put(ErrorCode.LIVENESS__FAILED, "活体检测失败");
        sDescMap.put(ErrorCode.NO_INTENT_DATA, "没有结果数据");
        sDescMap.put(ErrorCode.IDCARD_ORC_ERROR, "获取身份证详细信息失败");
        sDescMap.put(ErrorCode.RESULT_TRANSFORM_ERROR, "扫描结果转换错误");
        sDescMap.put(ErrorCode.REFUSED_CAMERA_PERMISSTION, "获取摄像头权限失败");
        sDescMap.put(ErrorCode.UNKOWN_EROOR, "未知错误");
    }

    /**
     * Defaults NONE and SUCCESS mean an instance that nobody updates reports no failure.
     */
    public int type = FailedType.ErrorType.NONE;
    public int code = FailedType.ErrorCode.SUCCESS;

    public String desc;

    /**
     * Looks up the code's fixed text first and uses desc only when nothing is mapped; a null
     * result becomes "". For example, LIVENESS_TIMEOUT ignores desc, while CANCEL with a null desc
     * yields "".
     */
    public String getDesc() {
        String content = sDescMap.get(code);
        if (TextUtils.isEmpty(content)) {
            content = desc;
        }

        return content != null ? content : "";
    }
}
