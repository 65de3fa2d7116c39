/*
 * Holds a mixed search result with three sections, products, image posts and video posts, and
 * flattens them for display. formatDatalist emits each non-empty section in that fixed order, as a
 * header ItemInfoModel followed by the section's items. getListCount counts only the items,
 * without headers. The three is*Empty checks guard both methods against null containers and empty
 * lists. Only product_info starts non-null; the image and video sections stay null unless binding
 * fills them.
 */
package com.selrelor.list.listhome.model;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.storage.datas.StorageData;

import java.util.ArrayList;
import java.util.List;

public class SearchMixedBModel extends BaseRsp {

    public MixedModel item_list = new MixedModel();
    public String search;

    /**
     * True when any link from item_list down to product_list is null or the list has no entries.
     * The short-circuit order keeps the later reads from touching null.
     */
    public boolean isProductEmpty(){
        return  item_list == null || item_list.product_info == null || item_list.product_info.product_list == null || item_list.product_info.product_list.size() <= 0;
    }
    public boolean isImageEmpty(){
        return  item_list == null || item_list.image_post_info == null || item_list.image_post_info.image_post_list == null || item_list.image_post_info.image_post_list.size() <= 0;
    }

    public boolean isVideoEmpty(){
        return  item_list == null || item_list.video_post_info == null || item_list.video_post_info.video_post_list == null || item_list.video_post_info.video_post_list.size() <= 0;
    }

    /**
     * Example: 2 products, no image posts and 3 videos give [product header, p1, p2, video header,
     * v1, v2, v3], seven entries, while getListCount gives 5. The raw list mixes headers with
     * StorageData and SearchTopicModel items, so readers must check each entry's type.
     */
    public List<Object> formatDatalist(){
        ArrayList datalist = new ArrayList();
        if(!isProductEmpty()){

            addHeaderTitleView(datalist,item_list.product_info,"商品");
            datalist.addAll(item_list.product_info.product_list);
        }
        if(!isImageEmpty()){
            addHeaderTitleView(datalist,item_list.image_post_info,"图文");
            datalist.addAll(item_list.image_post_info.image_post_list);
        }
        if(!isVideoEmpty()){
            addHeaderTitleView(datalist,item_list.video_post_info,"视频");
            datalist.addAll(item_list.video_post_info.video_post_list);
        }

        return datalist;
    }

    /**
     * Copies only the title, more text and more scheme into a new header and sets type to the
     * section's literal label. The section's list is not copied into the header.
     */
    private void addHeaderTitleView(ArrayList datalist,ItemInfoModel itemInfoModel,String type){
        ItemInfoModel title = new ItemInfoModel();
        title.title_text = itemInfoModel.title_text;
        title.more_text = itemInfoModel.more_text;
        title.more_scheme = itemInfoModel.more_scheme;
        title.type = type;

        datalist.add(title);
    }

    public int getListCount(){
        int count = 0;
        if(!isProductEmpty()){
            count += item_list.product_info.product_list.size();
        }
        if(!isImageEmpty()){
            count += item_list.image_post_info.image_post_list.size();
        }
        if(!isVideoEmpty()){
            count += item_list.video_post_info.video_post_list.size();
        }
        return count;
    }

    public static class ItemInfoModel extends BaseRsp {
        public String title_text;
        public String more_text;
        public String more_scheme;
        public String type;
    }

    public static class ProductInfo extends ItemInfoModel {
        public List<StorageData> product_list = new ArrayList<StorageData>();

    }
    public static class ImagePostInfo extends ItemInfoModel {
        public List<SearchTopicModel> image_post_list = new ArrayList<SearchTopicModel>();
    }

    public static class VideoPostInfo extends ItemInfoModel {
        public List<SearchTopicModel> video_post_list = new ArrayList<SearchTopicModel>();
    }



    /**
     * product_info starts as an empty ProductInfo, and isProductEmpty still treats it as empty
     * until product_list has entries.
     */
    public static class MixedModel extends BaseRsp {
        public ProductInfo product_info = new ProductInfo();
        public ImagePostInfo image_post_info;
        public VideoPostInfo video_post_info;
    }


}
