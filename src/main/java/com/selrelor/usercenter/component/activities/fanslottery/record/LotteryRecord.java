package com.selrelor.usercenter.component.activities.fanslottery.record;

import java.util.List;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * One page of the lottery records of a post: the post's text and one row per lottery. RowlistBean.page is not sent; the presenter tags each row with the page it came from.
 */
public class LotteryRecord extends BaseRsp {
    public int page;

    public int getPage() {
        return page;
    }

    public int page_count;

    public int getPage_count() {
        return page_count;
    }

    public String content;

    public String getContent() {
        return content;
    }

    public List<RowlistBean> rowlist;

    public List<RowlistBean> getRowlist() {
        return rowlist;
    }

    public static class RowlistBean {
        public int page;

        public int getPage() {
            return page;
        }

        public String lottery_id;

        public String getLottery_id() {
            return lottery_id;
        }

        public HeaderBean header;

        public HeaderBean getHeader() {
            return header;
        }

        public List<LotterylistBean> lotterylist;

        public List<LotterylistBean> getLotterylist() {
            return lotterylist;
        }

        public List<ButtonBean> button;

        public List<ButtonBean> getButton() {
            return button;
        }

        public static class HeaderBean {
            public LeftBean left;

            public LeftBean getLeft() {
                return left;
            }

            public RightBean right;

            public RightBean getRight() {
                return right;
            }

            public static class LeftBean {
                public String txt;

                public String getTxt() {
                    return txt;
                }

                public String color;

                public String getColor() {
                    return color;
                }

            }

            public static class RightBean {
                public String text;

                public String getText() {
                    return text;
                }

                public String color;

                public String getColor() {
                    return color;
                }

            }

        }

        public static class LotterylistBean {
            public NameValueBean prize_panel;

            public NameValueBean getPrize_panel() {
                return prize_panel;
            }

            public NameValueBean people_num;

            public NameValueBean getPeople_num() {
                return people_num;
            }

            public static class NameValueBean {
                public String name;

                public String getName() {
                    return name;
                }

                public String value;

                public String getValue() {
                    return value;
                }

            }

        }

        public static class ButtonBean {
            public String txt;

            public String getTxt() {
                return txt;
            }

            public String jump_url;

            public String getJump_url() {
                return jump_url;
            }

        }

    }

}
