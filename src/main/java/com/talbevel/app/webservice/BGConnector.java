/*
 * Declares the device and account calls a connector must provide. Each takes an Android Context
 * and may throw any Exception, so every caller has to catch failures. Results come back as DTOs
 * from the bean package, or as a String for the device status call, and getUserLoginStatus returns
 * nothing. Only sendDeviceinfoToCentalServer and getSecuritySettings take no LoginDTO; they get
 * plain values plus the Context.
 */
package com.talbevel.app.webservice;

import android.content.Context;

import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.PasswordArrayDTO;
import com.talbevel.app.bean.SecuritySettingsDTO;
import com.talbevel.app.bean.UpdateApkResDTO;

public interface BGConnector {
    void getUserLoginStatus(String Url , LoginDTO loginDTO,Context context,String message) throws Exception ;
    UpdateApkResDTO getapkUpdatedVersion(String packageid , int build,String Filename,LoginDTO loginDTO,Context context,String key) throws Exception;
    LoginDTO sendDeviceinfoToCentalServer(String android_Id , String deviceName, String modelNbr , String manufactArticulo,
                                          String imei,int versionCode,String org,Context context) throws Exception;
    String sendDeviceStatusOnServer(String androidId,LoginDTO loginDTO,Context context) throws Exception;
    LoginDTO sendDeviceActivationDetails(String androidId,LoginDTO logindto,Context context)throws Exception;
    PasswordArrayDTO getPasswordChange(String androidId,String username,LoginDTO loginDTO,Context context)throws Exception;
    SecuritySettingsDTO getSecuritySettings(String androidId,String username,String mPassphrase,long timestamp,Context context)throws Exception;
}
