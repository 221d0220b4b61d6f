/*
 * Holds a grid tile's title, drawable resource id and category, all set once in the constructor.
 */
package com.meltaro.chukchukrail.beans;

/**
 * One tile of a grid: its title, its icon's drawable id and the name of its category.
 */
public class ItemBean {
    private String title;
    private int drawable;
    private String category;

    public ItemBean(String title, int drawable, String category) {
        this.title = title;
        this.drawable = drawable;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A drawable resource id, not a Drawable.
     */
    public int getDrawable() {
        return drawable;
    }
}
