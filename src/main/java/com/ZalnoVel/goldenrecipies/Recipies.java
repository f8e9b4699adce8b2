/*
 * Lists recipes from the local database in a ListView and lets the user narrow the list as they
 * type. onCreate reads the table, data and mode extras and loads rows in one of two ways:
 * GetRecipies matches one column, and Search runs a full query. Both fill the shared recipies
 * list, which stays the unfiltered source. filterResults rebuilds the adapter from recipies
 * whenever the search text or the filter spinner changes, so it depends on a load having run
 * first. The options menu reloads bookmarks or recent recipes in place, and tapping a row opens
 * details with that recipe's id.
 */
package com.ZalnoVel.goldenrecipies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ZalnoVel.goldenrecipes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Recipies extends ActionBarActivity {
	RecipiesAdapter ra;
	Spinner spnrFilter;
	ListView lstRecipies;
	EditText txtsearh;
	String mydata,mymode,mytable;
	ArrayList <Book> recipies = new ArrayList<Book>();
	MySQLiteHelper db;
	String baseUrl = "http://www.recipes-host.example/googleplay/recipies/";
    public Recipies() {
    	 db = new MySQLiteHelper(this);
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
			super.onCreate(savedInstanceState);
			setContentView(R.layout.recipies);
			lstRecipies= (ListView) findViewById(R.id.lstRecipies);
			Intent i = getIntent();
		    // The mode picks the loader below. "normal" uses table and data as a column and a
		    // value, "search" treats data as a complete SQL query, and "new recipes" and
		    // "bookmarks" run fixed queries.
		    mytable=i.getStringExtra("table");
		   mydata=i.getStringExtra("data");
		   mymode=i.getStringExtra("mode");
		   txtsearh =(EditText) findViewById(R.id.txtrecipies);
		   // Runs after lstRecipies and txtsearh are looked up, because it attaches listeners to
		   // both.
		   intiliseObjets(); 
		   AdView adView = (AdView)this.findViewById(R.id.adRecipes1);
		    AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// force the overflow menu even on devices with a hardware menu key
			try{
				// If the field cannot be found or set, the exception is printed and the default
				// menu behaviour stays.
				ViewConfiguration config = ViewConfiguration.get(this);
		       Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		       if(menuKeyField != null)
		       {
				   menuKeyField.setAccessible(true);
				   menuKeyField.setBoolean(config, false);
		       }
			}catch(Exception e){e.printStackTrace();}
		    // These labels are compared verbatim in filterResults, so renaming one here must be
		    // matched there.
		    ArrayList<String> filterFields=new ArrayList<String>();
		    filterFields.add("Any Field");
		    filterFields.add("Title");
		    filterFields.add("Category");
		    filterFields.add("Chef");
		    filterFields.add("Language");
		    filterFields.add("Prep Time");
		    filterFields.add("Cook Time");
		    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, filterFields);
			spnrFilter=(Spinner) findViewById(R.id.spnrFilter);
	        // Apply the adapter to the spinner
	        spnrFilter.setAdapter(adapter);
	        spnrFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		        @Override
		        public void onItemSelected(AdapterView<?> arg0, View arg1,
		                int arg2, long arg3) {
		        	filterResults();
		        }
		        

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}

		    });
		    if (mymode.equals("normal"))
		    	GetRecipies(mytable,mydata);
		    else if (mymode.equals("search"))
		    	Search(mydata);
		    	else if (mymode.equals("new recipes"))
		    		Search("SELECT * FROM AllData order by _id desc limit 50" );
		    	else if (mymode.equals("bookmarks"))
		    		Search("SELECT * FROM AllData where bookmark='1'" );
		    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		    	
		    lstRecipies.setFastScrollEnabled(true);
			
	}
	private void intiliseObjets(){
		txtsearh.clearFocus();
		txtsearh.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				filterResults();
			}
		});
		 registerForContextMenu(lstRecipies);
		   lstRecipies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					txtsearh.clearFocus();
					// ra is the adapter currently shown, so position indexes into the filtered
					// list rather than into recipies.
					Book myitem=(Book)ra.getItem(position);
					if(myitem instanceof Book)
					{
						
						String selecteditemid =myitem.getMyId();
						Intent myIntent = new Intent(Recipies.this, details.class);
						// details receives only the id under the key myid, not the Book itself.
						myIntent.putExtra("myid",selecteditemid);
						startActivity(myIntent);
					}
				}
			});
	}
	  /**
	   * Rebuilds the visible list from recipies by a case-insensitive substring match of the
	   * search text against the field chosen in the spinner. For example, the text "Egg" becomes
	   * "egg" and matches a title "Egg Curry". With empty text every item matches, because every
	   * string contains the empty string.
	   */
	  void filterResults()
	    {
	    	String mytext = txtsearh.getText().toString();
	    	ArrayList<Book> mysrch = new  ArrayList<Book>();
	    	for (Book item : recipies) 
	    	{
	    		String filterField=spnrFilter.getSelectedItem().toString();
	    		String sITitle = "";
	    		String sICat = "";
	    		String sIChef = "";
	    		String sILang = "";
	    		String sICook = "";
	    		String sIPrep = "";
	    		// Null fields become empty strings so contains can be called on them; an empty
	    		// field then matches only an empty search text.
	    		if (item.getTitle() !=null)
	    		{
	    			sITitle =item.getTitle().toLowerCase();
	    		}
	    		if (item.getCat() !=null)
	    		{
	    			sICat =item.getCat().toLowerCase();
	    		}
	    		if (item.getChef() !=null)
	    		{
	    			sIChef =item.getChef().toLowerCase();
	    		}
	    		if (item.getLang() !=null)
	    		{
	    			sILang =item.getLang().toLowerCase();
	    		}
	    		if (item.getCookTime()!=null)
	    		{
	    			sICook =item.getCookTime().toLowerCase();
	    		}
	    		if (item.getPrepTime()!=null)
	    		{
	    			sIPrep =item.getPrepTime().toLowerCase();
	    		}
	    		// Any Field uses an else-if chain, so an item that matches several fields is still
	    		// added only once.
	    		if (filterField.equals("Any Field"))
	    		{
					if (sITitle.contains(mytext.toLowerCase()))
					{
						mysrch.add(item);
					}else if (sICat.contains(mytext.toLowerCase()))
					{
						mysrch.add(item);
					}else if (sIChef.contains(mytext.toLowerCase()))
					{
						mysrch.add(item);
					}else if (sILang.contains(mytext.toLowerCase()))
					{
						mysrch.add(item);
					}else if (sICook.contains(mytext.toLowerCase()))
					{
						mysrch.add(item);
					}else if (sIPrep.contains(mytext.toLowerCase()))
					{
						mysrch.add(item);
					}
	    		}else{
	    			if (filterField.equals("Title"))
					{
								if (sITitle.contains(mytext.toLowerCase()))
								{
									mysrch.add(item);
								}
					}else if (filterField.equals("Category"))
					{
								if (sICat.contains(mytext.toLowerCase()))
								{
									mysrch.add(item);
								}
					}else if (filterField.equals("Chef"))
					{
							if (sIChef.contains(mytext.toLowerCase()))
							{
								mysrch.add(item);
							}
						
					}else if (filterField.equals("Language"))
					{
						if (sILang.contains(mytext.toLowerCase()))
						{
							mysrch.add(item);
						}
						
					}else if (filterField.equals("Prep Time"))
					{
						if (sIPrep.contains(mytext.toLowerCase()))
						{
							mysrch.add(item);
						}
						
					}else if (filterField.equals("Cook Time"))
					{
						if (sICook.contains(mytext.toLowerCase()))
						{
							mysrch.add(item);
						}
					}
			    		
	    		}
	    		ra = new  RecipiesAdapter(mysrch, Recipies.this);
	    		lstRecipies.setAdapter(ra);
			}
	    }
	  @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			menu.add("Bookmarks");
			menu.add("Glossary"); 
			menu.add("New Recipes"); 
			menu.add("Settings"); 
			menu.add("Our Apps"); 
			return true;
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Items are matched by their title text, so these strings must stay identical to the
			// ones added in onCreateOptionsMenu.
			if (item.getTitle().toString().equals("Glossary"))
			{
				Intent i = new Intent(this, gloss.class);
				startActivity(i);
			}else if (item.getTitle().toString().equals("Settings"))
			{
				Intent i = new Intent(this, UserSettingActivity.class);
				startActivity(i);
			}else if (item.getTitle().toString().equals("Our Apps"))
			{
				Intent i = new Intent(this, MyApps.class);
				startActivity(i);
			}else if (item.getTitle().toString().equals("Bookmarks"))
			{
				// mymode is set before Search because Search reads it to choose the activity
				// title.
				mymode = "bookmarks";
				Search("SELECT * FROM AllData where bookmark='1'" );
			}else if (item.getTitle().toString().equals("New Recipes"))
			{
				mymode = "new recipes";
				Search("SELECT * FROM AllData order by _id desc limit 50" );
			}
			return super.onOptionsItemSelected(item);
		}
	/**
	 * Loads recipes whose column tablename equals srch or lists it in a comma-separated value. For
	 * example, with column chef and srch Bob, the value "Ann, Bob" matches the ', Bob' ending
	 * pattern and "Bob, Ann" matches the 'Bob, ' pattern.
	 */
	void GetRecipies(String tablename,String srch)
    {
    	  recipies.clear();
    	  // double single quotes so the value cannot end the SQL string literal
    	  if (srch != null) srch = srch.replace("'", "''");
    	  // After the quote doubling above, a value such as O'Neil appears in the query as
    	  // O''Neil.
    	  String query = "SELECT * FROM AllData where "+ tablename +"='"
    			  +srch +"' OR + " + tablename + " Like '%" + srch + ", %' OR + " + tablename + " Like '%" + ", " + srch + "' order by " + tablename +" asc" ;
    	  // found is copied into recipies rather than kept, so recipies stays the one list that
    	  // filterResults reads.
    	  List<Book> found= db.GetQuery(query);
    	  for (Book item : found) 
    	  {
    		  recipies.add(item);
    	  }
    	   ra = new  RecipiesAdapter(recipies, Recipies.this);
    	   lstRecipies.setAdapter(ra);
    	   setTitle(recipies.size() + " Recipes Found");
    }
	/**
	 * Runs the query as given and refills recipies. The title is "Last 50 Recipes" only in mode
	 * new recipes; otherwise it shows the row count, for example "12 Recipes Found".
	 */
	void Search(String query)
    {
    	  recipies.clear();
    	  List<Book> found= db.GetQuery(query);
    	  for (Book item : found) 
    	  {
    		  recipies.add(item);
    	  }
    	   ra = new  RecipiesAdapter(recipies, Recipies.this);
    	   lstRecipies.setAdapter(ra);
    	   if (mymode.equals("new recipes"))
    	   {
    		   setTitle("Last 50 Recipes");
    	   }else{
    		   setTitle(recipies.size() + " Recipes Found"); 
    	   }
    }
}
