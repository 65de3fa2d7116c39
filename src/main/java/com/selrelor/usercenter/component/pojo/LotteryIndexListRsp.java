package com.selrelor.usercenter.component.pojo;

import java.util.List;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * One page of the lottery index (posts with a lottery), paged by last_row.
 */
public class LotteryIndexListRsp extends BaseRsp {
    public int last_row;

    public int getLast_row() {
        return last_row;
    }

    public boolean is_last_page;

    public boolean isIs_last_page() {
        return is_last_page;
    }

    public List<RowlistBean> rowlist;

    public List<RowlistBean> getRowlist() {
        return rowlist;
    }

    public static class RowlistBean extends BaseRsp {
        public String tid;

        public String getTid() {
            return tid;
        }

        public String content;

        public String getContent() {
            return content;
        }

        public HeaderBean header;

        public HeaderBean getHeader() {
            return header;
        }

        public List<PanelBean> panel;

        public List<PanelBean> getPanel() {
            return panel;
        }

        public ButtonBean button;

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        public static class HeaderBean {
            public LeftBean left;

            public LeftBean getLeft() {
                return left;
            }

            public void setLeft(LeftBean left) {
                this.left = left;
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

                public void setTxt(String txt) {
                    this.txt = txt;
                }

                public String color;

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

            }

            public static class RightBean {
                public String txt;

                public String getTxt() {
                    return txt;
                }

                public String color;

                public String getColor() {
                    return color;
                }

            }

        }

        public static class PanelBean {
            public String num;

            public String getNum() {
                return num;
            }

        }

        public static class ButtonBean {
            public String txt;

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String jump_url;

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public boolean click_able;

            public boolean isClick_able() {
                return click_able;
            }

            public void setClick_able(boolean click_able) {
                this.click_able = click_able;
            }

        }

    }

}
