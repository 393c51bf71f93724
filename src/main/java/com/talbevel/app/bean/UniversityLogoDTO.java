package com.talbevel.app.bean;

/**
 * <h1>UniversityLogoDTO</h1> 
 * This class holds University Logo related details.
 */
public class UniversityLogoDTO {

	/**
	 * Both fields start null and stay null until their setters run. Nothing here derives the name
	 * from the URL.
	 */
	private String universityLogoUrl;
	private String unversityLogoName;

	public UniversityLogoDTO() {

	}

	/**
	 * @return : Returns University logo url.
	 */
	public String getUniversityLogoUrl() {
		return universityLogoUrl;
	}

	public void setUniversityLogoUrl(String universityLogoUrl) {
		this.universityLogoUrl = universityLogoUrl;
	}
	/**
	 * @return : Returns University logo name.
	 */
	public String getUnversityLogoName() {
		return unversityLogoName;
	}
	
	public void setUnversityLogoName(String unversityLogoName) {
		this.unversityLogoName = unversityLogoName;
	}

}
