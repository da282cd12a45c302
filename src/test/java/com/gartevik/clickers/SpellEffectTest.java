/*
 * Starts a game through GameHarness, casts every spell on the game thread and checks the values
 * each one changes. It then lets their time run out and checks that every value effects() reads is
 * back to the snapshot taken before any cast. The one-shot effects (refund, gold rain, toxic
 * cloud) are measured inside a single onGameThread call as expected and actual pairs, so no frame
 * runs between a cast and its reading. The lasting effects are read afterwards through effects().
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.progress.PlayerProgress;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/** What each spell does while it runs, and that it stops doing it when its time is over. */
public class SpellEffectTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        // The harness is null only when the test failed before creating it.
        if (harness != null) harness.exit();
    }

    @Test
    public void eachSpellWorksForItsDurationOnly() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(1.5f);

        // The baseline is compared with equals at the end, so every float and the label string
        // must come back exactly.
        Map<String, Object> before = effects();
        // The whole cast sequence runs in one game-thread call, so no frame ticks a spell between
        // its cast and the reading of its result.
        Map<String, Object> expected = harness.onGameThread(() -> {
            PlayerProgress progress = stage.gameState;
            progress.addGold(new BigDecimal(1000));
            Map<String, Object> values = new LinkedHashMap<String, Object>();
            // Refund: the bank becomes a tenth of the bank and the spent gold.
            BigDecimal refund = progress.getGold().add(progress.getSpentGold()).divide(BigDecimal.TEN).setScale(0, RoundingMode.UP);
            // The expected bank is computed before the cast changes gold. For example, 1000 gold
            // and 5 spent give 1005 / 10 = 100.5, which rounds up to 101. Dividing by ten always
            // terminates, so the exact divide cannot throw.
            cast(13);
            // Each pair holds the expected value first and the actual value second, the order the
            // check loop below relies on.
            values.put("bank after refund", pair(refund, progress.getGold()));
            // Gold rain (value 2): a full chest and one chest more in the bank.
            BigDecimal chest = progress.getPurseCapacity();
            // The bank is read before the cast, so the expected bank afterwards is that bank plus
            // one chest, while the purse must hold exactly one chest.
            BigDecimal bank = progress.getGold();
            cast(10);
            values.put("chest", pair(chest, progress.getPurseGold()));
            values.put("bank after gold rain", pair(bank.add(chest), progress.getGold()));
            // Toxic cloud: the first tick takes a hundredth of the mob's health.
            BigDecimal health = stage.currentMob.getMaxHealth();
            // Health is set to the maximum so the hundredth is taken of a known value; a maximum
            // of 500 would give an expected 495.
            stage.currentMob.setHealth(health);
            cast(20);
            values.put("mob health", pair(health.subtract(health.divide(new BigDecimal(100))), stage.currentMob.getHealth()));
            // These eleven casts and the three earlier ones make the 14 indicators checked next.
            for (int id : new int[]{0, 1, 2, 4, 6, 8, 9, 11, 12, 14, 15}) cast(id);
            values.put("indicators", pair(14, stage.sceneLoader.getRoot().getCompositeById("abilityIndicators").getChildren().size));
            return values;
        });
        for (Map.Entry<String, Object> value : expected.entrySet()) {
            Object[] pair = (Object[]) value.getValue();
            // Both sides go through BigDecimal strings, so an int count matches a BigDecimal, and
            // compareTo ignores scale (100 equals 100.0).
            assertEquals(value.getKey(), 0, new BigDecimal(pair[0].toString()).compareTo(new BigDecimal(pair[1].toString())));
        }

        // This is read in a later game-thread call while every spell is still running.
        Map<String, Object> running = effects();
        assertEquals(2f, (float) running.get("tap multiplier"), 0.001f);
        assertEquals(1.5f, (float) running.get("gold multiplier"), 0.001f);
        // Crit chance is checked against the baseline plus two, since its starting value is not
        // fixed here.
        assertEquals((float) before.get("crit chance") + 2f, (float) running.get("crit chance"), 0.001f);
        assertEquals(1.5f, (float) running.get("offline multiplier"), 0.001f);
        assertEquals(1.5f, (float) running.get("time multiplier"), 0.001f);
        assertEquals(1.5f, (float) running.get("reward multiplier"), 0.001f);
        assertEquals(1f, (float) running.get("offline bonus"), 0.001f);
        assertEquals(2f, (float) running.get("crit scale"), 0.001f);
        assertEquals(4f, (float) running.get("crit multiplier"), 0.001f);
        assertEquals("x4.0", running.get("crit label"));
        // The click total is taken before 1.5 s of frames in which the test does no tapping, so
        // any growth comes from the running spells.
        int clicks = harness.game.saveData.statistics[SaveDataVO.STAT_TOTAL_CLICKS];
        harness.run(1.5f);
        assertTrue("auto taps", harness.game.saveData.statistics[SaveDataVO.STAT_TOTAL_CLICKS] > clicks);

        // Every spell's time runs out; the drone is cast again after and drops its bombs.
        harness.onGameThread(() -> {
            // Setting a remaining time near zero lets the next frames end every spell.
            stage.rageState.spellQueue.getSpells().forEach(spell -> spell.setRemaining(0.01f));
            return null;
        });
        harness.run(1f);
        // With every spell over, each read value must equal the pre-cast snapshot.
        assertEquals(before, effects());
        assertEquals(0, (int) harness.onGameThread(() -> stage.rageState.activeSpellCount()));
        assertEquals(0, (int) harness.onGameThread(() -> stage.sceneLoader.getRoot().getCompositeById("abilityIndicators").getChildren().size));

        BigDecimal health = harness.onGameThread(() -> {
            // The drone is cast again with the mob at full health, and the maximum is returned as
            // the base for the comparison.
            stage.currentMob.setHealth(stage.currentMob.getMaxHealth());
            cast(14);
            return stage.currentMob.getMaxHealth();
        });
        // Eight seconds of frames give the bombs time to fall; the test needs only that the mob's
        // health drops below its maximum.
        harness.run(8f);
        assertTrue("bombs", harness.onGameThread(() -> stage.currentMob.getHealth()).compareTo(health) < 0);
    }

    /** As the spell panels cast it. */
    private void cast(int id) {
        stage.rageState.addSpell(stage.saveData.spells.get(id));
    }

    /**
     * Object lets ints and BigDecimals share one map; the expected value comes before the actual
     * one.
     */
    private static Object[] pair(Object expected, Object actual) {
        return new Object[]{expected, actual};
    }

    /** The values the spells change, as the game reads them. */
    private Map<String, Object> effects() throws Exception {
        // All values are read in one game-thread call, so they come from the same frame.
        return harness.onGameThread(() -> {
            PlayerProgress progress = stage.gameState;
            Map<String, Object> values = new LinkedHashMap<String, Object>();
            values.put("tap multiplier", progress.getClickMultiplier());
            values.put("gold multiplier", progress.getGoldMultiplier().floatValue());
            values.put("crit chance", progress.getTotalBonus());
            values.put("offline multiplier", progress.offlineMultiplier);
            values.put("time multiplier", progress.timeMultiplier);
            values.put("reward multiplier", progress.getRewardMultiplier());
            values.put("offline bonus", progress.offlineBonus);
            values.put("crit scale", progress.critMultiplier);
            values.put("crit multiplier", stage.critMultiplier);
            // toString turns the label's text into a String, so the final map equals compares its
            // content.
            values.put("crit label", stage.sceneLoader.getRoot().getCompositeById("statusBar").getLabelById("critMpLbl").getText().toString());
            return values;
        });
    }
}
