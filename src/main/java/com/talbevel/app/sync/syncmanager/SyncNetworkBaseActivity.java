/*
 * Abstract base for the app's sync services: it holds each request's state (module type, entity
 * id, form parameters, login DTO, multipart entity) and sends requests to the web service, mostly
 * through a shared OkHttpClient with retries. The expected order is setContext, then setInput,
 * which fills lgnDTO and then calls the subclass's createRequestParams. Only after that should
 * getResponseFromServer or getResponseFromURL run, because getQuery iterates the parameter map and
 * a null map throws a NullPointerException. Multipart uploads, a CSS download and a plain GET
 * helper use URLConnection directly. totalServiceNameList is static and shared by every instance.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.log4j.Logger;

/**
 * 
 * @purpose : All network related functions are put in Base Activity
 * 
 */

public abstract class SyncNetworkBaseActivity implements INetworkService {
    protected Object serviceResponse;
    protected String workerSuccessMessage;
    protected String networkSuccessMessage;
    protected String workerFailedMessage;
    protected String networkFailedMessage;
    /**
     * Base address read through getServiceURL; it is the request URL for the central module types,
     * multipart uploads and the CSS download, while other module types build their URL from
     * ApplicationConstant.SERVICE_URL instead.
     */
    protected String serviceURL;
    protected String serviceName;
    protected String entityClassName;
    /**
     * Form fields that getQuery encodes into every request body; filled by the subclass in
     * createRequestParams or through setInputParameters, and must be non-null before a request is
     * sent.
     */
    protected Map<String, String> requestParameter;
    /**
     * Recreated on every setServiceAuthParams call, so each setInput gets a fresh timestamp and
     * device token.
     */
    protected LoginDTO lgnDTO;
    protected Object entityDTO;
    /**
     * setDataString and getDataString read and write enteredDataString, not this field.
     */
    protected String dataString;
    /**
     * For the member_service module type this value is placed in the URL as the wstoken query
     * parameter.
     */
    protected String entityId;
    protected String entityTime;
    protected String enteredDataString;
    protected Context context;
    protected boolean isMultipart;
    /**
     * Returned as is by getException.
     */
    protected Exception exceptionMessage;
    /**
     * Selects which URL getResponseFromServer builds; null falls through to the default branch
     * that uses ApplicationUtil.accessToken.
     */
    protected String moduleType;
    private static final String LINE_FEED = "\r\n";
    private String boundary;
    private OutputStream outputStream = null;
    private Writer writer;
    protected MultipartEntity requestMultipartEntity;
    protected boolean isUIThread;
    protected String courseId;
    /**
     * Static, so every service instance reads and replaces the same list; CopyOnWriteArrayList
     * lets one thread iterate while another adds or clears without a
     * ConcurrentModificationException.
     */
    public static CopyOnWriteArrayList<String> totalServiceNameList;
    protected boolean isPrior;
    protected boolean isFromPush = false;
    protected String pushDataString;


    public boolean isFromPush() {
        return isFromPush;
    }

    public String getPushDataString() {
        return pushDataString;
    }


    @Override
    public void setFromPush(boolean isFromPush) {
        this.isFromPush = isFromPush;
    }

    @Override
    public void setPushDataString(String pushDataString) {
        this.pushDataString = pushDataString;
    }

    /**
     * Each instance creates its own Logger field, but getLogger returns the logger registered
     * under this class name.
     */
    Logger mLog = Logger.getLogger(SyncNetworkBaseActivity.class.getName());

    @Override
    public boolean isUIThread() {
        return isUIThread;
    }

    @Override
    public void setISUIThread(boolean isUIThread) {
        this.isUIThread = isUIThread;
    }

    /**
     * Called by setInput only after setServiceAuthParams, so an implementation can read lgnDTO
     * (user id, timestamp, device token) while building requestParameter.
     */
    protected abstract void createRequestParams();

    /**
     * 
     * @purpose : Establish the connection with web server.
     */

    protected HTTPResponseDTO getResponseFromServer() throws Exception {
        // The type is passed on, but the OkHttp path builds a POST request whatever type says, so
        // this call also sends a POST.
        return getResponseFromServer("GET");
    }

