/*
 * Static helpers: one builds a random alphanumeric string, the other tells whether a string holds
 * any Arabic-script character.
 */
package com.ZalnoVel.goldenrecipies;

import java.util.Random;

public class GV {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new Random();

	public static String getRandomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is picked uniformly from the 62 in CHARS; a length of 0 gives "", and
			// a negative length throws in the StringBuilder constructor.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	// true when the text holds letters of the Arabic script (Urdu among them)
	public static boolean isProbablyArabic(String s) {
		for (int i = 0; i < s.length(); i++) {
			// Stepping by char is enough: at a low surrogate, codePointAt returns that lone
			// surrogate, whose script is never ARABIC.
			if (Character.UnicodeScript.of(s.codePointAt(i)) == Character.UnicodeScript.ARABIC) {
				return true;
			}
		}
		return false;
	}
}
