/*
 * Each public call builds its fields as name-value pairs and turns null fields into empty strings
 * with value(). It posts them with postRequest, which encodes them with getQuery and returns the
 * raw body for JSONFactory to parse. login() has to get a token before its second request, because
 * serverUrl() puts that token in the query string. DeviceRegistration and
 * updateDevicePreparedStatus read the shared ApplicationUtil.accessToken, so it must be set first.
 * Every attempt overwrites the shared webServiceLogUrl.
 */
package com.talbevel.app.webservice;

import android.content.Context;

import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.log4j.Logger;

/**
 * The calls the login, registration, welcome and terms screens make to the course server
 * directly: each posts a form-encoded UTF-8 body to SERVICE_URL and hands the answer to
 * JSONFactory. A request is tried up to three times.
 */
public class WebServiceImpl {

	/**
	 * Text of the last request URL (without its token), used only for error logging.
	 */
	public static String webServiceLogUrl = "";

	/**
	 * Service name sent with the user name and password to the token endpoint.
	 */
	private static final String LOGIN_SERVICE = "melimutab";
	/**
	 * These values go in the wsfunction field, which picks the function the REST endpoint runs.
	 */
	private static final String GET_SITE_INFO = "talbevel_webservice_get_siteinfo";
	private static final String UPDATE_USER = "local_melimucourse_update_user";
	private static final String DEVICE_REGISTRATION = "local_melimucourse_device_registration";
	private static final String SEND_DEVICE_INFO = "local_melimucourse_device_info";
	/**
	 * In seconds; postRequest multiplies it by 1000, so the connect and read timeouts are each
	 * 60,000 ms.
	 */
	private static final int TIME_OUT = 60;

	/**
	 * Named after ApplicationUtil rather than this class, so its entries appear under that name.
	 */
	private Logger MLog;
	private TalbevelPrintLog printLog;

	public WebServiceImpl() {
		MLog = Logger.getLogger(ApplicationUtil.class);
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	/*
	 * Logs the user in: gets a token for the user name and password, then the user's site info
	 * with that token. The result holds the token, status "success" or "fail" and, on success,
	 * the user's details.
	 */
	public LoginDTO login(LoginDTO loginDTO, Context context) throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// value() sends a missing user name, password, uid or imei as an empty field instead of
		// failing in the encoder.
		nameValuePairs.add(new NameValuePair("username", value(loginDTO.getUname())));
		nameValuePairs.add(new NameValuePair("password", value(loginDTO.getPassword())));
		nameValuePairs.add(new NameValuePair("service", LOGIN_SERVICE));
		nameValuePairs.add(new NameValuePair("uid", value(loginDTO.getUserid())));
		nameValuePairs.add(new NameValuePair("imei", value(loginDTO.getDeviceId())));
		nameValuePairs.add(new NameValuePair("appname", ApplicationConstant.APP_NAME));
		// loginType is sent only when it is set; null or empty leaves the field out.
		if (loginDTO.getCentralServerLoginType() != null && !loginDTO.getCentralServerLoginType().equals("")) {
			nameValuePairs.add(new NameValuePair("loginType", loginDTO.getCentralServerLoginType()));
		}
		// The counter starts at 1, the first of three attempts.
		String tokenResponse = postRequest(ApplicationConstantBase.SERVICE_URL + "/login/token.php", nameValuePairs, 1);
		LoginDTO tokenDTO = JSONFactory.getInstance().parseLoginResponse(tokenResponse);
		// Any status other than success ends the login here and returns the token answer itself. A
		// missing status is set to "fail" so callers always get one.
		if (!"success".equals(tokenDTO.getStatus())) {
			if (tokenDTO.getStatus() == null) {
				tokenDTO.setStatus("fail");
			}
			return tokenDTO;
		}

		List<NameValuePair> siteInfoPairs = new ArrayList<NameValuePair>();
		siteInfoPairs.add(new NameValuePair("wsfunction", GET_SITE_INFO));
		siteInfoPairs.add(new NameValuePair("appName", ApplicationConstant.APP_NAME));
		// The site info request can only be made with the token just received, which goes in the
		// URL's query.
		String siteInfoResponse = postRequest(serverUrl(tokenDTO.getToken()), siteInfoPairs, 1);
		LoginDTO userDTO = JSONFactory.getInstance().parseSiteInfoResponse(siteInfoResponse);
		// The site info answer lacks these, so they are copied from the token answer and the
		// request.
		userDTO.setToken(tokenDTO.getToken());
		userDTO.setUserUpdated(tokenDTO.isUserUpdated());
		userDTO.setPassword(loginDTO.getPassword());
		userDTO.setCentralServerLoginType(loginDTO.getCentralServerLoginType());
		// The token answer's device id replaces the one from site info only when it has one.
		if (tokenDTO.getDeviceId() != null) {
			userDTO.setDeviceId(tokenDTO.getDeviceId());
		}
		printLog.d("login", "login status " + userDTO.getStatus() + " for user " + userDTO.getUserid());
		return userDTO;
	}

