/*
 * Turns a numeric status code from the live-video stack into a short Chinese description, prefixed
 * by the code itself. The codes fall into bands: 0 and 1005 for success and network, -100 to -106
 * for IM login and group calls, -200 to -212 for the audio/video context, room and camera, -300 to
 * -327 for server requests about signatures, covers, live sessions and link-ups, 40000415 for
 * opening streams, and -501 to -505 for the streaming SDK.
 */
package com.jm.android.jmav.core;

public class ErrorCodes {
    /**
     * Looks the code up in one switch and joins it with its text, so describeCode(-102) returns
     * "-102 加群失败". A code with no case keeps the empty text, so describeCode(42) returns "42 "
     * with a trailing space and never null.
     */
    public static String describeCode(int code) {
        String res = "";
        switch (code) {
            case 0:
                res = "成功";
                break;
            case 1005:
                res = "网络连接失败";
                break;
            case -100:
                res = "登录失败";
                break;
            case -101:
                res = "创建群组失败";
                break;
            case -102:
                res = "加群失败";
                break;
            case -103:
                res = "获取群会话失败";
                break;
            case -104:
                res = "删除群组失败";
                break;
            case -105:
                res = "退出群组失败";
                break;
            case -106:
                res = "请求签名失败";
                break;

            // Audio/video context and room band: creating and starting the context, entering the
            // room, starting and stopping bypass live, permissions, role and camera.
            case -200: // 创建音视频上下文失败
                res = "创建音视频上下文失败";
                break;
            case -201: // 开启音视频上下文返回值失败
                res = "开启音视频上下文返回值失败";
                break;
            case -202: // 开启音视频上下文回调失败
                res = "开启音视频上下文回调失败";
                break;
            case -203: // 进入房间返回值失败
                res = "进入房间返回值失败";
                break;
            case -204: // 进入房间回调失败
                res = "进入房间回调失败";
                break;
            case -205: // 开启旁路直播失败
                res = "开启旁路直播失败";
                break;
            case -206: // 开启旁路直播返回参数错误
                res = "开启旁路直播返回参数错误";
                break;
            case -207: // 关闭旁路直播失败
                res = "关闭旁路直播失败";
                break;
            case -208: // 设置权限返回值失败
                res = "设置权限返回值失败";
                break;
            case -209: // 设置角色失败
                res = "设置角色失败";
                break;
            case -210: // 修改房间权限失败
                res = "修改房间权限失败";
                break;
            case -211: // 开启摄像头失败
                res = "开启摄像头失败";
                break;
            case -212: // 不能开启摄像头
                res = "不能开启摄像头";
                break;

            // Server request band. Most operations come as a pair or triple of failed, error and
            // parameter-error codes, for example -311 to -313 for creating a live session.
            case -300: // 请求用户签名失败
                res = "请求用户签名失败";
                break;
            case -301: // 请求用户签名错误
                res = "请求用户签名错误";
                break;
            case -302: // 请求用户签名参数失败
                res = "请求用户签名参数失败";
                break;
            case -303: // 直播间已结束
                res = "直播间已结束";
                break;
            // -303 and -304 share the same text, so only the number prefix in the result tells
            // them apart.
            case -304: // 直播间已结束
                res = "直播间已结束";
                break;
            case -305: // 请求进入直播间参数错误
                res = "请求进入直播间参数错误";
                break;
            case -306: // 请求主播封面失败
                res = "请求主播封面失败";
                break;
            case -307: // 请求主播封面错误
                res = "请求主播封面错误";
                break;
            case -308: // 请求主播封面参数错误
                res = "请求主播封面参数错误";
                break;
            case -309: // 上传封面失败
                res = "上传封面失败";
                break;
            case -310: // 上传封面错误
                res = "上传封面错误";
                break;
            case -311: // 创建直播失败
                res = "创建直播失败";
                break;
            case -312: // 创建直播错误
                res = "创建直播错误";
                break;
            case -313: // 创建直播参数错误
                res = "创建直播参数错误";
                break;
            case -314: // 请求开始直播失败
                res = "请求开始直播失败";
                break;
            case -315: // 请求开始直播错误
                res = "请求开始直播错误";
                break;
            case -316: // 请求开始直播参数错误
                res = "请求开始直播参数错误";
                break;
            case -317: // 请求连线权限失败
                res = "请求连线权限失败";
                break;
            case -318: // 请求连线权限错误
                res = "请求连线权限错误";
                break;
            case -319: // 开启连线失败
                res = "开启连线失败";
                break;
            case -320: // 开启连线错误
                res = "开启连线错误";
                break;
            case -321: // 开启连线参数错误
                res = "开启连线参数错误";
                break;
            case -322: // 关闭连线失败
                res = "关闭连线失败";
                break;
            case -323: // 关闭连线错误
                res = "关闭连线错误";
                break;
            case -324: // 接受连线失败
                res = "接受连线失败";
                break;
            case -325: // 接受连线错误
                res = "接受连线错误";
                break;
            case -326: // 拒绝连线失败
                res = "拒绝连线失败";
                break;
            case -327: // 拒绝连线错误
                res = "拒绝连线错误";
                break;
            // Besides 0, this is the only positive code other than 1005. Its place among the
            // negative cases does not matter, because a switch matches by value, not by order.
            case 40000415:
                res = "开启音视频流失败";
                break;

            // Streaming SDK band: stream address, SDK init and start, pulling and pushing.
            case -501: // 流地址错误
                res = "流地址错误";
                break;
            case -502: // sdk初始化失败
                res = "sdk初始化失败";
                break;
            case -503: // sdk start 失败
                res = "sdk start 失败";
                break;
            case -504: // 拉流失败,可能没有视频流数据
                res = "拉流失败,可能没有视频流数据";
                break;
            case -505: // 推流失败,写入数据失败
                res = "推流失败,写入数据失败";
                break;
        }
        // Prefixing the number keeps unknown codes and codes with shared text distinguishable in
        // the returned string.
        return code + " " + res;
    }
}
