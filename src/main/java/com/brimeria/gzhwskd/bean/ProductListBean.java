/*
 * One product's id, title and image address, exposed only through getters, with no setters in this
 * class.
 */
package com.brimeria.gzhwskd.bean;

/**
 * 一件商品
 */
public class ProductListBean {
    private String id;
    private String title;
    private String images;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }
}
