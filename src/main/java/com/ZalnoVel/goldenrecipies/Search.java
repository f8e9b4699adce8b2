/*
 * Lets the user build a recipe query from a title fragment and a chef, language and category
 * picked from spinners. onCreate fills the spinners with the distinct column values in the
 * database, and onClick joins the filled fields into one WHERE clause. The finished SQL is sent to
 * Recipies in mode search, which runs it as given.
 */
package com.ZalnoVel.goldenrecipies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ZalnoVel.goldenrecipes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Search extends ActionBarActivity implements View.OnClickListener {
	Spinner spnChef,spnCat,spnLang;
	EditText etTitle;
	Button btnSearch;
	MySQLiteHelper db ;
    public Search() {
    	 db = new MySQLiteHelper(this);
     }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		
		spnChef=(Spinner) findViewById(R.id.spnChefSearch);
		spnLang=(Spinner) findViewById(R.id.spnLangSearch);
		spnCat=(Spinner) findViewById(R.id.spnCatSearch);
		etTitle=(EditText) findViewById(R.id.etTitleSearch);
		btnSearch=(Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		GetChefs();
		GetLangs();
		GetCats();
		AdView adView = (AdView)this.findViewById(R.id.adSearch);
	    AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
	}
		/**
		 * Called from onCreate after spnChef is found, since it sets that spinner's adapter.
		 */
		void GetChefs()
	     {
	    	  ArrayList<String> myChefs = new ArrayList<String>();
	    	  // The leading empty entry is the default selection and means "no chef filter" in
	    	  // onClick.
	    	  myChefs.add("");
	    	  String query = "SELECT DISTINCT chef FROM AllData order by chef asc" ;
	    	  List<String>chefslist= db.GetCat(query);
	    	  for (String chef : chefslist) 
	    	  {
	    		  // Empty values from the database are skipped, so the empty string appears only
	    		  // once, as the no-filter choice.
	    		  if (chef.length()>0)
	    		  {
	    			  myChefs.add(chef);
	    		  }
	    	  }
	    	  ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, myChefs);
	    	    spnChef.setAdapter(adapter);
	     }

	     void GetCats()
	     {
	    	  ArrayList<String> myCats = new ArrayList<String>();
	    	  myCats.add("");
	    	  String query = "SELECT DISTINCT cat FROM AllData order by cat asc" ;
	    	  List<String>catlist= db.GetCat(query);
	    	  for (String cat : catlist) 
	    	  {
	    		   if (cat.length()>0)
		    		  {
		    			  myCats.add(cat);
		    		  }
	    	  }
	    	  ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, myCats);
	    	  spnCat.setAdapter(adapter);

	     }
		void GetLangs()
	     {
	    	  ArrayList<String> myLangs = new ArrayList<String>();
	    	  myLangs.add("");
	    	  String query = "SELECT DISTINCT lang FROM AllData order by lang asc" ;
	    	  List<String>langslist= db.GetCat(query);
	    	  for (String lang : langslist) 
	    	  {
	    		  if (lang.length()>0)
	    		  {
	    			  myLangs.add(lang);
	    		  }
	    	  }
	    	  ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, myLangs);
	    	  spnLang.setAdapter(adapter);
	     }
		@Override
		public void onClick(View arg0) {
			// inquery doubles as a marker. While query still equals it, no condition has been
			// added, and that decides whether the next condition needs AND and whether anything
			// was chosen at all.
			String inquery = "Select * from AllData where";
            String query = inquery;
            // single quotes in values are doubled so they cannot end the SQL string literal
            if (etTitle.getText().length()>0)
            {
            	String title= etTitle.getText().toString().replace("'", "''");
            	// The title is a substring match; the spinner fields below must match exactly.
            	query += " title like '%" + title+"%'";
            }
            if (spnChef.getSelectedItem().toString().length()>0)
            {
            	String chef= spnChef.getSelectedItem().toString().replace("'", "''");
            	if (query.equals(inquery))
            	{
            		query += " chef='" + chef+"'";
            	}else{
            		// For example, title "pie" and chef "Ann" give Select * from AllData where
            		// title like '%pie%' AND chef='Ann'.
            		query += " AND chef='" + chef+"'";
            	}
            }
            if (spnLang.getSelectedItem().toString().length()>0)
            {
            	String lang= spnLang.getSelectedItem().toString().replace("'", "''");
            	if (query.equals(inquery))
            	{
            		query += " lang='" + lang+"'";
            	}else{
            		query += " AND lang='" + lang+"'";
            	}
            }
            if (spnCat.getSelectedItem().toString().length()>0)
            {
            	String cat= spnCat.getSelectedItem().toString().replace("'", "''");
            	if (query.equals(inquery))
            	{
            		query += " cat='" + cat+"'";
            	}else{
            		query += " AND cat='" + cat+"'";
            	}
            }
            // With nothing entered the toast is shown and no search starts.
            if (query.equals(inquery)) 
            {  
                Toast.makeText(getApplicationContext(), "Please type search term please.", Toast.LENGTH_LONG).show();  
            } else {  
            	Intent myIntent = new Intent(Search.this, Recipies.class);
            	// table is empty because mode search makes Recipies pass data straight to its
            	// Search method instead of matching a column.
            	myIntent.putExtra("table","");
            	myIntent.putExtra("mode","search"); 
            	myIntent.putExtra("data",query);
 	            startActivity(myIntent);
            }
			
		}

}
