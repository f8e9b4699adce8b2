/*
 * Plain mutable holder for one category row: a name, a url, a count kept as text, a bitmap icon,
 * and a flag the caller sets itself, since setIcon does not change it.
 */
package com.ZalnoVel.goldenrecipies;

import android.graphics.Bitmap;

public class MyCat {
	String title,myurl,mycount;
	Bitmap icon;
	boolean imageSet;
	
	public String getCount() {
		return mycount;
	}  
	public void setCount(String value) {
		mycount=value;
	}  
	public boolean getimageSet() {
		return imageSet;
	}  
	public void setimageSet(boolean value) {
		imageSet=value;
	}  
	public String getName() {
		return title;
	}
	public void setName(String name) {
		this.title=name;
	}
	public String getUrl() {
		return myurl;
	}
	public void setUrl(String myurl) {
		this.myurl=myurl;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public void setIcon(Bitmap image) {
		this.icon=image;
	}
}
