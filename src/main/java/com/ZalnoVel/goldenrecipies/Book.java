/*
 * Holds one recipe as plain strings, apart from an integer row id. MainActivity fills it from
 * downloaded records or reads it back from database queries, and passes it to the database helper
 * for insertion.
 */
package com.ZalnoVel.goldenrecipies;

public class Book {
	private String title;
	private String cat;
	private String lang;
	private String chef;
	private String cooktime;
	private String preptime;
	private String serves;
	private String img;
	private String desc;
	private String bookmark;
	private String rating;
	/**
	 * Integer id, kept apart from myid.
	 */
	private int id;
	/**
	 * The record id as a string; MainActivity reads it from the newest stored row and sends it to
	 * the server so that only later records are downloaded.
	 */
	private String myid;

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getRating() {
		return rating;
	}

	public void setBookmark(String bookmark) {
		this.bookmark = bookmark;
	}

	public String getBookmark() {
		return bookmark;
	}

	public void setServes(String serves) {
		this.serves = serves;
	}

	public String getServes() {
		return serves;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setCookTime(String cooktime) {
		this.cooktime = cooktime;
	}

	public String getCookTime() {
		return cooktime;
	}

	public void setPrepTime(String preptime) {
		this.preptime = preptime;
	}

	public String getPrepTime() {
		return preptime;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getCat() {
		return cat;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getLang() {
		return lang;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChef(String chef) {
		this.chef = chef;
	}

	public String getTitle() {
		return title;
	}

	public String getChef() {
		return chef;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMyId(String id) {
		myid = id;
	}

	public String getMyId() {
		return myid;
	}

}
