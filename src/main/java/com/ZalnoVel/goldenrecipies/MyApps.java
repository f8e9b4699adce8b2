/*
 * Shows a list of other apps downloaded from a web endpoint and opens the chosen one in the store
 * app. onCreate starts RequestTask, whose background step reads the whole response body as text.
 * Its onPostExecute, on the UI thread, splits that text into MyAPP records, appends them to the
 * shared apps list and binds a new AppsAdapter to lstApps. The click listener reads the same apps
 * list by position, so a row index is also an index into apps. Screen orientation is locked from
 * onPreExecute until onPostExecute runs.
 */
package com.ZalnoVel.goldenrecipies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ZalnoVel.goldenrecipes.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MyApps extends Activity {
	ListView lstApps;
	/**
	 * Filled only by onPostExecute and read by the click listener by row position.
	 */
	ArrayList<MyAPP> apps=new ArrayList<MyAPP>();
	AppsAdapter ca;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_apps);
		lstApps = (ListView) findViewById(R.id.lstApps);
		ca=new AppsAdapter(apps, MyApps.this);
		// Runs on a background thread; until it completes, the list has no adapter, so no row
		// clicks can arrive.
		new RequestTask().execute("http://apps-host.example/googleplay/ourapps/index.php");
		lstApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				MyAPP item = apps.get(pos);
				Uri uri =Uri.parse(item.getUrl());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	                try {
	                	startActivity(myAppLinkToMarket);
	                } catch (ActivityNotFoundException e) {
	                	Toast.makeText(MyApps.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
	                }
			}
		});
	}
	/**
	 * Pins the requested orientation to whichever of portrait or landscape is current, so the
	 * screen does not rotate while the download dialog is showing. Any value other than portrait
	 * is treated as landscape.
	 */
	public void lockScreenOrientation() {
	    int currentOrientation = getResources().getConfiguration().orientation;
	    if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    } else {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	}

	public void unlockScreenOrientation() {
	    // Hands orientation back to the sensor; called from onPostExecute after the dialog is
	    // dismissed.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	class RequestTask extends AsyncTask<String, String, String>{
        private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... url) {
			 // Both the connect wait and the read wait are capped at 5000 ms, so an unreachable
			 // host fails within seconds instead of holding the dialog open.
			 int timeoutConnection = 5000;
			 int timeoutSocket     = 5000;
			 HttpParams httpParameters = new BasicHttpParams();
			 HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			 HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			 HttpClient client=new DefaultHttpClient(httpParameters);
			 HttpGet httpget = new HttpGet(url[0]);

			// Asks caches along the way not to serve a stored copy, so the list reflects the
			// server's current content.
			httpget.addHeader("Cache-Control", "no-cache");
			try {
				HttpResponse getResponse=client.execute(httpget);
				final int statusCode = getResponse.getStatusLine().getStatusCode();
			    
	            if(statusCode == HttpStatus.SC_OK){
	                StringBuilder total =new StringBuilder();
	                HttpEntity getResponseEntity = getResponse.getEntity();
	                BufferedReader reader = new BufferedReader(new InputStreamReader(getResponseEntity.getContent()));
	                String line;
	                // Rejoins the body with a newline after every line; for example, lines "a" and
	                // "b" become "a\nb\n".
	                while ((line = reader.readLine()) != null) {
	                    total.append(line).append("\n");
	                }
	                return total.toString();
	            }
	            else{
	                // Any status other than 200 is logged and falls through to return null.
	                Log.w("MyApp", "Download Error: " + statusCode + "| for URL: " + url[0]);
	            }
			} catch (Exception e) {
	            Log.w("MyApp", "Download Exception : " + e.toString());
			} finally {
				// Runs on every path, including the successful return, so the client's connections
				// are released once per task.
				client.getConnectionManager().shutdown();
			}
			// Null means the download failed. In onPostExecute, result.length() then throws
			// NullPointerException, which its catch turns into the "No Results" toast.
			return null;
			
		 }
      @Override
      protected void onPreExecute(){
            lockScreenOrientation();
            progressDialog = ProgressDialog.show(MyApps.this, "Downloading","Please Wait ...");
      }
      @Override
      protected void onPostExecute(String result) {
          progressDialog.dismiss();
          unlockScreenOrientation();
	  try{
		  if(result.length()>0){
			 String[] mydata = result.split("#");
	         for (String record : mydata) {
	        	MyAPP myapp=new MyAPP();
	        	  String[] mdata = record.split("\\|");
	        	  for (String attr : mdata) {
		        	  if (attr.startsWith("title:")) {
		        		  myapp.setTitle(attr.replace("title:", ""));
		        	  }else if (attr.startsWith("info:")) {
		        		  // Appends to whatever title is already set, so the order of fields
		        		  // within a record matters.
		        		  myapp.setTitle(myapp.getTitle()+" - "+attr.replace("info:", ""));
		        	  }else if (attr.startsWith("link:")) {
		        		  myapp.setUrl("market://details?id="+attr.replace("link:", ""));
		        	  }else if (attr.startsWith("img:")) {
		        		  // The icon is stored as an absolute address, made by putting the server
		        		  // folder in front of the relative image path.
		        		  myapp.setIcon("http://apps-host.example/googleplay/ourapps/"+attr.replace("img:", ""));
		        	  }
	        	  }
	        	  // Records with no title field are dropped, such as a piece holding only the
	        	  // newline left after the last '#'.
	        	  if(myapp.getTitle()!=null){
		        	  apps.add(myapp);
	        	  }
	         }
	         // The adapter is replaced only when the list holds at least one record, so an empty
	         // response leaves lstApps without an adapter.
	         if(apps.size()>0){
        		ca = new AppsAdapter(apps, MyApps.this);
        		lstApps.setAdapter(ca);
	         }
		  }
	  }catch (NullPointerException e) {
		  Toast.makeText(MyApps.this.getApplication(), "No Results", Toast.LENGTH_SHORT).show();
	  }
	  }
	}
}
