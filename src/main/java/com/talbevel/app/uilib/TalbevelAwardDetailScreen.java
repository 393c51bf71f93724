/*
 * Shows the details of one award, identified by the "awardId" entry in the parameters bundle
 * passed to newInstance. onCreateView finds the views and calls setListener, which applies the
 * theme colour, creates three main-thread handlers and only then starts a worker thread that reads
 * the award through BookmarksEntity. That thread stores the record in awardListDTO and signals
 * handlerAward, which fills the text views and picks the logo source. The logo comes from a local
 * file of at least 1 KB or is downloaded with Glide on another thread. Each path builds
 * layerDrawable and signals awardImageHandler to show it.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.AwardListDTO;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Used as a fragment created through newInstance. The hosting activity must implement
 * TalbevelDirectionHelpImplActivity.GetSelected, because onAttach casts its context to that type
 * and a host without it throws ClassCastException.
 */
public class TalbevelAwardDetailScreen extends TalbevelModuleSearchImplActivity {
    private TextView medalName, medalDescription, medalCourseName, issuerName, medalCreteria;
    private AwardListDTO awardListDTO;
    private Bundle bundle;
    /**
     * awardId stays 0 unless the parameters bundle holds "awardId"; themeColor is set in
     * setListener before any view uses it.
     */
    private int awardId = 0, themeColor;
    /**
     * All three are created on the main thread in setListener, so their callbacks run on the main
     * thread even when worker threads send the messages.
     */
    private Handler handlerAward, errorhandler, awardImageHandler;
    private Context context;
    private CustomAnimatedLinearLayout noDataLayout, tabParent;
    /**
     * Written by a worker thread, by setAwardLogo or by requestListener, and read by
     * awardImageHandler; the handler shows whatever value was last stored when its message is
     * handled.
     */
    private LayerDrawable layerDrawable;
    private LinearLayout medalCourseNameLayout;
    private CircleImageView awardLogo;
    private SimpleAlphaAnimatedTextView topHeaderText;
    DrawerLayout contentDrawerLayout;
    MyCustomToggleListener myCustomToggleListener;
    Toolbar toolbar;
    DrawerLayout drawer;
    View view;
    ListView listView;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Attached to the Glide download in getSetAwardLogo. On failure it swaps in the award_place
     * placeholder.
     */
    private RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {

        @Override

        public boolean onLoadFailed(GlideException e,
                                    Object model, Target<Bitmap> target, boolean isFirstResource) {
            try {
                // In a LayerDrawable, index 0 is drawn first, so the white colour sits behind the
                // placeholder image in layer 1.
                Drawable[] layers = new Drawable[2];
                Drawable d = getResources().getDrawable(R.drawable.award_place);
                layers[1] = d;

                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                layers[0] = colorDrawable;
                layerDrawable = new LayerDrawable(layers);
                awardImageHandler.sendEmptyMessage(0);
            } catch (Exception es) {
                ApplicationUtil.loggerInfo(es);
            }

            // Returning false leaves Glide's normal failure handling in place, so the blocking
            // get() in getSetAwardLogo still throws and its catch logs the error after the
            // placeholder has been queued.
            return false;
        }

        @Override

        public boolean onResourceReady(Bitmap resource, Object model,
                                       Target<Bitmap> target, DataSource dataSource,
                                       boolean isFirstResource) {
            // Returning false lets the bitmap reach the submit().get() call that waits for it.
            return false;
        }
    };

    public TalbevelAwardDetailScreen() {
    }

    /**
     * Creates the screen with its fragment name and parameters as arguments.
     */

