/*
 * Starts the app with the local ContentServer listening on port 80. It prints the main screen's
 * title and then each category row with its count, and it asserts nothing.
 */
package com.ZalnoVel.goldenrecipies;

import android.widget.ListView;

import com.ZalnoVel.goldenrecipes.R;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ContentServer;

/** Starts the app as the host would (MainActivity, the manifest's launcher) and prints its main screen. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		// Stopped in finally, so a failed run doesn't leave port 80 bound for the next one.
		HttpServer server = ContentServer.start(80);
		try {
			MainActivity activity = App.start();
			System.out.println(activity.getTitle());
			ListView list = activity.lstcat;
			List<String> names = App.rows(list, R.id.txtTitle);
			List<String> counts = App.rows(list, R.id.txtCount);
			// Both lists come from the same rows in the same order, so index i pairs a name with
			// its count.
			for (int i = 0; i < names.size(); i++) {
				System.out.println(names.get(i) + "  " + counts.get(i));
			}
		} finally {
			server.stop(0);
		}
	}
}
