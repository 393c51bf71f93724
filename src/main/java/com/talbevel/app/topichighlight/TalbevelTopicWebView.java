/*
 * A WebView that passes touch-down positions to a page script, `android.selection.startTouch`,
 * through `javascript:` URLs, after scaling them into page units. It tracks drag distance and
 * whether the view has scrolled since the last press, so that a long press with no scroll can be
 * re-dispatched as a shorter press. `setup` enables JavaScript and registers the view as its own
 * touch and long-click listener. Scroll changes are forwarded to an optional `ScrollViewListener`,
 * and the lifecycle methods pause, resume and tear down the view.
 */
package com.talbevel.app.topichighlight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Region;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.FontPreference;
import com.talbevel.app.views.FontStyle;

import java.util.ArrayList;
import java.util.Locale;

public class TalbevelTopicWebView extends WebView implements View.OnTouchListener,
        View.OnLongClickListener {

    /**
     * Tag for the page-script error messages logged by `tsjiJSError`.
     */
    private String TAG = "BTWebView";
    /**
     * Replaced in `setup` with an empty region before any constructor body finishes.
     */
    protected Region lastSelectedRegion = null;
    protected String selectedRange="";
    protected String selectedText="";

    protected boolean inSelectionMode = false;
    protected boolean contextMenuVisible = false;
 
    protected int contentWidth = 0;
    public boolean selectionOn = false;

    protected Context ctx;
 
    private Context context;

    private GestureDetector gestureDetector;

    private int mPrevScrollY;
    private int mScrollY;
    ArrayList<ArrayList<String>> commentList;

    Dialog dialog;
    private String topicSummuryNew;
    boolean find;
    String editText;
    String wordsArr[];
    /**
     * Static, so the value is shared by every instance of this view.
     */
    public static String scrollToId = "";
    private long searchTextId;
    /**
     * Static and overwritten by the String constructor, so it holds the summary of the most
     * recently built view of that kind.
     */
    public static String topicSummuryStr = "";
    private String[] topicId;

    int flag2 = 0;
    int firstIndex = 0;
    int lastFinalIndex = 0;
    int Index = 0;
    int LastIndex = 0;
    int noOfOccurrence = 0;
    boolean flag = false;
    String subString = "";
    String temp = "";
    int dragEndCounter = 0;
    CharSequence replacementString = "";
    String[] exceptionCasesArr = {",", ":", ";", ".", "<", "\"", ">", "'", "!", "@", "#", "$", "%", "^", "&", "*", "(",
            ")", "_", "-", "+", "/", "]", "[", "{", "}", "\\", "~", "`", "and", "android", ".jpg", ".jpeg", ".png",
            "assets", "file"};

    
    /**
     * Of the four constructors, only this one applies the text zoom from the font preference. The
     * style resource is passed as the third WebView argument.
     */
    public TalbevelTopicWebView(Context con) {
        super(con, null, R.style.calendar_event_style);
        ctx = con;
        setup(con);
        // `context` must be set before `initialiseView`, which builds its `FontPreference` from
        // this field.
        context = con;
        // Field initializers have already run, so `scrollViewListener` is still null here. A
        // listener takes effect only when a caller sets one after construction.
        setScrollViewListener(scrollViewListener);
        setLongClickable(true);
        initialiseView();
    }
    
    public TalbevelTopicWebView(Context con, AttributeSet attrs)
    {
        super(con, attrs);
        ctx = con;
        setup(con);
        context = con;
        setScrollViewListener(scrollViewListener);
        setLongClickable(true);
    }

    public TalbevelTopicWebView(Context con, AttributeSet attrs, int number) {
        super(con, attrs, number);
        ctx = con;
        setup(con);
        context = con;
        setScrollViewListener(scrollViewListener);
        setLongClickable(true);
    }

    public TalbevelTopicWebView(Context con, String str) {
        super(con);
        ctx = con;
        setup(con);
        context = con;
        topicSummuryStr = str;
        setScrollViewListener(scrollViewListener);
        setLongClickable(true);
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public boolean onTouch(View v, MotionEvent ev) {
        // The touch position is converted from pixels to page units before it is sent to the page
        // script. The WebView scale covers both the screen density and the page zoom.
        final float pageX = ev.getX() / getScale();
        final float pageY = ev.getY() / getScale();
       
        // A new press clears `mScrollValue`, so a later lift-up can tell whether `onScrollChanged`
        // fired during this gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
          mScrollValue = 0;
          // `Locale.US` keeps the decimal point as '.' in the script call. For example, x = 300 px
          // at scale 2.0 becomes `startTouch(150.000000, ...)`.
          final String touchJS = String.format(Locale.US, "javascript:android.selection.startTouch(%f, %f);", pageX,pageY);
          mLastTouchX = pageX;
          mLastTouchY = pageY;
          ApplicationConstantBase.basicContentHeight = getContentHeight();
          this.loadUrl(touchJS);
        }
        else if(ev.getAction() == MotionEvent.ACTION_UP)
        {
              // The threshold is 1.5 times the system long-press timeout. For example, a 500 ms
              // timeout gives 750 ms, so a 900 ms hold with no scroll is re-sent.
              long interval = (long)(ViewConfiguration.getLongPressTimeout()*1.5);
              long duration = ev.getEventTime() - ev.getDownTime();
              // a long press without scrolling is re-dispatched with a shortened duration
              if(duration > interval && ev.getAction() == MotionEvent.ACTION_UP && mScrollValue == 0)
              {
                  // The copy keeps the same action and coordinates but ends 499 ms after the down
                  // time. It reaches this listener again through `dispatchTouchEvent`, and with
                  // 499 ms below a threshold such as 750 ms it falls through to the reset branch.
                  // Returning true consumes the original lift-up.
                  MotionEvent t = MotionEvent.obtain(ev.getDownTime(), ev.getDownTime()+499, ev.getAction(), ev.getX(), ev.getY(), ev.getMetaState());
                  dispatchTouchEvent(t);
                  t.recycle();
                  return true;
              }
            // Drag accumulators start from zero for the next gesture.
            mScrollDiffX = 0;
            mScrollDiffY = 0;
            mScrolling = false;
        }
        else if(ev.getAction() == MotionEvent.ACTION_MOVE)
        {

            // Drag distance builds up in page units from the previous touch position. Once either
            // axis passes 10 units, `mScrolling` stays true until the next ordinary lift-up clears
            // it.
            mScrollDiffX += (pageX - mLastTouchX);
            mScrollDiffY += (pageY - mLastTouchY);
            mLastTouchX = pageX;
            mLastTouchY = pageY;
            if (Math.abs(mScrollDiffX) > 10.f || Math.abs(mScrollDiffY) > 10.f)
            {
                mScrolling = true;

            }
            // The smaller 5-unit threshold only prints a console line.
            if (Math.abs(mScrollDiffX) > 5.f || Math.abs(mScrollDiffY) > 5.f)
            {
                System.out.println("mouse rat action Scroll mScrollingtemp true");

            }
             getScrollY();

        }
        // Returning false leaves WebView's own scrolling and touch handling in place for every
        // action except the consumed long lift-up.
        return false;
    }
  
    protected void setup(Context ctx) {
        this.setOnLongClickListener(this);
        this.setOnTouchListener(this);
        // JavaScript must be on for the `javascript:` URLs loaded in `onTouch` to run.
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        Region r = new Region();
        r.setEmpty();
        lastSelectedRegion = r;
        float contentHeightRatio = ApplicationConstantBase.contentHeightRatio;
       float basicContentHeight = ApplicationConstantBase.basicContentHeight;
    }
    
    public void onDismiss() {
        contextMenuVisible = false;
    }

    public void tsjiJSError(String error) {
        Log.e(TAG, "JSError: "+error);
    }

    /**
     * Converts a width from density-independent units to pixels. For example, 320 at 480 dpi gives
     * 320 × 3 = 960.
     */
    public void tsjiSetContentWidth(float width) {
        contentWidth = (int) getDensityDependentValue(width, ctx);
    }

    /**
     * `densityDpi / 160` is the scale relative to the 160 dpi baseline, so 480 dpi multiplies by
     * 3.
     */
    public float getDensityDependentValue(float val, Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return val*(metrics.densityDpi / 160f);
    }

    /**
     * Divides by the same factor and so reverses `getDensityDependentValue`. For example, 960 at
     * 480 dpi gives 320.
     */
    public float getDensityIndependentValue(float val, Context ctx) {
        Display display = ((WindowManager) this.ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return val/(metrics.densityDpi / 160f);
    }

    /**
     * Set to 0 on each touch-down and to 1 on any scroll change. A lift-up re-dispatches the press
     * only while it is 0.
     */
    private int mScrollValue = 0;
    @Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		mScrollValue = 1;
        if (scrollViewListener != null)
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    /**
     * Carries two scroll offsets after the superclass state. The `Parcel` constructor must read
     * them in the same order that `writeToParcel` writes them.
     */
    static class SavedState extends BaseSavedState {
        int prevScrollY;
        int scrollY;

        SavedState(Parcelable state) {
            super(state);
        }

        /**
         * Called by CREATOR.
         */
        private SavedState(Parcel in) {
            super(in);
            prevScrollY = in.readInt();
            scrollY = in.readInt();
        }

        /* (non-Javadoc)
         * @see android.view.AbsSavedState#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(prevScrollY);
            out.writeInt(scrollY);
        }

        /**
         * Android requires this `CREATOR` to rebuild `SavedState` from a `Parcel`.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Drag state for the current gesture, measured in page units, not pixels.
     */
    public boolean mScrolling = false;
    private float mScrollDiffY = 0;
    private float mLastTouchY = 0;
    private float mScrollDiffX = 0;
    private float mLastTouchX = 0;

    // start life cycle overrides

    @Override
    public void onPause() {
        // `pauseTimers` halts JavaScript and layout timers for every WebView in the process, not
        // only this one.
        pauseTimers();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) super.onPause();
    }

    public void onDestroy() {
        // Detaches from the parent before `destroy`. If there is no parent, or the parent is not a
        // `ViewGroup`, the exception is swallowed and teardown continues.
        try {((ViewGroup)getParent()).removeView(this); } catch (Exception e) {};
        try {removeAllViews();} catch (Exception e) {};

        destroy();
    }

    @Override
    public void onResume() {
        // Runs in the reverse order of `onPause`, resuming the view first and then the shared
        // timers.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) super.onResume();
        resumeTimers();
    }
    
    /**
     * Maps the stored font style title to a text-zoom dimension, cast to int, which truncates it.
     * An unrecognised title falls back to the medium zoom, and a null style leaves the zoom
     * unchanged.
     */
    public void initialiseView()
    {
        FontPreference fontPreference = new FontPreference(context);
        FontStyle fontStyle = fontPreference.getFontStyle();

        if(fontStyle!= null)
        {
            if(fontStyle.getTitle().equals("Large"))
            {
                getSettings().setTextZoom((int)ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_large));
            }
            else if(fontStyle.getTitle().equals("Medium"))
            {
                getSettings().setTextZoom((int)ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_medium));
            }
            else if(fontStyle.getTitle().equals("Small"))
            {
                getSettings().setTextZoom((int)ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_small));
            }
            else
            {
                getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_medium));
            }
        }
    }
    
	/**
	 * Reports the long click as handled, so View's default long-press response, such as a context
	 * menu, does not follow.
	 */
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
