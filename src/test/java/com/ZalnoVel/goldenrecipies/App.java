/*
 * Robolectric helpers that drive the app the way a user would. They start MainActivity, build and
 * pick from an options menu, and build the activity started last from its intent. They also read
 * the texts of a ListView's rows and tap a row by its text. rows and waitFor run the main looper's
 * queued tasks first, so that posted work has reached the views before they are read.
 */
package com.ZalnoVel.goldenrecipies;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a person would: start the app, pick from a menu, go to the screen it opened, read a list. */
final class App {
	static MainActivity start() {
		// setup() runs the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void menu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		// A fresh menu is built on every call, so its titles reflect the activity's current state,
		// such as the bookmark title in details.
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findMenuItem(title));
	}

	/** The screen that the given one started last, created and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the last started intent targets type; when nothing was started, the intent
		// is null and the next call throws.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The text of one view in each row of a list; headers, which lack it, are left out. */
	static List<String> rows(ListView list, int textId) {
		idle();
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing no convertView inflates every row anew; header views lack textId, so
			// findViewById gives null for them.
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(textId);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** The position of the row whose view textId shows the given text. */
	static int position(ListView list, int textId, String text) {
		// indexOf gives -1 for an absent text, so the sum falls below the header count, caught
		// below; with one header and the text third in rows, the position is 2 + 1 = 3.
		int position = rows(list, textId).indexOf(text) + list.getHeaderViewsCount();
		if (position < list.getHeaderViewsCount()) {
			throw new AssertionError("no row " + text);
		}
		return position;
	}

	static void tap(ListView list, int textId, String text) {
		int position = position(list, textId, text);
		ListAdapter adapter = list.getAdapter();
		// Hands the list the row view, position and id as a real tap would, firing its
		// OnItemClickListener.
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the background work has done what is awaited, 20 seconds at the most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 400 rounds of 50 ms make the 20 seconds; sleeping lets the background thread progress,
		// and idling delivers what it posted.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
