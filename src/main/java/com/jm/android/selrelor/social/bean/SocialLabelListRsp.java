/*
 * Parsed list of label posts that onParsed regroups into rows of two. shows holds the flat items
 * from the response; onParsed rebuilds rowShowItems from it, and size() counts items from those
 * rows rather than from shows. ShowItem is the item type and RowShowItem the row type. ShowItem
 * equality rests on four identity fields only, so changes to counters or praise state do not
 * affect it.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.List;

public class SocialLabelListRsp extends BaseRsp {
    public String max;
    public List<ShowItem> shows = new ArrayList<>();
    public List<RowShowItem> rowShowItems = new ArrayList<>();

    /**
     * Counts items from the rows and takes every row before the last as holding two. With rows
     * [[A,B],[C,D],[E]] this gives (3 - 1) * 2 + 1 = 5. With no rows, including before onParsed
     * has filled rowShowItems, it returns 0.
     */
    public int size() {
        int size = 0;
        if (rowShowItems != null && rowShowItems.size() != 0) {
            size = (rowShowItems.size() - 1) * 2 + (rowShowItems.get(rowShowItems.size() - 1).rowItems.size());
        }
        return size;
    }

    @Override
    public void onParsed() {
        super.onParsed();

        // Starts from a fresh list each time, so anything already in rowShowItems is dropped and a
        // second call does not duplicate rows.
        rowShowItems = new ArrayList<>();

        if (shows == null) {
            // A null shows becomes an empty list, and rowShowItems stays empty.
            shows = new ArrayList<ShowItem>();
        } else {
            RowShowItem rowShowItem = new RowShowItem();

            if (shows.size() > 0) {
                for (ShowItem item : shows) {
                    // Fills the current row up to two items, then stores it and opens a new row.
                    // For A, B, C: A and B go into the first row; C finds it full, so the first
                    // row is stored and C starts the second.
                    if (rowShowItem.rowItems.size() < 2) {
                        rowShowItem.rowItems.add(item);
                    } else {
                        rowShowItems.add(rowShowItem);
                        rowShowItem = new RowShowItem();
                        rowShowItem.rowItems.add(item);
                    }
                }
                // Stores the last, partly filled row; a row is only stored here when it holds at
                // least one item.
                if (rowShowItem.rowItems.size() > 0) {
                    rowShowItems.add(rowShowItem);
                }
            }
        }

    }

    public static class ShowItem {
        public static final byte TYPE_TITLE = 1;
        public static final byte TYPE_BLOG = 2;
        public String id;
        public String blog_num;
        public String title;
        public String comment_count;
        public String praise_count;
        public String time_des;
        public String user_id;
        public String type;
        /**
         * Defaults to TYPE_BLOG; the byte constructor sets TYPE_TITLE or any other value.
         */
        public byte show_type = TYPE_BLOG;
        @JMIMG
        @JSONField(name = "major_pic")
        public String majorPicUrl;
        public int is_praise;
        public boolean praising = false;
        public SocialOwnerBlog mSpecialBlog;

        public List<SocialPostsRsp.MajorPicJggBean> major_pic_jgg;

        public ShowItem() {
        }

        public ShowItem(byte showType) {
            this.show_type = showType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ShowItem showItem = (ShowItem) o;

            // Compares id, title, user_id and type, with two nulls treated as equal; show_type,
            // counts and praise state are ignored.
            if (id != null ? !id.equals(showItem.id) : showItem.id != null) return false;
            if (title != null ? !title.equals(showItem.title) : showItem.title != null) return false;
            if (user_id != null ? !user_id.equals(showItem.user_id) : showItem.user_id != null)
                return false;
            return type != null ? type.equals(showItem.type) : showItem.type == null;

        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, so equal items hash alike.
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            return result;
        }
    }

    public static class RowShowItem {
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_SPCIAL = 2;
        /**
         * Rows built by onParsed hold one or two items.
         */
        public ArrayList<ShowItem> rowItems = new ArrayList<>();
        public int mType;

        public RowShowItem(int type) {
            mType = type;
        }

        /**
         * The no-arg constructor, which onParsed uses, marks rows TYPE_NORMAL.
         */
        public RowShowItem() {
            mType = TYPE_NORMAL;
        }
    }

}
