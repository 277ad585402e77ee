/*
 * Drives the bet screen under Robolectric. Each test first plays a table with a chosen bank and
 * stakes and taps the table image to leave it. It then builds BetActivity from the intent the
 * table started. The tests check which stakes the screen refuses, which it passes on, and what the
 * table shows when it is rebuilt from the bet screen's own intent.
 */
package com.talneno.wow3card;

import static com.talneno.wow3card.GameActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BetActivityTest {

	/** a table with this bank and stakes, left for the bet screen the way changeBet leaves it */
	static BetActivity betScreen( int bank, int ante, int pairplus ){
		ActivityController<GameActivity> table = Robolectric.buildActivity( GameActivity.class ).setup();
		table.get().bank = bank;
		table.get().ante = ante;
		table.get().pairplus = pairplus;
		table.get().findViewById( R.id.tableImage ).performClick();
		// The table goes through pause, stop and destroy before the bet screen is built, as a
		// finished activity would.
		table.pause().stop().destroy();
		return Robolectric.buildActivity( BetActivity.class, shadowOf( table.get() ).getNextStartedActivity() )
				.setup().get();
	}

	static void bet( Activity bet, String ante, String pairplus ){
		( (EditText) bet.findViewById( R.id.editAnte ) ).setText( ante );
		( (EditText) bet.findViewById( R.id.editPP ) ).setText( pairplus );
		bet.findViewById( R.id.goButton ).performClick();
	}

	@Test
	public void betNeedsFundsAndReachesTheTable(){
		BetActivity bet = betScreen( 200, 50, 50 );
		bet( bet, "80", "50" );
		// 80 and 50 need 2 x 80 + 50 = 210, more than the bank of 200, so the warning shows, no
		// activity starts and the screen stays open.
		assertEquals( "too little funds", text( bet, R.id.betWarning ) );
		assertNull( shadowOf( bet ).getNextStartedActivity() );
		assertFalse( bet.isFinishing() );
		// more digits than an int holds are warned about, not a crash
		bet( bet, "99999999999", "50" );
		assertEquals( "not a stake", text( bet, R.id.betWarning ) );
		assertFalse( bet.isFinishing() );
		// an empty field is a stake of 0: 2 x 0 + 150 fits a bank of 200
		bet( bet, "", "150" );
		assertTrue( bet.isFinishing() );
		Intent intent = shadowOf( bet ).getNextStartedActivity();
		Activity game = Robolectric.buildActivity( GameActivity.class, intent ).setup().get();
		assertEquals( "ante -> 0", text( game, R.id.anteLabel ) );
		assertEquals( "pair-plos -> 150", text( game, R.id.ppLabel ) );
		// The bank still reads 200, so placing the bet does not take the stakes from it.
		assertEquals( "bank -> 200", text( game, R.id.bankLabel ) );
	}

	@Test
	public void backReturnsToTheSavedStakes(){
		BetActivity bet = betScreen( 300, 70, 20 );
		( (EditText) bet.findViewById( R.id.editAnte ) ).setText( "10" );
		// Back leaves with the stakes the table had, 70, not the 10 typed into the field.
		bet.onBackPressed();
		assertTrue( bet.isFinishing() );
		Intent intent = shadowOf( bet ).getNextStartedActivity();
		assertEquals( GameActivity.class.getName(), intent.getComponent().getClassName() );
		Activity game = Robolectric.buildActivity( GameActivity.class, intent ).setup().get();
		assertEquals( "ante -> 70", text( game, R.id.anteLabel ) );
		assertEquals( "bank -> 300", text( game, R.id.bankLabel ) );
	}
}
