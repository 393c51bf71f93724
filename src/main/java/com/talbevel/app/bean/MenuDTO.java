package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The application menus, under "menus": each entry is a section with its items.
 */
public class MenuDTO {

	@SerializedName("menus")
	private ApplicationMenuDTO[] menus;

	public ApplicationMenuDTO[] getMenus() {
		return menus;
	}
}
