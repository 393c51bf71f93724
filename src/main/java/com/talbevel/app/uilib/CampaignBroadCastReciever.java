/*
 * Reads the "referrer" extra of a received broadcast, URL-decodes it, splits it into query pairs,
 * and copies utm_source, utm_medium and utm_campaign into the matching ApplicationConstant fields,
 * and utm_content into ORGANIZATION. A key that is missing or has a null value leaves the earlier
 * value in place. A missing extra makes decode throw, and the exception is caught and logged.
 */
package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class CampaignBroadCastReciever extends BroadcastReceiver
{
	Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String referrer = intent.getStringExtra("referrer");
		try
		{
			// This is the first decoding pass; splitQuery decodes each key and value again, so
			// "%2541" becomes "%41" here and "A" there.
			referrer = URLDecoder.decode(referrer, "UTF-8");

			Map<String, String> attr = splitQuery(referrer);

			if (attr.containsKey("utm_source") && attr.get("utm_source") != null)
			{
				ApplicationConstant.UTM_SOURCE = attr.get("utm_source");
			}

			if (attr.containsKey("utm_medium") && attr.get("utm_medium") != null)
			{
				ApplicationConstant.UTM_MEDIUM = attr.get("utm_medium");
			}

			if (attr.containsKey("utm_campaign") && attr.get("utm_campaign") != null)
			{
				ApplicationConstant.UTM_CAMPAIGN = attr.get("utm_campaign");
			}

			if (attr.containsKey("utm_content") && attr.get("utm_content") != null)
			{
				ApplicationConstant.ORGANIZATION = attr.get("utm_content");
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * Splits on "&" and then at the first "=", so "a=b=c" maps a to "b=c". Pairs without "=" are
	 * skipped, and an empty string gives an empty map. For a repeated key the last value wins, and
	 * the map keeps the order in which keys first appeared.
	 */
	public static Map<String, String> splitQuery(String url) throws UnsupportedEncodingException
	{
		Map<String, String> query_pairs = new LinkedHashMap<String, String>();
		String[] pairs = url.split("&");
		for (String pair : pairs)
		{
			int idx = pair.indexOf("=");
			// skip parameters without a value
			if (idx < 0)
			{
				continue;
			}
			query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
		}
		return query_pairs;
	}

}
