/*
 * Runs the Update and Our Apps menu jobs against a local ContentServer, started before each test
 * and stopped after it. Update adds the server's newer recipes once and reports that in a toast.
 * When the server is down it leaves the list intact. Our Apps fills its list from the server, and
 * a tap opens the store entry. When the server is down it shows "No Results" and sets no adapter.
 */
package com.ZalnoVel.goldenrecipies;

import android.content.Intent;
import android.widget.ListView;

import com.ZalnoVel.goldenrecipes.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start(80);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static void update(MainActivity main) throws InterruptedException {
		// The toast count taken before the menu makes waitFor wait for this update's toast, not an
		// earlier one.
		int toasts = ShadowToast.shownToastCount();
		App.menu(main, "Update");
		App.waitFor(() -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void updateAddsTheNewerRecipesOnce() throws Exception {
		MainActivity main = App.start();
		ListView cats = main.lstcat;
		update(main);
		// Two of the server's records are newer than anything bundled.
		assertEquals("2 New Recipies Added", ShadowToast.getTextOfLatestToast());
		// The new recipes bring a Seafood category, sorted last with 2 of them.
		assertEquals(Arrays.asList("Beef", "Chicken", "Desserts", "Rice", "Seafood"), App.rows(cats, R.id.txtTitle));
		assertEquals("Recipies: 2", App.rows(cats, R.id.txtCount).get(4));
		main.findViewById(R.id.btnCat).performClick();
		update(main);
		// Nothing on the server is newer now, so a second update adds nothing.
		assertEquals("No Updates", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("D'Souza", "Rida", "Zubaida"), App.rows(cats, R.id.txtTitle));
		// Rida's count rises from 2 to 3, since one of the new recipes is hers.
		assertEquals("Recipies: 3", App.rows(cats, R.id.txtCount).get(1));

		// With the server down, the update fails with an error toast and the list keeps its three
		// chefs.
		server.stop(0);
		update(main);
		assertTrue(ShadowToast.showedToast("Error Chechking Updates"));
		assertEquals(3, App.rows(cats, R.id.txtTitle).size());
	}

	@Test
	public void ourAppsListsTheAppsAndOpensTheirStorePage() throws Exception {
		MainActivity main = App.start();
		App.menu(main, "Our Apps");
		MyApps apps = App.next(main, MyApps.class);
		ListView list = apps.lstApps;
		// The adapter is set only when the background load ends, so its presence marks completion.
		App.waitFor(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("Golden Sweets - Desserts and drinks", "Golden Curries - Curries from every region"),
				App.rows(list, R.id.myAppTitle));
		App.tap(list, R.id.myAppTitle, "Golden Curries - Curries from every region");
		Intent store = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The tap opens the app's market: link with ACTION_VIEW.
		assertEquals("market://details?id=com.example.goldencurries", store.getData().toString());

		server.stop(0);
		App.menu(main, "Our Apps");
		MyApps failed = App.next(main, MyApps.class);
		App.waitFor(() -> ShadowToast.showedToast("No Results"));
		assertNull(failed.lstApps.getAdapter());
	}
}
