package com.talbevel.app.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.HashMap;

public class FontPreference {

	private Context context;
	// Use for views in the XML File.
	private Typeface openSans;
	private static final String ANDROID_SCHEMA =
        "http://schemas.android.com/apk/res/android";

	/**
	 * Shared by every instance and keyed by asset path, so each font file is loaded once per
	 * process.
	 */
	private static HashMap<String, Typeface> fontCache =
        new HashMap<String, Typeface>();

	private static final String FONT_STYLE = "FONT_STYLE";
	private static final String FONT_STYLE_WEB = "FONT_STYLE_WEB";

	public FontPreference(Context context, AttributeSet attrs) {
		this.context = context;
		// Read raw from the android namespace. It defaults to 0 (NORMAL) when absent.
		int textStyle =
            attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", 0);
		openSans = selectTypeface(context, textStyle);
	}

	/**
	 * This constructor leaves openSans null.
	 */
	public FontPreference(Context context) {
		this.context = context;
	}

	public static Typeface getTypeface(String font, Context context) {
		Typeface typeFace = fontCache.get(font);

		if (typeFace == null) {
			try {
				typeFace = Typeface.createFromAsset(context.getAssets(), font);
			} catch (Exception e) {
				// A failed load returns null and is not cached, so the next call tries again.
				return null;
			}

			fontCache.put(font, typeFace);
		}

		return typeFace;
	}

	/**
	 * 
	 * Chooses the correct typeface based on the textStyle flag. The different
	 * typefaces are held within the <code>assets/fonts/</code> folder.
	 * 
	 * @param context
	 *            of the application.
	 * @param textStyle
	 *            the style of the font (e.g. BOLD)
	 * @return Correct typeface.
	 */
	private Typeface selectTypeface(Context context, int textStyle) {

		switch (textStyle) {
		// case 0 = NORMAL
		case Typeface.NORMAL:
			return getTypeface("fonts/Roboto-Regular.ttf", context);

		// case 1 = BOLD
		case Typeface.BOLD:
			return getTypeface("fonts/Roboto-Medium.ttf", context);

		// case 2 = ITALIC
		case Typeface.ITALIC:
			return getTypeface("fonts/Roboto-Italic.ttf", context);

		// case 3 = BOLD_ITALIC
		case Typeface.BOLD_ITALIC:
			return Typeface.create(getTypeface("fonts/Roboto-Medium.ttf", context), Typeface.ITALIC);

		default:
			return getTypeface("fonts/Roboto-Regular.ttf", context);
		}
	}

	protected SharedPreferences open() {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	protected SharedPreferences.Editor edit() {
		return open().edit();
	}

	/**
	 * @return the fontStyle
	 */
	public FontStyle getFontStyle() {
		// Defaults to Medium when nothing is stored. A stored name that is not a FontStyle
		// constant makes valueOf throw IllegalArgumentException.
		return FontStyle.valueOf(open().getString(FONT_STYLE,
            FontStyle.Medium.name()));
	}

	/**
	 * @param fontStyle
	 *            the fontStyle to set
	 */
	public void setFontStyle(FontStyle fontStyle) {
		// commit writes synchronously and blocks until stored.
		edit().putString(FONT_STYLE, fontStyle.name()).commit();
	}

	/**
	 * @return the typeface chosen from the XML textStyle
	 */
	public Typeface getOpenSans() {
		return openSans;
	}

}
