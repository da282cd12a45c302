/*
 * Drives each of the four mini-games a dungeon mob can bring, by setting the shared MiniGamePick
 * before the mob that should carry it appears and then tapping what that mini-game puts on the
 * interactive group. Each test reads the mob's health, the dungeon timer or the gold rate back
 * through the game thread. The headless game ticks on its own thread in real time, so the waits
 * are harness.run and waitFor, and checks that depend on timing use ranges or floors. enter()
 * comes after the first pick, since the first dungeon mob rolls its mini-game as the run starts.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The mini-game a dungeon mob brings: totems, energy gate, time runes, multiplier tiles. */
public class DungeonMiniGameTest extends DungeonPlayer {

    /**
     * Two totems send the mob a tenth of its health at a time; seven taps break a totem
     * and its heals stop until it stands again.
     */
    @Test
    public void totemsHealTheMobUntilTheyAreTappedToPieces() throws Exception {
        // Pick 0 gives the first dungeon mob the totems.
        pick.pick = 0;
        enter();
        assertEquals(2, items("totem").size());
        harness.setHealth(50);
        harness.run(1.8f);
        // From 50, 1.8 seconds of heals from both totems must bring the health to at least 70.
        // This is a floor because the number of heals that land depends on real-time ticks.
        assertTrue(health().compareTo(new BigDecimal(70)) >= 0);

        harness.setHealth(50);
        for (CompositeItem totem : items("totem")) {
            // Seven taps on each totem break both of them, so no heal source is left.
            for (int tap = 0; tap < 7; tap++) touch(totem);
        }
        // the heals already on their way land
        harness.run(1.6f);
        // After the heals already sent have landed, this value is the baseline: with both totems
        // down, 1.5 more seconds must leave the health exactly here.
        BigDecimal broken = health();
        harness.run(1.5f);
        assertEquals(0, broken.compareTo(health()));

        // after 250 frames the totems stand again and heal
        assertTrue(waitFor(() -> stage.currentMob.getHealth().compareTo(broken) > 0));
    }

    /**
     * The energy gate switches its shield every three seconds: while it is on a tap heals the
     * mob, while it is off a tap hurts; when the mob goes, the gate goes with it.
     */
    @Test
    public void theEnergyGateTurnsTapsIntoHealsWhileItIsOn() throws Exception {
        pick.pick = 1;
        enter();
        CompositeItem energy = items("energyItem").get(0);
        assertEquals(1, items("sphereItem").size());

        // The shield must be up before the healing tap, or the tap would hurt instead.
        assertTrue(waitFor(energy::isVisible));
        harness.setHealth(50);
        tapMob();
        // With click damage 1 (checked in enter), a tap through the shield takes 50 to 51.
        assertEquals(0, new BigDecimal(51).compareTo(health()));

        assertTrue(waitFor(() -> !energy.isVisible()));
        tapMob();
        // With the shield down, the same tap takes 51 back to 50.
        assertEquals(0, new BigDecimal(50).compareTo(health()));

        // Pick 3 gives the next mob the tiles instead of another gate, so the sphere and the gate
        // can be seen to leave with the killed mob.
        pick.pick = 3;
        killTheMob();
        harness.run(3.5f);
        assertTrue(items("sphereItem").isEmpty());
        assertTrue(items("energyItem").isEmpty());
        assertEquals(0, BigDecimal.ONE.compareTo(harness.onGameThread(() -> stage.gameState.getGoldRate())));
    }

    /** A time rune, tapped, flies to the timer and adds or takes five seconds. */
    @Test
    public void aTimeRuneAddsOrTakesFiveSeconds() throws Exception {
        pick.pick = 2;
        enter();
        List<CompositeItem> runes = new ArrayList<CompositeItem>();
        // The condition runs on the game thread, so it uses itemsOn rather than items; items would
        // post to the game thread and then wait on itself until the 30-second timeout.
        assertTrue(waitFor(() -> {
            runes.clear();
            runes.addAll(itemsOn("timebenderPlus"));
            runes.addAll(itemsOn("timebenderMinus"));
            return !runes.isEmpty();
        }));
        CompositeItem rune = runes.get(0);
        int before = stage.dungeonTimeLeft;
        touch(rune);
        harness.run(1f);

        int seconds = "timebenderPlus".equals(rune.getDataVO().itemIdentifier) ? 5 : -5;
        int after = stage.dungeonTimeLeft;
        // The timer keeps counting down during the tap and the 1.1 s that follow, so up to two
        // seconds may be lost. For example, from 58 a plus rune must give a value from 61 to 63.
        assertTrue(before + " then " + after, after <= before + seconds && after >= before + seconds - 2);
        assertTrue(items("timebenderPlus").isEmpty() && items("timebenderMinus").isEmpty());
    }

    /** The tiles multiply a tap by two or three, or turn it into a heal. */
    @Test
    public void multiplierTilesHitTwiceOrThriceOrHeal() throws Exception {
        pick.pick = 3;
        enter();
        // each roll's three tiles are one of each kind, so the test does not wait on chance
        harness.onGameThread(() -> MathUtils.random = new RandomXS128() {
            int kind;

            @Override
            public int nextInt(int bound) {
                return bound == 3 ? kind++ % 3 : super.nextInt(bound);
            }
        });
        Map<String, Integer> change = new HashMap<String, Integer>();
        // At most 30 rolls, 0.3 s apart (about 9 s), stopping once all three tile kinds have been
        // measured.
        for (int roll = 0; roll < 30 && change.size() < 3; roll++) {
            for (String tile : Arrays.asList("dungeonMul2", "dungeonMul3", "dungeonMulHeal")) {
                List<CompositeItem> found = items(tile);
                // Each tile kind is measured only once, and break limits each roll to a single
                // tap. Every measurement therefore starts from a fresh health of 50.
                if (change.containsKey(tile) || found.isEmpty()) continue;
                harness.setHealth(50);
                touch(found.get(0));
                // With click damage 1, the change is -2 for the double tile, -3 for the triple
                // tile and +1 for the heal tile.
                change.put(tile, health().intValue() - 50);
                break;
            }
            harness.run(0.3f);
        }
        assertEquals(-2, (int) change.get("dungeonMul2"));
        assertEquals(-3, (int) change.get("dungeonMul3"));
        assertEquals(1, (int) change.get("dungeonMulHeal"));
        assertEquals(0, BigDecimal.ONE.compareTo(harness.onGameThread(() -> stage.gameState.getGoldRate())));
    }

    /** In a dungeon at level 41, with no critical hits, so a tap takes exactly its damage. */
    private void enter() throws Exception {
        // start(true) puts the player at level 41, so the door will open. baseBonus is cleared
        // before entering, and the damage check below makes every exact health number in these
        // tests hold.
        start(true);
        harness.onGameThread(() -> stage.gameState.baseBonus = 0);
        enterDungeon();
        assertEquals(0, BigDecimal.ONE.compareTo(harness.onGameThread(() -> stage.gameState.getClickDamage())));
    }
}
