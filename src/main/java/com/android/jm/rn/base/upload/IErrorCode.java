package com.android.jm.rn.base.upload;

/**
 * @description  error错误码/业务
* rn错误码规则为 xxxx yyyy
 * xxxx：0001 rn模块
 *
 * yyyy: 表示错误类型
 * 0x00000001  网络超时
 * 0x00000002  服务器返回错误
 * 0x00000003  解析错误
 * 0x00000004  域名解析错误
 * 0x00010000  创建文件失败
 * 0x00010001  删除文件失败
 * 0x00010002  下载bundle失败
 * 0x00010003  bundle验签失败
 * 0x00010004  bundle解压失败
 * 0x00010005  加载的module为空
 * 0x00010006  获取bundle路径失败
 */
public interface IErrorCode {
    /**
     * These codes are strings. EventUtil.onErrorEvent sends them as the value of rn_error_type in
     * the react_error event.
     */
    String NET_TIME_OUT = "0x00000001";
    String NET_SERVER = "0x00000002";
    String NET_PARSE = "0x00000003";
    String NET_DNS = "0x00000004";
    String RN_CREATE_FILE = "0x00010000";
    String RN_DELETE_FILE = "0x00010001";
    String RN_DOWNLOAD_FILE = "0x00010002";
    String RN_SIGN = "0x00010003";
    String RN_DEPRESS = "0x00010004";
    String RN_MODULE_NULL = "0x00010005";
    String RN_READ_BUNDLE = "0x00010006";
}