    public static TalbevelAwardDetailScreen newInstance(String fragmanetName, Bundle bundle) {
        // The name is stored under "fragmentname" and the parameters under "parameters"; onCreate
        // reads them back under the same keys.
        TalbevelAwardDetailScreen awardDetailScreen = new TalbevelAwardDetailScreen();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmanetName);
        args.putBundle("parameters", bundle);
        awardDetailScreen.setArguments(args);
        return awardDetailScreen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getString("currentDate");
        }

        // Without arguments, bundle stays null and onCreateView keeps awardId at 0.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.award_detail_screen, container, false);
        medalName = view.findViewById(R.id.medalName);
        medalDescription = view.findViewById(R.id.medalDescription);
        medalCourseName = view.findViewById(R.id.medalCourseName);
        medalCourseNameLayout = view.findViewById(R.id.medalCourseNameLayout);
        issuerName = view.findViewById(R.id.issuerName);
        medalCreteria = view.findViewById(R.id.medalCreteria);
        tabParent = view.findViewById(R.id.tabParent);
        awardLogo = view.findViewById(R.id.awardLogo);
        // This must run before setListener, because setListener starts the fetch with the current
        // awardId.
        if (bundle != null && bundle.containsKey("awardId")) {
            awardId = bundle.getInt("awardId");
        }
        // setListener needs tabParent and awardLogo from the lines above, and it builds the
        // handlers before the fetch thread can message them.
        setListener();
        return view;
    }

    private void setListener() {

        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
        // non-empty theme constant must be a valid colour string; an empty one falls back to
        // color_green.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
            themeColor = Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME);
        else
            themeColor = ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green);
        tabParent.setBackgroundColor(themeColor);
        awardLogo.setBorderColor(themeColor);

        // Handles the message from fetchAwardDetail. Each text field is set only when its value is
        // non-null, so a missing value leaves that view's layout text in place.
        handlerAward = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    if (awardListDTO != null) {
                        if (awardListDTO.getName() != null)
                            medalName.setText(awardListDTO.getName());
                        if (awardListDTO.getDescription() != null)
                            medalDescription.setText(awardListDTO.getDescription());
                        // String.format inserts the course name into the course_award_text
                        // resource; the issuer line below uses issuer_name_award the same way.
                        if (awardListDTO.getCourseName() != null)
                            medalCourseName.setText(String.format(context.getString(R.string.course_award_text), awardListDTO.getCourseName()));
                        if (awardListDTO.getIssuername() != null)
                            issuerName.setText(String.format(context.getString(R.string.issuer_name_award), awardListDTO.getIssuername()));
                        // The criteria text is treated as HTML markup and rendered as styled text.
                        if (awardListDTO.getCriteria() != null)
                            medalCreteria.setText(Html.fromHtml(awardListDTO.getCriteria()));
                        // The logo is chosen only after a record has loaded, because setAwardLogo
                        // reads the file name and path from awardListDTO.
                        setAwardLogo();
                    } else {
                        // A null record from getAward reaches this branch and shows the generic
                        // error toast instead of any details.
                        Toast.makeText(context, "" + getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        // Sent only when the fetch thread throws; it shows the same toast as a null record.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast.makeText(context, "" + getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Applies layerDrawable to the circular logo on the main thread, since the drawable may
        // have been built on a worker thread.
        awardImageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                awardLogo.setImageDrawable(layerDrawable);
                return false;
            }
        });

        // The fetch starts here, after all three handlers exist.
        fetchAwardDetail(awardId);
    }

    private void setAwardLogo() {
        try {
            // Integer division treats any file under 1024 bytes as missing. For example, 1023
            // bytes gives 0 and falls through to the download, while 2048 bytes gives 2 and uses
            // the file.
            if (ApplicationUtil.checkAwardLogoPath(awardListDTO.getFilename()).exists()
                    && ApplicationUtil.checkAwardLogoPath(awardListDTO.getFilename()).length()/1024 > 0) {
                Bitmap img = BitmapFactory.decodeFile(ApplicationUtil.checkAwardLogoPath(awardListDTO.getFilename()).getAbsolutePath());
                Drawable[] layers = new Drawable[2];
                Drawable d = new BitmapDrawable(getResources(), img);
                layers[1] = d;

                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                // White goes in layer 0, behind the decoded bitmap, as in the other two logo
                // paths.
                layers[0] = colorDrawable;
                layerDrawable = new LayerDrawable(layers);
                awardImageHandler.sendEmptyMessage(0);
            } else {
                // Reached when the local file is absent or smaller than 1 KB.
                getSetAwardLogo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSetAwardLogo() {
        try {
            // The download runs on its own thread because submit().get() blocks until Glide
            // finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UniversityEntity universityEntity = new UniversityEntity(context);
                        universityEntity.getUniversityDTO(ApplicationConstantBase.SERVICE_URL);
                        // The access token is appended to the file path as query parameters, along
                        // with forcedownload=1.
                        Bitmap img = Glide.with(context).asBitmap()
                                .load(awardListDTO.getFilepath() + "?forcedownload=1&token=" + ApplicationUtil.accessToken)
                                .listener(requestListener).submit().get();
                        Drawable[] layers = new Drawable[2];
                        Drawable d = new BitmapDrawable(getResources(), img);
                        layers[1] = d;
                        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                        layers[0] = colorDrawable;
                        layerDrawable = new LayerDrawable(layers);
                        // Reached only when get() returns a bitmap; on failure the listener has
                        // already queued the placeholder and the exception goes to the catch
                        // below.
                        awardImageHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }

            }).start();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void fetchAwardDetail(final int id) {
        Thread a = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BookmarksEntity bookMarkentities = new BookmarksEntity(context);
                    // The record is published through the shared field before the message is sent,
                    // so handlerAward reads it only after this assignment.
                    awardListDTO = bookMarkentities.getAward(id);
                    handlerAward.sendEmptyMessage(0);
                } catch (Exception ex) {
                    printLog.exception(ex);
                    // Any exception, including a failing BookmarksEntity, ends here with a toast
                    // and no details shown.
                    errorhandler.sendEmptyMessage(0);
                }
            }
        });
        a.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the screen, sends id 188 to the host twice (once with false and once
        // with this fragment), and resets the toolbar title.
        sendAnalyticEventDataFireBase("Award detail screen","","","","view_screen");
        getSelected.getSelectedFragmentName(188, false);
        getSelected.getSelectedFragmentName(188, this);
        topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        CustomAnimatedImageButton img = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        // The search button is hidden here. TalbevelAwardListFragment makes it visible again when
        // its view is created.
        img.setVisibility(View.GONE);
        topHeaderText.setText(getString(R.string.award_detail_text));
    }

    @Override
    public void onDestroy() { super.onDestroy(); }
}
