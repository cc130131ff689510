package com.pro.common.dialog.colortag.bean;

import java.io.Serializable;

/** A focus tag: id (-1 for the "add" row), title, ARGB colour (-1 unset) and the selected flag. */
public class ColorTagBean implements Serializable {
    private Integer id;
    private String title;
    private Integer color;
    private boolean selected;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Integer getColor() { return color; }
    public void setColor(Integer color) { this.color = color; }
    public boolean getSelected() { return selected; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
