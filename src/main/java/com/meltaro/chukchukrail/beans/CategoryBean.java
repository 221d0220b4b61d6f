package com.meltaro.chukchukrail.beans;

import java.util.List;

/**
 * Holds a category name, its item list and an id. The list is kept as passed, not copied.
 */
public class CategoryBean {
    public String getm() {
        return mCategory;
    }
    public String mCategory;
    List<ItemBean>sCategory;
    private String id;
    public CategoryBean(String m ,List<ItemBean>s,String id){
        this.mCategory=m;
        this.sCategory=s;
        this.id=id;
    }

    public List<ItemBean> gets() {
        return sCategory;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
