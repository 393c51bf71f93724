package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.AwardListArrayDTOSerialized;
import com.talbevel.app.bean.ComplainceGraphSerializedDTO;
import com.talbevel.app.bean.ComplianceGraphTableDTO;
import com.talbevel.app.bean.ComplianceTabDTO;
import com.talbevel.app.bean.ComplianceTabDTOSerialized;
import com.talbevel.app.bean.CourseComplianceListSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.MenuDTO;
import com.talbevel.app.bean.MessageListDTO;
import com.talbevel.app.bean.SignUpDTO;
import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.webservice.BGConnectorImpl;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @Type Factory to process the response
 */
public class JSONFactory {

	private static TalbevelPrintLog printLog;
	private Logger MLog;
         /**
     * @description This method to parse the application  menus Json String in MenuDTO
     * @param dto
     * @param result
     * @return
     */
    public UniversityDetailMainDTO parseUserUniversityMenu(UniversityDetailMainDTO dto,
            Object result, Context context) {

        InputStream in = null;
         
        HTTPResponseDTO httpResponse = (HTTPResponseDTO) result;
		String jsonResponse = httpResponse.getServiceResponse();
		
		Gson gson = new Gson();

        // Any exception while parsing the server menu, including a malformed or null response,
        // switches to a menu bundled as a raw resource, so a parse failure alone does not leave
        // the user without menus.
        try {
            MenuDTO menuDTO = gson.fromJson(jsonResponse, MenuDTO.class);
            dto.getUserDTO().setMenus(menuDTO);
        } catch (Exception e) {
			// Key 1 picks between two files by the package check, keys 3, 4 and 5 each map to
			// their own file, and any other value falls back to menu_student.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                // Applications menus fetched from json file
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    in = context.getResources().openRawResource(R.raw.teacher_menu);
                } else {
                    in = context.getResources().openRawResource(R.raw.menu_student);
                }
			} else if (ApplicationUtil.checkApplicationDifferenceKey(
					context) == 3) {
                in = context.getResources().openRawResource(R.raw.parent_menu);
			} else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                in = context.getResources().openRawResource(R.raw.student_menu_kid);
			} else if (ApplicationUtil.checkApplicationDifferenceKey(
					context) == 5) {
                in = context.getResources().openRawResource(R.raw.teacher_menu);
			} else {
                in = context.getResources().openRawResource(R.raw.menu_student);
            }

            try {
                // The whole raw file is read into one buffer sized from available() and decoded as
                // UTF-8 before being parsed like the server response.
                int size = in.available();
                byte[] buffer = new byte[size];

                in.read(buffer);
                in.close();

                // convert byte to string
                String jsonString = new String(buffer, "UTF-8");

                MenuDTO menuDTO = gson.fromJson(jsonString, MenuDTO.class);
                dto.getUserDTO().setMenus(menuDTO);
            } catch (IOException e1) {
                e1.printStackTrace();
                // Only an I/O failure on the bundled file makes this method return null; a JSON
                // error in that file propagates as an unchecked exception.
                return null;
            }
        }

        return dto;
    }

    /**
     * @description This method to parse the application  labels Json String in LabelDTO
     * @param dto
     * @param result
     * @return
     */

    public UniversityDetailMainDTO parseUserUniversityLabel(
			UniversityDetailMainDTO dto, Object result,
			Context context) {

        
        HTTPResponseDTO httpResponse = (HTTPResponseDTO) result;
		String jsonResponse = httpResponse.getServiceResponse();
        
        Gson gson = new Gson();

        LabelDTO labelDTO = gson.fromJson(jsonResponse, LabelDTO.class);
        dto.getUserDTO().setLabelData(labelDTO);
        // The labels are also published through ModuleLabelSingleton. There is no catch here, so
        // parse errors reach the caller before the singleton is updated.
        ModuleLabelSingleton.setModuleLabel(labelDTO, context);

        return dto;
    }
    
    public CourseComplianceListSerialized[] parseCourseComplianceListResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
    	 CourseComplianceListSerialized[]  array=null;
        try{
            String jsonResponse = httpResponse.getServiceResponse();
            
            MLog.info("community detail service response is----. "+jsonResponse);
            Gson gson = new Gson();
            
            array = gson.fromJson(jsonResponse, CourseComplianceListSerialized[].class);
            
            // An empty array becomes one placeholder with status "datablank" and a received count
            // of 0. A null parse result is returned as null.
            if(array != null && array.length < 1){
            	 CourseComplianceListSerialized[] dummyData = new CourseComplianceListSerialized[1];
        		 CourseComplianceListSerialized dummyIfData =new CourseComplianceListSerialized();
        		 dummyIfData.setStatus("datablank");
        		 dummyIfData.setClient_recieved(array.length);
        		 dummyData[0] = dummyIfData;            	
            	return dummyData;
            
            }else if(array != null && array.length > 0){
            	array[0].setStatus("success");
            	// The first element carries the status and the size of its own list. If that list
            	// holds 12 items, the count is 12. A null list throws, and the exception is
            	// rethrown.
            	array[0].setClient_recieved(array[0].getListDto().size());
            }
            
        }
        catch(Exception e){
            throw e;
        }
         return array;
    }
    public ComplianceTabDTO[] parseComplianceListResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
    	ComplianceTabDTO[] array=null;
    	try{
    		String jsonResponse = httpResponse.getServiceResponse();
    		MLog.info("attendance detail service response is----. "+jsonResponse);
    		
    		String checkSum = ApplicationUtil.getActualString(jsonResponse);
    		MLog.info("block detail list values submit server data checksum is-----> "+checkSum);
    		Gson gson = new Gson();
    		
    		array = gson.fromJson(jsonResponse, ComplianceTabDTO[].class);
    		
    		if(array != null && array.length < 1){
    			ComplianceTabDTO[] dummyData = new ComplianceTabDTO[1];
    			ComplianceTabDTO dummyIfData =new ComplianceTabDTO();
        		dummyData[0] = dummyIfData;            	
            	return array;
            
            }else if(array != null && array.length > 0){
            int length = array.length;
        }
    		
    	}
    	catch(Exception e){
    		throw e;
    	}
    	return array;
    }
    public UniversityArrayListDTO parseResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
         UniversityArrayListDTO array=null;
    	 try{
            String jsonResponse = httpResponse.getServiceResponse();
            MLog.info("community detail service response is----. "+jsonResponse);
            
            Gson gson = new Gson();
            array = gson.fromJson(jsonResponse, UniversityArrayListDTO.class);
            
            // An empty list is replaced by a new object that holds only status "datablank" and a
            // count of 0. A non-empty list keeps its data and gets status "success" and its size,
            // for example 7 for seven entries.
            if(array != null && array.getListDto().size() < 1){
            	UniversityArrayListDTO dummyData = new UniversityArrayListDTO();
        		 UniversityArrayListDTO dummyIfData =new UniversityArrayListDTO();
        		 dummyIfData.setStatus("datablank");
        		 dummyIfData.setClient_recieved(array.getListDto().size());
        		 dummyData = dummyIfData;       
        		 return dummyData;
            	
            
            }else if(array != null && array.getListDto().size() > 0){
            	array.setStatus("success");
            	array.setClient_recieved(array.getListDto().size());
            }
    	 }
    	 catch(Exception e){
    		 throw e;
    	 }
         return array;
    }
    
    public ComplianceTabDTOSerialized[] parseComplianceTabResponse(HTTPResponseDTO httpResponse) throws Exception{
       
    	ComplianceTabDTOSerialized[] complianceGraphDTO = null;
        try {
                String topicdetailJSON = httpResponse.getServiceResponse();
            
                MLog.info("topic user topic detail list  Modified Timestamp service response is ---------> "+topicdetailJSON);
            
                Gson gson = new Gson();
                
                // The length is checked with JSONArray first, so non-array input throws here. An
                // empty array yields one default element, never an empty result.
                JSONArray jsonArray = new JSONArray(topicdetailJSON);
                if (jsonArray.length()>=1) {
                    complianceGraphDTO = gson.fromJson(topicdetailJSON, ComplianceTabDTOSerialized[].class);
                    MLog.info("topic user details inside if ");
                }else{
                    complianceGraphDTO = new ComplianceTabDTOSerialized[1];
                    complianceGraphDTO[0]= new ComplianceTabDTOSerialized();
                }
        }
        catch (Exception ex) {
        throw ex;
        }
        
            return complianceGraphDTO;
    }
    
    public ComplainceGraphSerializedDTO parseGraphListResponse(HTTPResponseDTO httpResponse) throws Exception{
    	ComplainceGraphSerializedDTO ComplainceGraphSerializedDTO = null;
        try {
                String topicdetailJSON = httpResponse.getServiceResponse();
                
                Gson gson = new Gson();
                // Errors are logged and then rethrown unchanged.
                ComplainceGraphSerializedDTO = gson.fromJson(topicdetailJSON, ComplainceGraphSerializedDTO.class);
                MLog.info("topic user details inside if ");
                
        }
        catch (Exception ex) {
        	MLog.info("parse complaince error "+ex);
        	throw ex;
        }
            return ComplainceGraphSerializedDTO;
    }
    
    public ComplianceGraphTableDTO parseComplianceTableDataResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
         ComplianceGraphTableDTO compGraphDTO = null;
    	 try{
            String jsonResponse = httpResponse.getServiceResponse();
            MLog.info("graph data response. "+jsonResponse);
            
            // A null or empty response returns null instead of an empty DTO. A missing key or a
            // non-integer value throws JSONException.
            if(jsonResponse != null && !jsonResponse.isEmpty()){
            	compGraphDTO = new ComplianceGraphTableDTO();
            	JSONObject json = new JSONObject(jsonResponse);
            	compGraphDTO.setGraphId(json.getString("graphId"));
            	compGraphDTO.setTotalcount(json.getInt("totalcount"));
            	compGraphDTO.setMaxModifiedTime(json.getInt("maxModifiedTime"));
            	
            	JSONArray listRed = json.getJSONArray("tableRedValue");
            	compGraphDTO.setListRedDto(listRed);
            	
            	JSONArray listGreen = json.getJSONArray("tableGreenValue");
            	compGraphDTO.setListGreenDto(listGreen);
            	
            	compGraphDTO.setAllValue(json);
            	
            	// The fetched count covers both lists. For example, 3 red rows and 5 green rows
            	// give 8.
            	int fetchCount = compGraphDTO.getListRedDto().length()+compGraphDTO.getListGreenDto().length();
            	compGraphDTO.setFetchDataCount(fetchCount);
            }
    	 }
    	 catch(Exception e){
    		 throw e;
    	 }
         return compGraphDTO;
    }
    
    public AwardListArrayDTOSerialized parseAwardListResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
    	AwardListArrayDTOSerialized array=null;
   	 try{
           String jsonResponse = httpResponse.getServiceResponse();
           MLog.info("award detail service response is----. "+jsonResponse);
           
           Gson gson = new Gson();
           array = gson.fromJson(jsonResponse,AwardListArrayDTOSerialized.class);
           
           // When totalrecord is below 1, every parsed field is discarded and a new object with
           // totalrecord 0 and status 0 is returned.
           if(array != null && array.getTotalrecord() < 1){
           	array = new AwardListArrayDTOSerialized();
       		 array.setTotalrecord(0);
       		array.setStatus(0);
           }
    	 }
    	 catch(Exception e){
    		 throw e;
    	 }
        return array;
   }
    public MessageListDTO parseMessageServiceResponse(String messageResponse) throws Exception{
    	MessageListDTO messageListDTO = new MessageListDTO();
    	String messageJSON = messageResponse;
    	MLog.info("add message post service response for ---------> "+ messageJSON);
        // The array is built outside the try, so malformed JSON reaches the caller as an
        // exception, while errors inside the loop are logged and turn into status 0.
        JSONArray messageJsonArray = new JSONArray(messageJSON);
    	try{	
        	
            for (int i=0;i<messageJsonArray.length();i++) {
                
                 // Status is overwritten on each pass, so the last element decides it; an id is
                 // read only from an element whose status is 1, so an id taken from an earlier
                 // element stays set if a later one reports another status.
                 messageListDTO.setStatus(messageJsonArray.getJSONObject(i).getInt("status"));
                 MLog.info("add message post service status======>  "+ messageListDTO.getStatus());
                if(messageListDTO.getStatus() == 1){
                	messageListDTO.setIdResponse(messageJsonArray.getJSONObject(i).getInt("id"));
                }
	         } 
           }
        catch(Exception ex){
        	MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
  		  printLog.exception(ex);
  		  messageListDTO.setStatus(0);
        }
    	return messageListDTO;
    }
    
    /**
     * @description This method is used to parse sign up response
     * @param responseDTO
     * @return SignUpDTO
     * @throws Exception
     */
    public SignUpDTO parseSignUpInfoResponse(HTTPResponseDTO responseDTO) throws Exception {
        return null;
    
    }
}
