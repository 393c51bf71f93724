package com.talbevel.app.bean;

/**
 * FAQ answer: the address of the FAQ file for the user's country.
 */
public class FAQArrDTO {

	private String status;
	private String country;
	private String url;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
