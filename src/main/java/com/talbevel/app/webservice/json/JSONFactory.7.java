package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.AssignListArrDTO;
import com.talbevel.app.bean.AssignmentCommentArrayDtoSerialized;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.CountryDataDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.EntityIdArray;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.PendingForumPostListDTO;
import com.talbevel.app.bean.TopicLabelListDTO;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.BGConnectorImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns service replies (JSON or raw text) into data transfer objects, and downloads
 * a topic file in chunks, verifying its MD5 checksum.
 */
public class JSONFactory {

	private Logger MLog = null;

	static JSONFactory instance = null;

	private static TalbevelPrintLog printLog;

	// ================================================================downloadTopicFileFromServer=======================================================================================


	private String downloadTopicFileFromServer(String fileUri, Context context,int filelenth, String serverChecksum, String topicDetailId) throws Exception {

		// Downloads fileUri into the app files directory as topic<id>.json in Range requests. It
		// returns the file text only if its MD5 matches serverChecksum; a mismatch returns "", and
		// any failure is logged and rethrown.
		String topicFileName="topic" + topicDetailId + ".json";

		try{

			MLog.info("topic list detail preexecute called----> ");
			// Counts bytes actually received across all requests. It is both the next Range start
			// and the value tested against filelenth to end the loop.
			int totalFileLength = 0;

			URL url = new URL(fileUri);

			HttpURLConnection connection;

			do {

				connection = (HttpURLConnection) url.openConnection();

				String partialDownloadFileLocalPath = context.getFilesDir() + File.separator+ topicFileName;
				File partialDownloadFile = new File(partialDownloadFileLocalPath);

				// Range ends are inclusive, so each request asks for up to 32769 bytes. After a
				// first chunk of 32769 bytes, the next header is bytes=32769-65537.
				int byteDownload = 32768;
				int downloadedData = totalFileLength + byteDownload;

				// Downloaded is == 0 if file not downloaded and >0 if file dowloaded partially
				if(partialDownloadFile.exists() ){

					MLog.info("topic list detail file download exist in sdcard"+ "=====>byteDownload is-->  "+byteDownload + "\t"+
							"downloaded is--->  "+ totalFileLength + " total"+ " downloadedData is--> " + downloadedData );

					// On the first pass totalFileLength is still 0, even when a file from an
					// earlier call exists. So the request starts again at byte 0, and that file is
					// overwritten, not resumed.
					connection.setRequestProperty("Range", "bytes=" + totalFileLength + "-" + downloadedData);

				}else{

					MLog.info("topic list detail file download not exist in sdcard");
					// The file is missing only before any chunk has been written, when
					// totalFileLength is 0, so this sends the same bytes=0-32768 as the branch
					// above.
					connection.setRequestProperty("Range", "bytes=" + totalFileLength + "-" + byteDownload);

				}

				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.connect();

				InputStream fileInputStream = new BufferedInputStream(connection.getInputStream());
				MLog.info("topic list detail input is=========> " + fileInputStream + " downloaded is-----> " + totalFileLength + " connection.getContentLength() is----> " + connection.getContentLength());

				FileOutputStream outputStream = null;

				// first chunk overwrites the file, later chunks are appended
				if(totalFileLength==0){

					// Opening without append truncates the file. This must stay tied to
					// totalFileLength being 0, or a rerun would add to old content.
					outputStream = new FileOutputStream(context.getFilesDir() + File.separator+ topicFileName);

				}else{
					outputStream = new FileOutputStream(context.getFilesDir() + File.separator+ topicFileName,true);

				}

				BufferedOutputStream outBuff= new BufferedOutputStream(outputStream,1024);

				byte b[] = new byte[1024];
				int read;

				// read returns -1 at end of stream; a read of 0 adds nothing and the loop goes on.
				while ((read = fileInputStream.read(b, 0, 1024)) >= 0) {
					totalFileLength = totalFileLength + read;
					outBuff.write(b, 0, read);
				}

				outBuff.flush();
				outBuff.close();
				outputStream.flush();
				outputStream.close();
				fileInputStream.close();


				// The loop ends only when the received count equals filelenth exactly. A server
				// that ignores Range and sends the whole file ends it after one pass when
				// filelenth is the full size.
				MLog.info("topic list detail file download donwload read file while"+ "-downloaded----> " + totalFileLength + " totalFileLength is----> " + filelenth);

			}while(filelenth!=totalFileLength);

			MLog.info("topic list detail file download downloaded and content length are same--- ");
			connection.disconnect();

			// Compute checksum
			MessageDigest digest = MessageDigest.getInstance("MD5");

			InputStream fis = new FileInputStream(context.getFilesDir() + File.separator+ topicFileName);


			byte[] buffer = new byte[1024];
			int numRead = 0;
			while((numRead = fis.read(buffer)) != -1){
				digest.update(buffer, 0, numRead);
			}

			byte [] md5Bytes =  digest.digest();

			StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < md5Bytes.length; i++) {
				// Adding 256 makes every byte value three hex digits starting with 1, and
				// substring(1) keeps the last two, so a leading zero survives. 0x0A gives 266,
				// "10a", "0a"; -1 gives 511, "1ff", "ff". The 16 MD5 bytes make 32 lowercase
				// characters.
				hexString.append(Integer.toString((md5Bytes[i] & 255) + 256, 16).substring(1));
			}

			String fileChecksum="";
			fileChecksum= hexString.toString();
			MLog.info("topic list detail file checksum is====> " + hexString.toString() + " serverChecksum is===> " + serverChecksum);
			fis.close();

			// The comparison is case-sensitive against the lowercase hex built above.
			if(null!=fileChecksum && fileChecksum.equals(serverChecksum)){

				File f =new File(context.getFilesDir() + File.separator+ topicFileName);

				BufferedReader  reader = new BufferedReader(new FileReader (f));

				StringBuilder  stringBuilder = new StringBuilder("");

				String         line = "";

		         // readLine strips line terminators, so the returned text is the file with its
		         // line breaks removed.
		         while( ( line = reader.readLine() ) != null ) {

		        	 stringBuilder.append( line );

		         }

		         MLog.info("topic list detail output is--> " + stringBuilder.toString());

		         String flag = stringBuilder.toString();

		         reader.close();

		         return flag;

			}else{

				return "";

			}

		}catch (Exception e){

			printLog.d("exception in topic saving ","topic list detail id is === "+topicDetailId+" topic Filename is==== "+topicFileName);
			ApplicationUtil.loggerInfo(e);

			throw e;
		}
	}

	// =========================================================Central Server Data Send Response =========================================================================//

	public LoginDTO parseDataSendCentralServerResponse(HTTPResponseDTO serverResponse) throws Exception {

		String getCentralServerDataResponse = serverResponse.getServiceResponse();

		MLog.info("central server data send response is ---------> "+getCentralServerDataResponse);

		LoginDTO loginDTO = new LoginDTO();

		// getString throws JSONException when "status" or "licencestatus" is absent, so both keys
		// are required.
		JSONObject jsonObject = new JSONObject(getCentralServerDataResponse);
		loginDTO.setStatus(jsonObject.getString("status"));
		loginDTO.setLicenseStatus(jsonObject.getString("licencestatus"));

		return loginDTO;
	}

	// ===========================================country Data response===========================================================//

	public ArrayList<CountryDataDTO> parseCountryData(String serverResponse) throws Exception {

		String getCountryData = serverResponse;

		MLog.info("country data getCountryData response---"+getCountryData);

		ArrayList<CountryDataDTO> countyDataListDTOArrayList = new ArrayList<CountryDataDTO>();

		JSONArray jsonArray = new JSONArray(getCountryData);

		// One element missing any of the four keys throws, and no list is returned.
		for(int i=0;i<jsonArray.length();i++){

			CountryDataDTO countryDataListDTO = new CountryDataDTO();
			countryDataListDTO.setServerID(jsonArray.getJSONObject(i).getString("id"));
			countryDataListDTO.setCountryShortName(jsonArray.getJSONObject(i).getString("shortname"));
			countryDataListDTO.setCountryFullName(jsonArray.getJSONObject(i).getString("fullname"));
			countryDataListDTO.setCountryCode(jsonArray.getJSONObject(i).getString("phonecode"));
			countyDataListDTOArrayList.add(countryDataListDTO);
		}

		return countyDataListDTOArrayList;
	}

	// ===========================================Participant List update response===========================================================//

	public ParticipantListArrayDTO[] parseParticipantListResponseUpdate(HTTPResponseDTO serverResponse,Context context) throws Exception {

		String getParticipantResponse = serverResponse.getServiceResponse();
		String getServiceResChecksum=serverResponse.getServerChecksum();

		MLog.info("participant response details list  response for  is ---------> "+getParticipantResponse);
		ParticipantListArrayDTO[] participantListarrDTO=null;

		try{

			// getActualString of the raw body is stored as the local checksum beside the checksum
			// sent by the server.
			String serverResponseChecksum = ApplicationUtil.getActualString(getParticipantResponse);
			Gson gson = new Gson();
			participantListarrDTO = gson.fromJson(getParticipantResponse, ParticipantListArrayDTO[].class);

			// Status and both checksums are set on the first element only; the others keep
			// whatever Gson filled in.
			if(null!=participantListarrDTO && participantListarrDTO.length>0){

				participantListarrDTO[0].setStatus("success");
				participantListarrDTO[0].setServerDataLocalChecksum(serverResponseChecksum);
				participantListarrDTO[0].setServerChecksum(getServiceResChecksum);
			}

		}catch(Exception e){

			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);printLog.exception(e);
			// If Gson itself throws, the array is still null and null is returned. Status "fail"
			// is set only when parsing had already produced elements.
			if(null!=participantListarrDTO && participantListarrDTO.length>0){

				participantListarrDTO[0].setStatus("fail");
			}
			return participantListarrDTO;
		}

		MLog.info("updated save log getParticipantList  service Json Parsor  called--->"+ApplicationUtil.getCurrentUnixTime());

		return participantListarrDTO;
	}

	// ================================================================  Page Module Modified Timestamp Response ===========================================//

	public ArrayList<EntityIdArrDTO> parsePageModuleModifiedResponse(HTTPResponseDTO serverResponse) throws JSONException {

		ArrayList<EntityIdArrDTO> entityIdArrList = new ArrayList<EntityIdArrDTO>();

		String getPageModuleListModifiedTimeResponse = serverResponse.getServiceResponse();
		JSONArray jsonArray = new JSONArray(getPageModuleListModifiedTimeResponse);
		MLog.info("page module modified Timestamp service response is ---------> "+getPageModuleListModifiedTimeResponse);

		// An empty array yields one placeholder with entity id "-1" and service status "datablank"
		// instead of an empty list.
		if(jsonArray.length()<1){

			MLog.info(" page module modified result array is blank");

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			entityIdArrayListDTO.setEntityId("-1");
			entityIdArrayListDTO.setServiceStatus("datablank");

			entityIdArrList.add(entityIdArrayListDTO);

			return entityIdArrList;
		}

		for(int i=0;i<jsonArray.length();i++){

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			entityIdArrayListDTO.setCourseId(jsonObject.getString("courseid"));
			entityIdArrayListDTO.setEntityId(jsonObject.getString("entityid"));
			entityIdArrayListDTO.setEntityModifiedTime(jsonObject.getString("timemodified"));
			entityIdArrayListDTO.setVisible(jsonObject.getString("visible"));
			entityIdArrayListDTO.setSequence(jsonObject.getString("sequence"));
			entityIdArrayListDTO.setTopicId(jsonObject.getString("topicid"));
			entityIdArrayListDTO.setTopicName(jsonObject.getString("topicname"));
			entityIdArrayListDTO.setSetServiceDataStatus("success");

			entityIdArrList.add(entityIdArrayListDTO);
		}

		return entityIdArrList;
	}

	// =============================================================Block Module Modified Timestamp Response -Updated ====================================//


	public EntityIdArray parseTopicBlockModifiedTimeResponseUpdated(String responseStr, Context context) throws Exception {

		EntityIdArray entityIdArray = new EntityIdArray();
		ArrayList<EntityIdArrDTO> entityIdTotalListArrayList = new ArrayList<EntityIdArrDTO>();

		JSONObject responseObj = new JSONObject(responseStr);
		JSONArray jsonArray = responseObj.getJSONArray("data");
		MLog.info("block list service response is ---------> "+responseStr);

		// Unlike the other empty cases, the placeholder is added and the method goes on to read
		// "totalrecord", so that key must be present even when data is empty.
		if(null!=jsonArray && jsonArray.length()<1){

			MLog.info("fblock list service result array is blank");

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			entityIdArrayListDTO.setEntityId("-1");

			entityIdTotalListArrayList.add(entityIdArrayListDTO);
		}

		for(int i=0;i<jsonArray.length();i++){

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Every real block entry gets entity id "1", while the empty-case placeholder gets
			// "-1".
			entityIdArrayListDTO.setEntityId("1");
			entityIdArrayListDTO.setEntityModifiedTime(jsonObject.getString("timemodified"));
			entityIdArrayListDTO.setBlockId(jsonObject.getString("blockid"));
			entityIdArrayListDTO.setBlockName(jsonObject.getString("blockname"));
			entityIdArrayListDTO.setSetServiceDataStatus("success");

			entityIdTotalListArrayList.add(entityIdArrayListDTO);
		}

		entityIdArray.setEntityIdTotalList(entityIdTotalListArrayList);
		// getInt throws when "totalrecord" is missing or not numeric.
		entityIdArray.setTotalrecord(responseObj.getInt("totalrecord"));

		return entityIdArray;
	}


	// =============================================================Page List Detail Response====================================//


	public TopicPageArrayDTOSerialized parsePageListDetailResponse(HTTPResponseDTO serverResponse,Context context) throws Exception {

		TopicPageArrayDTOSerialized tpageListObject = null;

		String getModulePageListDetailResponse = serverResponse.getServiceResponse();
		String getServerDataChecksum=serverResponse.getServerChecksum();

		MLog.info("page module list service response is---------> "+getModulePageListDetailResponse);

		String serverResponseChecksum = ApplicationUtil.getActualString(getModulePageListDetailResponse);
		Gson gson = new Gson();
		JSONArray jsonArray = new JSONArray(getModulePageListDetailResponse);

		// An empty array returns an object with only totalrecords "0"; no status or checksums are
		// set on it.
		if(jsonArray.length()<1){

			TopicPageArrayDTOSerialized pageMainTO = new TopicPageArrayDTOSerialized();
			pageMainTO.setTotalrecords("0");

			return pageMainTO;
		}

		// Only the first array element is parsed. getString(0) gives its JSON text for Gson, and
		// later elements are ignored.
		tpageListObject = gson.fromJson(jsonArray.getString(0), TopicPageArrayDTOSerialized.class);

		if(null!=tpageListObject){

			tpageListObject.setStatus("success");
			tpageListObject.setServerDataLocalChecksum(serverResponseChecksum);
			tpageListObject.setServerChecksum(getServerDataChecksum);
		}

		return tpageListObject;
	}

	// ================================================================  Label Module Modified Timestamp Response ===========================================//

	public ArrayList<EntityIdArrDTO> parseLabelModuleModifiedResponse(String responseStr,String courseId,String moduleId, Context cobj) throws JSONException {

		ArrayList<EntityIdArrDTO> entityIdArrList = new ArrayList<EntityIdArrDTO>();

		JSONArray jsonArray = new JSONArray(responseStr);
		MLog.info("label module modified Timestamp service response is ---------> "+responseStr);

		// The placeholder here carries only entity id "-1", with no service status.
		if(jsonArray.length()<1){

			MLog.info("label module modified result array is blank");

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			entityIdArrayListDTO.setEntityId("-1");

			entityIdArrList.add(entityIdArrayListDTO);

			return entityIdArrList;
		}

		for(int i=0;i<jsonArray.length();i++){

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			entityIdArrayListDTO.setCourseId(jsonObject.getString("courseid"));
			entityIdArrayListDTO.setEntityId(jsonObject.getString("entityid"));
			entityIdArrayListDTO.setEntityModifiedTime(jsonObject.getString("timemodified"));
			entityIdArrayListDTO.setVisible(jsonObject.getString("visible"));
			entityIdArrayListDTO.setSequence(jsonObject.getString("sequence"));
			entityIdArrayListDTO.setTopicId(jsonObject.getString("topicid"));
			entityIdArrayListDTO.setTopicName(jsonObject.getString("topicname"));
			entityIdArrayListDTO.setSetServiceDataStatus("success");

			entityIdArrList.add(entityIdArrayListDTO);
		}

		return entityIdArrList;
	}


	// ============================================================Label List Detail Response====================================//


	public TopicLabelListDTO parseLabelListDetailResponse(HTTPResponseDTO serverResponse,Context context) throws JSONException {

		TopicLabelListDTO topicLabelListDTO = new TopicLabelListDTO();

		String getModuleLabelListDetailResponse = serverResponse.getServiceResponse();
		String getServerDataChecksum=serverResponse.getServerChecksum();

		MLog.info("label module list service response is---------> "+getModuleLabelListDetailResponse);

		String serverResponseChecksum = ApplicationUtil.getActualString(getModuleLabelListDetailResponse);

		JSONArray jsonArray = new JSONArray(getModuleLabelListDetailResponse);

		// Each element overwrites the same fields, so the result holds the last element. An empty
		// array still returns status "success" with no checksums set.
		for(int i=0;i<jsonArray.length();i++){

			JSONObject jsonObject = jsonArray.getJSONObject(i);
			topicLabelListDTO.setServerDataLocalChecksum(serverResponseChecksum);
			topicLabelListDTO.setServerChecksum(getServerDataChecksum);

			JSONObject jsonObjectData = jsonObject.getJSONObject("data");

			topicLabelListDTO.setModName(jsonObjectData.getString("modname"));
			topicLabelListDTO.setServerId(jsonObjectData.getString("serverid"));
			topicLabelListDTO.setDescription(jsonObjectData.getString("description"));
			topicLabelListDTO.setDescriptionImageString(jsonObjectData.getString("descriptionImageString"));
			topicLabelListDTO.setCmid(jsonObjectData.getString("cmid"));
		}
		topicLabelListDTO.setStatus("success");
		return topicLabelListDTO;
	}


	// ================================================================Module locking feature  Response ===========================================//

	public LockingListArrayDTOSerialized parseModuleLockingDetailResponse(HTTPResponseDTO serverResponse) throws JSONException {

		String getModuleLockingResponse = serverResponse.getServiceResponse();
		String getServerDataChecksum=serverResponse.getServerChecksum();

		LockingListArrayDTOSerialized lockFeatureObj = null;
		MLog.info("module locking feature service response is----. "+getModuleLockingResponse);

		String serverResponseChecksum = ApplicationUtil.getActualString(getModuleLockingResponse);
		MLog.info("module locking feature list values submit server data checksum is-----> "+serverResponseChecksum);
		Gson gson = new Gson();
		JSONArray jsonArray = new JSONArray(getModuleLockingResponse);

		// An empty array returns an object with only totalrecords "0"; no status or checksums are
		// set on it.
		if(jsonArray.length()<1){

			LockingListArrayDTOSerialized pageMainTO = new LockingListArrayDTOSerialized();
			pageMainTO.setTotalrecords("0");

			return pageMainTO;
		}

		// Only the first array element is parsed; later elements are ignored.
		lockFeatureObj = gson.fromJson(jsonArray.getString(0), LockingListArrayDTOSerialized.class);

		if(null!=lockFeatureObj){

			lockFeatureObj.setStatus("success");
			lockFeatureObj.setServerDataLocalChecksum(serverResponseChecksum);
			lockFeatureObj.setServerChecksum(getServerDataChecksum);
		}

		return lockFeatureObj;

	}

	// ================================================================Topic Block List detail Response ===========================================//

	public BlockListArrayDTOSerialized parseTopicBlockDetailResponse(HTTPResponseDTO serverResponse,Context context) throws Exception {

		BlockListArrayDTOSerialized blockListArrayDTOSerialized = null;

		String getTopicBlockListResponse = serverResponse.getServiceResponse();
		String serviceChecksum=serverResponse.getServerChecksum();

		try{

			MLog.info("block detail service response is----. "+getTopicBlockListResponse);

			String serverResponseChecksum = ApplicationUtil.getActualString(getTopicBlockListResponse);
			MLog.info("block detail list values submit server data checksum is-----> "+serverResponseChecksum);
			Gson gson = new Gson();
			blockListArrayDTOSerialized = gson.fromJson(getTopicBlockListResponse, BlockListArrayDTOSerialized.class) ;

			// An empty data list ends with totalrecord "0", and the "datablank" status set here is
			// replaced by "success" just below. If getData() returns null, the exception is caught
			// and the status becomes "fail".
			if(null!=blockListArrayDTOSerialized && blockListArrayDTOSerialized.getData().size()<1){

				blockListArrayDTOSerialized.setTotalrecord("0");
				blockListArrayDTOSerialized.setStatus("datablank");

			}

			if(null!=blockListArrayDTOSerialized){

				blockListArrayDTOSerialized.setStatus("success");
				blockListArrayDTOSerialized.setServerDataLocalChecksum(serverResponseChecksum);
				blockListArrayDTOSerialized.setServerChecksum(serviceChecksum);							
			}

		}catch(Exception e){

			// Exceptions are not rethrown here: the caller gets null or an object with status
			// "fail".
			MLog.error(BGConnectorImpl.serviceLogUrl);printLog.exception(e);

			if(null!=blockListArrayDTOSerialized){

				blockListArrayDTOSerialized.setStatus("fail");

			}
		}
		return blockListArrayDTOSerialized;
	}



	// ================================================================ Registration Response ===========================================//

	public LoginDTO parseRegistrationResponse(String getRegistrationDataResponse) throws Exception {

		MLog.info("device registration  service response for ---------> "+getRegistrationDataResponse);

		JSONArray jsonArray = new JSONArray(getRegistrationDataResponse);
		LoginDTO loginDTO = new LoginDTO();
		MLog.info("send assignment array size " +jsonArray.length());

		// An empty array gives status "datablank" and no user fields.
		if(jsonArray.length()<1){

			MLog.info(" page module modified result array is blank");
			loginDTO.setStatus("datablank");
			return loginDTO;
		}

		// With several elements every field is overwritten, so the last one wins.
		for(int i=0;i<jsonArray.length();i++){

			loginDTO.setStatus("success");
			loginDTO.setUserid(jsonArray.getJSONObject(i).getString("id"));
			loginDTO.setFname(jsonArray.getJSONObject(i).getString("firstname"));
			loginDTO.setLname(jsonArray.getJSONObject(i).getString("lastname"));
			loginDTO.setEnrollmentNumber(jsonArray.getJSONObject(i).getString("enrollmentnumber"));
			loginDTO.setUname(jsonArray.getJSONObject(i).getString("username"));
			loginDTO.setEmail(jsonArray.getJSONObject(i).getString("email"));
			loginDTO.setCity(jsonArray.getJSONObject(i).getString("city"));
			loginDTO.setPhone1(jsonArray.getJSONObject(i).getString("phonenumber"));
			loginDTO.setToken(jsonArray.getJSONObject(i).getString("token"));
		}

		return loginDTO;
	}


	// ================================================================ Forum Participant List Response ===========================================//

	public void parseLoginStatusResponse(HTTPResponseDTO serverResponse,Context cobj) throws Exception {

		String getOnlineParticipantResponse = serverResponse.getServiceResponse();
		serverResponse.getServerChecksum();

		MLog.info("chatroom online list value service response for forum activity is ---------> "+getOnlineParticipantResponse);

	}

	// ================================================================ Change Login Status Response ===========================================//

	public String parseDeviceStatusResponse(HTTPResponseDTO serverResponse) throws Exception {

		String loginStatusResponse = serverResponse.getServiceResponse();
		MLog.info("change password  service response for ---------> "+loginStatusResponse);
		JSONArray jsonArray = new JSONArray(loginStatusResponse);
		MLog.info("change password  size " +jsonArray.length());
		// "0" is returned when the array is empty; otherwise the last element's status wins.
		String status = "0";


		for(int i=0;i<jsonArray.length();i++){

			status=jsonArray.getJSONObject(i).getString("status");
			// The value is discarded, but getString still throws when "message" is missing, so the
			// key is required.
			jsonArray.getJSONObject(i).getString("message");
			MLog.info("change password status is-------------> "+status);
		}

		return status;
	}

	// ================================================================forum chat message service ===========================================//

	public PendingForumPostListDTO parseForumChatServiceResponse(HTTPResponseDTO serverResponse) throws Exception {

		String getForumChatStatusResponse = serverResponse.getServiceResponse();
		PendingForumPostListDTO forumPostListDTO = new PendingForumPostListDTO();
		MLog.info("add forum post service response for ---------> "+getForumChatStatusResponse);
		JSONArray jsonArray = new JSONArray(getForumChatStatusResponse);

		for(int i=0;i<jsonArray.length();i++){

			forumPostListDTO.setStatus(jsonArray.getJSONObject(i).getString("status"));
			MLog.info("add forum post service status======>  "+forumPostListDTO.getStatus());

			// postid is read only when status is "1", so replies with other statuses need no
			// postid.
			if(forumPostListDTO.getStatus().equals("1")){

				forumPostListDTO.setReturnForumServerId(jsonArray.getJSONObject(i).getString("postid"));
			}
		}

		return forumPostListDTO;
	}

	// ================================================================  Post comment  Response ===========================================//

	public LoginDTO parsePostCommentResponse(HTTPResponseDTO serverResponse) throws Exception {

		LoginDTO loginDTO = new LoginDTO();
		String getPostCommentResponse = serverResponse.getServiceResponse();

		JSONArray jsonArray = new JSONArray(getPostCommentResponse);
		MLog.info("send course survey result array size " +jsonArray.length());

		// The last element wins; an empty array returns a LoginDTO with no status set.
		for(int i=0;i<jsonArray.length();i++){

			loginDTO.setStatus(jsonArray.getJSONObject(i).getString("status"));
			loginDTO.setId(jsonArray.getJSONObject(i).getString("submitid"));

		}

		return loginDTO;
	}

	// ================================================================  Delete comment  Response ===========================================//

	public LoginDTO parseDeleteCommentResponse(HTTPResponseDTO serverResponse) throws Exception {

		LoginDTO loginDTO = new LoginDTO();
		String getCommentDeleteResponse = serverResponse.getServiceResponse();

		JSONArray jsonArray = new JSONArray(getCommentDeleteResponse);
		MLog.info("send course survey result array size " +jsonArray.length());

		// The last element wins; an empty array returns a LoginDTO with no status set.
		for(int i=0;i<jsonArray.length();i++){

			loginDTO.setStatus(jsonArray.getJSONObject(i).getString("status"));
			loginDTO.setId(jsonArray.getJSONObject(i).getString("submitid"));

		}

		return loginDTO;
	}

	// ================================================================ Assignment Get Comment Response ===========================================//


	public AssignmentCommentArrayDtoSerialized[] parseAssignGetCommentResponse(HTTPResponseDTO serverResponse, Context context) throws Exception {

		AssignmentCommentArrayDtoSerialized[] assignmentCommentArrayDtoSerialized = null;
		try{

			String getAssignCommentResponse = serverResponse.getServiceResponse();
			MLog.info("block detail service response is----. "+getAssignCommentResponse);
			String serverResponseChecksum = ApplicationUtil.getActualString(getAssignCommentResponse);
			MLog.info("block detail list values submit server data checksum is-----> "+serverResponseChecksum);
			Gson gson = new Gson();
			assignmentCommentArrayDtoSerialized = gson.fromJson(getAssignCommentResponse, AssignmentCommentArrayDtoSerialized[].class);

			// An empty array is replaced by one placeholder with totalcount "0" and status
			// "datablank". A null from Gson is returned as null.
			if(null!=assignmentCommentArrayDtoSerialized && assignmentCommentArrayDtoSerialized.length<1){

				AssignmentCommentArrayDtoSerialized[] assignmentCommentArrayDtoSerialized2 = new AssignmentCommentArrayDtoSerialized[1];
				AssignmentCommentArrayDtoSerialized assignmentCommentArrayDtoSerialized3 = new AssignmentCommentArrayDtoSerialized();
				assignmentCommentArrayDtoSerialized3.setTotalcount("0");
				assignmentCommentArrayDtoSerialized3.setStatus("datablank");
				assignmentCommentArrayDtoSerialized2[0] = assignmentCommentArrayDtoSerialized3;

				return assignmentCommentArrayDtoSerialized2;
			}

			if(null!=assignmentCommentArrayDtoSerialized && assignmentCommentArrayDtoSerialized.length>0){

				assignmentCommentArrayDtoSerialized[0].setStatus("success");

			}
		}catch(Exception e){
			throw e;

		}

		return assignmentCommentArrayDtoSerialized;
	}




	public AssignListArrDTO[] parseAssignListServiceResponse(HTTPResponseDTO serverResponse) throws Exception {

		AssignListArrDTO[] getAssignDtls = null;
		try{
			String getStringResponse = serverResponse.getServiceResponse();

			MLog.info("topic user topic detail list  Modified Timestamp service response is ---------> "+getStringResponse);

			Gson gson = new Gson();
			getAssignDtls = gson.fromJson(getStringResponse, AssignListArrDTO[].class);

			// Both a null result and an empty array become a single placeholder with entity id
			// "-1", so callers get at least one element unless Gson throws.
			if(null==getAssignDtls || getAssignDtls.length<1){

				AssignListArrDTO[] assignListArrDTO2 = new AssignListArrDTO[1];
				AssignListArrDTO assignListArrDTO2_1 = new AssignListArrDTO();
				assignListArrDTO2_1.setEntityid("-1");

				assignListArrDTO2[0] = assignListArrDTO2_1;
				MLog.info("topic user details inside else "+assignListArrDTO2[0].getEntityid());
				return assignListArrDTO2;

			}else{

				getAssignDtls = gson.fromJson(getStringResponse, AssignListArrDTO[].class);
				MLog.info("topic user details inside if ");
				return getAssignDtls;
			}

		}catch(Exception e){

			throw e;
		}

	}

}
