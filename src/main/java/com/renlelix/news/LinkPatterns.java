/*
 * Shared compiled patterns for hashtags, mentions and http or https addresses found in text.
 */
package com.renlelix.news;

import java.util.regex.Pattern;

/**
 * What the social lists turn into links: hashtags and mentions keep their "#" or "@".
 */
public class LinkPatterns {

	public static final Pattern HASHTAG = Pattern.compile("#\\w+");

	public static final Pattern MENTION = Pattern.compile("@\\w+");

	/** An address ends before the punctuation that closes its sentence. */
	public static final Pattern URL = Pattern.compile("https?://[^\\s]*[^\\s.,;:!?)\"']");

	/**
	 * Same Pattern object as URL, under another name.
	 */
	public static final Pattern LINK_PATTERN = URL;
}
