/*
 * Maps an integer error code to a display string of the form "<code> <text>", with the text in
 * Chinese. The codes fall into bands. There is zero for success and 1005 for a network failure.
 * The -100s cover login and group operations, and the -200s cover the audio/video context, room
 * entry, relay broadcasting and the camera. The -300s cover requests for signatures, covers, live
 * creation and co-host links, and the -500s cover stream addresses, SDK start-up and pulling or
 * pushing streams.
 */
package com.jm.android.jmav.core;

public class JavErrorMessages {
    /**
     * The code is always prefixed, so callers get a non-empty result even for codes not in the
     * table. For example, 7 gives "7 " with only a trailing space, while -303 gives "-303"
     * followed by its text.
     */
    public static String getErrorText(int errCode) {
        String errText = "";
        switch (errCode) {
            // The default label sits first, but Java matches by label and not by position. It only
            // handles codes absent from every case below, and it leaves the text empty.
            default:
                break;
            // Apart from 0 and 1005, this is the only positive code in the table; its text
            // concerns opening the audio/video stream.
            case 40000415:
                errText = "开启音视频流失败";
                break;
            case 0:
                errText = "成功";
                break;
            case 1005:
                errText = "网络连接失败";
                break;
            case -100:
                errText = "登录失败";
                break;
            case -101:
                errText = "创建群组失败";
                break;
            case -102:
                errText = "加群失败";
                break;
            case -103:
                errText = "获取群会话失败";
                break;
            case -104:
                errText = "删除群组失败";
                break;
            case -105:
                errText = "退出群组失败";
                break;
            case -106:
                errText = "请求签名失败";
                break;
            case -200:
                errText = "创建音视频上下文失败";
                break;
            case -201:
                errText = "开启音视频上下文返回值失败";
                break;
            case -202:
                errText = "开启音视频上下文回调失败";
                break;
            case -203:
                errText = "进入房间返回值失败";
                break;
            case -204:
                errText = "进入房间回调失败";
                break;
            case -205:
                errText = "开启旁路直播失败";
                break;
            case -206:
                errText = "开启旁路直播返回参数错误";
                break;
            case -207:
                errText = "关闭旁路直播失败";
                break;
            case -208:
                errText = "设置权限返回值失败";
                break;
            case -209:
                errText = "设置角色失败";
                break;
            case -210:
                errText = "修改房间权限失败";
                break;
            case -211:
                errText = "开启摄像头失败";
                break;
            case -212:
                errText = "不能开启摄像头";
                break;
            case -300:
                errText = "请求用户签名失败";
                break;
            case -301:
                errText = "请求用户签名错误";
                break;
            case -302:
                errText = "请求用户签名参数失败";
                break;
            case -303:
                errText = "直播间已结束";
                break;
            // -303 and -304 map to the same text, so callers cannot tell them apart from the
            // returned string alone.
            case -304:
                errText = "直播间已结束";
                break;
            case -305:
                errText = "请求进入直播间参数错误";
                break;
            case -306:
                errText = "请求主播封面失败";
                break;
            case -307:
                errText = "请求主播封面错误";
                break;
            case -308:
                errText = "请求主播封面参数错误";
                break;
            case -309:
                errText = "上传封面失败";
                break;
            case -310:
                errText = "上传封面错误";
                break;
            case -311:
                errText = "创建直播失败";
                break;
            case -312:
                errText = "创建直播错误";
                break;
            case -313:
                errText = "创建直播参数错误";
                break;
            case -314:
                errText = "请求开始直播失败";
                break;
            case -315:
                errText = "请求开始直播错误";
                break;
            case -316:
                errText = "请求开始直播参数错误";
                break;
            case -317:
                errText = "请求连线权限失败";
                break;
            case -318:
                errText = "请求连线权限错误";
                break;
            case -319:
                errText = "开启连线失败";
                break;
            case -320:
                errText = "开启连线错误";
                break;
            case -321:
                errText = "开启连线参数错误";
                break;
            case -322:
                errText = "关闭连线失败";
                break;
            case -323:
                errText = "关闭连线错误";
                break;
            case -324:
                errText = "接受连线失败";
                break;
            case -325:
                errText = "接受连线错误";
                break;
            case -326:
                errText = "拒绝连线失败";
                break;
            case -327:
                errText = "拒绝连线错误";
                break;

            // Codes from -328 to -500 have no case and fall to the default branch.
            case -501:
                errText = "流地址错误";
                break;
            case -502:
                errText = "sdk初始化失败";
                break;
            case -503:
                errText = "sdk start 失败";
                break;
            case -504:
                errText = "拉流失败,可能没有视频流数据";
                break;
            case -505:
                errText = "推流失败,写入数据失败";
                break;
        }
        // String concatenation converts the int with its sign, so negative codes keep their minus
        // sign in front of the text.
        return errCode + " " + errText;
    }
}
