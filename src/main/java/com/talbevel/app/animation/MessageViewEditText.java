/*
 * An EditText that holds help description and shape strings, which are set only through its
 * setters. Both constructors just store the context and pass the attributes to EditText, so no
 * styled attribute is read here and the strings start null.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MessageViewEditText extends EditText {

    private String helpDescription;
    private String shape;
    private Context mContext;

    public String getHelpDescription() {
        return helpDescription;
    }

    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;


        this.helpDescription=helpDescription;
    }

    public String getShape() {
        return this.shape;
    }

    public void setShape(String shape) {
        this.shape=shape;
    }

    /**
     * Used when a default style attribute is supplied. It does the same as the two-argument
     * constructor.
     */
    public MessageViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }

    public MessageViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;    }
}
