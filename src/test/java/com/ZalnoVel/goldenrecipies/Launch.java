package com.ZalnoVel.goldenrecipies;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalnoVel.goldenrecipes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import stubserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the host would (MainActivity, the manifest's launcher) and prints its main screen. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		HttpServer server = ContentServer.start(80);
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(activity.getTitle());
			ListView list = (ListView) activity.findViewById(R.id.lstCats);
			ListAdapter adapter = list.getAdapter();
			for (int i = 1; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				System.out.println(((TextView) row.findViewById(R.id.txtTitle)).getText() + "  "
						+ ((TextView) row.findViewById(R.id.txtCount)).getText());
			}
		} finally {
			server.stop(0);
		}
	}
}
