/*
 * Glossary screen that reads every Glossary row, sorted by eng, through MySQLiteHelper.Gloss. It
 * lists each row as one line of the form "eng - roman - urdu". Only the Urdu part is reshaped, but
 * the whole line uses the Urdu font.
 */
package com.ZalnoVel.goldenrecipies;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalnoVel.goldenrecipes.R;

import java.util.List;

public class gloss extends ActionBarActivity {
	MySQLiteHelper db = new MySQLiteHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gloss);
		// Loaded once and shared by every row the adapter draws.
		final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/UrduLink.ttf");
		List<glossitem> items = db.Gloss("SELECT * FROM Glossary order by eng asc");
		ListView lstGloss = (ListView) findViewById(R.id.lstGloss);
		lstGloss.setAdapter(new ArrayAdapter<glossitem>(this, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter inflates or reuses simple_list_item_1, whose root is a
				// TextView, and fills it from toString; the next line replaces that text.
				TextView v = (TextView) super.getView(position, convertView, parent);
				glossitem item = getItem(position);
				v.setText(item.getEng() + " - " + item.getRoman() + " - "
						+ ArabicUtilities.reshapeSentence(item.getUrdu()));
				v.setTypeface(tf);
				return v;
			}
		});
	}
}
