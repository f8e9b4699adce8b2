/*
 * Binds MyCat entries, one per distinct category, chef or language value, to rows built from the
 * listview_item_row layout. Each row shows the value's name, its recipe count and an icon loaded
 * from the entry's URL. The count comes from a SQL count over AllData filtered on the column named
 * by MainActivity.myTable, so that static field must already name the column being listed. The
 * count is cached on the MyCat, so each entry is queried only once while it lives. Icons are
 * skipped when the "prefpic" preference is off.
 */
package com.ZalnoVel.goldenrecipies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalnoVel.goldenrecipes.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class CatAdapter extends BaseAdapter {
	private ArrayList<MyCat> _data;
	Context _c;
	MySQLiteHelper db=new MySQLiteHelper(_c);
	
	
	CatAdapter(ArrayList<MyCat> data, Context c) {
		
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
		return position;
	}
	/**
	 * The entry bound by the latest getView call; it is shared across rows.
	 */
	MyCat msg;
	static ImageLoader imageLoader;
	static DisplayImageOptions options;
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {

			LayoutInflater vi = (LayoutInflater) _c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.listview_item_row, null);
		}
		
		

		ImageView image = (ImageView) v.findViewById(R.id.imgIcon);
		TextView fromView = (TextView) v.findViewById(R.id.txtTitle);
		TextView txtcount = (TextView) v.findViewById(R.id.txtCount);

		msg = _data.get(position);
		if (msg != null) {
			// The count is queried only on the first bind and stored on the entry, so scrolling
			// back does not repeat the query. For example, with myTable "cat" and the name
			// "Mom's", the query runs once and later binds reuse the stored string.
			if(msg.getCount()==null){
				// quotes in the name are doubled so they stay inside the SQL string literal
				String count=db.itemCount("SELECT count(*) FROM AllData where "+MainActivity.myTable+"='"+msg.getName().replace("'", "''")+"'");
				msg.setCount(count);
				System.out.println(count+" aaa");
				txtcount.setText("Recipies: "+msg.getCount());
			}
			else{
				txtcount.setText("Recipies: "+msg.getCount());
			}
			// Options are rebuilt for every row. Loading and an empty URI show the downloading
			// drawable, failure shows errorloading, and images are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.downloading)
					.showImageForEmptyUri(R.drawable.downloading)
					.showImageOnFail(R.drawable.errorloading)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			
			// "prefpic" defaults to true, so icons load unless the user has turned the setting
			// off.
			boolean enablepics=PreferenceManager.getDefaultSharedPreferences(_c).getBoolean("prefpic", true);
			if(enablepics){
			 imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration
                    .createDefault(_c));

			imageLoader.displayImage(msg.getUrl(), image, options);
			}
			// The icon URL is kept as the title view's tag.
			fromView.setTag(msg.getUrl());
			// Arabic names are reshaped and drawn in a font bundled in the assets; other names are
			// set as they are.
			if (GV.isProbablyArabic(msg.getName())) {
				fromView.setText(ArabicUtilities.reshapeSentence(msg.getName()));
				Typeface tf = Typeface.createFromAsset(_c.getAssets(),
						"fonts/UrduLink.ttf");
				fromView.setTypeface(tf);
			} else {
				fromView.setText(msg.getName());
			}
		}
		return v;
	}
}
