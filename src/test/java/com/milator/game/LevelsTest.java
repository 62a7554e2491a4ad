/*
 * Checks the rules behind the tables grid and bet texts: getLevels returns 26 tables unlocked up
 * to the player's level, and NumberFormatter groups gold with dots and abbreviates stakes with K
 * and M.
 */
package com.milator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cymetec.game.model.Bet;
import com.milator.game.support.common.NumberFormatter;

import org.junit.Test;

import java.util.List;

/** The rules the tables grid and the bet dialog's texts rest on. */
public class LevelsTest {

    @Test
    public void aTableUnlocksOnceThePlayerReachesItsLevel() {
        List<Bet> tables = Levels.getLevels(5);
        assertEquals(26, tables.size());
        // Index 4 is level 5, so a level-5 player has it unlocked but not index 5, and a level-1
        // player has index 1 locked.
        assertTrue(tables.get(4).unlocked);
        assertEquals(5, tables.get(4).level);
        assertFalse(tables.get(5).unlocked);
        assertFalse(Levels.getLevels(1).get(1).unlocked);
    }

    @Test
    public void goldIsGroupedWithDotsAndStakesAbbreviated() {
        assertEquals("1.234.567", NumberFormatter.formatGrouped(1234567));
        assertEquals("999", NumberFormatter.formatAbbreviated(999L));
        // 1500 becomes 1.5K and 1234567 becomes 1.23M, while values under 1000 and zero stay
        // plain.
        assertEquals("1.5K", NumberFormatter.formatAbbreviated(1500L));
        assertEquals("1.23M", NumberFormatter.formatAbbreviated(1234567L));
        assertEquals("0", NumberFormatter.formatAbbreviated(0L));
    }
}
