/*
 * Plain holder for one glossary entry: its English word, romanized form and Urdu text, each null
 * until set.
 */
package com.ZalnoVel.goldenrecipies;

public class glossitem {
	private String eng;
	private String roman;
	private String urdu;

	public String getEng() {
		return eng;
	}

	public void setEng(String eng) {
		this.eng = eng;
	}

	public String getRoman() {
		return roman;
	}

	public void setRoman(String roman) {
		this.roman = roman;
	}

	public String getUrdu() {
		return urdu;
	}

	public void setUrdu(String urdu) {
		this.urdu = urdu;
	}
}
