/*
 * Holds one circular's title, number, date and document url as strings, set only in the
 * constructor and read through getters; Circulars builds one per JSON object.
 */
package com.meltaro.chukchukrail.beans;

/**
 * One order of the division portal's list, as its JSON gives it.
 */
public class CircularBean {
    private String title;
    private String cr_no;
    private String date;
    private String url;

    public CircularBean(String title, String cr_no, String date, String url) {
        this.title = title;
        this.cr_no = cr_no;
        this.date = date;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getCr_no() {
        return cr_no;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
