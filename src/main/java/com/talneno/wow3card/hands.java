package com.talneno.wow3card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Deals three cards each to the player and the dealer from one shuffled deck, and classes a hand.
 * In each hand [0][i] is the rank, 0..12 for 2..ace, and [1][i] the suit, 0 clubs, 1 diamonds,
 * 2 spades, 3 hearts.
 */
public class hands {

	int[][] player = new int[2][3];
	int[][] dealer = new int[2][3];

	public void deal(){
		// card c of the deck is rank c % 13 of suit c / 13
		List<Integer> deck = new ArrayList<Integer>();
		for( int c = 0; c < 52; c++ ){
			deck.add( c );
		}
		// The first six cards of the shuffled deck are dealt: the player gets cards 0..2 and the
		// dealer cards 3..5. The two hands never share a card.
		Collections.shuffle( deck );
		for( int i = 0; i < 3; i++ ){
			player[0][i] = deck.get( i ) % 13;
			player[1][i] = deck.get( i ) / 13;
			dealer[0][i] = deck.get( i + 3 ) % 13;
			dealer[1][i] = deck.get( i + 3 ) / 13;
		}
	}

	/**
	 * who is 0 for the player, 1 for the dealer. [0] is the hand class: 1 high card, 2 pair,
	 * 3 flush, 4 straight, 5 three of a kind, 6 straight flush, 7 mini royal; [1]..[3] are the
	 * ranks that break a tie, highest first.
	 */
	public int[] eval( int who ){
		int[][] hand = ( who == 0 ) ? player : dealer;
		int[] r = { hand[0][0], hand[0][1], hand[0][2] };
		// Sorted ranks let the straight test check neighbours, and let a pair only sit at adjacent
		// places.
		Arrays.sort( r );
		boolean flush = hand[1][0] == hand[1][1] && hand[1][1] == hand[1][2];
		boolean straight = r[0] + 1 == r[1] && r[1] + 1 == r[2];
		int top = r[2];
		if( r[0] == 0 && r[1] == 1 && r[2] == 12 ){ // ace-2-3 is the lowest straight, 3 high
			straight = true;
			// A top of 1 ranks ace-2-3 below 2-3-4, whose top is 2.
			top = 1;
		}
		
		if( r[0] == r[2] ){
			return new int[]{ 5, r[0], 0, 0 };
		} else if( straight && flush ){
			// Only queen-king-ace suited tops at 12. Suited ace-2-3 has top 1, so it stays a
			// straight flush.
			return new int[]{ ( top == 12 ) ? 7 : 6, top, 0, 0 };
		} else if( straight ){
			return new int[]{ 4, top, 0, 0 };
		} else if( flush ){
			// A flush breaks a tie on all three ranks, highest first.
			return new int[]{ 3, r[2], r[1], r[0] };
		} else if( r[0] == r[1] || r[1] == r[2] ){
			// sorted, the middle card is always one of the pair
			return new int[]{ 2, r[1], ( r[0] == r[1] ) ? r[2] : r[0], 0 };
		}
		return new int[]{ 1, r[2], r[1], r[0] };
	}
}
