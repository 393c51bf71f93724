/*
 * Holds one entry of a menu section as parsed from JSON by Gson. The @SerializedName annotations
 * bind snake_case keys such as label_key, menu_type and status to the fields. Plain getters and
 * setters expose them with no checks or derived values.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class MenuSectionItems {

    @SerializedName("label_key")
    private String labelKey;

    @SerializedName("menu_id")
    private int menu_id;

    @SerializedName("value")
    private int value;

    @SerializedName("icon")
    private String icon;

    private int menu_section_id;

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("menu_type")
    private String menuType;

    /**
     * Read from the JSON key status, not section_status.
     */
    @SerializedName("status")
    private String sectionStatus;

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public int getMenu_section_id() {
        return menu_section_id;
    }

    public void setMenu_section_id(int menu_section_id) {
        this.menu_section_id = menu_section_id;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getSectionStatus() {
        return sectionStatus;
    }

    public void setSectionStatus(String sectionStatus) {
        this.sectionStatus = sectionStatus;
    }

}
