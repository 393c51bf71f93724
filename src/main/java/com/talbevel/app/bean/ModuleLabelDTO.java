/*
 * Gson maps each annotated JSON key to its field, one field per language code. A language missing
 * from the answer leaves its getter returning null, so a caller picking text by language must
 * allow for that.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One label of the university label answer, with its text in each language.
 */
public class ModuleLabelDTO {

	/**
	 * The JSON key is "lablekey", and the annotation must match it exactly for the field to be
	 * filled.
	 */
	@SerializedName("lablekey")
	private String lablekey;
	@SerializedName("en")
	private String en;
	@SerializedName("es")
	private String es;
	@SerializedName("ar")
	private String ar;
	@SerializedName("fr")
	private String fr;
	@SerializedName("zu")
	private String zu;

	public String getLablekey() {
		return lablekey;
	}

	public String getEn() {
		return en;
	}

	public String getEs() {
		return es;
	}

	public String getAr() {
		return ar;
	}

	public String getFr() {
		return fr;
	}

	public String getZu() {
		return zu;
	}
}
