package com.selrelor.list.active.model;

/**
 * Focus image or text of an activity list, with its jump link. The type says whether it is an
 * image or a text and whether it links anywhere.
 */
public class JumpableImage {

    public enum JUMP_TYPE {
        IMG("img"), IMG_URL("img_url"), TEXT("text"), WORDS_URL("words_url");

        private final String typeText;

        JUMP_TYPE(String typeText) {
            this.typeText = typeText;
        }

        public String getTypeText() {
            return typeText;
        }
    }

    private String type;
    public String url;
    public String img;
    public String name;
    public String description;
    public String materialDescription;
    public String content;
    public String activity;
    public String category;
    public String label;
    public String link;
    public String category_id;
    public String metro;
    public String store_domain;
    public String product_id;
    public String function_id;
    public String brand_id;
    public String search;
    public String hash_id;
    public String partner_id;
    public String webview;
    public String crrent_page;
    public String crrent_type;

    public void setType(String type) {
        this.type = type;
    }
}
