/*
 * Builds localized game-table labels by looking up Android string resources through the
 * application object held in HoldemApplication.app. Every accessor goes through s() or
 * getResources(), so that object must be set before any call or getString fails on null.
 */
package com.syderio.ui.utils;

import android.content.Context;

import com.syderio.common.PKUtils;
import com.syderio.pokerengin.HoldemApplication;
import com.syderio.pokerengin.R;

public class I18NUtil {

	/**
	 * A positive amount is appended in brackets after the call label via PKUtils.formatCoin; zero
	 * or a negative amount gives the bare label, the same as cmd_call().
	 */
	public static String cmd_call(int val) {
		if (val > 0) {
			return s(R.string.gametable_cmd_call) + "["
					+ PKUtils.formatCoin(val) + "]";
		} else {
			return s(R.string.gametable_cmd_call);
		}
	}

	public static String cmd_call() {
		return s(R.string.gametable_cmd_call);
	}

	public static String cmd_bet() {
		return s(R.string.gametable_cmd_bet);
	}

	public static String cmd_raise() {
		return s(R.string.gametable_cmd_raise);
	}

	public static String cmd_check() {
		return s(R.string.gametable_cmd_check);
	}

	public static String cmd_fold() {
		return s(R.string.gametable_cmd_fold);
	}

	public static String cmd_allin() {
		return s(R.string.gametable_cmd_allin);
	}

	public static String cmd_check_or_fold() {
		return s(R.string.gametable_cmd_check_fold);
	}

	public static String smallBlind() {
		return s(R.string.gametable_cmd_smallblind);
	}

	public static String bigBlind() {
		return s(R.string.gametable_cmd_bigblind);
	}

	public static String anteBlind() {
		return s(R.string.gametable_cmd_anteblind);
	}

	public static String winner() {
		return s(R.string.gametable_cmd_winner);
	}

	/**
	 * Despite its name this returns the application Context itself, not a Resources object; s()
	 * and pokerKind call getString on it directly.
	 */
	public static Context getResources() {
		return HoldemApplication.app;
	}

	public static String s(int id) {
		return getResources().getString(id);
	}
	
	/**
	 * Maps a hand rank 0..9, from high card up to royal flush, to its localized name; for example
	 * kind 3 gives the three-of-a-kind string.
	 */
	public static String pokerKind(int kind) {

		// Any kind outside 0..9 matches no case and returns this literal text "null", not a null
		// reference.
		String kindName = "null";

		switch (kind) {

		case 0:
			kindName = getResources().getString(R.string.gametable_poker_type_high_card);
			break;
		case 1:
			kindName = getResources().getString(R.string.gametable_poker_type_one_pairs);
			break;
		case 2:
			kindName = getResources().getString(R.string.gametable_poker_type_two_pairs);
			break;
		case 3:
			kindName = getResources().getString(R.string.gametable_poker_type_three_of_a_kind);
			break;
		case 4:
			kindName = getResources().getString(R.string.gametable_poker_type_straight);
			break;
		case 5:
			kindName = getResources().getString(R.string.gametable_poker_type_flush);
			break;
		case 6:
			kindName = getResources().getString(R.string.gametable_poker_type_full_house);
			break;
		case 7:
			kindName = getResources().getString(R.string.gametable_poker_type_four_of_a_kind);
			break;
		case 8:
			kindName = getResources().getString(R.string.gametable_poker_type_straight_flush);
			break;
		case 9:
			kindName = getResources().getString(R.string.gametable_poker_type_royal_flush);
			break;

		}

		return kindName;

	}

}
