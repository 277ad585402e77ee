/*
 * Checks hand classing, the deal and the judging of two hands directly on hands and war, with no
 * activity. Each helper puts the cards or class arrays in place and returns what the method under
 * test gives.
 */
package com.talneno.wow3card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class RulesTest {

	/** ranks and suits as hands holds them: { {rank, rank, rank}, {suit, suit, suit} } */
	static int[] eval( int[][] cards ){
		hands h = new hands();
		h.player = cards;
		return h.eval( 0 );
	}

	@Test
	public void evalGivesClassAndTieRanks(){
		// Sorted, 7-0-11 is 0, 7, 11, so the tie ranks are 11, 7, 0; the last 0 is the rank of a
		// 2, not padding.
		assertArrayEquals( new int[]{ 1, 11, 7, 0 }, eval( new int[][]{ { 7, 0, 11 }, { 0, 1, 2 } } ) );
		assertArrayEquals( new int[]{ 2, 3, 9, 0 }, eval( new int[][]{ { 3, 9, 3 }, { 0, 1, 2 } } ) );
		assertArrayEquals( new int[]{ 2, 9, 3, 0 }, eval( new int[][]{ { 9, 3, 9 }, { 0, 1, 2 } } ) );
		assertArrayEquals( new int[]{ 3, 12, 5, 1 }, eval( new int[][]{ { 5, 12, 1 }, { 3, 3, 3 } } ) );
		// Ace-2-3 sorts to 0, 1, 12 and is a straight with top 1, the three.
		assertArrayEquals( new int[]{ 4, 1, 0, 0 }, eval( new int[][]{ { 12, 0, 1 }, { 0, 1, 2 } } ) );
		assertArrayEquals( new int[]{ 4, 12, 0, 0 }, eval( new int[][]{ { 12, 10, 11 }, { 0, 1, 2 } } ) );
		assertArrayEquals( new int[]{ 5, 4, 0, 0 }, eval( new int[][]{ { 4, 4, 4 }, { 0, 1, 2 } } ) );
		// Suited ace-2-3 is a straight flush, not a mini royal, because its top is 1, not 12.
		assertArrayEquals( new int[]{ 6, 1, 0, 0 }, eval( new int[][]{ { 0, 12, 1 }, { 2, 2, 2 } } ) );
		assertArrayEquals( new int[]{ 7, 12, 0, 0 }, eval( new int[][]{ { 11, 12, 10 }, { 3, 3, 3 } } ) );
		// king-queen-jack suited is a plain straight flush
		assertArrayEquals( new int[]{ 6, 11, 0, 0 }, eval( new int[][]{ { 11, 9, 10 }, { 1, 1, 1 } } ) );
	}

	@Test
	public void dealGivesSixDifferentCards(){
		hands h = new hands();
		for( int round = 0; round < 50; round++ ){
			h.deal();
			Set<Integer> cards = new HashSet<Integer>();
			for( int i = 0; i < 3; i++ ){
				// Suit times 13 plus rank rebuilds the deck index, so six distinct values mean no
				// card was dealt twice.
				cards.add( h.player[1][i] * 13 + h.player[0][i] );
				cards.add( h.dealer[1][i] * 13 + h.dealer[0][i] );
			}
			assertEquals( 6, cards.size() );
		}
	}

	static int battle( int[] player, int[] dealer ){
		war w = new war();
		w.battle( player, dealer );
		return w.outcome;
	}

	@Test
	public void battleJudgesQualifyingDealer(){
		// jack high does not qualify, even against a worse hand; queen high does
		assertEquals( 1, battle( new int[]{ 1, 8, 4, 2 }, new int[]{ 1, 9, 7, 5 } ) );
		// Rank 10 is a queen, so this dealer qualifies and wins on 10 against the player's 8.
		assertEquals( 0, battle( new int[]{ 1, 8, 4, 2 }, new int[]{ 1, 10, 1, 0 } ) );
		assertEquals( 2, battle( new int[]{ 2, 3, 9, 0 }, new int[]{ 2, 3, 8, 0 } ) );
		// The class in [0] decides first: a straight, 4, beats a flush, 3.
		assertEquals( 0, battle( new int[]{ 3, 12, 5, 1 }, new int[]{ 4, 1, 0, 0 } ) );
		assertEquals( 3, battle( new int[]{ 1, 10, 5, 2 }, new int[]{ 1, 10, 5, 2 } ) );
	}
}
