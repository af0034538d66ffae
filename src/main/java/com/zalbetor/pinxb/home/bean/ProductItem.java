/*
 * Plain bean for one product, with string prices, sales and text fields, three int flags or
 * counters, and an Object-typed fromtype. Every accessor passes its value through unchanged except
 * getImg. The first time img lacks an "http" prefix, getImg rewrites the stored img in place, so
 * the stored value differs before and after that call.
 */
package com.zalbetor.pinxb.home.bean;

public class ProductItem {
    private String id;
    private String title;
    private String img;
    /**
     * pricediscount, price and pricediscount_without_earn are all strings, so any arithmetic or
     * comparison on them needs parsing by the caller.
     */
    private String pricediscount;
    private String monthlysales;
    private String desc;
    private String ticket;
    /**
     * Declared as Object, so whatever value is set is stored and returned as is, with no type
     * check; callers must cast.
     */
    private Object fromtype;
    private String fromtype_ico;
    private String price;
    private String pricediscount_without_earn;
    private String tag_type;
    /**
     * is_flagship, is_limited_time and comment_num are ints, so a never-set value reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int is_flagship;
    private int is_limited_time;
    private int comment_num;
    private String earn;

    @Override
    public String toString() {
        // Prints img as currently stored, so output before any getImg call shows the unprefixed
        // value and output afterwards shows the prefixed one.
        return "ProductItem{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", pricediscount='" + pricediscount + '\'' +
                ", monthlysales='" + monthlysales + '\'' +
                ", desc='" + desc + '\'' +
                ", ticket='" + ticket + '\'' +
                ", fromtype=" + fromtype +
                ", fromtype_ico='" + fromtype_ico + '\'' +
                ", price='" + price + '\'' +
                ", pricediscount_without_earn='" + pricediscount_without_earn + '\'' +
                ", tag_type='" + tag_type + '\'' +
                ", is_flagship=" + is_flagship +
                ", is_limited_time=" + is_limited_time +
                ", comment_num=" + comment_num +
                ", earn='" + earn + '\'' +
                '}';
    }

    public String getFromtype_ico() {
        return fromtype_ico;
    }

    public void setFromtype_ico(String fromtype_ico) {
        this.fromtype_ico = fromtype_ico;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * img must be set before this call, since a null img makes startsWith throw
     * NullPointerException; values already beginning with http, including https, are returned
     * untouched.
     */
    public String getImg() {
        // image links without a scheme get "https:" prepended
        if(!img.startsWith("http")){
            this.img = "https:" + img;
        }
        return img;
    }

    public void setImg(String img) {
        // Stores the raw value; the https prefix is added only lazily, on the next getImg call.
        this.img = img;
    }

    public String getPricediscount() {
        return pricediscount;
    }

    public void setPricediscount(String pricediscount) {
        this.pricediscount = pricediscount;
    }

    public String getMonthlysales() {
        return monthlysales;
    }

    public void setMonthlysales(String monthlysales) {
        this.monthlysales = monthlysales;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Object getFromtype() {
        return fromtype;
    }

    public void setFromtype(Object fromtype) {
        this.fromtype = fromtype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPricediscount_without_earn() {
        return pricediscount_without_earn;
    }

    public void setPricediscount_without_earn(String pricediscount_without_earn) {
        this.pricediscount_without_earn = pricediscount_without_earn;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public int getIs_flagship() {
        return is_flagship;
    }

    public void setIs_flagship(int is_flagship) {
        this.is_flagship = is_flagship;
    }

    public int getIs_limited_time() {
        return is_limited_time;
    }

    public void setIs_limited_time(int is_limited_time) {
        this.is_limited_time = is_limited_time;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getEarn() {
        return earn;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }
}
