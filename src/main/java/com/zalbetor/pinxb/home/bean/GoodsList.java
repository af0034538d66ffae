/*
 * Plain holder for one page of results: a page total, a result string and a list of ProductItemV3
 * entries.
 */
package com.zalbetor.pinxb.home.bean;

import java.util.List;

public class GoodsList {
    private int pagetotal;
    private String result;
    private List<ProductItemV3> data;

    public int getPagetotal() {
        return pagetotal;
    }

    public void setPagetotal(int pagetotal) {
        this.pagetotal = pagetotal;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<ProductItemV3> getData() {
        return data;
    }

    public void setData(List<ProductItemV3> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if data was never set; elements print in Object's default
        // form because ProductItemV3 defines no toString.
        return "GoodsList{" +
                "pagetotal=" + pagetotal +
                ", result='" + result + '\'' +
                ", data=" + data.toString() +
                '}';
    }
}
