/*
 * Collects device details such as model, OS and kernel versions, free internal and external
 * storage, Android ID, battery level and SIM data. It stores them in the local configuration table
 * through update queries, then posts them to the web server as one string with fields joined by
 * "#!#". deviceInfoSendType picks the mode: "first" writes the full set and sends it, "second"
 * refreshes the battery entry and sends a short battery-only payload. Each send carries a LoginDTO
 * with the user id, the current Unix time and a local device token built from that same time.
 */
package com.talbevel.app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

public class DeviceInfo implements Runnable {
	private String ModelNo;
	private String androidOSVersion;
	private String baseBandVersion;
	private String OSBuildNumber;
	private String currentdeviceimeinumber;
	private String serialNo;
	private String kernalVersion;
	private String internalMemorySize;
	private String externalMemorySize;
	private String AndroidID;
	private float batteryLevel;
	private float batteryLevelforQuiz;
	private String remainingBatteryLeval;
	private String SimSerialNumber, phoneNumber;
	private int sleepTime;
	private String deviceInfoSendType;
	LocationManager locationManager;

	private BatteryReceiver batteryReceiver;
	private Context context;
	private TalbevelPrintLog printLog;

	/**
	 * deviceInfo must be "first" or "second"; any other value skips both database branches and
	 * sends an empty payload.
	 */
	public DeviceInfo(Context context, String deviceInfo) {
		this.context = context;
		this.deviceInfoSendType = deviceInfo;

		printLog = new TalbevelPrintLog().getPrintLogInstance();
		
		printLog.d("android thread SleepTime-----> ", "" + sleepTime);

	}

	/**
	 * Fills the fields, writes them to the configuration table, then sends them, so the payload
	 * always reflects the values read in this call.
	 */
	private void getDeviceAllInfo() {
		 
		ModelNo = Build.MODEL;
		androidOSVersion = android.os.Build.VERSION.RELEASE;
		baseBandVersion = android.os.Build.getRadioVersion();
		OSBuildNumber = Build.DISPLAY;
		String imei = ApplicationUtil.fetchDeviceIMEI(context);
		serialNo = Build.SERIAL;
		kernalVersion = System.getProperty("os.version");
		File path = Environment.getDataDirectory(); 
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are widened to long before the multiply, so 1,000,000 free blocks of 4096
		// bytes gives 4,096,000,000 without passing the int limit.
		long availInternalMemory = availableBlocks * blockSize;
		internalMemorySize = ApplicationUtil.getInstance().getFileSize(
				availInternalMemory);

		StatFs stat1 = new StatFs(DBAdapter.SD_CARD);
		long blockSize1 = stat1.getBlockSize();
		long availableBlocks1 = stat1.getAvailableBlocks();
		long availableExternalMemory = availableBlocks1 * blockSize1;
		externalMemorySize = ApplicationUtil.getInstance().getFileSize(
				availableExternalMemory);

		AndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		batteryReceiver = new BatteryReceiver();
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(Intent.ACTION_BATTERY_LOW);
		ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		ifilter.addAction(Intent.ACTION_BATTERY_OKAY);
		// For the sticky ACTION_BATTERY_CHANGED broadcast, registerReceiver returns the last
		// battery intent right away, and the level is read from that return value, so the receiver
		// can be unregistered at once.
		Intent batteryStatus = context.registerReceiver(batteryReceiver, ifilter);
		batteryLevel = getBatteryLevel(batteryStatus);
		context.unregisterReceiver(batteryReceiver);
		// The cast truncates, e.g. 74.9 becomes "74%".
		remainingBatteryLeval = (int) batteryLevel + "%";

		printLog.d("android ModelNo is--->", ModelNo);
		printLog.d("android androidOSVersion  is--->", androidOSVersion);
		printLog.d("android kernalVersion  is--->", kernalVersion);
		printLog.d("android baseBandVersion   is--->", baseBandVersion);
		printLog.d("android OSBuildNumber is--->", OSBuildNumber);
		printLog.d("android currentdeviceimeinumber is--->", imei);
		printLog.d("android sd card getAvailableInternal MemorySize   is--->",internalMemorySize);
		printLog.d("android sd card getAvailableExternal MemorySize   is--->",externalMemorySize);
		printLog.d("android device id is--->", AndroidID);
		printLog.d("android batteryLevel is--->", batteryLevel + "");
		printLog.d("android remainingBatteryLeval is--->",remainingBatteryLeval);
		String query;
		
		// The string comparison is case sensitive, so "First" matches neither branch.
		if (deviceInfoSendType.equals("first")) {
			query = "update configuration set value='" + ModelNo+ "' where key='device_model_no'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + androidOSVersion+ "' where key='device_android_version'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + kernalVersion+ "' where key='device_kernal_version'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + baseBandVersion+ "' where key='device_baseband_version'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + OSBuildNumber+ "' where key='device_build_no'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + serialNo+ "' where key='device_serial_no'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + internalMemorySize+ "' where key='device_internal_memory'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + externalMemorySize+ "' where key='device_external_memory'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + AndroidID+ "' where key='device_android_id'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			query = "update configuration set value='" + remainingBatteryLeval+ "' where key='device_battery_info'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
			// The SIM serial and line number are read only in "first" mode, and only then are they
			// written to the database.
			TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			SimSerialNumber = tMgr.getSimSerialNumber();
			phoneNumber = tMgr.getLine1Number();
			
			if (SimSerialNumber != null && phoneNumber != null) {
				// An empty line number is sent and stored as "0".
				if ((phoneNumber.equals(""))){
					phoneNumber = "0";
				}
			
				printLog.d("android device SimSerialNumber is--->", SimSerialNumber);
				printLog.d("android phoneNumber is--->", phoneNumber);
				query = "update configuration set value='" + SimSerialNumber	+ "' where key='device_sim_no'";
				ApplicationUtil.getInstance().updateQuery(query, this.context);
				query = "update configuration set value='" + phoneNumber+ "' where key='device_phone_no'";
				ApplicationUtil.getInstance().updateQuery(query, this.context);
			} else {
				// These zero values go only into the payload; the stored SIM and phone rows keep
				// whatever they held.
				phoneNumber = "0";
				SimSerialNumber = "0";
			}
		} else if (deviceInfoSendType.equals("second")) {
			// The battery is read again here, but the row is written from remainingBatteryLeval,
			// the value taken earlier in this same call.
			batteryReceiver = new BatteryReceiver();
			IntentFilter ifilter1 = new IntentFilter();
			ifilter1.addAction(Intent.ACTION_BATTERY_LOW);
			ifilter1.addAction(Intent.ACTION_BATTERY_CHANGED);
			ifilter1.addAction(Intent.ACTION_BATTERY_OKAY);
			Intent batteryStatus1 = context.registerReceiver(batteryReceiver, ifilter1);

			batteryLevelforQuiz = getBatteryLevel(batteryStatus1);
			context.unregisterReceiver(batteryReceiver);
			String remainingBatteryLevalforQuiz = (int) batteryLevelforQuiz+ "%";
			printLog.d("android batteryLevel for quiz is--->", batteryLevelforQuiz + "");
			printLog.d("android remainingBattery Leval for quiz  is--->",remainingBatteryLevalforQuiz);

			query = "update configuration set value='" + remainingBatteryLeval+ "' where key='device_battery_info'";
			ApplicationUtil.getInstance().updateQuery(query, this.context);
		}
		sendDeviceInfoToServer();
	}

