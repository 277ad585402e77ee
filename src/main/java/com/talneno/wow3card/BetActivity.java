/*
 * Lets the player choose the ante and pair plus stakes before going back to the game screen.
 * onCreate applies the background and font, then reads the bank, stakes and bust flag from the
 * launch extras, or uses 1000, 50 and 50 when there are none, and prefills the two stake fields.
 * playBet parses the fields and checks them against the bank. When they fit, it starts
 * GameActivity with the new stakes and closes this screen. The bank is not sent back, so
 * GameActivity uses the value it saved itself.
 */
package com.talneno.wow3card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class BetActivity extends Activity {

    /**
     * Filled from the launch extras or the defaults. bank is only read here, to check the stakes
     * in playBet.
     */
    int bank, ante, pairplus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bet);
		
		View mlayout = findViewById(R.id.activity_bet);
		mlayout.setBackgroundColor(Color.argb(255, 11, 61, 21));
		// The font is loaded once per creation and shared by every text view below.
		Typeface font = Typeface.createFromAsset( getAssets(), "2086.ttf");
		
		Button but = (Button) findViewById( R.id.goButton );
        but.setTypeface(font);
		
		EditText antedTxt = (EditText) findViewById( R.id.editAnte );
		antedTxt.setTypeface(font);
		EditText ppedTxt = (EditText) findViewById( R.id.editPP );
		ppedTxt.setTypeface(font);
		
		TextView anteEditLabelView = (TextView) findViewById( R.id.anteEditLabel );
		anteEditLabelView.setTypeface(font);
		TextView ppEditLabelView = (TextView) findViewById( R.id.ppEditLabel );
		ppEditLabelView.setTypeface(font);
		
		// odds text
		TextView payoutsView = (TextView) findViewById( R.id.payouts );
		payoutsView.setTypeface(font);
		// pair plus odds
		TextView pairView = (TextView) findViewById( R.id.pair );
		pairView.setTypeface(font);
		TextView flushView = (TextView) findViewById( R.id.flush );
		flushView.setTypeface(font);
		TextView straightView = (TextView) findViewById( R.id.straight );
		straightView.setTypeface(font);
		TextView threeOfAKindView = (TextView) findViewById( R.id.threeofakind );
		threeOfAKindView.setTypeface(font);
		TextView straightFlushView = (TextView) findViewById( R.id.straightflush );
		straightFlushView.setTypeface(font);
		TextView miniRoyalView = (TextView) findViewById( R.id.miniroyal );
		miniRoyalView.setTypeface(font);
		
		// pair plus thing
		TextView pairPlusThingView = (TextView) findViewById( R.id.pairplusthing );
		pairPlusThingView.setTypeface(font);
		// pair plus board
		TextView pp1to1View = (TextView) findViewById( R.id.pp1to1 );
		pp1to1View.setTypeface(font);
		TextView pp4to1View = (TextView) findViewById( R.id.pp4to1 );
		pp4to1View.setTypeface(font);
		TextView pp6to1View = (TextView) findViewById( R.id.pp6to1 );
		pp6to1View.setTypeface(font);
		TextView pp30to1View = (TextView) findViewById( R.id.pp30to1 );
		pp30to1View.setTypeface(font);
		TextView pp40to1View = (TextView) findViewById( R.id.pp40to1 );
		pp40to1View.setTypeface(font);
		TextView pp50to1View = (TextView) findViewById( R.id.pp50to1 );
		pp50to1View.setTypeface(font);
		
		// ante thing
		TextView anteThingView = (TextView) findViewById( R.id.antething );
		anteThingView.setTypeface(font);
		// ante board
		TextView ante1to1View = (TextView) findViewById( R.id.ante1to1 );
		ante1to1View.setTypeface(font);
		TextView ante4to1View = (TextView) findViewById( R.id.ante4to1 );
		ante4to1View.setTypeface(font);
		TextView ante5to1View = (TextView) findViewById( R.id.ante5to1 );
		ante5to1View.setTypeface(font);
		TextView ante100to1View = (TextView) findViewById( R.id.ante100to1 );
		ante100to1View.setTypeface(font);
		
		// GameActivity.changeBet sends all four keys. Bundle.getInt returns 0 for any key that is
		// missing.
		Bundle extras = getIntent().getExtras();
		if(extras !=null){
			bank = extras.getInt("bank");
			ante = extras.getInt("ante");
			pairplus = extras.getInt("pairplus");
			boolean bustFlag = extras.getBoolean("bustFlag");
			// Only the message differs in this branch; the caller has already set bank back to
			// 1000.
			if(bustFlag){
				TextView text = (TextView) findViewById(R.id.betDialog);
		    	text.setTypeface(font);
				text.setText( "bank reset to 1000" );
				antedTxt.setText( String.valueOf( ante ) );
				ppedTxt.setText( String.valueOf( pairplus ) );
			} else {
				String message = "bank -> " + bank;
				TextView text = (TextView) findViewById(R.id.betDialog);
		    	text.setTypeface(font);
				text.setText( message );
				antedTxt.setText( String.valueOf( ante ) );
				ppedTxt.setText( String.valueOf( pairplus ) );
			}
		} else {
			// With no extras the defaults fit the funds check in playBet: 50 * 2 + 50 = 150, which
			// is no more than 1000.
			bank = 1000;
			ante = 50;
			pairplus = 50;
			String message = "bank -> " + bank;
			TextView text = (TextView) findViewById(R.id.betDialog);
	    	text.setTypeface(font);
			text.setText( message );
			antedTxt.setText( String.valueOf( ante ) );
			ppedTxt.setText( String.valueOf( pairplus ) );
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	// button for bet
	public void playBet(View view) {
		// Both fields are looked up again on every press rather than kept from onCreate.
		EditText anteEdit = (EditText) findViewById(R.id.editAnte);
		String strAnte = anteEdit.getText().toString();
    	
    	EditText ppEdit = (EditText) findViewById(R.id.editPP);
		String strPP = ppEdit.getText().toString();
		
		int intAnte;
		int intPP;
		// An empty field counts as a stake of 0. Text that is not a whole number fitting an int
		// is warned about.
		try {
			// matches("") is true only for an empty string, so text made only of spaces goes to
			// parseInt and gets the warning.
			if(strAnte.matches("")){
				intAnte = 0;
			} else{
				intAnte = Integer.parseInt(strAnte);
			}
			
			if(strPP.matches("")){
				intPP = 0;
			} else{
				intPP = Integer.parseInt(strPP);
			}
		} catch (NumberFormatException e) {
			Typeface font = Typeface.createFromAsset( getAssets(), "2086.ttf");
			TextView text = (TextView) findViewById(R.id.betWarning);
	    	text.setTypeface(font);
			text.setText( "not a stake" );
			// Returns with the bank unchanged and nothing launched; the warning stays on screen.
			return;
		}
		
		// Room is needed for the ante, the equal play bet taken later, and pair plus: ante 50 and
		// pair plus 50 need a bank of at least 150. The sum is taken as a long so it cannot overflow.
		if( bank < (intAnte * 2L) + intPP ){
			Typeface font = Typeface.createFromAsset( getAssets(), "2086.ttf");
			TextView text = (TextView) findViewById(R.id.betWarning);
	    	text.setTypeface(font);
			text.setText( "too little funds" );
		} else {
			// Only the stakes are passed, under the keys "ante" and "pp" that
			// GameActivity.onResume reads. finish() removes this screen from the back stack.
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("ante", intAnte);
			intent.putExtra("pp", intPP);
			startActivity(intent);
			finish();
		}
		
	}
	
	// button for back
	@Override
    public void onBackPressed() {
        // By default the super call finishes this activity. A new GameActivity is then started
        // with no extras, so it keeps its saved stakes and anything typed here is dropped.
        super.onBackPressed();
        Intent intent = new Intent( this, GameActivity.class );
		startActivity(intent);
		finish();
    }

}