	/*
	 * Sends the details typed on the registration screen. The answer's status and message come
	 * back in the result.
	 */
	public LoginDTO saveUserData(final LoginDTO user, final String timeStamp, final String token) throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair("wsfunction", UPDATE_USER));
		nameValuePairs.add(new NameValuePair("userID", value(user.getUserid())));
		nameValuePairs.add(new NameValuePair("firstName", value(user.getFname())));
		nameValuePairs.add(new NameValuePair("lastName", value(user.getLname())));
		nameValuePairs.add(new NameValuePair("phoneNumber", value(user.getPhone1())));
		nameValuePairs.add(new NameValuePair("city", value(user.getCity())));
		nameValuePairs.add(new NameValuePair("country", value(user.getCountry())));
		nameValuePairs.add(new NameValuePair("email", value(user.getEmail())));
		nameValuePairs.add(new NameValuePair("timemodified", value(timeStamp)));
		nameValuePairs.add(new NameValuePair("localdevicetoken", value(user.getLocalDeviceToken())));
		// The same timeStamp is sent as both timemodified and timestamp.
		nameValuePairs.add(new NameValuePair("timestamp", value(timeStamp)));
		String response = postRequest(serverUrl(token), nameValuePairs, 1);
		return JSONFactory.getInstance().parseSaveUserDataResponse(response);
	}

	/*
	 * Asks which user this device (by its IMEI) is registered to. The result holds that user,
	 * with status "success", or status "datablank" when the device is not registered.
	 */
	public LoginDTO DeviceRegistration(String deviceImei, String localDeviceToken, long timeStamp, Context context)
			throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair("wsfunction", DEVICE_REGISTRATION));
		nameValuePairs.add(new NameValuePair("imei", value(deviceImei)));
		nameValuePairs.add(new NameValuePair("localdevicetoken", value(localDeviceToken)));
		nameValuePairs.add(new NameValuePair("timestamp", "" + timeStamp));
		nameValuePairs.add(new NameValuePair("appname", ApplicationConstant.APP_NAME));
		// Uses the shared ApplicationUtil.accessToken, not a token passed in.
		String response = postRequest(serverUrl(ApplicationUtil.accessToken), nameValuePairs, 1);
		return JSONFactory.getInstance().parseRegistrationResponse(response);
	}

	/*
	 * Reports how far the device has been prepared. Returns the status the server answers,
	 * "1" when stored.
	 */
	public String updateDevicePreparedStatus(LoginDTO loginDTO, String timeStamp) throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair("wsfunction", ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS));
		nameValuePairs.add(new NameValuePair("userid", value(loginDTO.getUserid())));
		nameValuePairs.add(new NameValuePair("localdevicetoken", value(loginDTO.getLocalDeviceToken())));
		nameValuePairs.add(new NameValuePair("timestamp", "" + loginDTO.getTimeStamp()));
		nameValuePairs.add(new NameValuePair("status", value(loginDTO.getDevicePreaparedStatus())));
		nameValuePairs.add(new NameValuePair("timemodified", value(timeStamp)));
		String response = postRequest(serverUrl(ApplicationUtil.accessToken), nameValuePairs, 1);
		// Returns whatever status JSONFactory reads from the answer.
		return JSONFactory.getInstance().parseDevicePreparedStatusResponse(response);
	}

	/*
	 * Sends the device's details (SIM, phone number, battery). Returns the status the server
	 * answers.
	 */
	public String sendDeviceInfoToServer(String deviceInfo, LoginDTO loginDTO, String token) throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair("wsfunction", SEND_DEVICE_INFO));
		nameValuePairs.add(new NameValuePair("userid", value(loginDTO.getUserid())));
		nameValuePairs.add(new NameValuePair("localdevicetoken", value(loginDTO.getLocalDeviceToken())));
		nameValuePairs.add(new NameValuePair("timestamp", "" + loginDTO.getTimeStamp()));
		nameValuePairs.add(new NameValuePair("deviceinfo", value(deviceInfo)));
		// Unlike the two calls above, this one uses the token it is given.
		String response = postRequest(serverUrl(token), nameValuePairs, 1);
		return JSONFactory.getInstance().parseDeviceStatusServiceResponse(response);
	}

	private String serverUrl(String token) {
		// A null token gives an empty wstoken value rather than the text null.
		return ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + value(token)
				+ "&moodlewsrestformat=json";
	}

	private String value(String value) {
		// Keeps getQuery from passing null to URLEncoder.encode, which would throw.
		return value == null ? "" : value;
	}

	/*
	 * Posts the pairs and returns the answer body. A failed attempt is tried again, up to three
	 * attempts, and the last failure is thrown.
	 */
	private String postRequest(String requestUrl, List<NameValuePair> nameValuePairs, int counter) throws Exception {
		// Keeps only the part before '?', so the logged text leaves out the wstoken value; a URL
		// without '?' is kept whole.
		webServiceLogUrl = requestUrl.contains("?") ? requestUrl.substring(0, requestUrl.indexOf('?')) : requestUrl;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setConnectTimeout(TIME_OUT * 1000);
			conn.setReadTimeout(TIME_OUT * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Connection", "Close");
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// The body is written and closed before getResponseCode(), which waits for the
			// server's answer.
			OutputStream os = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(getQuery(nameValuePairs));
			writer.flush();
			writer.close();
			os.close();
			int statusCode = conn.getResponseCode();
			// 2xx and 3xx codes pass; a 404 or 500 throws here and counts as a failed attempt,
			// like a network error.
			if (statusCode < 200 || statusCode >= 400) {
				throw new Exception("Server answered " + statusCode + " for " + webServiceLogUrl);
			}
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			// readLine drops the line breaks, so a multi-line answer comes back as one line.
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
			reader.close();
			is.close();
			return response.toString();
		} catch (Exception e) {
			// Trace: the first call has counter 1. A failure makes it 2 and retries, then 3 and
			// retries. The third failure makes it 4, past 3, so it is logged and rethrown. Each
			// retry runs before this attempt's finally block disconnects.
			if (++counter <= 3) {
				MLog.info("web service attempt failed, trying again--->" + counter);
				ApplicationUtil.loggerInfo(e);
				return postRequest(requestUrl, nameValuePairs, counter);
			}
			MLog.error(webServiceLogUrl);
			throw e;
		} finally {
			// Runs after every attempt, whether it succeeds or fails.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Encodes each name and value as UTF-8 and joins the pairs with '&'. For (name, "a b") and
	 * (id, "7") this gives name=a+b&id=7; an empty list gives an empty body.
	 */
	private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (NameValuePair pair : params) {
			if (first) {
				first = false;
			} else {
				result.append("&");
			}
			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return result.toString();
	}
}
