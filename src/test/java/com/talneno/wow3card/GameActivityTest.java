/*
 * Plays the game screen under Robolectric with chosen cards. A test deals, overwrites the dealt
 * arrays, waits for the reveal threads and the UI thread, and then reads labels, card images and
 * the bank. The tests cover the saved game, the deal, play and fold payouts, when the bet screen
 * may open, the refill of an empty bank and the up button.
 */
package com.talneno.wow3card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	static String text( Activity activity, int id ){
		return ( (TextView) activity.findViewById( id ) ).getText().toString();
	}

	static int card( Activity activity, int id ){
		// Returns the drawable resource the image was created from, so a shown card can be
		// compared with R.drawable ids such as zjclubs.
		return shadowOf( ( (ImageView) activity.findViewById( id ) ).getDrawable() ).getCreatedFromResId();
	}

	/** lets the card-reveal threads end and the UI thread run what they posted */
	static void settle() throws InterruptedException {
		for( Thread thread : Thread.getAllStackTraces().keySet() ){
			// Java names threads made without a name Thread- and a number, which is how the reveal
			// threads are picked out; each gets at most 5 seconds.
			if( thread.getName().startsWith( "Thread-" ) ){
				thread.join( 5000 );
			}
		}
		// Only after those threads end can idle run everything they posted to the main looper.
		shadowOf( Looper.getMainLooper() ).idle();
	}

	static GameActivity table(){
		GameActivity game = Robolectric.buildActivity( GameActivity.class ).setup().get();
		game.sleepTime = 0;
		return game;
	}

	/** deals, then sets the cards before the reveal runs */
	static void deal( GameActivity game, int[][] player, int[][] dealer ) throws InterruptedException {
		game.findViewById( R.id.gamedealButton ).performClick();
		game.cards.player = player;
		game.cards.dealer = dealer;
		settle();
	}

	@Test
	public void savedGameComesBackOnNextStart(){
		ActivityController<GameActivity> first = Robolectric.buildActivity( GameActivity.class ).setup();
		first.get().bank = 640;
		first.get().ante = 30;
		first.get().pairplus = 20;
		// Pausing saves bank and stakes, and a new activity built afterwards starts from them.
		first.pause();
		GameActivity next = table();
		assertEquals( 640, next.bank );
		assertEquals( "bank -> 640", text( next, R.id.bankLabel ) );
		assertEquals( "ante -> 30", text( next, R.id.anteLabel ) );
		assertEquals( "pair-plos -> 20", text( next, R.id.ppLabel ) );
	}

	@Test
	public void dealShowsAndNamesTheHand() throws InterruptedException {
		GameActivity game = table();
		game.bank = 500;
		// Ranks count from 0 for a 2, so 9 is a jack and 3 a five: the player holds the jack of
		// clubs, five of diamonds and jack of spades, a pair.
		deal( game, new int[][]{ { 9, 3, 9 }, { 0, 1, 2 } }, new int[][]{ { 0, 1, 2 }, { 3, 3, 0 } } );
		assertEquals( "pair", text( game, R.id.dialogLabel ) );
		// 500 less the ante and pair plus stakes of 50 each is 400.
		assertEquals( "bank -> 400", text( game, R.id.bankLabel ) );
		assertEquals( R.drawable.zjclubs, card( game, R.id.playerImage1 ) );
		assertEquals( R.drawable.z5diamonds, card( game, R.id.playerImage2 ) );
		assertEquals( R.drawable.zjspades, card( game, R.id.playerImage3 ) );
		assertEquals( R.drawable.flipped, card( game, R.id.dealerImage1 ) );
		game.findViewById( R.id.gamedealButton ).performClick();
		// A second deal mid-hand is refused and takes no more stakes.
		assertEquals( "already dealed", text( game, R.id.dialogLabel ) );
		assertEquals( 400, game.bank );
	}

	@Test
	public void playPaysAnteBonusAndPairPlus() throws InterruptedException {
		GameActivity game = table();
		game.bank = 1000;
		// a mini royal against a pair of twos
		deal( game, new int[][]{ { 11, 12, 10 }, { 3, 3, 3 } }, new int[][]{ { 0, 0, 3 }, { 0, 1, 2 } } );
		assertEquals( "mini royal", text( game, R.id.dialogLabel ) );
		game.findViewById( R.id.gameplayButton ).performClick();
		settle();
		assertEquals( "you beat the dealer", text( game, R.id.dialogLabel ) );
		// The dealer's third card, rank 3 in suit 2, is the five of spades.
		assertEquals( R.drawable.z5spades, card( game, R.id.dealerImage3 ) );
		// 1000 - 3 x 50 staked, then 4 x ante, 51 x pair plus and the 100 to 1 ante bonus
		assertEquals( "bank -> " + ( 850 + 200 + 2550 + 5000 ), text( game, R.id.bankLabel ) );
	}

	@Test
	public void foldPaysNothingAndNoHandSaysDeal() throws InterruptedException {
		GameActivity game = table();
		game.bank = 1000;
		game.findViewById( R.id.gameplayButton ).performClick();
		assertEquals( "deal or change bet", text( game, R.id.dialogLabel ) );
		deal( game, new int[][]{ { 0, 5, 7 }, { 0, 1, 2 } }, new int[][]{ { 1, 4, 6 }, { 3, 1, 1 } } );
		game.findViewById( R.id.gamefoldButton ).performClick();
		assertEquals( "folded", text( game, R.id.dialogLabel ) );
		// Folding turns the dealer's cards over: rank 1 in suit 3 is the three of hearts, and rank
		// 6 in suit 1 is the eight of diamonds.
		assertEquals( R.drawable.z3hearts, card( game, R.id.dealerImage1 ) );
		assertEquals( R.drawable.z8diamonds, card( game, R.id.dealerImage3 ) );
		// The fold loses the 100 staked at the deal and pays nothing back.
		assertEquals( 900, game.bank );
		game.findViewById( R.id.gamefoldButton ).performClick();
		// With no hand left, a second fold gets the same prompt as play did and leaves the bank
		// alone.
		assertEquals( "deal or change bet", text( game, R.id.dialogLabel ) );
		assertEquals( 900, game.bank );
	}

	@Test
	public void changeBetOpensBetScreenOnlyBetweenHands() throws InterruptedException {
		GameActivity game = table();
		game.bank = 700;
		deal( game, new int[][]{ { 0, 5, 7 }, { 0, 1, 2 } }, new int[][]{ { 1, 4, 6 }, { 3, 1, 1 } } );
		game.findViewById( R.id.tableImage ).performClick();
		// Mid-hand the table image only warns and starts nothing.
		assertEquals( "change bet at hand end", text( game, R.id.dialogLabel ) );
		assertNull( shadowOf( game ).getNextStartedActivity() );
		game.findViewById( R.id.gamefoldButton ).performClick();
		game.findViewById( R.id.tableImage ).performClick();
		// Between hands it finishes the table and starts the bet screen, which shows the bank
		// after the 100 lost on the fold, with stakes of 50.
		assertTrue( game.isFinishing() );
		Activity bet = Robolectric.buildActivity( BetActivity.class, shadowOf( game ).getNextStartedActivity() )
				.setup().get();
		assertEquals( "bank -> 600", text( bet, R.id.betDialog ) );
		assertEquals( "50", text( bet, R.id.editAnte ) );
		assertEquals( "50", text( bet, R.id.editPP ) );
	}

	@Test
	public void emptyBankIsRefilledAndStakesFallBack(){
		GameActivity game = table();
		game.bank = 0;
		game.ante = 400;
		game.pairplus = 300;
		// A bank of 0 is refilled to 1000 before the bet screen opens, and the intent flags the
		// bust.
		game.findViewById( R.id.tableImage ).performClick();
		assertEquals( "bank -> 1000", text( game, R.id.bankLabel ) );
		Intent intent = shadowOf( game ).getNextStartedActivity();
		assertTrue( intent.getBooleanExtra( "bustFlag", false ) );
		Activity bet = Robolectric.buildActivity( BetActivity.class, intent ).setup().get();
		assertEquals( "bank reset to 1000", text( bet, R.id.betDialog ) );
		assertEquals( "50", text( bet, R.id.editAnte ) );
		// Stakes of 400 and 300 are not carried over; the screen offers 50 each.
		assertEquals( "50", text( bet, R.id.editPP ) );
	}

	@Test
	public void upOpensAFreshBetScreen(){
		GameActivity game = table();
		game.bank = 300;
		shadowOf( game ).clickMenuItem( android.R.id.home );
		Intent intent = shadowOf( game ).getNextStartedActivity();
		assertEquals( BetActivity.class.getName(), intent.getComponent().getClassName() );
		Activity bet = Robolectric.buildActivity( BetActivity.class, intent ).setup().get();
		// The up button gives a bet screen with bank 1000 and ante 50 rather than the table's bank
		// of 300.
		assertEquals( "bank -> 1000", text( bet, R.id.betDialog ) );
		assertEquals( "50", text( bet, R.id.editAnte ) );
		assertTrue( ( game.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP ) != 0 );
	}
}
