/*
 * Plays a three-card hand against a dealer. deal takes the ante and pair plus from the bank, calls
 * cards.deal and turns the player's cards over on a background thread, then names the player's
 * hand. play takes a further bet equal to the ante, turns the dealer's cards over the same way,
 * lets win compare both evaluations and pays out through transaction. fold ends the hand with no
 * payout. dealFlag marks a hand in progress, and threadRunning makes the buttons ignore presses
 * while cards are turning. The bank and stakes are saved in shared preferences, and changeBet
 * hands them to BetActivity, which starts a fresh GameActivity.
 */
package com.talneno.wow3card;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class GameActivity extends Activity {

	/**
	 * True from deal until play or fold. deal refuses to run while it is set; play and fold need
	 * it set, and changeBet needs it clear.
	 */
	boolean dealFlag = false;
	/**
	 * Set when a reveal thread starts and cleared by it, so button presses are ignored while cards
	 * are still turning over.
	 */
	boolean threadRunning = false;
	/**
	 * showCard reads cards.player and cards.dealer, with row 0 holding each card's rank and row 1
	 * its suit, for three cards each.
	 */
	hands cards = new hands();
	war win = new war(); // decide the winner
	/**
	 * Replaced by cards.eval. Element 0 is the hand category read by printStrength and
	 * transaction; element 1 is the high-card rank shown when the category is not 2 to 7.
	 */
	int[] playerEval = new int[4]; // read player cards
	int[] dealerEval = new int[4];
	int ante = 50;
	int pairplus = 50;
	int bank, outcome;
	/**
	 * Milliseconds the reveal threads sleep between cards.
	 */
	int sleepTime = 500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		View mlayout = findViewById(R.id.gameLayout);
		mlayout.setBackgroundColor(Color.argb(255, 11, 61, 21));
		Typeface font = Typeface.createFromAsset( getAssets(), "2086.ttf");
		
		// font load
		TextView banktxt = (TextView)findViewById(R.id.bankLabel);
		banktxt.setTypeface(font);
		
		TextView antetxt = (TextView)findViewById(R.id.anteLabel);
		antetxt.setTypeface(font);
		
		TextView pptxt = (TextView)findViewById(R.id.ppLabel);
		pptxt.setTypeface(font);
		
		TextView dialogLabel = (TextView)findViewById(R.id.dialogLabel);
		dialogLabel.setTypeface(font);
		
		Button dealButton = (Button) findViewById(R.id.gamedealButton);
		dealButton.setTypeface(font);
		
		Button playButton = (Button) findViewById(R.id.gameplayButton);
		playButton.setTypeface(font);
		
		Button foldButton = (Button) findViewById(R.id.gamefoldButton);
		foldButton.setTypeface(font);
		
		Button tableButton = (Button) findViewById(R.id.tableImage);
		tableButton.setTypeface(font);
	
		// Reads what onPause wrote; -1 means nothing is saved yet. In that case bank keeps its
		// default of 0 while ante and pairplus stay 50, so changeBet's bank < 1 branch gives the
		// first 1000.
		SharedPreferences sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
		int bankIntValue = sp.getInt("bank_key", -1);
		if(bankIntValue != -1){
			// values were saved earlier
			bank = bankIntValue;
			String message = "bank -> " + bank;
			banktxt.setText( message );
			// onPause writes all three keys together, so once bank_key exists the -1 defaults here
			// are not reached.
			ante = sp.getInt("ante_key", -1);
			message = "ante -> " + ante;
			antetxt.setText( message );
			pairplus = sp.getInt("pp_key", -1);
			message = "pair-plos -> " + pairplus;
			pptxt.setText( message );
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // Returns to the parent activity in the same task and ends this one.
	            NavUtils.navigateUpFromSameTask(this);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
    public void deal(View view){
    	// clicking deal button effects
    	if( !threadRunning ){
    		if( !dealFlag ){
        		dealFlag = true;
        		TextView text = (TextView) findViewById(R.id.dialogLabel);
        		text.setText( "dealing" );
        		// Both stakes leave the bank as soon as the cards are dealt: a bank of 1000 with
        		// stakes of 50 and 50 drops to 900.
        		bank = bank - ante - pairplus;
        		String message = "bank -> " + bank;
    			TextView bankLabelView = (TextView) findViewById(R.id.bankLabel);
    			bankLabelView.setText( message );
        		
        		// clear all
    			ImageView mDealerView1 = (ImageView) findViewById(R.id.dealerImage1);
    			mDealerView1.setImageResource(R.drawable.flipped);
    			ImageView mDealerView2 = (ImageView) findViewById(R.id.dealerImage2);
    			mDealerView2.setImageResource(R.drawable.flipped);
    			ImageView mDealerView3 = (ImageView) findViewById(R.id.dealerImage3);
    			mDealerView3.setImageResource(R.drawable.flipped);
    			ImageView mPlayerView1 = (ImageView) findViewById(R.id.playerImage1);
    			mPlayerView1.setImageResource(R.drawable.flipped);
    			ImageView mPlayerView2 = (ImageView) findViewById(R.id.playerImage2);
    			mPlayerView2.setImageResource(R.drawable.flipped);
    			ImageView mPlayerView3 = (ImageView) findViewById(R.id.playerImage3);
    			mPlayerView3.setImageResource(R.drawable.flipped);
        		
        		// deal
        		cards.deal();
        		// The flag is set before start(), so no tap can pass the guard before the thread runs.
        		threadRunning = true;
        		// show it sequentially
        		Thread thread = new Thread(new Runnable(){
        			public void run() {
        				// 1 show player card
                        try {
            				Thread.sleep( sleepTime );
            			} catch (InterruptedException e ){
            				e.printStackTrace();
            			}
                        
                        ImageView mPlayerView1 = (ImageView) findViewById(R.id.playerImage1);
                        // Posts run on the UI thread in the order they were queued, so the cards
                        // turn over as 1, 2, 3, about sleepTime apart.
                        mPlayerView1.post( new Runnable() {
                        	public void run() {
                        		showCard( 1 );
                        	}
                        } ); 
                        // 2 show player card
                        try {
            				Thread.sleep( sleepTime );
            			} catch (InterruptedException e ){
            				e.printStackTrace();
            			}
                        
                        ImageView mPlayerView2 = (ImageView) findViewById(R.id.playerImage2);
                        mPlayerView2.post( new Runnable() {
                        	public void run() {
                        		showCard( 2 );
                        	}
                        } );
                        // 3 show player card
                        try {
            				Thread.sleep( sleepTime );
            			} catch (InterruptedException e ){
            				e.printStackTrace();
            			}
                        
                        ImageView mPlayerView3 = (ImageView) findViewById(R.id.playerImage3);
                        mPlayerView3.post( new Runnable() {
                        	public void run() {
                        		showCard( 3 );
                        	}
                        } );
                      
                        // evaluate the player's hand
                        TextView dialogView = (TextView) findViewById(R.id.dialogLabel);
                        // Queued after the third card, so printStrength replaces "dealing" with
                        // the hand name once all three cards show. play and transaction read
                        // playerEval later.
                        dialogView.post( new Runnable() {
                        	public void run() {
                        		playerEval = cards.eval(0);
                                printStrength();
                        	}
                        } );
            			// Cleared once every reveal is queued, not once they have all run on the
            			// UI thread.
            			threadRunning = false;
        			}
        		});
        		thread.start();
        	} else{
        		TextView text = (TextView) findViewById(R.id.dialogLabel);
        		text.setText( "already dealed" );
        	}
    	}
    }
    
    public void play(View view){
    	if( !threadRunning ){
			if( dealFlag ){
				dealFlag = false;
				// The play bet equals the ante, so a hand taken to the end costs twice the ante
				// plus pair plus: 1000 with stakes of 50 and 50 is 900 after deal and 850 here.
				bank = bank - ante;
				String message = "bank -> " + bank;
				TextView bankLabelView = (TextView) findViewById(R.id.bankLabel);
				bankLabelView.setText( message );
	    		
	    		threadRunning = true;
	    		// show it sequentially
	    		Thread thread = new Thread( new Runnable() {
	    			public void run() {
	    				// 1 deal dealer
	                    ImageView mDealerView1 = (ImageView) findViewById( R.id.dealerImage1 );
	                    // The first dealer card is posted with no sleep before it.
	                    mDealerView1.post( new Runnable(){
	                    	public void run() {
		                        showCard(4);
	                    	}
	                    });
	                    // 2 deal dealer
	                    try {
	        				Thread.sleep( sleepTime );
	        			} catch (InterruptedException e ){
	        				e.printStackTrace();
	        			}
	                    ImageView mDealerView2 = ( ImageView )findViewById( R.id.dealerImage2 );
	                    mDealerView2.post( new Runnable() {
	                    	public void run() {
		                        showCard( 5 );
	                    	}
	                    } );
	                    // 3 deal dealer
	                    try {
	        				Thread.sleep(sleepTime);
	        			} catch (InterruptedException e ){
	        				e.printStackTrace();
	        			}
	                    ImageView mDealerView3 = ( ImageView )findViewById( R.id.dealerImage3 );
	                    mDealerView3.post( new Runnable(){
	                    	public void run() {
		                        showCard(6);
	                    	}
	                    });
	                    
	                    // judge winner from scores
	                    final TextView dialogView = (TextView) findViewById(R.id.dialogLabel);
	                    // Queued after the third dealer card. win.battle sets taunt and outcome
	                    // from both evaluations, and transaction runs after it so it sees this
	                    // hand's outcome.
	                    dialogView.post( new Runnable(){
	                    	public void run() {
		        				dealerEval = cards.eval(1);
		        		        win.battle( playerEval, dealerEval );
		        		        dialogView.setText( win.taunt );
		        		        transaction();
	                    	}
	                    });
	        			threadRunning = false;
	    			}
	    		});
	    		thread.start();
	    	} else{
	    		TextView text = (TextView) findViewById(R.id.dialogLabel);
	    		text.setText( "deal or change bet" );
	    	}
		}
    }
    
    /**
     * Runs on the UI thread, so the dealer's cards are shown directly. transaction is not called:
     * the ante and pair plus taken in deal stay lost, and no pair plus is paid.
     */
    public void fold(View view){
    	if( !threadRunning ){
    		if( dealFlag ){
        		dealFlag = false;
        		TextView text = (TextView) findViewById(R.id.dialogLabel);
        		text.setText( "folded" );
        		
        		showCard( 4 );
        		showCard( 5 );
        		showCard( 6 );
        	} else{
        		TextView text = (TextView) findViewById(R.id.dialogLabel);
        		text.setText( "deal or change bet" );
        	}
    	}
    }
    
    /**
     * Only allowed between hands. Opens BetActivity with the bank, both stakes and a bust flag,
     * then closes this screen.
     */
    public void changeBet(View view){
    	if( !threadRunning ){
    		if( !dealFlag ){
        		Intent intent = new Intent(this, BetActivity.class);
        		// A bank below 1 counts as bust. It is refilled to 1000 and flagged so BetActivity
        		// shows the reset message.
        		if( bank < 1 ){
    				bank = 1000;
    				String message = "bank -> " + bank;
    				TextView bankLabelView = (TextView) findViewById(R.id.bankLabel);
    				bankLabelView.setText( message );
    				// Stakes the refilled bank cannot cover go back to 50 and 50. Ante 400 with
    				// pair plus 300 needs 1100 and is reset; ante 300 with pair plus 300 needs 900
    				// and stays.
    				if( bank < ante * 2 + pairplus ){
    		    		ante = 50;
    		    		pairplus = 50;
    		    	}
    				message = "ante -> " + ante;
    				TextView anteLabelView = (TextView) findViewById(R.id.anteLabel);
    				anteLabelView.setText( message );
    				message = "pair-plos -> " + pairplus;
    				TextView ppLabelView = (TextView) findViewById(R.id.ppLabel);
    				ppLabelView.setText( message );
    				intent.putExtra("bustFlag", true );
        		} else{
        			intent.putExtra("bustFlag", false );
        		}
        		intent.putExtra("bank", bank);
        		intent.putExtra("ante", ante);
        		intent.putExtra("pairplus", pairplus);
        		startActivity(intent);
        		// onPause runs as this instance finishes, so the new bank is saved before the next
        		// GameActivity restores it in onCreate.
        		finish();
        	} else{
        		TextView text = (TextView) findViewById(R.id.dialogLabel);
        		text.setText( "change bet at hand end" );
        	}
    	}
	}
    
    // show which card on dealer's or player's stack
    public void showCard( int index ){
    	ImageView mView = null;
		int val = 0;
		int suit = 0;
				
		if( index == 1 ){
			mView = (ImageView) findViewById(R.id.playerImage1);
			val = cards.player[0][0];
			suit = cards.player[1][0];
		} else if( index == 2 ){
			mView = (ImageView) findViewById(R.id.playerImage2);
			val = cards.player[0][1];
			suit = cards.player[1][1];
		} else if( index == 3 ){
			mView = (ImageView) findViewById(R.id.playerImage3);
			val = cards.player[0][2];
			suit = cards.player[1][2];
		} else if( index == 4 ){
			mView = (ImageView) findViewById(R.id.dealerImage1);
			val = cards.dealer[0][0];
			suit = cards.dealer[1][0];
		} else if( index == 5 ){
			mView = (ImageView) findViewById(R.id.dealerImage2);
			val = cards.dealer[0][1];
			suit = cards.dealer[1][1];
		} else{
			mView = (ImageView) findViewById(R.id.dealerImage3);
			val = cards.dealer[0][2];
			suit = cards.dealer[1][2];
		}
		
		// see cards
		if( suit == 0 ){ //clubs
	    	switch( val ){
	    		case 0: mView.setImageResource(R.drawable.z2clubs);
	    			break;
	    		case 1: mView.setImageResource(R.drawable.z3clubs);
	    			break;
	    		case 2: mView.setImageResource(R.drawable.z4clubs);
	    			break;
	    		case 3: mView.setImageResource(R.drawable.z5clubs);
	    			break;
	    		case 4: mView.setImageResource(R.drawable.z6clubs);
	    			break;
	    		case 5: mView.setImageResource(R.drawable.z7clubs);
	    			break;
	    		case 6: mView.setImageResource(R.drawable.z8clubs);
	    			break;
	    		case 7: mView.setImageResource(R.drawable.z9clubs);
	    			break;
	    		case 8: mView.setImageResource(R.drawable.z10clubs);
	    			break;
	    		case 9: mView.setImageResource(R.drawable.zjclubs);
	    			break;
	    		case 10: mView.setImageResource(R.drawable.zqclubs);
	    			break;
	    		case 11: mView.setImageResource(R.drawable.zkclubs);
	    			break;
	    		case 12: mView.setImageResource(R.drawable.zaclubs);
	    			break;
	    	}
	    } else if( suit == 1 ){ //diamonds
	    	switch( val ){
	    		case 0: mView.setImageResource(R.drawable.z2diamonds);
					break;
				case 1: mView.setImageResource(R.drawable.z3diamonds);
					break;
				case 2: mView.setImageResource(R.drawable.z4diamonds);
					break;
				case 3: mView.setImageResource(R.drawable.z5diamonds);
					break;
				case 4: mView.setImageResource(R.drawable.z6diamonds);
					break;
				case 5: mView.setImageResource(R.drawable.z7diamonds);
					break;
				case 6: mView.setImageResource(R.drawable.z8diamonds);
					break;
				case 7: mView.setImageResource(R.drawable.z9diamonds);
					break;
				case 8: mView.setImageResource(R.drawable.z10diamonds);
					break;
				case 9: mView.setImageResource(R.drawable.zjdiamonds);
					break;
				case 10: mView.setImageResource(R.drawable.zqdiamonds);
					break;
				case 11: mView.setImageResource(R.drawable.zkdiamonds);
					break;
				case 12: mView.setImageResource(R.drawable.zadiamonds);
					break;
			}
	    } else if( suit == 2 ){ // spades
	    	switch( val ){
	    		case 0: mView.setImageResource(R.drawable.z2spades);
	    		break;
	    		case 1: mView.setImageResource(R.drawable.z3spades);
	    		break;
	    		case 2: mView.setImageResource(R.drawable.z4spades);
	    		break;
	    		case 3: mView.setImageResource(R.drawable.z5spades);
	    		break;
	    		case 4: mView.setImageResource(R.drawable.z6spades);
	    		break;
	    		case 5: mView.setImageResource(R.drawable.z7spades);
	    		break;
	    		case 6: mView.setImageResource(R.drawable.z8spades);
	    		break;
	    		case 7: mView.setImageResource(R.drawable.z9spades);
	    		break;
	    		case 8: mView.setImageResource(R.drawable.z10spades);
	    		break;
	    		case 9: mView.setImageResource(R.drawable.zjspades);
	    		break;
	    		case 10: mView.setImageResource(R.drawable.zqspades);
	    		break;
	    		case 11: mView.setImageResource(R.drawable.zkspades);
	    		break;
	    		case 12: mView.setImageResource(R.drawable.zaspades);
				break;
			}
	    } else if( suit == 3 ){ //hearts
	    	switch( val ){
				case 0: mView.setImageResource(R.drawable.z2hearts);
				break;
				case 1: mView.setImageResource(R.drawable.z3hearts);
				break;
				case 2: mView.setImageResource(R.drawable.z4hearts);
				break;
				case 3: mView.setImageResource(R.drawable.z5hearts);
				break;
				case 4: mView.setImageResource(R.drawable.z6hearts);
				break;
				case 5: mView.setImageResource(R.drawable.z7hearts);
				break;
				case 6: mView.setImageResource(R.drawable.z8hearts);
				break;
				case 7: mView.setImageResource(R.drawable.z9hearts);
				break;
				case 8: mView.setImageResource(R.drawable.z10hearts);
				break;
				case 9: mView.setImageResource(R.drawable.zjhearts);
				break;
				case 10: mView.setImageResource(R.drawable.zqhearts);
				break;
				case 11: mView.setImageResource(R.drawable.zkhearts);
				break;
				case 12: mView.setImageResource(R.drawable.zahearts);
				break;
			}
		}
    }
    
    // pays out ante and pair plus bets based on the hand outcome
    public void transaction(){
    	// ante transaction
    	if( win.outcome == 1 ){
    		bank = bank + ( ante * 3 ); 
    	} else if( win.outcome == 2 ){
    		bank = bank + ( ante * 4 );
    	} else if( win.outcome == 3 ){
    		bank = bank + ( ante * 2 );
    	}
    	// pairplus payout
    	if( playerEval[0] > 1 ){ // has something in it
    		switch( playerEval[0] ){
    		case 2: bank = bank + ( pairplus * 2 );
    			break;
    		case 3: bank = bank + ( pairplus * 5 );
    			break;
    		case 4: bank = bank + ( pairplus * 7 ) + ( ante * 1 );
    			break;
    		case 5: bank = bank + ( pairplus * 31 ) + ( ante * 4 );
    			break;
    		case 6: bank = bank + ( pairplus * 41 ) + ( ante * 5 );
    			break;
    		case 7: bank = bank + ( pairplus * 51 ) + ( ante * 100 );
    			break;
    		}
    	}
    	String message = "bank -> " + bank;
		TextView bankLabelView = (TextView) findViewById(R.id.bankLabel);
		bankLabelView.setText( message );
    }
    
    /**
     * Shows the category name when playerEval[0] is 2 to 7. Any other category falls through to
     * the high card in playerEval[1], where 0 to 11 name 2 through king and any other value reads
     * as ace high.
     */
    public void printStrength(){
    	String message;
    	switch( playerEval[0] ){
    	case 2: message = "pair";
    		break;
    	case 3: message = "flush";
    		break;
    	case 4: message = "straight";
    		break;
    	case 5: message = "three of a kind";
    		break;
    	case 6: message = "straight flush";
    		break;
    	case 7: message = "mini royal";
			break;
    	default:
    		switch( playerEval[1] ){
        	case 0: message = "2 high";
        		break;
        	case 1: message = "3 high";
        		break;
        	case 2: message = "4 high";
        		break;
        	case 3: message = "5 high";
        		break;
        	case 4: message = "6 high";
        		break;
        	case 5: message = "7 high";
        		break;
        	case 6: message = "8 high";
        		break;
        	case 7: message = "9 high";
        		break;
        	case 8: message = "10 high";
        		break;
        	case 9: message = "jack high";
        		break;
        	case 10: message = "queen high";
        		break;
        	case 11: message = "king high";
        		break;
        	default: message = "ace high";
        		break;
        	}
			break;
    	}
    	TextView text = (TextView) findViewById(R.id.dialogLabel);
		text.setText( message );
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Store values between instances here
      	SharedPreferences settings = getSharedPreferences("your_prefs", MODE_PRIVATE);
      	// Saved on every pause, including the finish in changeBet, so the next instance's onCreate
      	// restores the latest bank. commit() writes synchronously before returning.
      	SharedPreferences.Editor editor = settings.edit();
      	// Bank, Ante and Pairplus are the variables  to be saved
      	editor.putInt( "bank_key", bank );
      	editor.putInt( "ante_key", ante );
      	editor.putInt( "pp_key", pairplus );
        editor.commit(); // Commit changes
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// onResume follows onCreate, so stakes chosen in BetActivity replace the ones restored
    	// from preferences. The intent does not change for this instance, so every resume applies
    	// them again. A launch with no extras, as from BetActivity's back handler, keeps the saved
    	// stakes.
    	Bundle extras = getIntent().getExtras();
    	if( extras != null ){
	    	// getInt returns 0 if either key is missing.
	    	ante = extras.getInt("ante");
	    	pairplus = extras.getInt("pp");
	    	
	    	TextView anteLabelView = (TextView) findViewById(R.id.anteLabel);
			String message = "ante -> " + ante;
			anteLabelView.setText( message );
			
			TextView ppLabelView = (TextView) findViewById(R.id.ppLabel);
			message = "pair-plos -> " + pairplus;
			ppLabelView.setText( message );
		    	
    	}
    }
    
}
