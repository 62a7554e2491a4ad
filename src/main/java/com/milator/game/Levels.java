package com.milator.game;

import com.badlogic.gdx.math.MathUtils;
import com.cymetec.game.model.Bet;

import java.util.ArrayList;
import java.util.List;

public final class Levels {

	public static final Bet[] levels = new Bet[]{
			new Bet(1, 10, 50, 10),
			new Bet(2, 30, 100, 10),
			new Bet(3, 50, 200, 10),
			new Bet(4, 50, 300, 50),
			new Bet(5, 100, 500, 50),
			new Bet(7, 100, 800, 100),
			new Bet(9, 200, 1000, 100),
			new Bet(11, 300, 2000, 100),
			new Bet(13, 500, 3000, 500),
			new Bet(15, 1000, 5000, 500),
			new Bet(17, 2000, 10000, 1000),
			new Bet(20, 5000, 20000, 1000),
			new Bet(25, 10000, 30000, 1000),
			new Bet(30, 20000, 40000, 2000),
			new Bet(35, 30000, 50000, 2000),
			new Bet(40, 40000, 60000, 5000),
			new Bet(45, 50000, 75000, 5000),
			new Bet(50, 100000, 200000, 10000),
			new Bet(60, 200000, 300000, 10000),
			new Bet(70, 300000, 400000, 10000),
			new Bet(80, 400000, 500000, 10000),
			new Bet(90, 500000, 800000, 50000),
			new Bet(100, 500000, 1000000, 50000),
			new Bet(101, 500000, 2000000, 100000),
			new Bet(120, 1000000, 10000000, 1000000),
			new Bet(140, 10000000, 100000000, 10000000)
	};

	/**
	 * Writes unlocked and index into the shared static Bet entries and returns those same objects.
	 * Each call therefore overwrites what earlier callers received.
	 */
	public static List<Bet> getLevels(int userLevel) {
		final List<Bet> levelDoubles = new ArrayList<>();
		for (int i = 0; i < levels.length; i++) {
			Bet level = levels[i];
			// unlocked becomes true once userLevel reaches this entry's level.
			level.unlocked = userLevel >= level.level;
			level.index = i;
			levelDoubles.add(level);
		}
		return levelDoubles;
	}

	public static long randomReward(int level) {
		// Falls back to the first entry when no level matches
		int index = 0;
		for (int i = 0; i < levels.length; i++) {
			if (levels[i].level == level) {
				index = i;
				break;
			}
		}
		// The multiplier runs from 90 to 150 inclusive, so a stake of 10 yields 900 to 1500.
		return levels[index].minStake * MathUtils.random(90, 150);
	}

	public static int randomNear(int level) {
		// Inclusive range: level 5 gives 5, 6 or 7.
		return MathUtils.random(level, level + 2);
	}

	/**
	 * Rounds up: level 4 gives 100, level 2 gives 71 (from 70.7), level 0 gives 0.
	 */
	public static int xpForLevel(int level) {
		return (int) (Math.ceil(50 * Math.sqrt(level)));
	}

}
