/*
 * Status code, ticket and image address from the server; QrcodeFetchTask goes on to fetch the
 * image only when the code is 1.
 */
package com.brimeria.gzhwskd.bean;

/**
 * 服务器返回的二维码信息，也用于登录检测的结果
 */
public class QrcodeBean {
    private int code;
    private String ticket;
    private String url;

    public int getCode() {
        return code;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUrl() {
        return url;
    }
}
