/*
 * Shows one recipe: onCreate loads it by the numeric "myid" string extra, draws its row with
 * RecipiesAdapter exactly as the recipes list does, and shows the description reshaped in the Urdu
 * font. The options menu holds a single item whose title follows the bookmark state. Choosing it
 * flips the stored "1"/"0" and writes the recipe back with updateRecipie.
 */
package com.ZalnoVel.goldenrecipies;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalnoVel.goldenrecipes.R;

import java.util.ArrayList;

public class details extends ActionBarActivity {
	/**
	 * Built while the activity is constructed, before onCreate, with the activity as its context.
	 */
	MySQLiteHelper db = new MySQLiteHelper(this);
	Book book;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		// A missing or non-numeric extra throws NumberFormatException here; an id with no row
		// gives null, which is handled below.
		book = db.getRecipie(Integer.parseInt(getIntent().getStringExtra("myid")));
		if (book == null) {
			// Without a recipe the screen closes at once; the other methods rely on book being
			// set.
			finish();
			return;
		}
		ArrayList<Book> list = new ArrayList<Book>();
		list.add(book);
		// the recipe's row as the recipes list shows it, then its description
		LinearLayout layDetails = (LinearLayout) findViewById(R.id.layDetails);
		// Index 0 puts the row above the layout's existing children.
		layDetails.addView(new RecipiesAdapter(list, this).getView(0, null, layDetails), 0);
		TextView txtDesc = (TextView) findViewById(R.id.txtDesc);
		if (book.getDesc() != null) {
			txtDesc.setText(ArabicUtilities.reshapeSentence(book.getDesc()));
		}
		txtDesc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UrduLink.ttf"));
		setTitle(book.getTitle());
	}

	String bookmarkTitle() {
		// Any value other than "1", null included, counts as not bookmarked.
		return "1".equals(book.getBookmark()) ? "Remove Bookmark" : "Bookmark";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(bookmarkTitle());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is found by its title, so setTitle below must keep it equal to bookmarkTitle()
		// after each toggle.
		if (item.getTitle().toString().equals(bookmarkTitle())) {
			book.setBookmark("1".equals(book.getBookmark()) ? "0" : "1");
			db.updateRecipie(book);
			item.setTitle(bookmarkTitle());
		}
		return super.onOptionsItemSelected(item);
	}
}
