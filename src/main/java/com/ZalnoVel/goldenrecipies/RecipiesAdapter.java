/*
 * Turns each Book in a list into a row showing an image, the title, a block of details and a
 * rating bar. The list passed in is kept by reference, so the activity owns it and builds a new
 * adapter for each new list. A rating chosen in a row is written back to the Book and saved
 * through MySQLiteHelper.updateRecipie.
 */
package com.ZalnoVel.goldenrecipies;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ZalnoVel.goldenrecipes.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class RecipiesAdapter extends BaseAdapter  {
    MySQLiteHelper db ;
    private ArrayList<Book> _data;
	Context _c;
	  RecipiesAdapter(ArrayList<Book> data,Context c){
		  db = new MySQLiteHelper(c);
		  _data = data;
	      _c = c;
	    }
	  @Override
	  public int getCount() {
	    return _data.size();
	   }
	  @Override
	  public Object getItem(int position) {
	    return _data.get(position);
	   }
	  @Override
	  public long getItemId(int position) {
	    // Ids are row positions, not recipe ids; callers read the Book through getItem to get its
	    // id.
	    return position;
	   }
	  @Override
	  public View getView(final int position, View convertView, ViewGroup parent) 
	  {
	    View v = convertView;

	    // A recycled row is reused as is, so every view in it is set again below, including the
	    // rating listener and its value.
	    if (v == null) {
	        LayoutInflater vi = (LayoutInflater)_c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.recipies_row, null);
	    }
	    final Book msg = _data.get(position);
	    if (msg != null)
	    {
	    	ImageView image=(ImageView) v.findViewById(R.id.imgScreenRecipes);
	    	TextView txtRecipiesTitle=(TextView) v.findViewById(R.id.txtTitleRecipies);
	    	TextView txtRecipiesInfo=(TextView) v.findViewById(R.id.txtinfoRecipies);
	    	final RatingBar rateRecipiesInfo=(RatingBar) v.findViewById(R.id.rateinfoRecipies);
	    	 Typeface tf = Typeface.createFromAsset(_c.getAssets(), "fonts/UrduLink.ttf");
	    	txtRecipiesInfo.setTypeface(tf);
	    	String img= msg.getImg();
	    	if (!img.startsWith("http://"))
	    	{
	    		img =  "http://recipes-host.example/googleplay/recipies/img/" + img.replace("\n", "");
	    	}
	    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_c);
	        // prefpic defaults to true, so images load until the user turns the setting off.
	        boolean enablepics =sp.getBoolean("prefpic", true);
	        if (enablepics==true)
	        {
		        CatAdapter.imageLoader= ImageLoader.getInstance();
		        CatAdapter.imageLoader.init(ImageLoaderConfiguration.createDefault(_c));
		        CatAdapter.imageLoader.displayImage(img, image, CatAdapter.options);
	        }
	        
	        // Category and serves have their newlines stripped so each stays on one line of the
	        // details block.
	        String info = "Prep Time: " + msg.getPrepTime() + "\n" + "Cook Time: " + msg.getCookTime() + "\n";
	    	info += "Chef: " + msg.getChef() + "\n" + "Lang: " + msg.getLang() + "\n"; 
	    	info +="Category: " + msg.getCat().replace("\n", "")+ "\n";
	        info +="Serves: " + msg.getServes().replace("\n", "");
	        txtRecipiesInfo.setText(ArabicUtilities.reshapeSentence(info)); 
	        // Only a title that GV.isProbablyArabic accepts is reshaped and given the asset font;
	        // other titles get plain text.
	        if (GV.isProbablyArabic(msg.getTitle()))
	        {
	        	txtRecipiesTitle.setText(ArabicUtilities.reshapeSentence(msg.getTitle())); 
	        	txtRecipiesTitle.setTypeface(tf);
	        }else {
				txtRecipiesTitle.setText(msg.getTitle());
			}
	        // a recipe can only be rated while it has no rating yet
	        rateRecipiesInfo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {     
	        @Override
	        public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
	            // For example, a stored rating "0" parses to 0, which is below 1, so the new value
	            // such as "4.0" is stored. A stored "3.5" blocks the change.
	            float rate = 0;
	            if (msg.getRating()!=null)
	            {
	            	rate = Float.parseFloat(msg.getRating());
	            }
	            if (rate<1)
	            {
	            	msg.setRating(rateRecipiesInfo.getRating() + "");
	            		db.updateRecipie(msg);
	            }
	        }
	    });
	        float rate = 0;
	        if (msg.getRating()!=null)
            {
            	rate = Float.parseFloat(msg.getRating());
            }
	        rateRecipiesInfo.setRating(rate);
	        // Keeping the bar unfocusable lets a tap on the row still reach the list's item click
	        // listener.
	        rateRecipiesInfo.setFocusable(false);
	 }
	   return v;
	}
}
