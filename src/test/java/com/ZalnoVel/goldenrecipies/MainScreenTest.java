/*
 * Checks the main screen against the bundled database: the category rows and their recipe counts,
 * and narrowing by the search box. It also checks that btnCat switches between categories and
 * chefs, and that the Languages menu lists languages. The last test checks that an Urdu name is
 * reshaped and drawn in a different typeface.
 */
package com.ZalnoVel.goldenrecipies;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalnoVel.goldenrecipes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void listsCategoriesOfTheBundledDatabaseWithCounts() {
		ListView list = App.start().lstcat;
		// The expected orders show that rows come sorted by name.
		assertEquals(Arrays.asList("Beef", "Chicken", "Desserts", "Rice"), App.rows(list, R.id.txtTitle));
		assertEquals(Arrays.asList("Recipies: 2", "Recipies: 1", "Recipies: 1", "Recipies: 1"),
				App.rows(list, R.id.txtCount));
	}

	@Test
	public void typingNarrowsTheList() {
		MainActivity main = App.start();
		((EditText) main.findViewById(R.id.txtsearch2)).setText("CH");
		// "CH" finding Chicken shows that the filter ignores case.
		assertEquals(Arrays.asList("Chicken"), App.rows(main.lstcat, R.id.txtTitle));
	}

	@Test
	public void switchesBetweenCategoriesChefsAndLanguages() {
		MainActivity main = App.start();
		ListView list = main.lstcat;
		Button btnCat = (Button) main.findViewById(R.id.btnCat);
		btnCat.performClick();
		// The button names the mode that the next click switches to, so while it lists chefs it
		// offers categories.
		assertEquals("Sort by Categories", btnCat.getText());
		assertEquals(Arrays.asList("D'Souza", "Rida", "Zubaida"), App.rows(list, R.id.txtTitle));
		// the count's query keeps a quote in the name inside its string
		assertEquals(Arrays.asList("Recipies: 1", "Recipies: 2", "Recipies: 2"), App.rows(list, R.id.txtCount));
		btnCat.performClick();
		assertEquals("Sort by Chefs", btnCat.getText());
		// A second click goes back to categories.
		assertEquals("Beef", App.rows(list, R.id.txtTitle).get(0));
		App.menu(main, "Languages");
		// Two languages: English with 4 recipes and a second one with 1.
		assertEquals(Arrays.asList("Recipies: 4", "Recipies: 1"), App.rows(list, R.id.txtCount));
		assertEquals("English", App.rows(list, R.id.txtTitle).get(0));
	}

	@Test
	public void urduTextIsReshapedAndInTheUrduFont() {
		MainActivity main = App.start();
		App.menu(main, "Languages");
		ListView list = main.lstcat;
		// Adapter position 0 is a header, so English, first in rows(), sits at 1 and the Urdu name
		// at 2.
		TextView english = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txtTitle);
		TextView urdu = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.txtTitle);
		assertEquals("English", english.getText().toString());
		String shown = urdu.getText().toString();
		// The stored name is in plain Arabic letters, so shaping must change it.
		assertNotEquals("اردو", shown);
		// Each of the 4 letters becomes one presentation form in U+FE70 to U+FEFF, so the length
		// stays 4.
		assertEquals(4, shown.length());
		for (char c : shown.toCharArray()) {
			assertTrue(c >= '\uFE70' && c <= '\uFEFF');
		}
		// Distinct Typeface objects show that the Urdu row got its own font.
		assertNotSame(english.getTypeface(), urdu.getTypeface());
	}
}
