/*
 * Shows the home list of distinct values from one column of the local AllData table (category,
 * chef or language), each with an icon and a recipe count. Tapping a value opens Recipies filtered
 * on that column and value. The static myTable names the current column; GetCats uses it to build
 * the list, and CatAdapter uses it for counts, so it is set before each reload. The Update menu
 * runs UpdateDatabase, which downloads records newer than the latest stored myid, parses them into
 * Book objects, inserts them with a progress dialog while the orientation is locked, and then
 * reloads the list. The search field filters the loaded values in memory.
 */
package com.ZalnoVel.goldenrecipies;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ZalnoVel.goldenrecipes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class MainActivity extends ActionBarActivity implements View.OnClickListener {
	ListView lstcat;
	private static final int RESULT_SETTINGS = 1;
	/**
	 * Count of records inserted by the running update. The background thread increments it, the UI
	 * callbacks read it, and onPreExecute resets it to zero.
	 */
	int newReccipies;
	Button btnSearch;
	Button btnCat;

	EditText txtsearh;
	CatAdapter ca;
	/**
	 * Column that the list currently groups by; CatAdapter reads it statically when building count
	 * queries.
	 */
	static String myTable;

	/**
	 * Root for both the update endpoint (read.php) and the category icons (cat/<name>.png).
	 */
	String baseUrl = "http://www.app-server.example/googleplay/recipies/";
	MySQLiteHelper db = new MySQLiteHelper(this);
	/**
	 * Full, unfiltered list of values for the current column; the search field builds its subsets
	 * from this list.
	 */
	ArrayList<MyCat> cats = new ArrayList<MyCat>();

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		try {
			// The database must exist before any query below; if creating it fails, the activity
			// stops with an Error.
			db.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		// Reflection sets the private sHasPermanentMenuKey flag to false so the action bar shows
		// its overflow menu even on devices with a hardware menu key; any failure is logged and
		// startup goes on.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			// Ignore
			e.printStackTrace();
		}

		lstcat = (ListView) findViewById(R.id.lstCats);
		View header = getLayoutInflater()
				.inflate(R.layout.listview_header_row, null);
		// The header is added before GetCats sets the adapter and shifts every row down by one,
		// which is why the click handler subtracts one.
		lstcat.addHeaderView(header);

		txtsearh = (EditText) findViewById(R.id.txtsearch2);
		btnSearch = (Button) findViewById(R.id.btnsearchmain);
		btnSearch.setOnClickListener(this);
		btnCat = (Button) findViewById(R.id.btnCat);
		btnCat.setOnClickListener(this);

		ca = new CatAdapter(cats, MainActivity.this);
		// Must be set before GetCats, because the new adapter's count queries read this field.
		myTable = "cat";
		GetCats(myTable);
		intiliseObjets();
		lstcat.setFastScrollEnabled(true);
		lstcat.setCacheColorHint(android.R.color.transparent);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void intiliseObjets() {
		registerForContextMenu(lstcat);
		lstcat.setClickable(true);
		lstcat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// position 0 is the header row
				if (position < 1)
					return;
				// ca is the adapter currently shown, which may be a search subset, so the index
				// points into the visible list; tapping position 3 selects entry 2.
				MyCat myitem = (MyCat) ca.getItem(position - 1);
				if (myitem instanceof MyCat) {
					String selecteditem = myitem.getName();

					Intent myIntent = new Intent(MainActivity.this,
							Recipies.class);
					// Recipies receives the column name, the "normal" mode and the selected value
					// to filter on.
					myIntent.putExtra("table", myTable);
					myIntent.putExtra("mode", "normal");
					myIntent.putExtra("data", selecteditem);
					MainActivity.this.startActivity(myIntent);
				}
			}
		});

		txtsearh.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// Matching is a case-insensitive substring test, so empty text matches every
				// value.
				String mytext = txtsearh.getText().toString();
				ArrayList<MyCat> mysrch = new ArrayList<MyCat>();
				for (MyCat item : cats) {
					if (item.getName().toLowerCase()
							.contains(mytext.toLowerCase())) {
						mysrch.add(item);
					}
					// The adapter is replaced on each pass of the loop, so the one left at the end
					// holds every match; with no loaded values, the list keeps its current
					// adapter.
					ca = new CatAdapter(mysrch, MainActivity.this);
					lstcat.setAdapter(ca);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	/**
	 * Finds the newest row by _id and asks the server for records after its myid. When the table
	 * is empty or that myid is null, the request is sent with an empty id.
	 */
	void checkUpdates() {
		String myid = null;
		String query = "SELECT * FROM AllData order by _id desc limit 1";
		List<Book> recipes = db.GetQuery(query);
		for (Book recipe : recipes) {
			myid = recipe.getMyId();
		}

		if (myid == null) {
			new UpdateDatabase().execute(baseUrl + "read.php?id=");
		} else {

			new UpdateDatabase().execute(baseUrl + "read.php?id=" + myid);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are added by title only, so onOptionsItemSelected dispatches on these exact
		// strings, and renaming one means changing both places.
		menu.add("Bookmarks");
		menu.add("Languages");
		menu.add("Glossary");
		menu.add("New Recipes");
		menu.add("Settings");
		menu.add("Our Apps");
			menu.add("Update");


		return true;
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().toString().equals("Update")) {
			checkUpdates();

		} else if (item.getTitle().toString().equals("Our Apps")) {
			Intent i = new Intent(MainActivity.this, MyApps.class);
			startActivity(i);
		} else if (item.getTitle().toString().equals("Languages")) {

			// Switches the list to languages; the sort button's label is left unchanged.
			myTable = "lang";
			GetCats("lang");

		} else if (item.getTitle().toString().equals("Glossary")) {

			Intent i = new Intent(MainActivity.this, gloss.class);
			startActivity(i);

		} else if (item.getTitle().toString().equals("Settings")) {

			Intent i = new Intent(this, UserSettingActivity.class);
			startActivity(i);

		} else if (item.getTitle().toString().equals("Bookmarks")) {
			Intent myIntent = new Intent(MainActivity.this, Recipies.class);
			myIntent.putExtra("table", "");
			myIntent.putExtra("mode", "bookmarks");
			myIntent.putExtra("data", "");
			MainActivity.this.startActivity(myIntent);
		} else if (item.getTitle().toString().equals("New Recipes")) {
			Intent myIntent = new Intent(MainActivity.this, Recipies.class);
			myIntent.putExtra("table", "");
			myIntent.putExtra("mode", "new recipes");
			myIntent.putExtra("data", "");
			MainActivity.this.startActivity(myIntent);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Clears and refills cats with the distinct non-empty values of the given column, in ascending
	 * order, and then installs a fresh adapter. Because the column name is concatenated into the
	 * SQL, only fixed column names are passed. A value such as "Soups" gets the icon URL baseUrl +
	 * "cat/Soups.png". New MyCat objects mean recipe counts are queried again.
	 */
	void GetCats(String tablename) {

		cats.clear();
		String query = "SELECT DISTINCT " + tablename + " FROM AllData order by "
				+ tablename + " asc";
		List<String> names = db.GetCat(query);
		for (String name : names) {
			if (name != null && name.length() > 0) {
				MyCat cat = new MyCat();
				cat.setName(name);
				cat.setUrl(baseUrl + "cat/" + name + ".png");
				cats.add(cat);
			}
		}
		ca = new CatAdapter(cats, MainActivity.this);
		lstcat.setAdapter(ca);
	}

	/**
	 * Downloads and inserts new recipes in the background, with progress shown in a cancelable
	 * dialog. A null result means the download or the parsing failed; otherwise the result is the
	 * number of inserted records as a string.
	 */
	class UpdateDatabase extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;

		private volatile boolean running = true;

		@SuppressWarnings("static-access")
		@Override
		protected String doInBackground(String... url) {
			String result = "";

			// Connection and read timeouts are both 30 seconds.
			int timeoutSocket = 30000;
			int timeoutConnection = 30000;

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters,
					timeoutSocket);

			HttpClient client = new DefaultHttpClient(httpParameters);
			// url[0] already carries "?id=", so a random five-character rand parameter is appended
			// with '&'. Together with the no-cache header, this keeps an intermediate cache from
			// returning a stale response.
			HttpGet httpget = new HttpGet(url[0] + "&rand="
					+ GV.getRandomString(5));
			httpget.addHeader("Cache-Control", "no-cache");
			try {
				HttpResponse getResponse = client.execute(httpget);
				int statusCode = getResponse.getStatusLine().getStatusCode();

				if (statusCode == HttpStatus.SC_OK) {
					StringBuilder total = new StringBuilder();
					HttpEntity getResponseEntity = getResponse.getEntity();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(
									getResponseEntity.getContent()));
					String line;
					while ((line = reader.readLine()) != null) {

						total.append(line);
						total.append("\n");

						// Cancellation is checked after each line, so a cancelled download stops
						// reading early.
						if (isCancelled())
							break;
					}
					result = total.toString();

					// records are separated by '#', fields by '|'
					String[] mydata = result.split("#");
					for (String single : mydata) {
						Book book = new Book();
						// Records are split on '#' and fields on '|', which is escaped because
						// split takes a regex. Each field is "name::value", so
						// "myid::42|title::Soup|cat::Starters" gives myid "42", title "Soup" and
						// cat "Starters"; unknown names are ignored.
						String[] mdata = single.split("\\|");
						for (String item : mdata) {
							if (item.startsWith("myid::") == true) {
								book.setMyId(item.replace("myid::", ""));
							} else if (item.startsWith("title::") == true) {
								book.setTitle(item.replace("title::", ""));
							} else if (item.startsWith("lang::") == true) {
								book.setLang(item.replace("lang::", ""));
							} else if (item.startsWith("chef::") == true) {
								book.setChef(item.replace("chef::", ""));
							} else if (item.startsWith("cat::") == true) {
								book.setCat(item.replace("cat::", ""));
							} else if (item.startsWith("preptime:") == true) {
								book.setPrepTime(item.replace("preptime::", ""));
							} else if (item.startsWith("cooktime::") == true) {
								book.setCookTime(item.replace("cooktime::", ""));
							} else if (item.startsWith("serves::") == true) {
								book.setServes(item.replace("serves::", ""));
							} else if (item.startsWith("img::") == true) {
								book.setImg(item.replace("img::", ""));
							}

						}
						// Pieces without a title, such as the trailing line break after the last
						// '#', are not inserted.
						if (book.getTitle() != null) {
							if (isCancelled())
								break;
							db.addRecipies(book);
							newReccipies++;
							// Progress uses integer percent over all pieces, including untitled
							// ones; the 3rd insert of 12 pieces gives 25. It is sent as strings
							// because the progress type is String.
							publishProgress(newReccipies * 100 / mydata.length
									+ "", newReccipies + "", mydata.length + "");
						}
					}

				} else {
					// Status code not okay
					Log.w("MyApp", "Download Error: " + statusCode
							+ "| for URL: " + url[0]);
					return null;
				}

			} catch (Exception e) {
				Log.w("MyApp", "Download Exception : " + e.toString());
				return null;
			} finally {
				// Runs on success, error and exception, so the connection is always released.
				client.getConnectionManager().shutdown();
			}

			return "" + newReccipies;
		}

		/**
		 * Runs on the UI thread before the download starts.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Locking keeps a rotation from recreating the activity while the dialog and the task
			// are tied to this instance.
			lockScreenOrientation();
			mProgressDialog = new ProgressDialog(MainActivity.this);
			mProgressDialog.setTitle("Please wait");
			mProgressDialog.setMessage("Downloading ...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);

			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface arg0) {
							// Cancelling the dialog interrupts the task; AsyncTask then calls
							// onCancelled instead of onPostExecute.
							UpdateDatabase.this.cancel(true);
						}
					});
			newReccipies = 0;

			mProgressDialog.show();

		}

		/**
		 * Reloads the list so that records inserted before the cancel show up, and restores sensor
		 * rotation.
		 */
		@Override
		protected void onCancelled() {
			unlockScreenOrientation();
			GetCats(myTable);
			running = false;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// progress[1] is the running count, progress[2] the number of pieces and progress[0]
			// the percent.
			mProgressDialog.setTitle("Updating");
			mProgressDialog.setMessage("Adding " + progress[1] + " Of "
					+ progress[2] + " Recipies");
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * A null result shows an error toast. Any insert shows the count; a successful download
		 * with nothing new shows "No Updates". The list is reloaded in every case, including after
		 * a NullPointerException.
		 */
		@Override
		protected void onPostExecute(String result) {

			try {
				unlockScreenOrientation();
				mProgressDialog.dismiss();
				if (result == null) {
					Toast.makeText(getApplication(),
							"Error Chechking Updates", Toast.LENGTH_SHORT)
							.show();
				}
				if (newReccipies > 0)
					Toast.makeText(getApplication(),
							newReccipies + " New Recipies Added",
							Toast.LENGTH_SHORT).show();
				else if (result != null)
					Toast.makeText(getApplication(), "No Updates",
							Toast.LENGTH_SHORT).show();

				GetCats(myTable);
			} catch (NullPointerException e) {
				GetCats(myTable);
				Toast.makeText(getApplication(), "Error Chechking Updates",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fixes the current orientation; any value other than portrait, including undefined, is locked
	 * to landscape.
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
		// Hands rotation back to the sensor rather than to the manifest setting.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnsearchmain:
			Intent myIntent = new Intent(MainActivity.this, Search.class);
			MainActivity.this.startActivity(myIntent);

			break;

		case R.id.btnCat:

			// The button's label doubles as the toggle state: it names the grouping the next tap
			// switches to. A label matching neither string does nothing.
			if (btnCat.getText().equals("Sort by Chefs")) {
				myTable = "chef";
				GetCats(myTable);
				btnCat.setText("Sort by Categories");

			} else if (btnCat.getText().equals("Sort by Categories")) {
				myTable = "cat";
				GetCats(myTable);
				btnCat.setText("Sort by Chefs");

			}

			break;

		default:
			break;
		}

	}

}
