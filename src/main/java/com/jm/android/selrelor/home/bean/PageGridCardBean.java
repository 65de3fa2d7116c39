/*
 * Turns a card's images into a paged grid. splitIntoPages reads the per-page count from the Card.
 * An unset count gives one page of at most 10 images; a set count is clamped to 4–10. It then pads
 * the image list with empty JumpableImage entries so it divides evenly, slices it into pages and
 * passes each to layoutPage. layoutPage splits a page into one or two rows of ImageDividerBean
 * with divider flags, sets columnCount and appends the rows as a new entry in pages. columnCount
 * is overwritten for every page, so the last page laid out decides it.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.ArrayList;
import java.util.List;

public class PageGridCardBean extends HomeCard {

    /**
     * Written by layoutPage for each page; the value after splitIntoPages comes from the last
     * page.
     */
    private int columnCount = 0;//每行几列
    private List<ImageDividerBean> items = new ArrayList<>();
    private List<List<ImageDividerBean>> pages = new ArrayList<>();

    //PageGridCardBean中每个page中的位置，用于计算统计数据
    private int pagePosition = 0;
    public int getColumnCount(){
        return columnCount;
    }

    public void setColumnCount(int count){
        this.columnCount = count;
    }

    /**
     * Appends without clearing, so running splitIntoPages again on the same bean adds the pages a
     * second time.
     */
    public void addPageItems(List<ImageDividerBean> item){
        if (pages == null){
            pages = new ArrayList<>();
        }
        pages.add(item);
    }


    public List<List<ImageDividerBean>> getPages(){
        return pages;
    }

    public int getPagePosition(){
        return pagePosition;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public static void splitIntoPages(PageGridCardBean homeBean) {
        // The card must be non-null, because its images are read below even though getItemPerPage
        // tolerates null.
        Card parent = homeBean.getCard();

        boolean justOnePage  = false;//JUST_ONE_PAGE
        int itemPrePage = getItemPerPage(parent);

        // Zero means no per-page count; e.g. itemPerPage "2" is raised to 4 and "12" is lowered to
        // 10.
        if (itemPrePage == 0) { //未配置每页个数，只显示一页
            justOnePage = true;//JUST_ONE_PAGE
            itemPrePage = 10;
        } else {
            justOnePage = false;
            if (itemPrePage < 4) {//每页最少4个
                itemPrePage = 4;
            } else if (itemPrePage > 10) {//每页最多10个
                itemPrePage = 10;
            }
        }

        List<JumpableImage> images = parent.getImages();
        // Fewer than 4 images produce no pages at all, leaving pages empty.
        if (images == null || images.size() < 4) {
            return;
        }
        if (justOnePage && images.size() > 10) {
            // A view over the card's list, trimmed to 10; since 10 never exceeds itemPrePage here,
            // no padding follows.
            images = images.subList(0, 10);//一页只包含10个
        }

        List<List<JumpableImage>> pageInfos = new ArrayList<>();

        int totalItemSize = images.size();

        // Fits on one page, e.g. 7 images with 8 per page give a single page of 7.
        if (totalItemSize <= itemPrePage) {
            pageInfos.add(images);
        } else {
            //不足一页的补空白项
            if (totalItemSize % itemPrePage != 0) {
                // Padding is added to the card's own image list and happens before any subList
                // views are taken, so the views stay valid; e.g. 13 images at 6 per page add 5
                // blanks, making 18.
                int needAddNumber = itemPrePage - (totalItemSize % itemPrePage);
                for (int i = 0; i < needAddNumber; i++) {
                    images.add(new JumpableImage());
                }
            }

            // Divides exactly after padding: 18 / 6 gives 3 pages of 6.
            int pageSize = images.size() / itemPrePage;
            for (int i = 0; i < pageSize; i++) {
                pageInfos.add(images.subList(i * itemPrePage, i * itemPrePage + itemPrePage));
            }
        }


        //按页布局
        for (int i = 0; i < pageInfos.size(); i++) {
            // The same for every page: only a single-page card shows a bottom divider under its
            // last row.
            boolean isMultiPage = pageInfos.size() != 1;
            List<JumpableImage> eachPageImages = pageInfos.get(i);
            layoutPage(eachPageImages, homeBean, isMultiPage);
        }

    }


    /**
     * 一页最多可容纳的子元素
     *
     * @param parent
     * @return
     */
    private static int getItemPerPage(Card parent) {
        if (parent == null || parent.itemPerPage == null) {
            return 0;
        }
        return StringUtils.toInt(parent.itemPerPage);
    }


    //真正布局
    private static void layoutPage(List<JumpableImage> eachPageImages, PageGridCardBean homeBean, boolean isMultiPage) {


        // Every page arriving here holds 4 to 10 images, because shorter lists returned early and
        // page sizes are clamped to 4–10, so each size has a case.
        int size = eachPageImages.size();

        switch (size) {
            case 4:
            case 5:

                // Four or five images form one row with one column per image.
                homeBean.setColumnCount(size);

                List<ImageDividerBean> items = new ArrayList<>();
                ImageDividerBean lineFirstItem = new ImageDividerBean();
                lineFirstItem.setImages(eachPageImages);
                lineFirstItem.setShowTopDivider(true);

                // A single-row page gets a bottom divider only when it is the card's only page.
                if (isMultiPage) {
                    lineFirstItem.setShowBottomDivider(false);
                } else {
                    lineFirstItem.setShowBottomDivider(true);
                }

                items.add(lineFirstItem);

                homeBean.addPageItems(items);
                break;

            case 6:

                // Six images form two rows of three.
                homeBean.setColumnCount(3);
                List<ImageDividerBean> sixItemsTemp = new ArrayList<>();
                ImageDividerBean lineOne = new ImageDividerBean();
                lineOne.setImages(eachPageImages.subList(0, 3));
                lineOne.setShowTopDivider(true);
                lineOne.setShowBottomDivider(true);
                sixItemsTemp.add(lineOne);

                ImageDividerBean lineTwo = new ImageDividerBean();
                lineTwo.setImages(eachPageImages.subList(3, 6));
                lineTwo.setShowTopDivider(false);

                if (isMultiPage) {
                    lineTwo.setShowBottomDivider(false);
                } else {
                    lineTwo.setShowBottomDivider(true);
                }

                sixItemsTemp.add(lineTwo);

                homeBean.addPageItems(sixItemsTemp);

                break;
            case 7:
            case 8:

                // Seven or eight images form a row of four and a second row of three or four.
                homeBean.setColumnCount(4);
                List<ImageDividerBean> sevenItemsTemp = new ArrayList<>();
                ImageDividerBean lineOne2 = new ImageDividerBean();
                lineOne2.setImages(eachPageImages.subList(0, 4));
                lineOne2.setShowTopDivider(true);
                lineOne2.setShowBottomDivider(true);
                sevenItemsTemp.add(lineOne2);

                ImageDividerBean lineTwo2 = new ImageDividerBean();
                lineTwo2.setImages(eachPageImages.subList(4, size));
                lineTwo2.setShowTopDivider(false);

                if (isMultiPage) {
                    lineTwo2.setShowBottomDivider(false);
                } else {
                    lineTwo2.setShowBottomDivider(true);
                }

                sevenItemsTemp.add(lineTwo2);

                homeBean.addPageItems(sevenItemsTemp);
                break;
            case 9:
            case 10:

                // Nine or ten images form a row of five and a second row of four or five.
                homeBean.setColumnCount(5);
                List<ImageDividerBean> nineItemsTemp = new ArrayList<>();
                ImageDividerBean lineOne3 = new ImageDividerBean();
                lineOne3.setImages(eachPageImages.subList(0, 5));
                lineOne3.setShowTopDivider(true);
                lineOne3.setShowBottomDivider(true);
                nineItemsTemp.add(lineOne3);

                ImageDividerBean lineTwo3 = new ImageDividerBean();
                lineTwo3.setImages(eachPageImages.subList(5, size));
                lineTwo3.setShowTopDivider(false);

                if (isMultiPage) {
                    lineTwo3.setShowBottomDivider(false);
                } else {
                    lineTwo3.setShowBottomDivider(true);
                }

                nineItemsTemp.add(lineTwo3);

                homeBean.addPageItems(nineItemsTemp);
                break;

        }

    }

}
