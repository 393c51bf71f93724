package com.talbevel.app.customui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup below an anchor view that shows the text set in headerText (for example the full
 * header when it is cut off). It closes on a touch outside or after the dismiss time.
 */
public class TooltipWindow {

    public TextView headerText;
    private final PopupWindow tipWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long toolTipDismissTime;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissTooltip();
        }
    };

    public TooltipWindow(Context context) {
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        headerText = new TextView(context);
        headerText.setTextColor(Color.WHITE);
        headerText.setBackgroundColor(Color.argb(230, 50, 50, 50));
        headerText.setPadding(padding, padding, padding, padding);
        tipWindow = new PopupWindow(headerText, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        tipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tipWindow.setOutsideTouchable(true);
    }

    /**
     * @param toolTipDismissTime ms after showing at which the tooltip closes; 0 keeps it open
     */
    public void setToolTipDismissTime(long toolTipDismissTime) {
        this.toolTipDismissTime = toolTipDismissTime;
    }

    public boolean isTooltipShown() {
        return tipWindow.isShowing();
    }

    public void showToolTip(View anchor) {
        tipWindow.showAsDropDown(anchor);
        if (toolTipDismissTime > 0) {
            handler.postDelayed(dismissRunnable, toolTipDismissTime);
        }
    }

    public void dismissTooltip() {
        handler.removeCallbacks(dismissRunnable);
        if (tipWindow.isShowing()) {
            tipWindow.dismiss();
        }
    }
}
