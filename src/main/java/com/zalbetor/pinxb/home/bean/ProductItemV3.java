/*
 * Plain bean for one product entry as listed in GoodsList.data: identifiers, title and picture,
 * prices and rates, coupon details, monthly sales, and shop name, logo, type and three score
 * strings. Each getter returns its field unchanged and each setter stores its argument unchanged,
 * with no derivation or validation here. There is no toString, so printing an instance, or a list
 * of them, shows Object's default form.
 */
package com.zalbetor.pinxb.home.bean;

public class ProductItemV3 {
    private String itemId;
    private String shortTitle;
    private String mainPic;
    /**
     * Money and rate values are doubles, so they carry binary floating-point rounding, and a
     * never-set one reads as 0.0 rather than null.
     */
    private double originalPrice;
    private double commissionRate;
    private double subsidy;
    private double realPrice;
    private String couponId;
    private String couponLink;
    private double couponPrice;
    /**
     * Coupon start and end times stay as unparsed strings; comparing or formatting them is left to
     * callers.
     */
    private String couponStartTime;
    private String couponEndTime;
    /**
     * An int defaulting to 0, so an unset value cannot be told apart from zero sales.
     */
    private int monthSales;
    private String shopName;
    private String shopLogo;
    /**
     * The three scores are strings, not numbers, so sorting them as text differs from numeric
     * order; for example "10" sorts before "9".
     */
    private String descScore;
    private String serviceScore;
    private String shipScore;

    public String getDescScore() {
        return descScore;
    }

    public void setDescScore(String descScore) {
        this.descScore = descScore;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getShipScore() {
        return shipScore;
    }

    public void setShipScore(String shipScore) {
        this.shipScore = shipScore;
    }

    /**
     * Declared after the score accessors but an ordinary field like the rest, defaulting to 0 when
     * never set.
     */
    private int shopType;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public double getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(double subsidy) {
        this.subsidy = subsidy;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }
}
