/*
 * Binds a list of MyAPP entries to list rows built from the my_apps_item layout. Each row gets its
 * icon loaded in the background by Universal Image Loader, with placeholder drawables while
 * loading and on failure, and a title text. Titles that GV judges to be Arabic are reshaped by
 * ArabicUtilities and drawn in a font from the app's assets. The item id is simply the row
 * position.
 */
package com.ZalnoVel.goldenrecipies;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

public class AppsAdapter extends BaseAdapter {
	private ArrayList<MyAPP> _data;
	Context _c;
	MySQLiteHelper db=new MySQLiteHelper(_c);
	
	AppsAdapter(ArrayList<MyAPP> data, Context c){
		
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
	 * Holds the item bound by the most recent getView call; it is shared by every row.
	 */
	MyAPP msg;
	
	/**
	 * Static, so every AppsAdapter instance shares the same loader and display options.
	 */
	static ImageLoader imageLoader;
	static DisplayImageOptions options;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; a new one is inflated only when the list has none to
		// give.
		if (convertView == null) {

			LayoutInflater vi = (LayoutInflater) _c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.my_apps_item, null);
		}
		
		// Built again on every getView call: both loading and an empty URI show the downloading
		// drawable, a failed load shows errorloading, and RGB_565 keeps decoded icons at two bytes
		// per pixel.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.downloading)
		.showImageForEmptyUri(R.drawable.downloading)
		.showImageOnFail(R.drawable.errorloading)
		.cacheInMemory(true).cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	
		ImageView image = (ImageView)convertView.findViewById(R.id.myAppImg);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.myAppTitle);
		msg = _data.get(position);
		if (msg != null) {
			 imageLoader = ImageLoader.getInstance();
			 imageLoader.init(ImageLoaderConfiguration
	                    .createDefault(_c));

			 // Line breaks are stripped from the icon string before it is used as the image URI.
			 imageLoader.displayImage(msg.getIcon().replace("\n", ""),
	                    image, options);
		
			 if (GV.isProbablyArabic(msg.getTitle())) {
				 txtTitle.setText(ArabicUtilities.reshapeSentence(msg.getTitle()));
				 Typeface tf = Typeface.createFromAsset(_c.getAssets(),
							"fonts/UrduLink.ttf");
					txtTitle.setTypeface(tf);
				} else {
					txtTitle.setText(msg.getTitle());
				}
		}
		return convertView;
	}
}
