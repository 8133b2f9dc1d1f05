/*
 * Server reply for a product list: a status code and the products, read only through getters.
 */
package com.brimeria.gzhwskd.bean;

import java.util.List;

/**
 * 服务器返回的商品列表
 */
public class ProductBean {
    private int code;
    private List<ProductListBean> data;

    public int getCode() {
        return code;
    }

    public List<ProductListBean> getData() {
        return data;
    }
}
