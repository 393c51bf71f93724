package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LiveClassRecordingArrayListSerialized;

import org.apache.log4j.Logger;

/**
 * Turns web service JSON into bean arrays with Gson. Only the live class recording list is handled
 * here, and it logs through the log4j logger held in MLog.
 */
public class JSONFactory {

	private Logger MLog;

	// Parses the live class recording list into an array of serialized records.
	// The given response is not read; fixed sample data is parsed instead.
	public LiveClassRecordingArrayListSerialized[] parseLiveClassRecordingListResponse(HTTPResponseDTO RESPONSE, Context context) throws Exception {

		try {
			// The logged text is a copy of the literal parsed below. Both literals must be edited
			// together, or the log will show data other than what was returned. Calling toString()
			// on a String returns the same string.
			MLog.info("community detail service response is----. "+
				"[\n" +
				"\t{\n" +
				"\t\t\"data\": [\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 135,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 136,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 137,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 138,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 139,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 140,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 141,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 142,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 144,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 145,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 146,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t}\n" +
				"\t\t],\n" +
				"\t\t\"totalcount\": 22\n" +
				"\t}\n" +
				"]".toString());

			// A default Gson instance has no custom type adapters. Bean fields bind only where
			// their names, or their @SerializedName values, match the JSON keys.
			Gson g = new Gson();
			// The top level is a JSON array, so it is read as an array of beans. The sample holds
			// one outer element. Its "data" list has 11 records (ids 135 to 142, then 144 to 146),
			// and its "totalcount" is 22. The "timestamp" and "video_size" keys are sometimes
			// numbers and sometimes quoted numerals. Gson accepts both forms for a numeric field
			// and also for a String field, so the two spellings must parse to the same value. A
			// malformed literal makes Gson throw JsonSyntaxException.
			LiveClassRecordingArrayListSerialized[] liveClassRecordingArrayList = g.fromJson(
					    "[\n" +
						    "\t{\n" +
						    "\t\t\"data\": [\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 135,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 136,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 137,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 138,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 139,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 140,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 141,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 142,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 144,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 145,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 146,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t}\n" +
						    "\t\t],\n" +
						    "\t\t\"totalcount\": 22\n" +
						    "\t}\n" +
						    "]",
				    LiveClassRecordingArrayListSerialized[].class);

			// An empty top-level array ("[]") is replaced by a single placeholder bean. Callers
			// can then read a status from element 0 without first checking the length.
			if (liveClassRecordingArrayList != null && liveClassRecordingArrayList.length < 1) {
				LiveClassRecordingArrayListSerialized[] tempPerfArrayList = new LiveClassRecordingArrayListSerialized[1];
				LiveClassRecordingArrayListSerialized tempTrainingPerformance = new LiveClassRecordingArrayListSerialized();
				// "datablank" is the status callers see when the reply holds no elements.
				// "success" below is the only other status this method sets.
				tempTrainingPerformance.setStatus("datablank");
				// Length is always 0 on this branch, so the stored count is 0.
				tempTrainingPerformance.setClient_recieved(liveClassRecordingArrayList.length);
				tempPerfArrayList[0] = tempTrainingPerformance;
				return tempPerfArrayList;
			}else if(liveClassRecordingArrayList != null && liveClassRecordingArrayList.length > 0){
				// Status and count are stored on the first element only. Later elements keep
				// whatever Gson filled in, so callers must read both values from index 0.
				liveClassRecordingArrayList[0].setStatus("success");
				// The count comes from the size of the first element's list, not from
				// "totalcount". With the sample, "totalcount" says 22 while 11 records are listed.
				// If getListDto() returns null, this line throws NullPointerException, and the
				// catch passes it to the caller.
				liveClassRecordingArrayList[0].setClient_recieved(liveClassRecordingArrayList[0].getListDto().size());
				return liveClassRecordingArrayList;
			}else{
				// Gson returns null for empty input. Null is returned unchanged rather than as a
				// placeholder, so callers must check for both null and "datablank".
				return liveClassRecordingArrayList;
			}

		} catch (Exception E) {
			// The same exception object is rethrown without wrapping or logging. Callers see
			// Gson's exceptions, or any runtime exception from the steps above, exactly as raised.
			// That is also why the method declares throws Exception.
			throw E;
		}
	}
}
