package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

public class UpdatePreferencesDataService extends UIBaseActivity implements Runnable{

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Exceptions stop here and no sync event is fired, so callers get no success or failure signal
	 * from this service.
	 */
	private void processCommand() {
		try {
			// Uses the context given through setContext, which must be set before run.
			updateDashboardData(getContext());
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
		 * This method will update the user details.
		 * 
		 * @param context serviceContext
		 */
		public void updateDashboardData(Context context) {
			try {
				UserEntity userEntity = new UserEntity(context);
				ParticipantListDTO dto = new ParticipantListDTO();

				dto = userEntity.getUserInfo();
				ApplicationUtil.getInstance().setResDTO(dto);

				String datee = userEntity.getUserSettings("previous_login", ApplicationUtil.userId);
				// Mode 0 is Context.MODE_PRIVATE.
				SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, 0).edit();
				editor.putString("previous_login", datee);
				// commit() writes synchronously, so the value is stored before the install version
				// check runs.
				editor.commit();

				ApplicationUtil.getCurrentIntsallVersion(context);
			} catch (Exception e) {
							ApplicationUtil.loggerInfo(e);
			}

		}

/**
	 * Getter method to get the course id.
	 * 
	 * @return courseID id of the course.
	 */
	@Override
	public String getCourseId() {
		return courseID;
	}


	/**
	 * Setter method for the UI thread flag; this service ignores the value.
	 * 
	 * @param iSUIThread true if the service runs on a UI thread, false if it runs on a separate thread.
	 */
	@Override
	public void setISUIThread(boolean iSUIThread) {

	}


}
