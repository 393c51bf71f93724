package com.talbevel.app.bean;

/**
 * <h1>UpdateApkResDTO</h1> This class holds the parsed APK update response.
 * 
 * 
 */
public class UpdateApkResDTO {

	/**
	 * Every field, including the flags and the size, is kept as the raw text of the response. Any
	 * field the response omits stays null, so callers must null-check before comparing or parsing.
	 */
	private String availableStatus;
	/**
	 * version and versionName are set independently. Nothing here keeps them consistent with each
	 * other.
	 */
	private String version;
	private String forceInstall;
	private String apkPath;
	private String serviceStatus;
	/**
	 * The flag is a String, not a boolean. Callers decide what text means true, and null is a
	 * third possible state.
	 */
	private String apkCleanedFlag;
	/**
	 * The total size is text as well, so arithmetic on it needs a parse step that can fail on
	 * empty or non-numeric input.
	 */
	private String apkTotalSize;
	private String whatsNewFeature;
	private String versionName;
	private String queryXmlPath;
	
	/**
	 * 
	 * @return APK available or not
	 */
	public String getAvailableStatus() {
		return availableStatus;
	}

	public void setAvailableStatus(String availableStatus) {
		this.availableStatus = availableStatus;
	}

	/**
	 * 
	 * @return Returns Version of APK
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 
	 * @param version
	 * @see com.talbevel.app.bean.UpdateApkResDTO#getVersion()
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 
	 * @return Returns whether APK should be installed forcibly.
	 */
	public String getForceInstall() {
		return forceInstall;
	}

	/**
	 * 
	 * @param forceInstall
	 * @see com.talbevel.app.bean.UpdateApkResDTO#getForceInstall()
	 */
	public void setForceInstall(String forceInstall) {
		this.forceInstall = forceInstall;
	}

	/**
	 * 
	 * @return Returns APK download path.
	 */
	public String getApkPath() {
		return apkPath;
	}
	/**
	 * 
	 * @param apkPath
	 * @see com.talbevel.app.bean.UpdateApkResDTO#getApkPath()
	 */
	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
	/**
	 * 
	 * @return Returns service's status.
	 */
	public String getServiceStatus() {
		return serviceStatus;
	}
	/**
	 * 
	 * @param serviceStatus
	 *  Service's status.
	 */
	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	/**
	 * 
	 * @return
	 * 	Returns whether APK cleaning is necessary.
	 */
	public String getApkCleanedFlag() {
		return apkCleanedFlag;
	}
	/**
	 * 
	 * @param 
	 * 		<p>apkCleanedFlag</p> 
	 * 	To hold Boolean value as a String
	 */
	public void setApkCleanedFlag(String apkCleanedFlag) {
		this.apkCleanedFlag = apkCleanedFlag;
	}
	/**
	 * 
	 * @return <p>apkTotalSize</p> 
	 * 	To hold total size of APK
	 */
	public String getApkTotalSize() {
		return apkTotalSize;
	}
	/**
	 * 
	 * @param apkTotalSize
	 * 	To hold total size of APK
	 */
	public void setApkTotalSize(String apkTotalSize) {
		this.apkTotalSize = apkTotalSize;
	}
	/**
	 * 
	 * @return <p>whatsNewFeature</p>
	 * 	To hold description about new features in current APK.
	 */
	public String getWhatsNewFeature() {
		return whatsNewFeature;
	}
	/**
	 * 
	 * @param whatsNewFeature
	 * 	To hold description about new features in current APK.
	 */
	public void setWhatsNewFeature(String whatsNewFeature) {
		this.whatsNewFeature = whatsNewFeature;
	}
	/**
	 * 
	 * @return <p>versionName</p> 
	 * 	To hold APK version name
	 */
	public String getVersionName() {
		return versionName;
	}
	/**
	 * 
	 * @param versionName
	 * 	To hold APK version name 
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	/**
	 * 
	 * @return
	 * <p>queryXmlPath</p> 
	 * 	Path of the XML file
	 */
	public String getQueryXmlPath() {
		return queryXmlPath;
	}
	/**
	 * 
	 * @param queryXmlPath 
	 * 	Path of the XML file
	 */
	public void setQueryXmlPath(String queryXmlPath) {
		this.queryXmlPath = queryXmlPath;
	}

}
