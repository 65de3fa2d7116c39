package com.selrelor.protocol.schema;

/**
 * 短视频Schema
 */
public interface ShortVideoSchemas extends BaseSchemas {
    //短视频主页 新
    String SV_VIDEO_MAIN = "jumeimall://page/newvideo/";
    //短视频主页 老
    String SV_PREFIX = "jumeimall://page/newvideo/";

    //短视频授权 新
    String SV_VIDEO_AUTHORIZE = "jumeimall://page/video_authorize";//视频发布授权页面

    //短视频发布 新
    String SV_PUBLISH_VIDEO = "jumeimall://page/newvideo/publish_video";   //发布短视频页面

    //短视频视频详情 新
    String SV_VIDEODETAIL = "jumeimall://page/newvideo/videodetails";      //短视频详情

    //短视频精选视频列表 新
    String SV_LABEL_VIDEO = "jumeimall://page/label_video";       //聚美精选视频列表

    //短视频配乐列表 新
    String SV_LABEL_MUSIC_VIDEO = "jumeimall://page/label_music_video";  //配乐列表

    //短视频配乐搜索页面 新
    String SV_SERARCH_MUSIC = "jumeimall://page/search_music";     //配乐搜索页面

    //短视频选择配乐 新
    String SV_SELECT_MUSIC = "jumeimall://page/select_music";        //选择配乐

    //短视频拍摄视频 新
    String SV_SHOOT_VIDEO = "jumeimall://page/shoot_video";       //拍摄视频

    //短视频选择封面 新
    String SV_SELECT_VIDEO_COVER = "jumeimall://page/select_video_cover";//选择封面

    //短视频地址管理 新
    String SV_SELECT_VIDEO_ADDRESS = "jumeimall://page/select_video_address";//地址管理

    //地址选中页 新
    String SV_LABEL_LOCATION_VIDEO = "jumeimall://page/label_location_video";//地址选中页

    //短视频今天拍什么 新
    String SV_VIDEO_RELEASE_ENTER = "jumeimall://page/video_release_enter";//今天拍什么

    //短视频直播进度条
    String SV_RELEASE_LIVE = "jumeimall://page/release_live";

    //我的上传
    String SV_SELECT_UPLOAD_VIDEO = "jumeimall://page/newvideo/uploadvideo";

    //已选视频
    String SV_UPLOAD_SELECTED = "jumeimall://page/newvideo/upload_selected";

    //视频选择
    String SV_VIDEO_SELECT = "jumeimall://page/video_select";
}
