/*
 * Plays the Trihex activity under Robolectric and checks what its views show. Tests store a level,
 * optionally restore a saved board, then tap cells, menu items and buttons. The board is read back
 * from the cell tags as a nine-character string of '.', 'X' and '0'. Clicks only queue work on the
 * paused main looper, so every action is followed by idle() before anything is checked.
 */
package com.lanrevo.android.trihex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrihexTest {
	/**
	 * Kept from the last launch so a test can pause, recreate or destroy that activity.
	 */
	private ActivityController<Trihex> controller;

	/** Stores the level, then starts the app as {@link #launch(Bundle)} does. */
	private Trihex launch(int level, Bundle state) throws Exception {
		// commit() writes at once, so the level is in place before the activity starts; 0, 1 and 2
		// show below as normal, hard and very hard.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("level_value", level).commit();
		return launch(state);
	}

	/** Starts the manifest's launcher activity, with a saved state if given. */
	private Trihex launch(Bundle state) throws Exception {
		// The class comes from the manifest's launcher entry; asSubclass throws ClassCastException
		// if it is not a Trihex.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanrevo.android.trihex");
		controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Trihex.class), intent);
		// setup(state) also passes the bundle to onCreate and onRestoreInstanceState, which is how
		// play() injects a board.
		if (state == null)
			controller.setup();
		else
			controller.setup(state);
		idle();
		return controller.get();
	}

	/** Resumes a game with this board: nine of '.', 'X' and '0', the player having opened. */
	private Trihex play(int level, String board) throws Exception {
		Bundle state = new Bundle();
		// For example "X...00..." gives "X", three empty strings, "0", "0" and three empty
		// strings: an empty string marks a free cell.
		String[] cells = new String[9];
		for (int i = 0; i < 9; i++)
			cells[i] = board.charAt(i) == '.' ? "" : board.substring(i, i + 1);
		state.putStringArray("strArray", cells);
		// The player opened this game, so the next new game is opened by the computer.
		state.putBoolean("isGamerFirst", true);
		return launch(level, state);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View view(Trihex a, String name) {
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	private static String board(Trihex a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			// A cell's tag is "", "X" or "0"; the empty tag prints as '.'.
			String tag = (String) view(a, "cell" + i).getTag();
			sb.append(tag.isEmpty() ? "." : tag);
		}
		return sb.toString();
	}

	private static void tap(Trihex a, int cell) {
		view(a, "cell" + cell).performClick();
		idle();
	}

	private static int visibleMarkers(Trihex a, String side) {
		// Four markers per side, one hidden per piece placed, so the count is four minus that
		// side's pieces.
		int n = 0;
		for (int i = 0; i < 4; i++)
			if (view(a, side + "Marker" + i).getVisibility() == View.VISIBLE)
				n++;
		return n;
	}

	private static int drawn(View v) {
		// The resource id the background was inflated from, which tells xhex from ohex.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static String text(Trihex a, String name) {
		return ((TextView) view(a, name)).getText().toString();
	}

	private static int count(String s, char c) {
		// Counts by the length lost when every c is removed: for "XX..000.." and '0', 9 minus 6 is
		// 3.
		return s.length() - s.replace(String.valueOf(c), "").length();
	}

	private static void menu(Trihex a, int id) {
		shadowOf(a).clickMenuItem(id);
		idle();
	}

	private static boolean flashing(Trihex a, int... cells) {
		// Throws ClassCastException unless each background is an AnimationDrawable; returns false
		// at the first stopped animation.
		for (int c : cells)
			if (!((AnimationDrawable) view(a, "cell" + c).getBackground()).isRunning())
				return false;
		return true;
	}

	@Test
	public void startShowsEmptyBoardMarkersScoreAndLevel() throws Exception {
		// The computer may have opened, so at most one '0' is allowed and then ignored.
		Trihex a = launch(1, null);
		String board = board(a);
		for (int i = 0; i < 9; i++)
			assertTrue(view(a, "cell" + i).isShown());
		assertEquals(".........", board.replace("0", "."));
		assertTrue(count(board, '0') <= 1);
		assertEquals(4, visibleMarkers(a, "x"));
		assertEquals(4 - count(board, '0'), visibleMarkers(a, "o"));
		// The score reads player : computer, as the win and loss tests show.
		assertEquals("0   :   0", text(a, "scoreText"));
		assertEquals(a.getString(R.string.level_hard), text(a, "levelMsg"));
		assertEquals(View.GONE, view(a, "resultPanel").getVisibility());
		assertTrue((a.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
	}

	@Test
	public void aMovePutsXAndTheComputerAnswersWithO() throws Exception {
		Trihex a = launch(0, null);
		String before = board(a);
		int cell = before.indexOf('.');
		tap(a, cell);
		String after = board(a);
		assertEquals("X", view(a, "cell" + cell).getTag());
		assertEquals(R.drawable.xhex, drawn(view(a, "cell" + cell)));
		assertEquals(3, visibleMarkers(a, "x"));
		assertEquals(count(before, '0') + 1, count(after, '0'));
		assertEquals(4 - count(after, '0'), visibleMarkers(a, "o"));
		for (int i = 0; i < 9; i++)
			if (after.charAt(i) == '0' && before.charAt(i) != '0')
				assertEquals(R.drawable.ohex, drawn(view(a, "cell" + i)));

		// Tapping a taken cell changes nothing, and the computer does not answer.
		tap(a, cell);
		assertEquals(after, board(a));
	}

	@Test
	public void hardCompletesItsOwnLineBeforeBlocking() throws Exception {
		// The computer holds 4 and 5; after the tap the player threatens 7, yet hard plays 6 and
		// wins with 4, 5, 6 instead of blocking.
		Trihex a = play(1, "X...00...");
		tap(a, 1); // the player now threatens 7
		assertEquals("XX..000..", board(a));
		assertEquals(a.getString(R.string.you_lost), text(a, "statusText"));
		assertEquals("0   :   1", text(a, "scoreText"));
		assertTrue(flashing(a, 4, 5, 6));
	}

	@Test
	public void hardBlocksThePlayersTwoInALine() throws Exception {
		Trihex a = play(1, "...X.....");
		// X on 3 and 4 is answered at 8, the cell that line needs.
		tap(a, 4);
		assertEquals("...XX...0", board(a));
		tap(a, 2); // threats at 1 and at 7: the later line is the one blocked
		assertEquals("..XXX..00", board(a));
	}

	@Test
	public void veryHardTakesTheCentreThenCellOneThenACorner() throws Exception {
		Trihex a = play(2, ".........");
		// A first move draws the centre, cell 4.
		tap(a, 0);
		assertEquals("X...0....", board(a));

		a = play(2, "....0...X");
		tap(a, 0); // the player holds two corners around the computer's centre
		// X on corners 0 and 8 draws the reply to cell 1.
		assertEquals("X0..0...X", board(a));

		a = play(2, "..X.0.X0.");
		tap(a, 8); // three corners: the last free corner is taken
		assertEquals("0.X.0.X0X", board(a));
	}

	@Test
	public void linesWinForEitherSideAndFourEachIsADraw() throws Exception {
		// The player holds 0 and 1; 7 completes that line.
		Trihex a = play(1, "XX..00...");
		tap(a, 7);
		assertEquals(a.getString(R.string.you_won), text(a, "statusText"));
		assertEquals(View.VISIBLE, view(a, "resultPanel").getVisibility());
		assertEquals("1   :   0", text(a, "scoreText"));
		assertTrue(flashing(a, 0, 1, 7));
		assertEquals("XX..00.X.", board(a));

		// Four '0' and three X: the tap places the fourth X, and four pieces each ends the game
		// drawn with one cell still empty.
		a = play(1, "000X0XX..");
		tap(a, 7);
		assertEquals(a.getString(R.string.draw), text(a, "statusText"));
		assertEquals(View.VISIBLE, view(a, "resultPanel").getVisibility());
		assertEquals("0   :   0", text(a, "scoreText"));
		tap(a, 8); // play has stopped: this tap starts a new game
		assertEquals(View.GONE, view(a, "resultPanel").getVisibility());
		assertEquals(".........", board(a).replace('0', '.'));
	}

	@Test
	public void newGameEmptiesTheBoardAndAlternatesTheOpener() throws Exception {
		Trihex a = launch(0, null);
		// Remembers who opened the first game, so each flip below can be checked.
		boolean computerOpened = board(a).contains("0");
		tap(a, board(a).indexOf('.'));
		// Checked at the end: after the new games this banner must have been replaced by another
		// view.
		View banner = ((FrameLayout) view(a, "llBanner")).getChildAt(0);
		for (int game = 0; game < 2; game++) {
			menu(a, R.id.new_game);
			computerOpened = !computerOpened;
			assertEquals(computerOpened ? 1 : 0, count(board(a), '0'));
			assertEquals(".........", board(a).replace('0', '.'));
			assertEquals(4, visibleMarkers(a, "x"));
			assertEquals(computerOpened ? 3 : 4, visibleMarkers(a, "o"));
		}
		assertNotSame(banner, ((FrameLayout) view(a, "llBanner")).getChildAt(0));
	}

	@Test
	public void levelButtonsSetTheLevelKeptForTheNextStart() throws Exception {
		Trihex a = launch(0, null);
		// The result panel's image follows level and orientation: normal portrait here.
		assertEquals(R.drawable.lv_normal_port, drawn(view(a, "resultPanel")));
		// Choosing Very hard starts a new game and stores 2 under level_value.
		view(a, "lvlVeryHard").performClick();
		idle();
		assertEquals(a.getString(R.string.level_very_hard), text(a, "levelMsg"));
		assertEquals(R.drawable.lv_very_hard_port, drawn(view(a, "resultPanel")));
		// a new game began, and a computer opening at Very hard takes the centre
		assertTrue(board(a).equals(".........") || board(a).equals("....0...."));
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(a).getInt("level_value", -1));
		// Destroyed so the next launch, which writes no level, must read the stored one.
		controller.pause().stop().destroy();

		Trihex next = launch(null);
		assertEquals(a.getString(R.string.level_very_hard), text(next, "levelMsg"));
	}

	@Test
	public void menuAboutOpensTheAboutScreen() throws Exception {
		Trihex a = launch(1, null);
		menu(a, R.id.about);
		Intent started = shadowOf(a).getNextStartedActivity();
		// Only the intent is recorded, so the About screen is built from it here.
		assertEquals(About.class.getName(), started.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, started).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(a.getString(R.string.about_text), ((TextView) content.getChildAt(1)).getText().toString());
	}

	@Test
	public void exitAndUpAskFirstNoKeepsTheGameYesCloses() throws Exception {
		Trihex a = launch(1, null);
		tap(a, board(a).indexOf('.'));
		String board = board(a);
		menu(a, R.id.exit);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.confirm_exit), shadowOf(dialog).getMessage().toString());
		// No dismisses the dialog and leaves the game as it was.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(a.isFinishing());
		assertEquals(board, board(a));

		// Up asks the same question; Yes finishes the activity.
		menu(a, android.R.id.home);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void recreationKeepsAFinishedGameWithoutCountingItTwice() throws Exception {
		Trihex a = play(1, "XX..00...");
		// Pausing and resuming with no state saved must leave the board and markers as they were.
		controller.pause().resume(); // covered and uncovered, with no state saved
		idle();
		assertEquals("XX..00...", board(a));
		assertEquals(2, visibleMarkers(a, "o"));
		tap(a, 7);
		// Adds the landscape qualifier, so the recreated activity loads land resources.
		RuntimeEnvironment.setQualifiers("+land");
		// recreate() saves state and builds a new activity; the finished game returns from that
		// state with the score still 1 : 0, not counted again.
		controller.recreate();
		idle();
		a = controller.get();
		assertEquals("XX..00.X.", board(a));
		assertEquals("1   :   0", text(a, "scoreText"));
		assertEquals(a.getString(R.string.you_won), text(a, "statusText"));
		assertEquals(View.VISIBLE, view(a, "resultPanel").getVisibility());
		assertEquals(R.drawable.lv_hard_land, drawn(view(a, "resultPanel")));
		tap(a, 2); // a new game: the player opened the last one, so the computer opens this one
		assertEquals(".........", board(a).replace('0', '.'));
		assertEquals(1, count(board(a), '0'));
	}

	@Test
	public void consentBannerAndInterstitial() throws Exception {
		Trihex a = launch(1, null);
		// Consent reads as obtained once the app has started.
		assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(a).getConsentStatus());
		FrameLayout container = (FrameLayout) view(a, "llBanner");
		AdView banner = (AdView) container.getChildAt(0);
		assertTrue(container.getWidth() > 0);
		// The banner is measured to exactly the laid-out container's width.
		assertEquals(container.getWidth(), banner.getMeasuredWidth());
		// No dialog appears at launch, so no interstitial is shown at start.
		assertNull(ShadowDialog.getLatestDialog());

		menu(a, R.id.new_game);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		idle();
		menu(a, R.id.new_game);
		// The second new game opens no further dialog: the latest one is still the dismissed ad.
		assertSame(ad, ShadowDialog.getLatestDialog());
		assertFalse(ad.isShowing());
	}
}
