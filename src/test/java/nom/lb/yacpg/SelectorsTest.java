/*
 * Robolectric tests that drive the app's entry and board-selection screens and check where each
 * tap leads: Start hands off to CategListActivity and finishes, the category list opens a detail
 * screen on a phone or shows the boards beside itself on a large screen, and both the board list
 * and the tab selector start Yacpg with the board number in the "TABLERO" extra. The menu's
 * credits and rate items and the launch-and-day rule of AppRater's prompt are checked too. The
 * helpers below tap list rows, take the next started Intent and press dialog buttons, and
 * ShadowUpActivity records the Up Intent in a static field.
 */
package nom.lb.yacpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start, the two selectors, their menus and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelectorsTest.ShadowUpActivity.class)
public class SelectorsTest {

	private static ListView categoryList(CategListActivity activity) {
		// getListView needs the fragment's view, so this only works once the activity has been set
		// up.
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.categ_list)).getListView();
	}

	private static void tap(ListView list, int position) {
		// getChildAt counts from the first visible row, so the child matches the position only
		// while the list is scrolled to the top.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	private static Intent started(Activity activity, Class<?> expected) {
		// Each call takes the next queued Intent off the queue; when nothing was started it
		// returns null and the next line throws.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** A tap on a dialog's button, whose listener runs from the main looper. */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The host's Up: Robolectric's Activity does not act on navigateUpTo, so this keeps its Intent. */
	@Implements(Activity.class)
	public static class ShadowUpActivity extends ShadowActivity {
		/**
		 * Static so a test can read it after the click; it is never reset, so it still holds the
		 * last Up Intent from an earlier test.
		 */
		static Intent up;

		@Implementation
		protected boolean navigateUpTo(Intent upIntent) {
			up = upIntent;
			return true;
		}
	}

	private static void assertBoards(ListView boards, int first) {
		// Each category holds eight consecutive boards, e.g. category 2 starts at 2 * 8 + 1 = 17,
		// so its list is Board 17 to Board 24.
		assertEquals(8, boards.getCount());
		for (int i = 0; i < 8; i++) {
			assertEquals("Board " + (first + i), boards.getItemAtPosition(i));
		}
	}

	@Test
	public void startOpensTheCategoryListAndFinishes() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		started(start, CategListActivity.class);
		assertTrue(start.isFinishing());
	}

	@Test
	public void phoneListShowsTheCategoriesAndOpensTheTappedOne() {
		CategListActivity activity = Robolectric.buildActivity(CategListActivity.class).setup().get();
		// The phone layout has no detail container, so a tap has to start a new activity instead.
		assertNull(activity.findViewById(R.id.categ_detail_container));
		ListView list = categoryList(activity);
		String[] names = activity.getResources().getStringArray(R.array.niveles_array);
		assertEquals(5, list.getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], list.getItemAtPosition(i).toString());
		}
		tap(list, 2);
		// Row 2 carries id "2", because DummyContent uses each category's index as its id.
		assertEquals("2", started(activity, CategDetailActivity.class).getStringExtra(CategDetailFragment.ARG_ITEM_ID));
	}

	@Test
	@Config(qualifiers = "sw600dp-w960dp-h600dp")
	public void tabletShowsTheBoardsBesideTheList() {
		CategListActivity activity = Robolectric.buildActivity(CategListActivity.class).setup().get();
		ListView list = categoryList(activity);
		tap(list, 2);
		// A fragment transaction commits later, so pending main-looper work must run before the
		// detail fragment can be found.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.categ_detail_container) instanceof CategDetailFragment);
		assertBoards((ListView) activity.findViewById(R.id.listaNiveles), 17);
		// In two-pane mode the list uses single choice, so the tapped row stays checked and
		// activated, and no activity is started.
		assertTrue(list.isItemChecked(2));
		assertTrue(list.getChildAt(2).isActivated());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void boardListStartsTheTappedBoardAndGoesUp() {
		Intent intent = new Intent().putExtra(CategDetailFragment.ARG_ITEM_ID, "2");
		CategDetailActivity activity = Robolectric.buildActivity(CategDetailActivity.class, intent).setup().get();
		ListView boards = (ListView) activity.findViewById(R.id.listaNiveles);
		assertBoards(boards, 17);
		tap(boards, 3);
		// Row 3 of boards 17 to 24 is board 20.
		assertEquals("20", started(activity, Yacpg.class).getStringExtra("TABLERO"));

		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(CategListActivity.class.getName(), ShadowUpActivity.up.getComponent().getClassName());

		// With no category extra the board list is empty.
		CategDetailActivity empty = Robolectric.buildActivity(CategDetailActivity.class).setup().get();
		assertEquals(0, ((ListView) empty.findViewById(R.id.listaNiveles)).getCount());
	}

	@Test
	public void tabSelectorListsEachCategoryAndStartsTheTappedBoard() {
		SelectorTab activity = Robolectric.buildActivity(SelectorTab.class).setup().get();
		TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
		String[] names = activity.getResources().getStringArray(R.array.niveles_array);
		for (int i = 0; i < 5; i++) {
			// Tabs are tagged "0" to "4" in category order, and each label is trimmed before
			// comparing.
			TabHost.TabSpec spec = shadowOf(host).getSpecByTag("" + i);
			TextView label = (TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.tabsText);
			assertEquals(names[i], label.getText().toString().trim());
			host.setCurrentTabByTag("" + i);
			assertBoards((ListView) host.getCurrentView(), i * 8 + 1);
		}
		// After the loop the current tab is "4", whose boards run from 33 to 40, so row 6 is board
		// 39.
		ListView expert = (ListView) host.getCurrentView();
		shadowOf(Looper.getMainLooper()).idle();
		tap(expert, 6);
		assertEquals("39", started(activity, Yacpg.class).getStringExtra("TABLERO"));
	}

	@Test
	public void menuShowsCreditsAndRatesTheApp() {
		// Both selectors answer to the same menu item ids, taken from CategListActivity.
		for (Class<? extends Activity> selector : new Class[] { CategListActivity.class, SelectorTab.class }) {
			Activity activity = Robolectric.buildActivity(selector).setup().get();
			shadowOf(activity).clickMenuItem(CategListActivity.CREDITOS_ID);
			AlertDialog credits = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(credits.isShowing());
			assertEquals(4, ((TextView) shadowOf(credits).getView()).getUrls().length);
			press(credits, AlertDialog.BUTTON_POSITIVE);
			assertFalse(credits.isShowing());

			shadowOf(activity).clickMenuItem(CategListActivity.RATEME_ID);
			Intent market = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			// The same market URI form that AppRater.launchMarket builds from the package name.
			assertEquals("market://details?id=nom.lb.yacpg", market.getDataString());
		}
	}

	@Test
	public void ratingPromptWaitsForLaunchesAndDaysUntilNoThanks() {
		ActivityController<CategListActivity> controller = Robolectric.buildActivity(CategListActivity.class).setup();
		SharedPreferences prefs = controller.get().getSharedPreferences(AppRater.PREFS_NAME, Context.MODE_PRIVATE);
		// enough launches, but all of them today
		for (int launch = 1; launch < AppRater.LAUNCHES_UNTIL_PROMPT; launch++) {
			// Each stop and start counts as a launch, as does setup, so six restarts make seven
			// launches, all within today.
			controller.stop().start();
		}
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		// the first launch long ago: the prompt waits for the launches
		long daysAgo = System.currentTimeMillis() - (AppRater.DAYS_UNTIL_PROMPT + 1) * 24L * 60 * 60 * 1000;
		// Clearing drops the count and any earlier refusal; a first launch DAYS_UNTIL_PROMPT + 1 =
		// 4 days ago leaves only the launch count to wait for, so six restarts reach a count of 6
		// and the seventh restart shows the prompt.
		prefs.edit().clear().putLong(AppRater.KEY_FIRST_LAUNCH, daysAgo).commit();
		for (int launch = 1; launch < AppRater.LAUNCHES_UNTIL_PROMPT; launch++) {
			controller.stop().start();
		}
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		controller.stop().start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());

		// No, thanks stores the refusal, so the next launch returns early and the count of dialogs
		// shown stays at one.
		press(prompt, AlertDialog.BUTTON_NEGATIVE);
		controller.stop().start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
