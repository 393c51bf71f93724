/*
 * A progress popup made of an inner AlertDialog, built in the constructor, that holds a horizontal
 * row with an indeterminate spinner and a black text label. The class itself extends AlertDialog,
 * but show, dismiss, isShowing, setCancelable and setCanceledOnTouchOutside all act on the inner
 * dialog. setProgress holds its value in a field until show has run, and show applies that held
 * value. setMax and setProgressDrawable fall back to fields only when no bar exists.
 */
package com.talbevel.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbevel.app.uilib.R;

public class TalbevelProgressDialog extends AlertDialog {
    public static final int STYLE_SPINNER = 0;
    public static final int STYLE_HORIZONTAL = 1;
    private final TextView tvText;
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private int mProgressStyle = STYLE_SPINNER;
    private Drawable mProgressDrawable;
    /**
     * Set once show has displayed the inner dialog; until then setProgress only stores its value.
     */
    private boolean mHasStarted;
    private int mProgressVal;
    private int mMax;

    public TalbevelProgressDialog(Context context) {
        super(context);

        LinearLayout layoutMain = new LinearLayout(context);
        layoutMain.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is in raw pixels: 30 on every side of the row.
        layoutMain.setPadding(30, 30, 30, 30);
        layoutMain.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        layoutMain.setLayoutParams(llParam);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Right padding keeps a 30-pixel gap between the spinner and the text.
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        tvText = new TextView(context);
        tvText.setTextColor(Color.parseColor("#000000"));
        // The dimension is already converted to pixels, so COMPLEX_UNIT_PX stops it from being
        // scaled a second time.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.margin15));
        tvText.setLayoutParams(llParam);

        layoutMain.addView(progressBar);
        layoutMain.addView(tvText);

        AlertDialog.Builder builder = new Builder(context);
        builder.setCancelable(true);
        builder.setView(layoutMain);
        // Every visible behaviour goes through this inner dialog, with the row above as its
        // content.
        dialog = builder.create();

        // Wrap-content sizing makes the window as small as the spinner row instead of the default
        // dialog width.
        if (null != dialog.getWindow()) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
        if (mProgressDrawable != null) {
            setProgressDrawable(mProgressDrawable);
        }
    }

    public TalbevelProgressDialog show(Context context, String title, String message) {
        // Acts only while the inner dialog is hidden, so a second call neither re-shows it nor
        // changes its title or text. The context argument is not used. It returns this so calls
        // can be chained.
        if (!dialog.isShowing() && dialog != null) {
            dialog.setTitle(title);
            tvText.setText(message);
            dialog.show();
            mHasStarted = true;
            // Applies a progress value stored by setProgress before the dialog was shown.
            progressBar.setProgress(mProgressVal);
        }
        return this;
    }

    @Override
    public void dismiss() {
        try {
            // Any exception thrown while dismissing is logged through ApplicationUtil.loggerInfo
            // instead of reaching the caller.
            if (dialog.isShowing() && dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setColor(int color) {
        // Tints only the indeterminate spinner drawable, multiplying its pixels by the colour.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setProgressStyle(int style) {
        mProgressStyle = style;
    }

    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            this.progressBar.setProgressDrawable(d);
        } else {
            mProgressDrawable = d;
        }
    }

    public void setProgress(int value) {
        // Before show, the value is only stored, and show applies it later.
        if (mHasStarted) {
            progressBar.setProgress(value);
        } else {
            mProgressVal = value;
        }
    }

    public void setMax(int max) {
        // The bar is created in the constructor, so the value goes straight to it.
        if (progressBar != null) {
            progressBar.setMax(max);
        } else {
            mMax = max;
        }
    }
}
