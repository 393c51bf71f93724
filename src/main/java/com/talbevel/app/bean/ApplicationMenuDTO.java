/*
 * Maps a menu JSON object with Gson: one section entry plus a list of item entries, both of type
 * MenuSectionItems.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplicationMenuDTO {

    @SerializedName("menu_section")
    private MenuSectionItems menuSection;
    @SerializedName("menu_items")
    private ArrayList<MenuSectionItems> menuItems;

    public MenuSectionItems getMenuSection() {
        return menuSection;
    }

    public void setMenuSection(MenuSectionItems menuSection) {
        this.menuSection = menuSection;
    }

    public ArrayList<MenuSectionItems> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(ArrayList<MenuSectionItems> menuItems) {
        this.menuItems = menuItems;
    }
}
