/*
 * Holds one category's label, its list of ItemBean entries and an id, all passed in through the
 * constructor; only the id has a setter, though mCategory is also public.
 */
package com.meltaro.chukchukrail.beans;

import java.util.List;

public class CategoryBean {
    public String getCategory() {
        return mCategory;
    }
    public String mCategory;
    List<ItemBean>mItems;
    private String id;
    public CategoryBean(String category ,List<ItemBean>items,String id){
        this.mCategory=category;
        this.mItems=items;
        this.id=id;
    }

    public List<ItemBean> getItems() {
        return mItems;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
