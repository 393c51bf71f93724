/*
 * Reports whether the text contains a '<', one or more characters other than '>', then a '>',
 * anywhere across line breaks.
 */
package com.talbevel.app.validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class HtmlTagValidator {

	private Pattern htmlPattern = Pattern.compile(HTML_TAG_FORMAT_PATTERN, Pattern.DOTALL);

	private static final String HTML_TAG_FORMAT_PATTERN = ".*\\<[^>]+>.*";
	
	public boolean validate(final String text) {
		final Matcher matcher = htmlPattern.matcher(text);
		return matcher.matches();
	}

}
