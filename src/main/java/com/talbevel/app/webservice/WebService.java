/*
 * Declares the server calls for a client. Eleven return a String and seven return a LoginDTO, and
 * all eighteen may throw any Exception, so each call site must handle failure. Every call except
 * DeviceRegistration takes a LoginDTO. Six calls take no Context, among them gcmRegister,
 * saveUserData and updateDevicePreparedStatus.
 */
package com.talbevel.app.webservice;

import android.content.Context;

import com.talbevel.app.bean.LoginDTO;

public interface WebService {
    public String gcmRegister(String android_Id, String gcm_reg_id,LoginDTO loginDTO )throws Exception;
    public String sendLocationToServer(String androidId,LoginDTO loginDTO) throws Exception;
    public String sendDeviceInfoToServer(String androidId , LoginDTO loginDTO,String locationSettings) throws Exception;
    /**
     * The final on androidId is not part of the method signature, so implementations may drop it
     * and callers are unaffected.
     */
    public String updateServerInfo(String OldImeiNumber,final String androidId, LoginDTO gettingdata,Context context) throws Exception;
    public String sendSecurityImgsAlert(String lastupdatetime,String mAndroidId, String deviceName, String imageName, LoginDTO ddd, String sss,Context context) throws Exception;
    public String sendSecuritySndsAlert(String lastupdatetime, String androidId, String deviceName, String soundFile, LoginDTO ddd,long mediaTime,Context context) throws Exception;
    public LoginDTO getToken(LoginDTO data,Context context) throws Exception;
    public LoginDTO login(LoginDTO datamodel,Context gettingContext) throws Exception;
    public LoginDTO loginKids(LoginDTO logindata,Context ctx) throws Exception;
    public LoginDTO getAccessToken(LoginDTO datamodel,String studentId,Context gettingContext) throws Exception;
    /**
     * Takes lastupdatetime as a long, whereas the two security alert calls take a parameter of
     * that name as a String.
     */
    public LoginDTO DeviceRegistration(String studentId,String android_id,long lastupdatetime,Context gettingContext) throws Exception;
    public LoginDTO getTokenTheft(LoginDTO data,Context context,String message) throws Exception;
    public LoginDTO saveUserData(final LoginDTO user ,final String macid,final String helloWorldEndpoint) throws Exception;
    public String sendAcknoledgment(String message,String androidId,LoginDTO loginDTO,Context cxt)throws Exception;
    public String sendSecurityLocationToServer(String androidId,String message,LoginDTO loginDTO)throws Exception;
    public String updateDevicePreparedStatus(LoginDTO loginDTO,String msg)throws Exception;
    public String sendSimChangeInfo(String message,String androidId,LoginDTO loginDTO,Context context)throws Exception;
    public String sendSecurityCallLogs(String message1,String dtaetime,LoginDTO loginDTO,Context context)throws Exception;
}
