/*
 * Shapes Arabic-script text into presentation-form letters for display, falling back to the
 * unshaped input.
 */
package com.ZalnoVel.goldenrecipies;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicUtilities {
	// joins the Arabic letters of a text into their presentation forms; other text stays as it is
	public static String reshapeSentence(String sentence) {
		try {
			// A new shaper is built on each call; LETTERS_SHAPE shapes letters only and leaves
			// digits alone.
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(sentence);
		} catch (ArabicShapingException e) {
			return sentence;
		}
	}
}