	/**
	 * Expects a non-null intent. Returns the percentage level/scale×100, e.g. level 150 of scale
	 * 200 gives 75.0, and returns 50.0 when either extra is missing.
	 */
	public float getBatteryLevel(Intent batteryStatus) {
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus
				.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Error checking that probably isn't needed but I added just in case.
		if (level == -1 || scale == -1) {
			return 50.0f;
		}

		return ((float) level / (float) scale) * 100.0f;
	}

	@Override
	public void run() {
	}

	/**
	 * Builds the payload for the current mode and posts it; errors are logged, and
	 * messageSentStatus stays "0" if the server call throws.
	 */
	private void sendDeviceInfoToServer() {
		String messageSentStatus = "0";
		String sendData = "";
		
		try {
			if (deviceInfoSendType.equals("first")) {
				// Memory sizes are joined by "," inside one field, as are phone number and SIM
				// serial, giving eleven "#!#" separated fields after the leading "f".
				sendData = "f#!#"
						+ ModelNo
						+ "#!#"
						+ androidOSVersion
						+ "#!#"
						+ kernalVersion
						+ "#!#"
						+ baseBandVersion
						+ "#!#"
						+ OSBuildNumber
						+ "#!#"
						+ currentdeviceimeinumber
						+ "#!#"
						+ serialNo
						+ "#!#"
						+ internalMemorySize
						+ ","
						+ externalMemorySize
						+ "#!#"
						+ AndroidID
						+ "#!#"
						+ phoneNumber
						+ ","
						+ SimSerialNumber
						+ "#!#"
						+ remainingBatteryLeval;

				printLog.d("android get device info data is for first type----> ",sendData);
			} else if (deviceInfoSendType.equals("second")) {
				// E.g. a battery of "74%" gives "p#!#74%#!#0".
				sendData = "p#!#"	+ remainingBatteryLeval 
						   + "#!#" + 0;

				printLog.d("android get device info data is for second type----> ",sendData);
			}
			try {
				LoginDTO loginDtoObject=new LoginDTO();
				loginDtoObject.setUserid(ApplicationUtil.userId);
				// The same timestamp goes into the DTO and into the token, so both are built from
				// one instant.
				long currentTime = ApplicationUtil.getCurrentUnixTime();
				loginDtoObject.setTimeStamp(currentTime);
				String deviceToken = getDeviceLocalToken(currentTime, this.context);
				loginDtoObject.setLocalDeviceToken(deviceToken);

				messageSentStatus = ApplicationUtil.getInstance().getWebServer().sendDeviceInfoToServer(sendData, loginDtoObject,ApplicationUtil.accessToken);
			} catch (Exception e) {
				printLog.exception(e);
			}
			printLog.d("Message sent status ", messageSentStatus);

		} catch (Exception e) {
			printLog.exception(e);
		}
	}

	/**
	 * Concatenates user name, IMEI, a fixed string and the timestamp, then passes the result
	 * through ApplicationUtil.getActualString to get the token.
	 */
	private String getDeviceLocalToken(long timeStamp,Context context) {
		
		String htmlEncodeString = null;
		String imei = ApplicationUtil.fetchDeviceIMEI(context);

		String preEncodedString = ApplicationUtil.userName + imei
				+ "YOUR_TOKEN_SALT" + timeStamp;

		htmlEncodeString = ApplicationUtil.getActualString(preEncodedString);	
		return htmlEncodeString;
	}


	/**
	 * Registered only briefly to obtain the sticky battery intent; the level read in onReceive is
	 * not stored anywhere.
	 */
	private class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_LOW)
					|| intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)
					|| intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_OKAY)){
				intent.getIntExtra("level", 0);
			}
		}
	}
 
}
