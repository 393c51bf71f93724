package com.talbevel.app.uilib;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;

/**
 * Hosts the left navigation drawer and a right content drawer. The right drawer shows one of four
 * panels, picked by the button that opened it. Lock modes, button visibility and the toggle
 * indicator depend on the code of the current screen kept in visibleFragment.
 */
public class Home extends AppCompatActivity implements
        ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface,
        View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    FrameLayout fragment_view;
    FrameLayout frameContent;
    ListView courseListView;
    private ExpandableListView coursetypeexpandview;
    MyCustomToggleListener mtoggle;
    MyCustomToggleListener myCustomToggleListener;
    SimpleWebView webView;
    Toolbar toolbar;
    public ModuleActivity selectedFragment;
    View view;
    private ArrayList<ArrayList<String>> listCourses;

    private TalbevelDirectionHelpImplActivity fragmentInstance;
    private ImageView settingCourseButton;
    private ImageView webViewFragmentButton;
    private int visibleFragment;

    DrawerLayout drawer, drawerLayoutRight;
    IShowCaseViewListener iShowCaseViewListener;

    private float lastTranslate = 0.0f;
    private Boolean isRightDrawerOpened;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webView_fragment_button){
            openDrawer(v.getId());
            // openDrawer runs first so the panels and the new listener are in place before the
            // drawer starts to open.
            drawerLayoutRight.openDrawer(Gravity.RIGHT);
        }
        else if (v.getId() == R.id.setting_course_button){
            openDrawer(v.getId());
            drawerLayoutRight.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Shows the panel that belongs to the clicked button. It then installs a fresh drawer listener
     * that applies per-screen rules on open, slide and close.
     */
    private void openDrawer(int id){
        if (id == R.id.webView_fragment_button){

            courseListView.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.GONE);

            // Screens 1 and 50 show fragment_view in the drawer; every other screen shows webView.
            if(visibleFragment == 1 || visibleFragment == 50){
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.VISIBLE);
            }
            else{
                webView.setVisibility(View.VISIBLE);
                fragment_view.setVisibility(View.GONE);
            }
        }
        else if (id == R.id.setting_course_button){

                courseListView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.GONE);
                coursetypeexpandview.setVisibility(View.GONE);

        }
        else if (id == R.id.coursetypefilter){
            webView.setVisibility(View.GONE);
            courseListView.setVisibility(View.GONE);
            fragment_view.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.VISIBLE);
            // selectedFragment must be set before the filter view is opened, because it is called
            // here without a check.
            selectedFragment.onfilterclicked(true,drawerLayoutRight);

        }
        // Any id above zero unlocks the right drawer, which covers all three buttons. The drawer
        // is locked closed again when it closes.
        if (id > 0) {
            drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // Each call builds a new listener and replaces the previous one on the right drawer. The
        // listener captures id, so its open, slide and close handlers act for whichever button
        // opened the drawer last.
        mtoggle = new MyCustomToggleListener(Home.this, drawer, drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (id == R.id.webView_fragment_button) {
                    coursetypeexpandview.setVisibility(View.GONE);
                    settingCourseButton.setVisibility(View.GONE);
                    if(visibleFragment == 1 || visibleFragment == 50){
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.VISIBLE);
                    }
                    else{
                        webView.setVisibility(View.VISIBLE);
                        fragment_view.setVisibility(View.GONE);
                    }
                    // While the right drawer is open the left drawer stays locked closed.
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                } else if (id == R.id.setting_course_button) {
                    coursetypeexpandview.setVisibility(View.GONE);
                    if (visibleFragment == 1) {
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                    } else {
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    courseListView.setVisibility(View.VISIBLE);
                    if (visibleFragment == 2) {

                    }
                    else{
                        if(visibleFragment == 1){
                            iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,false);
                        }
                    }
                    if(visibleFragment == 174){
                        if(selectedFragment!=null)
                            webViewFragmentButton.setVisibility(View.GONE);

                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        settingCourseButton.setVisibility(View.VISIBLE);
                        selectedFragment.onfilterclicked(true,drawerLayoutRight);
                    }
                    if( visibleFragment == 175){
                        if(selectedFragment!=null)
                            webViewFragmentButton.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        settingCourseButton.setVisibility(View.VISIBLE);
                        selectedFragment.onfilterclicked(true,drawerLayoutRight);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.VISIBLE);
                    }
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                } else if (id == R.id.coursetypefilter) {
                    if (selectedFragment != null)
                        webViewFragmentButton.setVisibility(View.GONE);
                    coursetypeexpandview.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.GONE);
                    settingCourseButton.setVisibility(View.GONE);
                    selectedFragment.onfilterclicked(true,drawerLayoutRight);
                }
                // Read during sliding to decide whether the left drawer may be unlocked.
                isRightDrawerOpened = true;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content frame shifts by the width of the panel shown in the drawer. For
                // example, slideOffset 0.5 with a 600px wide panel gives a 300px shift. An id
                // matching no branch leaves the shift at 0.
                float moveFactor = 0;
                if (id == R.id.webView_fragment_button) {
                    if(visibleFragment == 1 || visibleFragment == 50)
                        moveFactor = (slideOffset * fragment_view.getWidth());
                    else
                        moveFactor = (slideOffset * webView.getWidth());
                }else if (id == R.id.setting_course_button)
                    moveFactor = (slideOffset * courseListView.getWidth());

                else if (id == R.id.coursetypefilter)
                    moveFactor = (slideOffset * coursetypeexpandview.getWidth());

                // On API 11 and later the content frame is moved with setTranslationX. Older
                // versions use a zero-length TranslateAnimation kept after it ends. lastTranslate
                // keeps the previous end point as the start of the next animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    frameContent.setTranslationX(-moveFactor);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    frameContent.startAnimation(anim);
                    lastTranslate = moveFactor;
                }

                // isRightDrawerOpened is true from onDrawerOpened until onDrawerClosed. During
                // that time sliding leaves the left drawer's lock mode as the open handler set it.
                // Otherwise each slide step unlocks the left drawer.
                if (!isRightDrawerOpened)
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                webViewFragmentButton.setVisibility(View.GONE);
                drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Order matters here: the checks below run after this unlock and override it. 56
                // and 57 are both excluded from the unlock and relocked below.
                if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 56  && visibleFragment != 57) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                if (visibleFragment == 33 || visibleFragment == 44 || visibleFragment == 40 || visibleFragment == 41 || visibleFragment == 62 || visibleFragment == 57 ||  visibleFragment == 56 || visibleFragment == 53 || visibleFragment == 68  || visibleFragment == 67 || visibleFragment == 51) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                // On the first profile edit, screen 28 keeps the left drawer locked even after the
                // right drawer closes. The indicator is turned off on myCustomToggleListener, not
                // on mtoggle.
                if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    myCustomToggleListener.setDrawerIndicatorEnabled(false);
                }
                if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39)
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (id == R.id.webView_fragment_button) {

                    if (visibleFragment == 1 || visibleFragment == 50) {
                        settingCourseButton.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                    }
                    else {
                        if(visibleFragment == 15 || visibleFragment == 36 || visibleFragment== 81 || visibleFragment == 14 || visibleFragment == 11 || visibleFragment == 6 || visibleFragment == 185  || visibleFragment == 8 || visibleFragment == 150 || visibleFragment == 12  || visibleFragment == 16 || visibleFragment == 17 || visibleFragment == 19 || visibleFragment == 18 )
                            settingCourseButton.setVisibility(View.VISIBLE);
                        else
                            settingCourseButton.setVisibility(View.GONE);
                    }


                    // 150 also appears in the list above, but this later check hides the button
                    // for it.
                    if (visibleFragment == 150)
                        settingCourseButton.setVisibility(View.GONE);

                    // An empty course list hides the settings button. A null list leaves the
                    // visibility set above.
                    if (listCourses != null && listCourses.size() == 0)
                        settingCourseButton.setVisibility(View.GONE);
                }

                else if (id == R.id.setting_course_button) {

                    if (visibleFragment != 42 && visibleFragment != 94 && visibleFragment != 95)
                        webViewFragmentButton.setVisibility(View.GONE);

                    if(visibleFragment == 174) {
                        courseListView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    else if( visibleFragment == 175){
                        fragment_view.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.GONE);
                        courseListView.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                    }
                    else if(visibleFragment == 81 || visibleFragment== 179){
                        fragment_view.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    else{
                        if (visibleFragment == 1)
                        {
                            webViewFragmentButton.setVisibility(View.VISIBLE);
                        }else {
                            courseListView.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                            fragment_view.setVisibility(View.GONE);
                            coursetypeexpandview.setVisibility(View.GONE);
                        }
                    }

                    // Only screen 1 sends the showcase event on close, with true. The open handler
                    // sends it with false.
                    if (visibleFragment == 2); else {
                        if (visibleFragment == 1)
                            iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,true);
                    }
                } else if (id == R.id.coursetypefilter) {
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    coursetypeexpandview.setVisibility(View.GONE);
                }
                isRightDrawerOpened = false;
            }
        };
        // The drawer and toggle are published through the ApplicationUtil singleton, so other code
        // always reaches the listener installed most recently.
        drawerLayoutRight.setDrawerListener(mtoggle);
        ApplicationUtil.getInstance().setContentDrawer(drawerLayoutRight);
        ApplicationUtil.getInstance().setDrawerToggle(mtoggle);
        mtoggle.syncState();
        // The new toggle is created with its indicator enabled, so each rebuild must turn it off
        // again on these screens.
        if (visibleFragment == 21 || visibleFragment == 172 || visibleFragment == 44 || visibleFragment == 33 || visibleFragment == 40  || visibleFragment == 41 || visibleFragment == 62  || visibleFragment == 57 || visibleFragment == 53 || visibleFragment == 68  || visibleFragment == 67 || visibleFragment == 51)
            mtoggle.setDrawerIndicatorEnabled(false);
        if (ApplicationUtil.isProfleEditFirstTime) {
            if (visibleFragment == 28 || visibleFragment == 46)
                mtoggle.setDrawerIndicatorEnabled(false);
        }
        else if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
            mtoggle.setDrawerIndicatorEnabled(false);
        }
        // This repeats the close-time rule for a first profile edit on screen 28 and also removes
        // the toolbar's navigation icon.
        if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            myCustomToggleListener.setDrawerIndicatorEnabled(false);
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void getSelectedFragmentName(int currentFragment, TalbevelDirectionHelpImplActivity fragmentInstance) {
        // Every drawer handler reads this screen code. The showcase listener is replaced by each
        // fragment instance that reports itself here.
        this.visibleFragment = currentFragment;
        this.fragmentInstance = fragmentInstance;
        iShowCaseViewListener = fragmentInstance;
        if (currentFragment == 8) {
            iShowCaseViewListener = fragmentInstance;
        }
    }
}
