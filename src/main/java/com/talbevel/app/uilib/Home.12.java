package com.talbevel.app.uilib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Activity hosting the main fragments; each time a fragment reports itself visible, the toolbar,
 * drawer and floating button are reset to match its constant.
 */
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

	public Logger MLog;
	DrawerLayout drawer;
	LinearLayout leftForPro;
	MyCustomToggleListener myCustomToggleListener;
	Toolbar toolbar;
	SyncStripHandler syncStripHandler;
	private CustomAnimatedRelativeLayout coursetTypeFilterLayout;
	private SharedPreferences prefs;
	public TalbevelProgressDialog progressDialogZ = null;
	private ArrayList<ArrayList<String>> listCourses ;
	private TalbevelPrintLog printLog;
	private Context context;
	private int visibleFragment;
	View view;
	private ImageView webViewFragmentButton, settingCourseButton;
	private Boolean notNavigated, isRightNavigationCourseFetchStarted;

	@Override
	public void getSelectedFragmentName(int visibleFragmentConstantValue, boolean isFromAlphaToggleTextView) {
		// Stored first because every visibility check below reads the field rather than the
		// parameter.
		visibleFragment = visibleFragmentConstantValue;
		webViewFragmentButton.setVisibility(View.INVISIBLE);
		if (syncStripHandler != null) {
			syncStripHandler.selectedFragment(visibleFragmentConstantValue);
		} else {
			// The sync strip handler is fetched lazily so the first notification still reaches it.
			syncStripHandler = SyncStripHandler.getSyncStripHandler(Home.this);
			syncStripHandler.selectedFragment(visibleFragmentConstantValue);
		}
		// notNavigated and isRightNavigationCourseFetchStarted are Boolean objects, so both must
		// be assigned before this runs or unboxing throws.
		if (notNavigated) {
			if (progressDialogZ != null) {
				progressDialogZ.dismiss();
			}
		}
		// Notify the sync strip when one of these fragments becomes visible
		if ((visibleFragment == 44 || visibleFragment == 21 || visibleFragment == 172 || visibleFragment == 47 || visibleFragment == 7 || visibleFragment == 38) && ApplicationUtil.getMessagerSyncStrip() != null) {
			// A failed send is only logged; the toolbar updates below still run.
			try {
				Message pauseMsg = new Message();
				pauseMsg.what = 11;
				ApplicationUtil.getMessagerSyncStrip().send(pauseMsg);
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
		}
		MLog.warn("The current visible fragment constantValue is :- " + visibleFragment);
		printLog.d("The current visible fragment constantValue is :- ", visibleFragment + "");
		// Guarded by the flag so that, once it is set, revisiting 3 or 93 does not start another
		// course fetch.
		if ((visibleFragment == 3 || visibleFragment == 93) && !isRightNavigationCourseFetchStarted) {
			new GetCourseData().execute();
		}
		// Zero or negative constants leave the toolbar and drawer untouched.
		if (visibleFragment > 0) {
			// This list matches the one for the indicator below except for 166, so 166 keeps its
			// current drawer lock mode but still loses the indicator.
			if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 59 && visibleFragment != 58 && visibleFragment != 44 && visibleFragment != 33 && visibleFragment != 40 && visibleFragment != 41 && visibleFragment != 47 && visibleFragment != 20 && visibleFragment != 62 && visibleFragment != 57 && visibleFragment != 56 && visibleFragment != 53 && visibleFragment != 68 && visibleFragment != 67 && visibleFragment != 51 && visibleFragment != 85 && visibleFragment != 100) {
				if (ApplicationUtil.isProfleEditFirstTime) {
					myCustomToggleListener.setDrawerIndicatorEnabled(false);
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}

				// Only fragment 46 clears the first-time flag; until then the drawer stays locked,
				// and afterwards later calls take the else branch and switch to the full header.
				if (ApplicationUtil.isProfleEditFirstTime) {
					if (visibleFragment == 46) {
						ApplicationUtil.isProfleEditFirstTime = false;
						myCustomToggleListener.setDrawerIndicatorEnabled(false);
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					}
				} else {
					try {
						View loginHeaderReference = toolbar.findViewById(R.id.login_header);
						loginHeaderReference.setVisibility(View.GONE);
						View allHeaderRef = toolbar.findViewById(R.id.all_header);
						allHeaderRef.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}

			if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 59 && visibleFragment != 58 && visibleFragment != 44 && visibleFragment != 33 && visibleFragment != 40 && visibleFragment != 41 && visibleFragment != 47 && visibleFragment != 20 && visibleFragment != 56 && visibleFragment != 62 && visibleFragment != 57 && visibleFragment != 53 && visibleFragment != 68 && visibleFragment != 67 && visibleFragment != 51 && visibleFragment != 85 && visibleFragment != 100 && visibleFragment != 166) {
				myCustomToggleListener.setDrawerIndicatorEnabled(true);
			} else {
				myCustomToggleListener.setDrawerIndicatorEnabled(false);
				toolbar.setNavigationIcon(null);
			}

			// Placed after the indicator block so it overrides the indicator just re-enabled for
			// 39.
			if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				myCustomToggleListener.setDrawerIndicatorEnabled(false);
				toolbar.setNavigationIcon(null);
			}

			// The floating button is shown only on these fragments when there are notifications
			if (visibleFragment != 3 && visibleFragment != 4 && visibleFragment != 50 && visibleFragment != 6 && visibleFragment != 8 && visibleFragment != 11 && visibleFragment != 12 && visibleFragment != 14 && visibleFragment != 15 && visibleFragment != 17 && visibleFragment != 18 && visibleFragment != 19 && visibleFragment != 27 && visibleFragment != 30 && visibleFragment != 36 && visibleFragment != 38 && visibleFragment != 45 && visibleFragment != 43) {
				ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
			} else if (prefs.getInt("notification_counter", 0) != 0 && ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
				ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
			} else {
				ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
			}

			if (visibleFragment == 15 && visibleFragment == 1) {
				if (visibleFragment == 36) {
					ImageView textView = (ImageView) toolbar.findViewById(R.id.topHeaderImageView1);
					textView.setVisibility(View.VISIBLE);
					ImageView topHeaderEventListTextView = (ImageView) toolbar.findViewById(R.id.topHeaderEventList);
					topHeaderEventListTextView.setVisibility(View.VISIBLE);
				}
			} else {
				ImageView textView = (ImageView) toolbar.findViewById(R.id.topHeaderImageView1);
				textView.setVisibility(View.GONE);
				ImageView topHeaderEventListTextView = (ImageView) toolbar.findViewById(R.id.topHeaderEventList);
				topHeaderEventListTextView.setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.INVISIBLE);
			}

			if (visibleFragment != 16 || visibleFragment != 30 || visibleFragment != 22) {
				ImageButton topHeaderButton = (ImageButton) toolbar.findViewById(R.id.topHeaderButton1);
				topHeaderButton.setVisibility(View.GONE);
			}

			// The course type filter layout is hidden on every fragment except 3.
			if (visibleFragment != 3) {
				CustomAlphaAnimatedTextView newCourseButton = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
				if (visibleFragment == 4 && ApplicationConstantBase.BUILD_CONFIG == 1) {
					newCourseButton.setVisibility(View.GONE);
				} else if (visibleFragment == 96 || visibleFragment == 155) {
					newCourseButton.setVisibility(View.VISIBLE);
				} else {
					newCourseButton.setVisibility(View.GONE);
				}
				coursetTypeFilterLayout.setVisibility(View.GONE);

			}
			if (visibleFragment != 1) {
				CustomAlphaAnimatedTextView publishCourseButton = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderpublish);
				CustomAlphaAnimatedTextView addConcept = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderAddConcept);
				publishCourseButton.setVisibility(View.GONE);
				addConcept.setVisibility(View.GONE);
			}

			// Every fragment except 96 restores the navigation header and menu group 0 and hides
			// leftForPro.
			if (visibleFragment != 96) {
				ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.VISIBLE);
				int groupId = 0;
				ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(groupId, true);
				leftForPro.setVisibility(View.GONE);
			}

			if (visibleFragment != 110) {
				CustomAlphaAnimatedTextView doneButton;
				doneButton = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendSheet);
				doneButton.setVisibility(View.GONE);
			}

			if (visibleFragment != 111) {
				CustomAlphaAnimatedTextView recordButton =
						(CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendRecord);
				recordButton.setVisibility(View.GONE);
			}

			// Comes after the indicator block so it takes precedence for fragment 28 during
			// first-time profile edit.
			if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
				myCustomToggleListener.setDrawerIndicatorEnabled(false);
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				toolbar.setNavigationIcon(null);
			}

			settingCourseButton.setContentDescription(getString(R.string.course_filter));
			// Difference key 4 routes to kidsSwitchFunction; every other key uses switchFunction.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
				kidsSwitchFunction(visibleFragmentConstantValue, isFromAlphaToggleTextView);
			} else {
				switchFunction(visibleFragmentConstantValue, isFromAlphaToggleTextView);
			}

			// Runs after the switch functions, so an empty course list hides the filter button
			// even if they showed it; a null list leaves it as they set it.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
				if (listCourses != null && listCourses.size() == 0) {
					settingCourseButton.setVisibility(View.GONE);
				}
			}

		}

	}

}
