/*
 * Exercises the screens reached from the main list. It opens category, chef and language rows into
 * Recipies and filters that list by a chosen field. It also covers rating, details, the Search
 * form, bookmarks, the newest-recipes list, the glossary and the pictures setting. open goes
 * through App.tap and App.next as a user would. titles sorts the shown titles, so checks don't
 * depend on the screen's order. The expectations follow the bundled database, which holds five
 * recipes, two of them under Beef.
 */
package com.ZalnoVel.goldenrecipies;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ZalnoVel.goldenrecipes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {
	static List<String> titles(Recipies screen) {
		List<String> titles = App.rows(screen.lstRecipies, R.id.txtTitleRecipies);
		// Sorting makes comparisons independent of the order the screen chooses.
		Collections.sort(titles);
		return titles;
	}

	/** The recipes of one row of the main screen's list. */
	static Recipies open(MainActivity main, String row) {
		App.tap(main.lstcat, R.id.txtTitle, row);
		return App.next(main, Recipies.class);
	}

	static void select(Spinner spinner, String value) {
		for (int i = 0; i < spinner.getCount(); i++) {
			// If several items match, the last one is selected; an absent value leaves the
			// selection as it was.
			if (spinner.getItemAtPosition(i).equals(value)) {
				spinner.setSelection(i);
			}
		}
		// Runs the posted selection callback, so the screen has reacted before the next read.
		App.idle();
	}

	@Test
	public void rowsOpenTheirRecipesForCategoriesChefsAndLanguages() {
		MainActivity main = App.start();
		Recipies beef = open(main, "Beef");
		assertEquals("2 Recipes Found", beef.getTitle());
		assertEquals(Arrays.asList("Aloo Gosht", "Beef Nihari"), titles(beef));
		main.findViewById(R.id.btnCat).performClick();
		// The apostrophe in the chef's name checks that the chef's query quotes it.
		assertEquals(Arrays.asList("Mom's Kheer"), titles(open(main, "D'Souza")));
		App.menu(main, "Languages");
		Recipies english = open(main, "English");
		// The title reports the row count as "N Recipes Found".
		assertEquals("4 Recipes Found", english.getTitle());
	}

	@Test
	public void filtersByTheChosenField() {
		MainActivity main = App.start();
		App.menu(main, "Languages");
		Recipies screen = open(main, "English");
		((EditText) screen.findViewById(R.id.txtrecipies)).setText("beef");
		// The default field isn't the title alone: Aloo Gosht has no "beef" in its title and still
		// matches.
		assertEquals(Arrays.asList("Aloo Gosht", "Beef Nihari"), titles(screen));
		Spinner filter = (Spinner) screen.findViewById(R.id.spnrFilter);
		select(filter, "Title");
		// Narrowing to titles leaves only Beef Nihari.
		assertEquals(Arrays.asList("Beef Nihari"), titles(screen));
		select(filter, "Chef");
		// No chef's name contains "beef".
		assertEquals(0, titles(screen).size());
	}

	static RatingBar rating(Recipies screen, String title) {
		ListView list = screen.lstRecipies;
		int position = App.position(list, R.id.txtTitleRecipies, title);
		// A freshly built row shows the stored rating, not a widget the test already changed.
		return (RatingBar) list.getAdapter().getView(position, null, list).findViewById(R.id.rateinfoRecipies);
	}

	@Test
	public void ratesAnUnratedRecipeOnceAndKeepsItsDescription() {
		MainActivity main = App.start();
		Recipies screen = open(main, "Beef");
		// A rating sticks on a recipe with none, but not on one already rated: below, Beef Nihari
		// keeps its 4 after setRating(1).
		rating(screen, "Aloo Gosht").setRating(3);
		rating(screen, "Beef Nihari").setRating(1);
		// Reopening reloads the rows from the database, so the ratings below are the stored ones.
		screen = open(main, "Beef");
		assertEquals(3f, rating(screen, "Aloo Gosht").getRating(), 0);
		assertEquals(4f, rating(screen, "Beef Nihari").getRating(), 0);
		App.tap(screen.lstRecipies, R.id.txtTitleRecipies, "Aloo Gosht");
		details shown = App.next(screen, details.class);
		// Saving the rating must not overwrite the description.
		assertEquals("Cook the meat with potatoes in a thin spicy gravy.",
				((TextView) shown.findViewById(R.id.txtDesc)).getText().toString());
	}

	@Test
	public void tappingARecipeOpensItsDetails() {
		Recipies screen = open(App.start(), "Beef");
		App.tap(screen.lstRecipies, R.id.txtTitleRecipies, "Beef Nihari");
		details shown = App.next(screen, details.class);
		// details draws its recipe with RecipiesAdapter, so the row's txtTitleRecipies is present
		// there.
		assertEquals("Beef Nihari", ((TextView) shown.findViewById(R.id.txtTitleRecipies)).getText().toString());
		assertEquals("Slow cook the beef shank with nihari spices overnight.",
				((TextView) shown.findViewById(R.id.txtDesc)).getText().toString());

		// No recipe has id 99, so onCreate finishes; create() alone is enough to see it.
		Intent gone = new Intent(screen, details.class).putExtra("myid", "99");
		assertTrue(Robolectric.buildActivity(details.class, gone).create().get().isFinishing());
	}

	@Test
	public void searchesByTitleAndSpinnersOrAsksForATerm() {
		MainActivity main = App.start();
		main.findViewById(R.id.btnsearchmain).performClick();
		Search search = App.next(main, Search.class);
		Button go = (Button) search.findViewById(R.id.btnSearch);
		go.performClick();
		// An empty form gives a toast and starts nothing.
		assertEquals("Please type search term please.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		EditText title = (EditText) search.findViewById(R.id.etTitleSearch);
		title.setText("ni");
		// "ni" in English titles finds only Beef Nihari.
		select((Spinner) search.findViewById(R.id.spnLangSearch), "English");
		go.performClick();
		assertEquals(Arrays.asList("Beef Nihari"), titles(App.next(search, Recipies.class)));

		title.setText("");
		// A blank spinner entry means no limit on that field, so only chef and category count
		// here.
		select((Spinner) search.findViewById(R.id.spnLangSearch), "");
		select((Spinner) search.findViewById(R.id.spnChefSearch), "D'Souza");
		select((Spinner) search.findViewById(R.id.spnCatSearch), "Desserts");
		go.performClick();
		assertEquals(Arrays.asList("Mom's Kheer"), titles(App.next(search, Recipies.class)));
	}

	@Test
	public void bookmarksAreSetAndClearedInDetailsAndListed() {
		MainActivity main = App.start();
		Recipies screen = open(main, "Beef");
		App.tap(screen.lstRecipies, R.id.txtTitleRecipies, "Beef Nihari");
		details shown = App.next(screen, details.class);
		// shown, screen and main all stay alive, so the bookmark set in details reaches both
		// lists.
		App.menu(shown, "Bookmark");
		App.menu(main, "Bookmarks");
		assertEquals(Arrays.asList("Beef Nihari"), titles(App.next(main, Recipies.class)));
		// On Recipies, the Bookmarks item refills the same list instead of starting a screen.
		App.menu(screen, "Bookmarks");
		assertEquals(Arrays.asList("Beef Nihari"), titles(screen));
		// App.menu rebuilds the menu, so after the first toggle the item reads "Remove Bookmark".
		App.menu(shown, "Remove Bookmark");
		App.menu(main, "Bookmarks");
		assertEquals(0, titles(App.next(main, Recipies.class)).size());
	}

	@Test
	public void newRecipesListsTheNewestFirst() {
		MainActivity main = App.start();
		App.menu(main, "New Recipes");
		Recipies screen = App.next(main, Recipies.class);
		assertEquals("Last 50 Recipes", screen.getTitle());
		List<String> rows = App.rows(screen.lstRecipies, R.id.txtTitleRecipies);
		// All five bundled recipes fit under the 50 limit; Mom's Kheer is the newest.
		assertEquals(5, rows.size());
		assertEquals("Mom's Kheer", rows.get(0));
	}

	@Test
	public void glossaryListsTheBundledWords() {
		MainActivity main = App.start();
		App.menu(main, "Glossary");
		List<String> rows = App.rows((ListView) App.next(main, gloss.class).findViewById(R.id.lstGloss),
				android.R.id.text1);
		assertEquals(3, rows.size());
		// Rows are sorted by the English word, each joined as "eng - roman - urdu".
		assertTrue(rows.get(0).startsWith("Coriander - Dhania - "));
		assertTrue(rows.get(2).startsWith("Turmeric - Haldi - "));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void picturesSettingTurnsRowPicturesOffAndOn() {
		MainActivity main = App.start();
		App.menu(main, "Settings");
		// findPreference on PreferenceActivity is deprecated, hence the suppression.
		CheckBoxPreference prefpic = (CheckBoxPreference) App.next(main, UserSettingActivity.class)
				.findPreference("prefpic");
		// Pictures are on by default.
		assertTrue(prefpic.isChecked());
		Recipies screen = open(main, "Beef");
		ListView cats = main.lstcat;
		ListView list = screen.lstRecipies;
		// The change shows in rows drawn afterwards without reopening either screen; category
		// position 0 is a header, so 1 is the first category.
		prefpic.setChecked(false);
		assertNull(((ImageView) cats.getAdapter().getView(1, null, cats).findViewById(R.id.imgIcon)).getDrawable());
		assertNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imgScreenRecipes))
				.getDrawable());
		prefpic.setChecked(true);
		assertNotNull(((ImageView) cats.getAdapter().getView(1, null, cats).findViewById(R.id.imgIcon)).getDrawable());
		assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imgScreenRecipes))
				.getDrawable());
	}
}
