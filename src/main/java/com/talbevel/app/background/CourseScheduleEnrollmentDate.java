/*
 * Shows or hides each stored course by comparing its enrollment start and end with the current
 * Unix time from ApplicationUtil. run reads start, end and course id rows through CoursesEntity
 * and writes visible_status 1 when start < now + 10 and now < end, or -1 otherwise. Rows with a
 * null start or end are left as they are.
 */
package com.talbevel.app.background;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * doBackgroundtask calls run directly inside its own thread; number-parsing and database
 * exceptions are not caught here and pass to that caller.
 */
public class CourseScheduleEnrollmentDate implements Runnable{
	private Context context;
	private TalbevelPrintLog printLog;
	public CourseScheduleEnrollmentDate(Context context){
		this.context=context;
		printLog=new TalbevelPrintLog().getPrintLogInstance();
	}
	
	
	@Override
	public void run() {
		
		CoursesEntity courseObj =new CoursesEntity(context);
		ArrayList<ArrayList<String>> userCourseEnrollmentDate=courseObj.getAllCoursesEnrollDate();
		if(userCourseEnrollmentDate!=null&&!userCourseEnrollmentDate.isEmpty()){
			for (int j = 0; j < userCourseEnrollmentDate.size(); j++) {
				ArrayList<String> rowData = userCourseEnrollmentDate.get(j);
				// Positions 0 to 2 of each row hold start, end and course id; both dates must use
				// the same unit as getCurrentUnixTimeCalendar.
				String userCourseEnrollStartDate =rowData.get(0);
				String userCourseEnrollEndDate=rowData.get(1);
				String courseID=rowData.get(2);
				printLog.d("course completion","usercourse applicationutil user id is---> "+ApplicationUtil.userId+ "userCourseEnrollStartDate is--> "+userCourseEnrollStartDate+" courseID is---> "+courseID);
				
				if(userCourseEnrollStartDate!=null&&userCourseEnrollEndDate!=null){
					printLog.d("course completion","usercourse CourseEnrollStartDate----> "+userCourseEnrollStartDate+" userCourseEnrollEndDate---> "+userCourseEnrollEndDate);
					printLog.d("course completion device current time",ApplicationUtil.getCurrentUnixTimeCalendar()+"");
				// The 10-unit slack counts a course starting just after now as open. Example with
				// now 100: start 105 and end 200 give 105 < 110 and 100 < 200, so it is shown; end
				// 100 fails the strict check, so it is hidden.
				if(!(Long.parseLong(userCourseEnrollStartDate)<ApplicationUtil.getCurrentUnixTimeCalendar()+10 && ApplicationUtil.getCurrentUnixTimeCalendar()<Long.parseLong(userCourseEnrollEndDate))){
					
					printLog.d("course completion is in else","usercourse enroll dates are not elapsed please update status in server"+userCourseEnrollStartDate+"current time--->"+ApplicationUtil.getCurrentUnixTimeCalendar()+"userCourseEnrollEndDate is-->"+userCourseEnrollEndDate);
					printLog.d("course completion" , "usercourse enroll dates are elapsed please hide course");
					
					ContentValues val =new ContentValues();					
					val.put("visible_status", "-1");
				    courseObj.updateCourseStatus(val, courseID);     
				
				}else{
					printLog.d("course completion is in if","usercourse enroll dates are not elapsed please update status in server"+userCourseEnrollStartDate+"current time--->"+ApplicationUtil.getCurrentUnixTimeCalendar()+"userCourseEnrollEndDate is-->"+userCourseEnrollEndDate);
						ContentValues values =new ContentValues();					
						values.put("visible_status", "1");
						courseObj.updateCourseStatus(values, courseID);
						printLog.d("course completion", "If executed"+"    =====");
					
				}
				
					}
				}
		
	}

   }

}
