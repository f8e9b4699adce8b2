/*
 * Holds one entry for the apps list: a title, a link URL and an icon string that AppsAdapter loads
 * as an image.
 */
package com.ZalnoVel.goldenrecipies;

public class MyAPP {
	String title;
	String myurl;
	String icon;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return myurl;
	}
	public void setUrl(String myurl) {
		this.myurl = myurl;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String image) {
		this.icon = image;
	}
}
