/*
 * Implements INetworkService as an inert worker whose run method does nothing. Its setters discard
 * their arguments, and most getters return null or false. Only three values carry state: the
 * service name, which is writable; a fixed success message; and an entity id fixed at "0".
 */
package com.talbevel.app.bean;

import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.entity.mime.MultipartEntity;

public class FailedWorkerDto implements INetworkService {

    /**
     * getNetworkSuccessLog returns this fixed text, while getNetworkFailedLog returns null.
     */
    private String networkSuccessLog = "Internet Connection failed or logout.";

    /**
     * The body is empty, so running this worker on any executor performs no network call and
     * produces no response.
     */
    @Override
    public void run() {

    }

    @Override
    public void setContext(Context activity) {
    }

    @Override
    public void setServiceURL(String url) {
    }

    @Override
    public void setInputParameters(Map<String, String> serviceInputMap) {
    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
    }

    @Override
    public void setInput() {
    }


    /**
     * Callers reading input parameters, the URL, the context or the response from this object get
     * null and must handle it.
     */
    @Override
    public Map<String, String> getInputParameters() {
        return null;
    }

    @Override
    public void setIsPrior(boolean isPrior) {

    }

    /**
     * The object is never marked prior, even after setIsPrior(true), because that setter stores
     * nothing.
     */
    @Override
    public boolean isPrior() {
        return false;
    }

    /**
     * The id is fixed at "0" because setEntityID ignores its argument, so getEntityId returns "0"
     * for every instance.
     */
    private String module_id = "0";

    @Override
    public String getEntityId() {
        return module_id;    }

    @Override
    public void setEntityID(String entityID) {

    }

    @Override
    public void setFromPush(boolean fromPush) {

    }

    @Override
    public String getCourseID() {
        return null;
    }

    @Override
    public void setCourseID(String courseID) {

    }

    @Override
    public boolean isUIThread() {
        return false;
    }

    @Override
    public void setISUIThread(boolean isUiThread) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public Object getEntityDTO() {
        return null;
    }

    @Override
    public void setEntityDTO(Object EntityObj) {

    }

    @Override
    public String getDataString() {
        return null;
    }

    @Override
    public void setDataString(String dataString) {

    }

    @Override
    public void setPushDataString(String pushDataString) {

    }

    @Override
    public String getServiceURL() {
        return null;
    }

    /**
     * This is the only getter backed by a writable field, so it is the one way to tell instances
     * apart.
     */
    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getNetworkSuccessLog() {
        return networkSuccessLog;
    }

    @Override
    public MultipartEntity getMultipartRequestParameter() {
        return null;
    }

    @Override
    public void setMultipartRequestParameter(MultipartEntity multipartEntity) {

    }

    /**
     * A multipart request is never reported, and getMultipartRequestParameter returns null to
     * match.
     */
    @Override
    public boolean isMulitipart() {
        return false;
    }

    @Override
    public void setMultipart(boolean isMultipart) {

    }

    @Override
    public Exception getException() {
        return null;
    }

    @Override
    public void setException(Exception e) {

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The default is an empty string rather than null, so getServiceName never returns null unless
     * setServiceName(null) is called.
     */
    private String serviceName = "";

    @Override
    public String getModuleType() {
        return null;
    }

    @Override
    public void setModuleType(String moduleType) {

    }

    @Override
    public String getNetworkFailedLog() {
        return null;
    }

    @Override
    public String getEntityTime() {
        return null;
    }

    @Override
    public void setEntityTime(String entityTime) {

    }

    @Override
    public LoginDTO getServiceAuthParams() {
        return null;
    }

    @Override
    public void setServiceAuthParams() {

    }
    @Override
    public void setTotalServiceNameList(CopyOnWriteArrayList<String> totalServiceList) {

    }

    /**
     * The list getter returns null instead of an empty list, so iterating its result without a
     * check throws.
     */
    @Override
    public CopyOnWriteArrayList<String> getTotalServiceNameList() {
        return null;
    }
}
