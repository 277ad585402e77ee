package com.talneno.wow3card;

/**
 * Judges the player's hand against the dealer's, both as hands.eval returns them.
 */
public class war {

	/** 0 the dealer wins, 1 the dealer does not qualify, 2 the player wins, 3 a tie. */
	int outcome;
	String taunt;

	public void battle( int[] player, int[] dealer ){
		// the dealer qualifies with queen high or better
		if( dealer[0] == 1 && dealer[1] < 10 ){
			// A dealer that does not qualify is not compared with the player's hand.
			outcome = 1;
			taunt = "dealer does not qualify";
			return;
		}
		int diff = 0;
		// This compares the class first, then the tie ranks in order, and stops at the first
		// difference. For example, {2,3,9,0} against {2,3,8,0} gives a diff of 1 at index 2.
		for( int i = 0; i < 4 && diff == 0; i++ ){
			diff = player[i] - dealer[i];
		}
		if( diff > 0 ){
			outcome = 2;
			taunt = "you beat the dealer";
		} else if( diff == 0 ){
			outcome = 3;
			taunt = "push, a tie";
		} else{
			outcome = 0;
			taunt = "dealer takes it";
		}
	}
}