    /**
     * @param - type (String)
     * @return : HTTP Response with web service response and checksum
     * @purpose : Establish the http connection for the specified http request
     *          type
     */
    protected HTTPResponseDTO getResponseFromServer(String type) throws Exception {
        default_license_key:
        {
            String urlString = null;
            // Picks the URL by module type. For example, member_service with entityId "abc" gives
            // SERVICE_URL + "/webservice/rest/server.php?wstoken=abc&moodlewsrestformat=json", and
            // a null moduleType reaches the last branch, which uses the global accessToken.
            if (getModuleType() != null && getModuleType().equals("central")) {
                urlString = getServiceURL() + "?";
                if (urlString != null && urlString.contains("https")) {

                }
            } else if (getModuleType() != null && getModuleType().equals("central_login")) {
                urlString = getServiceURL();
            } else if (getModuleType() != null && getModuleType().equals("centralusercheck")) {
                urlString = getServiceURL() + "?";
            } else if (getModuleType() != null && getModuleType().equals("signup") || getModuleType() != null && getModuleType().equals("signUpVerifiy") || getModuleType() != null && getModuleType().equals("signUpSetPassWord") || getModuleType() != null && getModuleType().equals("faq")) {
                urlString = ApplicationConstant.SERVICE_URL + "/webservice/rest/server.php" + "?moodlewsrestformat=" + "json";
            } else if (getModuleType() != null && getModuleType().equals("member_service")) {
                urlString = ApplicationConstant.SERVICE_URL + "/webservice/rest/server.php" + "?wstoken=" + this.getEntityId() + "&moodlewsrestformat=" + "json";
            } else if (getModuleType() != null && ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && getModuleType().equals("parent")) {
                urlString = ApplicationConstant.SERVICE_URL + "/webservice/rest/server.php" + "?wstoken=" + ApplicationUtil.accessTokenParent + "&moodlewsrestformat=" + "json";
            } else {
                urlString = ApplicationConstant.SERVICE_URL + "/webservice/rest/server.php" + "?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=" + "json";
            }

            HTTPResponseDTO response = new HTTPResponseDTO();
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                NetworkInfo.State wifi = wifiNetworkInfo.getState();
                // Values are in seconds. The order matters: signup_imei_check on mobile data gets
                // 30, but the Wi-Fi check runs after it, so on Wi-Fi any module, including
                // signup_imei_check, gets 60. Every other case stays at 300.
                int CONNECTION_TIME_OUT = 300;
                if (getModuleType() != null && getModuleType().equalsIgnoreCase("signup_imei_check")) {
                    CONNECTION_TIME_OUT = 30;
                }
                if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                    CONNECTION_TIME_OUT = 60;
                }

                    /*OkHttp implementation*/
                response = makeOkHttpCall(urlString, type, 1, CONNECTION_TIME_OUT);
            } catch (Exception e) {
                // Rethrows unchanged, so the caller sees the last failure from makeOkHttpCall
                // after its retries are used up.
                throw e;
            }
            return response;
        }
    }

    /**
     * Posts the URL-encoded parameters and turns the reply into an HTTPResponseDTO holding the
     * body text and the "checksum" header. On an exception it calls itself with tryCount + 1 while
     * that is at most 3. A start of 1 gives attempts 1, 2 and 3, then rethrows; a start of 0 (from
     * makeHTTPConnection) gives four attempts. A throw from a nested call leaves each enclosing
     * catch block unhandled, so it reaches the original caller.
     */
    private HTTPResponseDTO makeOkHttpCall(String urlString, String type, int tryCount, int CONNECTION_TIME_OUT) throws Exception {
        default_license_key:
        {
            HTTPResponseDTO response = new HTTPResponseDTO();

            String webServiceResponse = "";
            OkHttpClient client = DBAdapter.getOkHttpClient();
            Response httpResponse = null;
            InputStream in = null;
            String checkSumResponse;
            try {

                Request request = new Request.Builder()
                        .url(urlString)
                        .method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), getQuery(getInputParameters())))
                        .build();
                // execute() is synchronous and blocks the calling thread until the response
                // headers arrive.
                httpResponse = client.newCall(request).execute();
                in = httpResponse.body().byteStream();

                if (in != null) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                    String line = "";
                    while ((line = rd.readLine()) != null) {
                        // Lines are joined without their line breaks, so a body "a\nb" becomes
                        // "ab"; JSON parsing is unaffected.
                        webServiceResponse = webServiceResponse + line;
                    }
                    rd.close();
                    rd = null;
                    line = null;
                }
                // The header is read before the response is closed; the checksum is copied into
                // the result in both branches below.
                checkSumResponse = httpResponse.header("checksum");
                in.close();
                in = null;
                httpResponse.close();

                // OkHttp records both timestamps in epoch milliseconds, so their difference is the
                // round-trip time logged per service.
                long sendRequest = httpResponse.sentRequestAtMillis();
                long responseReceived = httpResponse.receivedResponseAtMillis();

                long responseTime = responseReceived - sendRequest;
                mLog.warn("Response Time in mili second of  " + serviceName + "--" +
                        responseTime);


                // A Moodle error payload (starting with a moodle_exception object, or containing
                // invalid_parameter_exception) is reported as a null serviceResponse. Callers must
                // treat null as failure even though the checksum is still set.
                if (webServiceResponse != null && (webServiceResponse.startsWith("{\"exception\":\"moodle_exception\"") || webServiceResponse.contains("{\"exception\":\"invalid_parameter_exception"))) {
                    mLog.error("MOODLE_EXCEPTION for service  >>>>>>>" + serviceName);
                    mLog.error("MOODLE_EXCEPTION for serviceUrl >>>>>" + serviceURL);
                    response.setServiceResponse(null);
                    response.setServerChecksum(checkSumResponse);
                } else {
                    response.setServiceResponse(webServiceResponse);
                    response.setServerChecksum(checkSumResponse);
                }

            } catch (Exception e) {

                mLog.warn(serviceName + "----------" + e);
                // The retry depth travels in the tryCount argument: a failure at tryCount 3 makes
                // it 4, which skips the retry and rethrows.
                tryCount = tryCount + 1;
                if (tryCount <= 3) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    response = makeOkHttpCall(urlString, type, tryCount, CONNECTION_TIME_OUT);
                    return response;
                } else {
                    throw e;
                }
            } finally {
                // Clearing locals and parameters only drops references; it does not affect the
                // response returned to the caller.
                urlString = null;
                type = null;
                checkSumResponse = null;
                in = null;
                client = null;
                httpResponse = null;
            }

            return response;
        }
    }

    /**
     * HttpURLConnection-based sender with the same result shape as makeOkHttpCall. A secure
     * connection is used when SITE_URL_IS_HTTPS or finalAttempt is set and the URL contains
     * "https"; otherwise the plain HttpURLConnection is used. The same three-way test is repeated
     * at each stage (open, configure, connect, read), so all four places must change together.
     */
    private HTTPResponseDTO makeHTTPConnection(String serviceURL, int CONNECTION_TIME_OUT, int count, boolean finalAttempt, String type) throws Exception {
        default_license_key:
        {
            HTTPResponseDTO response = new HTTPResponseDTO();
            URL url;
            url = new URL(serviceURL);
            HttpURLConnection connection = null;
            HttpsURLConnection httpsURLConnection = null;
            try {

                if (ApplicationConstant.SITE_URL_IS_HTTPS || finalAttempt) {
                    if (serviceURL.contains("https")) {
                        httpsURLConnection = (HttpsURLConnection) url.openConnection();
                        connection = null;
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                } else {
                    // For an https URL, openConnection returns an HttpsURLConnection, which is a
                    // subclass of HttpURLConnection, so this cast also succeeds in that case.
                    connection = (HttpURLConnection) url.openConnection();
                }

                OutputStream os;
                BufferedWriter writer;

                if (ApplicationConstant.SITE_URL_IS_HTTPS || finalAttempt) {
                    if (serviceURL.contains("https")) {
                        // Only the connect timeout is set, converted from seconds to milliseconds,
                        // so 60 becomes 60000 ms; no read timeout is configured.
                        httpsURLConnection.setConnectTimeout(CONNECTION_TIME_OUT * 1000);
                        httpsURLConnection.setRequestMethod(type);
                        httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        httpsURLConnection.setUseCaches(false);
                        httpsURLConnection.setDoInput(true);
                        httpsURLConnection.setDoOutput(true);
                        httpsURLConnection.setRequestProperty("Connection", "Close");
                        // Getting the output stream already opens the connection, so the body is
                        // fully written and closed before the later connect() and
                        // getResponseCode() calls.
                        os = httpsURLConnection.getOutputStream();
                        writer = new BufferedWriter(
                                new OutputStreamWriter(os, "UTF-8"));
                        writer.write(getQuery(getInputParameters()));
                        writer.flush();
                        writer.close();
                        os.close();

                    } else {
                        connection.setConnectTimeout(CONNECTION_TIME_OUT * 1000);
                        connection.setRequestMethod(type);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        connection.setUseCaches(false);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Connection", "Close");
                        os = connection.getOutputStream();
                        writer = new BufferedWriter(
                                new OutputStreamWriter(os, "UTF-8"));
                        writer.write(getQuery(getInputParameters()));
                        writer.flush();
                        writer.close();
                        os.close();
                    }
                } else {
                    connection.setConnectTimeout(CONNECTION_TIME_OUT * 1000);
                    connection.setRequestMethod(type);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Connection", "Close");
                    os = connection.getOutputStream();
                    writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(getQuery(getInputParameters()));
                    writer.flush();
                    writer.close();
                    os.close();
                }


                if (ApplicationConstant.SITE_URL_IS_HTTPS || finalAttempt) {
                    if (serviceURL.contains("https")) {
                        httpsURLConnection.connect();
                        connection = null;
                    } else {
                        connection.connect();
                    }
                } else {
                    connection.connect();
                }

                int responseCode = 0;
                String message = "";
                if (ApplicationConstant.SITE_URL_IS_HTTPS || finalAttempt) {
                    if (serviceURL.contains("https")) {
                        responseCode = httpsURLConnection.getResponseCode();
                        message = httpsURLConnection.getResponseMessage();
                    } else {
                        responseCode = connection.getResponseCode();
                        message = connection.getResponseMessage();
                    }
                } else {
                    responseCode = connection.getResponseCode();
                    message = connection.getResponseMessage();
                }


                // Only 200, 301, 302, 303 and 304 with a non-null status message count as success;
                // any other status, such as 404 or 500, makes the method return null instead of
                // throwing.
                if ((message != null) && ((responseCode == HttpURLConnection.HTTP_OK) ||
                        (responseCode == HttpURLConnection.HTTP_MOVED_PERM) ||
                        (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) ||
                        (responseCode == HttpURLConnection.HTTP_SEE_OTHER) ||
                        (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED))) {
                    InputStream in = null;
                    String checkSumResponse;
                    if (ApplicationConstant.SITE_URL_IS_HTTPS || finalAttempt) {
                        if (serviceURL.contains("https")) {
                            in = httpsURLConnection.getInputStream();
                            checkSumResponse = httpsURLConnection.getHeaderField("checksum");
                        } else {
                            in = connection.getInputStream();
                            checkSumResponse = connection.getHeaderField("checksum");
                        }
                    } else {
                        in = connection.getInputStream();
                        checkSumResponse = connection.getHeaderField("checksum");
                    }

                    String webServiceResponse = "";

                    if (in != null) {
                        BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                        String line = "";
                        while ((line = rd.readLine()) != null) {
                            webServiceResponse = webServiceResponse + line;
                        }
                        rd = null;
                        line = null;
                    }
                    in.close();
                    // This path treats only a body starting with a moodle_exception object as a
                    // service error; a body with invalid_parameter_exception is returned as a
                    // normal response.
                    if (webServiceResponse != null && (webServiceResponse.startsWith("{\"exception\":\"moodle_exception\""))) {
                        mLog.error("MOODLE_EXCEPTION for service  >>>>>>>" + serviceName);
                        mLog.error("MOODLE_EXCEPTION for serviceUrl >>>>>" + this.serviceURL);

                        response.setServiceResponse(null);
                        response.setServerChecksum(checkSumResponse);
                    } else {
                        response.setServiceResponse(webServiceResponse);
                        response.setServerChecksum(checkSumResponse);
                    }

                } else {
                    response = null;
                }

            } catch (Exception e) {
                // count is not increased here. Any failure with count at most 2 hands the request
                // to makeOkHttpCall with tryCount 0 and timeout 0, which allows up to four more
                // attempts; with count 3 or more the exception is rethrown.
                if (count + 1 <= 3) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    response = makeOkHttpCall(serviceURL, type, 0, 0);
                } else {
                    throw e;
                }
            } finally {
                // The secure connection is disconnected only when SITE_URL_IS_HTTPS is set and the
                // URL contains "https"; every other case disconnects the plain connection if it is
                // non-null.
                if (ApplicationConstant.SITE_URL_IS_HTTPS && serviceURL.contains("https")) {
                    if (httpsURLConnection != null)
                        httpsURLConnection.disconnect();
                } else {
                    if (connection != null)
                        connection.disconnect();
                }
            }

            return response;
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Auth params must be built before createRequestParams, because subclasses can copy lgnDTO
     * values into requestParameter.
     */
    @Override
    public void setInput() {
        setServiceAuthParams();
        createRequestParams();
    }

    /**
     * @purpose : Add Security parameters for each web service request
     */

    @Override
    public void setServiceAuthParams() {
        lgnDTO = new LoginDTO();
        // Member mode applies when the key check returns 3 and a member token exists. This branch
        // rewrites the static accessToken and userId, which changes the default URL branch and the
        // user id for every later request by any service.
        if (ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext()) == 3 && !ApplicationUtil.accessTokenMember.isEmpty()) {
            // While userIdParent still holds "1", the current userId and userName are copied to
            // the parent fields before userId is overwritten with the member id.
            if ("1".equals(ApplicationUtil.userIdParent)) {
                ApplicationUtil.userIdParent = ApplicationUtil.userId;
                ApplicationUtil.userNameParent = ApplicationUtil.userName;
            }
            lgnDTO.setUserid(ApplicationUtil.memberUserId);
            ApplicationUtil.accessToken = ApplicationUtil.accessTokenMember;
            ApplicationUtil.userId = ApplicationUtil.memberUserId;
        } else {
            lgnDTO.setUserid(ApplicationUtil.userId);
        }

        // The same timestamp goes into the DTO and into the device token call, so the two values
        // the server receives match.
        long timestamp = ApplicationUtil.getCurrentUnixTime();
        lgnDTO.setTimeStamp(timestamp);
        String localToken = ApplicationUtil.getDeviceLocalToken(timestamp, getContext());
        lgnDTO.setLocalDeviceToken(localToken);
    }

    @Override
    public void setInputParameters(Map<String, String> parameters) {
        // Stores the caller's map reference, so later changes to that map show up in the next
        // getQuery call.
        requestParameter = parameters;
    }

    @Override
    public Map<String, String> getInputParameters() {
        return requestParameter;
    }

    @Override
    public LoginDTO getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public void setEntityTime(String time) {
        entityTime = time;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public void setDataString(String dataString) {
        enteredDataString = dataString;
    }

    @Override
    public String getDataString() {
        return enteredDataString;
    }

    /**
     * @return : HTTP Response with web service response and checksum
     * @purpose : Establish the http connection for the login token request
     */
    protected HTTPResponseDTO getResponseFromURL() throws Exception {
        // This local shadows the serviceURL field, so getServiceURL and the error logs still
        // report the field's value, not the login endpoint.
        String serviceURL = null;
        default_license_key:
        {

            // The login endpoint depends on the app key and bundle. Keys 4 or 5 with bundle 2 or 3
            // use token.php. Other bundles use token_o365.php, or token_directlogin.php when
            // ALTERNATE_LOGIN is true. Every other key uses token.php.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4
                    || ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                if (ApplicationUtil.checkApplicationBundle(context) == 3
                        || ApplicationUtil.checkApplicationBundle(context) == 2) {
                    serviceURL = ApplicationConstant.SERVICE_URL + "/login/token.php?";
                } else if (!ApplicationUtil.ALTERNATE_LOGIN) {
                    serviceURL = ApplicationConstant.SERVICE_URL + "/login/token_o365.php?";
                } else {
                    serviceURL = ApplicationConstant.SERVICE_URL + "/login/token_directlogin.php?";
                }
            } else {
                serviceURL = ApplicationConstant.SERVICE_URL + "/login/token.php?";
            }
            HTTPResponseDTO response = new HTTPResponseDTO();
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                NetworkInfo.State wifi = wifiNetworkInfo.getState();
                int CONNECTION_TIME_OUT = 300;
                if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                    CONNECTION_TIME_OUT = 60;
                }

                /*OkHttp Implementation*/
                response = makeOkHttpCall(serviceURL, "GET", 1, CONNECTION_TIME_OUT);
            } catch (Exception e) {
                throw e;
            } finally {
                if (serviceURL != null)
                    serviceURL = null;
            }
            return response;
        }
    }

    @Override
    public void setEntityDTO(Object entityDTO) {
        this.entityDTO = entityDTO;
    }

    @Override
    public Object getEntityDTO() {
        return entityDTO;
    }

    @Override
    public boolean isMulitipart() {
        return isMultipart;
    }

    @Override
    public void setMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
    }

    /**
     * @return : HTTP response with web service response(success or failed)
     * @purpose : Establish the http connection for the specified http multipart
     *          request type
     */

    protected String getUploadONServer() throws Exception {
        // Sends requestMultipartEntity as a POST to getServiceURL and returns the response body as
        // one string with line breaks removed. The connection class depends only on
        // SITE_URL_IS_HTTPS, so with that flag set the URL must be https or the cast throws a
        // ClassCastException.
        default_license_key:
        {
            InputStream in = null;
            HttpsURLConnection httpsURLConnection = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(getServiceURL());

                if (ApplicationConstant.SITE_URL_IS_HTTPS) {
                    httpsURLConnection = (HttpsURLConnection) url.openConnection();
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }

                if (ApplicationConstant.SITE_URL_IS_HTTPS) {
                    httpsURLConnection.setRequestMethod("POST");
                    httpsURLConnection.setUseCaches(false);
                    httpsURLConnection.setDoInput(true);
                    httpsURLConnection.setDoOutput(true);
                    httpsURLConnection.setRequestProperty("Connection", "Close");
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data");
                    // The entity supplies its own content-type header, which carries the multipart
                    // boundary; the server needs that boundary to split the parts.
                    httpsURLConnection.addRequestProperty(getMultipartRequestParameter().getContentType().getName(), getMultipartRequestParameter().getContentType().getValue());

                    OutputStream os = httpsURLConnection.getOutputStream();
                    // writeTo streams every part into the connection's output; closing os
                    // afterwards ends the request body before the response is read.
                    getMultipartRequestParameter().writeTo(httpsURLConnection.getOutputStream());
                    os.close();
                } else {
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Connection", "Close");
                    connection.setRequestProperty("Content-Type", "multipart/form-data");
                    connection.addRequestProperty(getMultipartRequestParameter().getContentType().getName(), getMultipartRequestParameter().getContentType().getValue());

                    OutputStream os = connection.getOutputStream();
                    getMultipartRequestParameter().writeTo(connection.getOutputStream());
                    os.close();
                }


                if (ApplicationConstant.SITE_URL_IS_HTTPS) {
                    httpsURLConnection.connect();
                } else {
                    connection.connect();
                }

                int responseCode = 0;
                String message = "";
                if (ApplicationConstant.SITE_URL_IS_HTTPS) {
                    responseCode = httpsURLConnection.getResponseCode();
                    message = httpsURLConnection.getResponseMessage();
                } else {
                    responseCode = connection.getResponseCode();
                    message = connection.getResponseMessage();
                }

                // For any status outside this set, in stays null, so readStream throws a
                // NullPointerException from the InputStreamReader constructor, and that exception
                // reaches the caller.
                if ((message != null) && ((responseCode == HttpURLConnection.HTTP_OK)
                        || (responseCode == HttpURLConnection.HTTP_MOVED_PERM)
                        || (responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
                        || (responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                        || (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED))) {
                    if (ApplicationConstant.SITE_URL_IS_HTTPS)
                        in = httpsURLConnection.getInputStream();
                    else
                        in = connection.getInputStream();
                }
                // The body is read before the finally block disconnects the connection.
                String response = readStream(in);
                in.close();
                return response;
            } catch (Exception e) {
                throw e;
            } finally {
                if (ApplicationConstant.SITE_URL_IS_HTTPS) {
                    if (httpsURLConnection != null)
                        httpsURLConnection.disconnect();
                } else {
                    if (connection != null)
                        connection.disconnect();
                }
            }
        }
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getServiceURL() {
        return serviceURL;
    }

    @Override
    public String getNetworkSuccessLog() {
        return networkSuccessMessage;
    }

    @Override
    public String getNetworkFailedLog() {
        return networkFailedMessage;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getEntityTime() {
        return entityTime;
    }

    @Override
    public Exception getException() {
        return exceptionMessage;
    }

    @Override
    public org.apache.http.entity.mime.MultipartEntity getMultipartRequestParameter() {
        return requestMultipartEntity;
    }

    @Override
    public void setMultipartRequestParameter(MultipartEntity reqEntity) {
        this.requestMultipartEntity = reqEntity;
    }

    @Override
    public void setModuleType(String type) {
        moduleType = type;
    }

    @Override
    public String getModuleType() {
        return moduleType;
    }

    @Override
    public void setCourseID(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public String getCourseID() {
        return courseId;
    }

    @Override
    public CopyOnWriteArrayList<String> getTotalServiceNameList() {
        // Lazy creation is not synchronized, so two threads calling this at once on a null list
        // can each create one, and the last assignment is kept.
        if (totalServiceNameList == null) {
            totalServiceNameList = new CopyOnWriteArrayList<String>();
        }
        return totalServiceNameList;

    }

    @Override
    public void setTotalServiceNameList(CopyOnWriteArrayList<String> list) {
        // A null or empty list is replaced by a new empty list, and a non-empty list is stored by
        // reference; in both cases the static list is swapped for every instance.
        totalServiceNameList = getServiceTotalListInstance(list);
    }

    /**
     * Synchronized on this instance only, so calls on different service objects are not serialized
     * against each other.
     */
    public synchronized CopyOnWriteArrayList<String> getServiceTotalListInstance(CopyOnWriteArrayList<String> list) {
        if (list != null && !(list.isEmpty())) {
            return list;
        } else {
            return new CopyOnWriteArrayList<String>();
        }
    }

    public static void clearService() {
        // Clears in place instead of replacing, so code that already holds a reference to the list
        // sees it empty.
        if (totalServiceNameList != null) {
            totalServiceNameList.clear();
        }

    }

    @Override
    public boolean isPrior() {
        return isPrior;
    }

    @Override
    public void setIsPrior(boolean isPrior) {
        this.isPrior = isPrior;
    }

    /**
     * @return : HTTP Response with "success" and the modification time, or "fail"
     * @purpose : Download the CSS style block from the service URL
     */
    protected HTTPResponseDTO downloadFileFromServer() throws Exception {
        // Fetches the stylesheet only when the server sends a Last-Modified header that converts
        // to a non-zero time. Without that header the result is "fail" and nothing is written. On
        // success the result is "success" with the header's time in timeModified, and the body is
        // written to style_block.css under the app's internal storage folder.
        default_license_key:
        {
            HTTPResponseDTO response = new HTTPResponseDTO();
            try {
                URL urlString = new URL(getServiceURL());
                URLConnection conn = urlString.openConnection();
                boolean isModified = false;
                long timeModified = 0;
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

                // With no network info, the timeout stays 0, which URLConnection treats as no
                // connect timeout at all.
                int CONNECTION_TIME_OUT = 0;
                if (netInfo != null) {
                    NetworkInfo wifiNetworkInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    NetworkInfo.State wifi = wifiNetworkInfo.getState();
                    CONNECTION_TIME_OUT = 300;
                    if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                        CONNECTION_TIME_OUT = 60;
                    }
                } else {
                    CONNECTION_TIME_OUT = 0;
                }
                conn.setConnectTimeout(CONNECTION_TIME_OUT);
                // Reading a header makes the connection and fetches the response headers; the file
                // body is later read through a separate openStream() call on the same URL.
                String date = conn.getHeaderField("Last-Modified");
                long timestamp;

                if (date == null) {
                    isModified = false;
                    timestamp = 0;
                } else {
                    isModified = true;
                    timestamp = ApplicationUtil.convertDateToMillisForCSS(date);
                }

                // For example, a missing header leaves isModified false and timestamp 0, so the
                // method returns "fail" before opening any file.
                if (!isModified || 0 == timestamp) {
                    response.setServiceResponse("fail");
                    return response;
                }

                InputStream input = new BufferedInputStream(urlString.openStream(), 8192);
                String folderName = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content";
                File cssFolder = new File(folderName);
                // mkdirs creates the full content folder path under FOLDER_NAME when it is
                // missing, so the FileOutputStream below can create the file.
                if (!cssFolder.exists()) {
                    cssFolder.mkdirs();
                }
                OutputStream output = new FileOutputStream(folderName + File.separator + "style_block.css");
                byte data1[] = new byte[1024];

                int count1;
                // Copies the stream in 1024-byte chunks until read returns -1 at end of stream;
                // count1 limits each write to the bytes actually read.
                while ((count1 = input.read(data1)) != -1) {
                    output.write(data1, 0, count1);
                }
                response.setServiceResponse("success");
                response.setTimeModified(timestamp);
                output.flush();
                output.close();

                folderName = null;
                cssFolder = null;
                output = null;
                data1 = null;

                String location = "data/data/" + context.getPackageName() + "/css";
                File cssFile = new File(location);
                if (!cssFile.exists()) {
                    cssFile.mkdirs();
                }
                OutputStream outputStream = new FileOutputStream(location + File.separator + "style_block.css");


                byte data[] = new byte[1024];

                int count;
                while ((count = input.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                input.close();
                outputStream = null;
                cssFile = null;
                location = null;
                data = null;
                cssFolder = null;
                conn = null;
                netInfo = null;
                urlString = null;
                input.close();
                input = null;
            } catch (Exception e) {
                throw e;
            }
            return response;
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded string such as "k1=v1&k2=v2" in the map's
     * iteration order. Keys are appended raw and values are UTF-8 encoded, so {"q":"a b"} gives
     * "q=a+b". A null or empty value gives "q=", and an empty map gives "".
     */
    private String getQuery(Map<String, String> params) throws UnsupportedEncodingException {
        default_license_key:
        {
            StringBuilder result = new StringBuilder();
            boolean first = true;

            for (String key : params.keySet()) {
                String value = null;
                try {
                    value = (params.get(key) != null && !(params.get(key).equals(""))) ? URLEncoder.encode(params.get(key), "UTF-8") : "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The first flag puts "&" only between pairs, so the result never starts or ends
                // with a separator.
                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }

                result.append(key);
                result.append("=");
                result.append(value);
            }

            return result.toString();
        }
    }

    /**
     * Joins the stream's lines without line breaks. An IOException is printed and whatever was
     * read so far is returned, so a partial body can come back as a normal string.
     */
    private static String readStream(InputStream is) {
        default_license_key:
        {
            StringBuilder builder = new StringBuilder();
            BufferedReader streamReader = null;

            try {
                streamReader = new BufferedReader(new InputStreamReader(is));
                String line = null;

                while ((line = streamReader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed in finally even after a read failure, which also closes the
                // wrapped input stream.
                if (streamReader != null) {
                    try {
                        streamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String response = builder.toString();

            return response;
        }
    }

    /**
     * Function hitGetWebServiceRequest.
     *
     * @param _url String
     * @return String
     * @throws Exception
     * @Purpose : Sends a GET request and returns the response body
     */

    protected String hitGetWebServiceRequest(String _url) throws Exception {
        // Sends a plain GET to the given URL and returns the body with line breaks removed. The
        // URL is used exactly as given, and no form parameters or auth values are added. The
        // HttpURLConnection cast also accepts https URLs, since HttpsURLConnection is a subclass.
        default_license_key:
        {
            URL obj = new URL(_url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                NetworkInfo.State wifi = wifiNetworkInfo.getState();
                int CONNECTION_TIME_OUT = 300;
                if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                    CONNECTION_TIME_OUT = 60;
                }
                // The timeout must be set here, before getResponseCode, which is the call that
                // opens the connection; 60 seconds on Wi-Fi, otherwise 300, converted to
                // milliseconds.
                con.setConnectTimeout(CONNECTION_TIME_OUT * 1000);
                int responseCode = con.getResponseCode();
                System.out.println("\nSending 'GET' request to URL : " + _url);
                System.out.println("Response Code : " + responseCode);

                // For a status of 400 or more, getInputStream throws an IOException, and the catch
                // below passes it to the caller.
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                System.out.println(response.toString());
                return response.toString();
            } catch (Exception ex) {
                throw ex;
            } finally {
                _url = null;
                obj = null;
                con = null;
            }
        }
    }


}
