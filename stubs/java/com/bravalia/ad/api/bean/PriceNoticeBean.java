// Stand-in for the ad SDK's PriceNoticeBean: a win or loss notice with its price, for a position.
package com.bravalia.ad.api.bean;

public class PriceNoticeBean {
    public final String posId, status, price;

    public PriceNoticeBean(String posId, String status, String price) {
        this.posId = posId;
        this.status = status;
        this.price = price;
    }
}
