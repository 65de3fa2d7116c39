/*
 * Lays a card's images out as pages. splitIntoRows reads the per-page count from the card and
 * trims or pads the image list into equal pages. For each page it calls buildRows, which cuts the
 * page into one or two ImagePage rows and records a page size; rows build up on the item through
 * addRow.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.baselib.util.StringUtils;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.ArrayList;
import java.util.List;

public class ImagePagingItem extends HomeCard {

    /**
     * Set by each buildRows call that adds a row. It is the image count of an ImagePage, not of a
     * page from the split.
     */
    private int pageSize = 0;
    private List<ImagePage> pageItems = new ArrayList<ImagePage>();
    private List<List<ImagePage>> rows = new ArrayList<List<ImagePage>>();

    private int pageIndex = 0;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Recreates the list if it is null. Rows are only ever appended, so splitting twice adds a
     * second set.
     */
    public void addRow(List<ImagePage> row) {
        if (rows == null) {
            rows = new ArrayList<List<ImagePage>>();
        }
        rows.add(row);
    }

    public List<List<ImagePage>> getRows() {
        return rows;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public static void splitIntoRows(ImagePagingItem paging) {
        // paging and its card must be non-null; a card without images adds nothing.
        Card data = paging.getCard();
        boolean shouldTruncate = false;
        int itemPerPage = parseItemsPerPage(data);

        // 0 comes from parseItemsPerPage when the card or its itemPerPage is null, and it means 10
        // per page with at most 10 images. Values 1 to 3 and negatives rise to 4, and values above
        // 10 drop to 10 without truncation.
        if (itemPerPage == 0) {
            shouldTruncate = true;
            itemPerPage = 10;
        } else if (itemPerPage < 4) {
            itemPerPage = 4;
        } else if (itemPerPage > 10) {
            shouldTruncate = false;
            itemPerPage = 10;
        }


        List<JumpableImage> images0 = data.getImages();

        if (images0 != null) {
            int imageCount = images0.size();

            if (imageCount < 4) {
                // fewer than four images are not treated specially
            }
            // Truncation happens only in the unset case, where itemPerPage is 10, so the single
            // resulting page never needs padding.
            if (shouldTruncate && imageCount > 10) {
                images0 = images0.subList(0, 10);
            }


            // pages
            List<List<JumpableImage>> pages = new ArrayList<List<JumpableImage>>();
            int totalCount = images0.size();
            if (totalCount <= itemPerPage) {
                pages.add(images0);
            } else {
                // Pads images0 itself with empty JumpableImage entries up to a multiple of
                // itemPerPage. For example, 9 images at 4 per page give delta 4 - 1 = 3, so 12
                // images and 3 pages of 4.
                if (totalCount % itemPerPage != 0) {
                    int delta = itemPerPage - totalCount % itemPerPage;
                    for (int i = 0; i < delta; i++) {
                        JumpableImage img = new JumpableImage();
                        images0.add(img);
                    }
                }
                int rowCount = images0.size() / itemPerPage;
                for (int i = 0; i < rowCount; i++) {
                    pages.add(images0.subList(i * itemPerPage, i * itemPerPage + itemPerPage));
                }
            }

            for (int k = 0; k < pages.size(); k++) {
                List<JumpableImage> images = pages.get(k);
                // With one page every row is marked selected. With several pages each page's
                // second row, and the single row of a 4- or 5-image page, stays unselected.
                boolean pagingEnabled = true;
                if (pages.size() == 1) {
                    pagingEnabled = false;
                } else {
                    pagingEnabled = true;
                }
                buildRows(images, paging, pagingEnabled);
            }


        }
    }

    private static void buildRows(List<JumpableImage> images0, ImagePagingItem paging, boolean pagingEnabled) {
        int count = images0.size();
        // The count picks the layout. 4 or 5 images give one row; 6 gives two rows of 3; 7 or 8
        // give a row of 4 and the rest; 9 or 10 give a row of 5 and the rest. So 7 images give
        // rows of 4 and 3 with pageSize 4. Any other count adds no row and leaves pageSize alone.
        if (count == 4 || count == 5) {
            paging.setPageSize(count);
            List<ImagePage> rows = new ArrayList<ImagePage>();
            ImagePage page = new ImagePage();
            page.setImages(images0);
            page.setPrimary(true);
            if (pagingEnabled) {
                page.setSelected(false);
            } else {
                page.setSelected(true);
            }
            rows.add(page);
            paging.addRow(rows);
        } else if (count == 6) {
            paging.setPageSize(3);

            List<ImagePage> rows = new ArrayList<ImagePage>();
            ImagePage page = new ImagePage();
            page.setImages(images0.subList(0, 3));
            page.setPrimary(true);
            page.setSelected(true);
            rows.add(page);

            page = new ImagePage();
            page.setImages(images0.subList(3, 6));
            page.setPrimary(false);
            if (pagingEnabled) {
                page.setSelected(false);
            } else {
                page.setSelected(true);
            }
            rows.add(page);

            paging.addRow(rows);

        } else if (count == 7 || count == 8) {
            paging.setPageSize(4);

            List<ImagePage> rows = new ArrayList<ImagePage>();
            ImagePage page = new ImagePage();
            page.setImages(images0.subList(0, 4));
            page.setPrimary(true);
            page.setSelected(true);
            rows.add(page);

            page = new ImagePage();
            page.setImages(images0.subList(4, count));
            page.setPrimary(false);
            if (pagingEnabled) {
                page.setSelected(false);
            } else {
                page.setSelected(true);
            }
            rows.add(page);

            paging.addRow(rows);

        } else if (count == 9 || count == 10) {
            paging.setPageSize(5);

            List<ImagePage> rows = new ArrayList<ImagePage>();
            ImagePage page = new ImagePage();
            page.setImages(images0.subList(0, 5));
            page.setPrimary(true);
            page.setSelected(true);
            rows.add(page);

            page = new ImagePage();
            page.setImages(images0.subList(5, count));
            page.setPrimary(false);
            if (pagingEnabled) {
                page.setSelected(false);
            } else {
                page.setSelected(true);
            }
            rows.add(page);

            paging.addRow(rows);

        }
    }

    private static int parseItemsPerPage(Card cardData) {
        // A null card or missing itemPerPage yields 0, which splitIntoRows reads as unset.
        if (cardData != null && cardData.itemPerPage != null) {
            return StringUtils.toInt(cardData.itemPerPage);
        }
        return 0;
    }

}
