/*
 * Gson holder for two logo entries, each parsed as a nested CentralUniversityLogoImage object from
 * its own JSON key.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class CentralUniversityLogoURL {

	@SerializedName("university_logo")
	private CentralUniversityLogoImage universityLogo;

	/**
	 * The key must be spelled university_header_log; any other spelling in the response leaves
	 * universityHeaderLogo null.
	 */
	@SerializedName("university_header_log")
	private CentralUniversityLogoImage universityHeaderLogo;

	public CentralUniversityLogoImage getUniversityLogo() {
		return universityLogo;
	}

	public void setUniversityLogo(CentralUniversityLogoImage universityLogo) {
		this.universityLogo = universityLogo;
	}

	/**
	 * @return the universityHeaderLogo
	 */
	public CentralUniversityLogoImage getUniversityHeaderLogo() {
		return universityHeaderLogo;
	}

	/**
	 * @param universityHeaderLogo the universityHeaderLogo to set
	 */
	public void setUniversityHeaderLogo(CentralUniversityLogoImage universityHeaderLogo) {
		this.universityHeaderLogo = universityHeaderLogo;
	}

}
