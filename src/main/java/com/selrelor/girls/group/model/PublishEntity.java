/*
 * Tracks photos for a post: each entity keeps the local photo as a file URI string and, after
 * upload, the server URL. Static helpers turn local paths into entities, read back the non-empty
 * local URIs, and after an upload fill in serverPhotoUrl by matching each upload's originPath to
 * an entity's localPhotoUrl. Equality looks only at localPhotoUrl, so two entities for the same
 * local file are equal whatever their position or server URL.
 */
package com.selrelor.girls.group.model;

import android.net.Uri;
import android.text.TextUtils;

import com.selrelor.girls.net.pics.data.PicInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 发布 实体
 */
public class PublishEntity implements Serializable {

    public int position;

    public String localPhotoUrl;

    public String serverPhotoUrl;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof PublishEntity))
            return false;
        PublishEntity other = (PublishEntity) obj;
        // Two entities whose localPhotoUrl are both null compare equal.
        if (localPhotoUrl == null) {
            if (other.localPhotoUrl != null)
                return false;
        } else if (!localPhotoUrl.equals(other.localPhotoUrl))
            return false;
        return true;
    }

    /**
     * 将图片本地路径转换为实体列表
     *
     * @param localLst 本地图片路径
     * @return 实体列表
     */
    public static List<PublishEntity> convert2EntityList(ArrayList<String> localLst) {
        List<PublishEntity> entityLst = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (localLst != null && localLst.size() > 0) {
            String picPath;
            PublishEntity entity;
            for (int i = 0, size = localLst.size(); i < size; i++) {
                picPath = localLst.get(i);
                entity = new PublishEntity();
                // 将本地路径转为Uri格式
                entity.localPhotoUrl = wrapPathToFilePath(picPath);
                entityLst.add(entity);
            }

        }
        return entityLst;
    }

    private static String wrapPathToFilePath(String localPhotoUrl) {
        // A null or empty path gives "" without creating a File.
        if (TextUtils.isEmpty(localPhotoUrl))
            return "";
        File imageFile;
        try {
            imageFile = new File(localPhotoUrl);
            Uri originUri = Uri.fromFile(imageFile);
            localPhotoUrl = originUri.toString();
        } catch (final NullPointerException e) {
            e.printStackTrace();
            localPhotoUrl = "";
        }
        return localPhotoUrl;
    }

    /**
     * 获取本地路径
     *
     * @param publishEntitys 实体列表
     * @return 本地路径
     */
    public static List<String> getPhotoLocalPaths(List<PublishEntity> publishEntitys) {
        List<String> results = new ArrayList<>();
        if (publishEntitys != null && publishEntitys.size() > 0) {
            PublishEntity entity;
            for (int i = 0, size = publishEntitys.size(); i < size; i++) {
                entity = publishEntitys.get(i);
                // Null entities and empty URIs are skipped, so the result can be shorter than the
                // list passed in.
                if (entity != null && !TextUtils.isEmpty(entity.localPhotoUrl)) {
                    results.add(entity.localPhotoUrl);
                }
            }
        }
        return results;
    }

    /**
     * 图片上传成功后，为相对应的实体赋服务器地址
     *
     * @param publishEntityLst 实体队列
     * @param photoInfos       图片上传信息
     */
    public static void wrapServerPhotoUrl(List<PublishEntity> publishEntityLst, List<PicInfo> photoInfos) {
        // hashMap存放对应关系：本地路径——实体实例
        Map<String, PublishEntity> map = new HashMap<>();
        // Maps each local URI to its entity. If several entities share the same URI, the last one
        // wins, and only that entity receives a server URL.
        if (publishEntityLst != null) {
            PublishEntity entity;
            String localPhotoUrl;
            for (int i = 0; i < publishEntityLst.size(); i++) {
                entity = publishEntityLst.get(i);
                localPhotoUrl = entity.localPhotoUrl;
                if (!TextUtils.isEmpty(localPhotoUrl)) {
                    map.put(localPhotoUrl, entity);
                }
            }
        }
        if (photoInfos != null) {
            PicInfo photoInfo;
            for (int i = 0, size = photoInfos.size(); i < size; i++) {
                photoInfo = photoInfos.get(i);
                if (photoInfo != null) {
                    String photoPath = photoInfo.originPath;
                    if (!TextUtils.isEmpty(photoPath)) {
                        // The match needs originPath to be exactly the same string as
                        // localPhotoUrl, including the file URI form; uploads with no matching
                        // entity are ignored.
                        PublishEntity pairEntity = map.get(photoPath);
                        if (pairEntity != null) {
                            // Entities with no matching upload keep whatever serverPhotoUrl they
                            // had before.
                            pairEntity.serverPhotoUrl = photoInfo.download_url;
                        }
                    }
                }
            }
        }
    }

}
