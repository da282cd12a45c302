/*
 * libGDX entry point that holds the game's shared state and services. A launcher constructs it and
 * assigns the service fields; libGDX then calls create(). create() loads the JSON config, which
 * records the six rune pack product ids, then the purchase prices and the save. It sets up a
 * single 720x1200 resolution and the resource manager, then shows the transition screen or the
 * intro screen. Screens reach everything through the public fields. startLoading runs the intro
 * screen's loading for the transition screen. reloadConfig rebuilds the config against the current
 * save after a cloud load.
 */
package com.gartevik.clickers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.billing.core.BillingManager;
import com.billing.core.model.ProductInfo;
import com.gartevik.clickers.ads.AdBuddizProvider;
import com.gartevik.clickers.ads.AdController;
import com.gartevik.clickers.ads.SurveyState;
import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.assets.ProjectResourceManager;
import com.gartevik.clickers.data.GameVO;
import com.gartevik.clickers.data.RunePacksVO;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.IntroScreen;
import com.gartevik.clickers.gameservices.AchievementTracker;
import com.gartevik.clickers.game.TransitionScreen;
import com.gartevik.clickers.gameservices.GameServicesFacade;
import com.gartevik.clickers.multiplayer.NearbyHandler;
import com.gartevik.clickers.preferences.JsonPreferenceStore;
import com.gartevik.clickers.preferences.PreferenceStore;
import com.gartevik.clickers.progress.ResolutionSelector;
import com.gartevik.clickers.selection.NotificationScheduler;
import com.gartevik.clickers.selection.Platform;
import com.gartevik.clickers.selection.UiCallback;
import com.gartevik.clickers.social.Sharer;
import com.uwsoft.editor.renderer.data.ResolutionEntryVO;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import java.util.HashMap;
import java.util.Map;

/**
 * The game. The launcher creates it with the platform and the layout (0 portrait, 1 landscape,
 * 2 tv) and hands it the services of its platform before libGDX calls create().
 */
public class ClickersGame extends Game {
    /**
     * Internal asset path, read again each time loadGameConfig runs.
     */
    public static final String GAME_CONFIG = "data/game.json";

    public final Platform platform;
    public final int layoutMode;

    // Services handed in by the launcher.
    public AnalyticsTracker analytics;
    public BillingManager billing;
    public AdController adController;
    public AdBuddizProvider adManager;
    public SurveyState survey;
    public NotificationScheduler notifications;
    public GameServicesFacade gameServices;
    public Sharer shareService;
    public UiCallback socialCallback;
    public NearbyHandler nearby;
    /**
     * Declared with a wildcard so any Number map fits; create() replaces this empty map with the
     * Double map from loadPrices.
     */
    public Map<String, ? extends Number> prices = new HashMap<String, Double>();

    public PreferenceStore saveStore;
    public ResolutionSelector viewport;
    public ProjectResourceManager resourceManager;
    public FontSizePair mainFont = new FontSizePair("berlinsans", 48);
    public GameVO gameConfig;
    public SaveDataVO saveData;
    public boolean initialized;
    /**
     * Created with the game and never replaced, so it holds counts for as long as this game object
     * lives.
     */
    public final PlayStats stats = new PlayStats();
    /** The save's achievement tracker; set with each save loaded. */
    public AchievementTracker achievements;
    public String runePack1ProductId, runePack2ProductId, runePack3ProductId, runePack4ProductId,
            runePack5ProductId, runePack6ProductId;

    /** Counts of this session's spell uses and paid upgrades. */
    public static class PlayStats {
        public int spellUses;
        public int upgrades;

        public void addSpellUses(int count) {
            spellUses += count;
        }

        /**
         * Adds count to upgrades; no click total is kept in this class.
         */
        public void recordClick(int count) {
            upgrades += count;
        }
    }

    public ClickersGame(Platform platform, int layoutMode) {
        this.platform = platform;
        this.layoutMode = layoutMode;
    }

    @Override
    public void create() {
        // Built first, because loadSaveData reads from it.
        saveStore = new JsonPreferenceStore(this);
        // The config comes before prices and save: loadPrices walks its rune packs and
        // loadSaveData adjusts it.
        gameConfig = loadGameConfig();
        // Calls into billing, so the launcher must have set billing before libGDX calls create().
        prices = loadPrices();
        // Also sets achievements, which GameStage's constructor relies on.
        saveData = loadSaveData();
        // The game services take this platform's leaderboard ids; GameScreen signs the player in.
        gameServices.init();

        // No project file lists other resolutions: the scenes are laid out for the original one.
        ResolutionEntryVO original = new ResolutionEntryVO();
        // One entry named orig at 720 by 1200; computeLayout then sets viewport.resolutionEntry,
        // whose name selects the texture pack below.
        original.name = "orig";
        original.width = 720;
        original.height = 1200;
        Array<ResolutionEntryVO> resolutions = new Array<ResolutionEntryVO>();
        resolutions.add(original);
        viewport = new ResolutionSelector(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), platform, layoutMode);
        viewport.setResolutionEntries(resolutions);
        viewport.computeLayout();

        resourceManager = new ProjectResourceManager(platform);
        // The pack name comes from the chosen resolution entry, so the splash and later packs load
        // for it.
        resourceManager.packResolutionName = viewport.resolutionEntry.name;
        resourceManager.setResolutionType(layoutMode);
        // Only the splash is loaded here; the rest comes from IntroScreen.loadResources, run
        // directly or through startLoading.
        resourceManager.loadSplash(resourceManager.packResolutionName);

        // With ads on, the transition screen also waits for the rewarded ad to be ready; the TV's
        // ad provider (layout 2) never asks for one, so the TV starts with the intro screen.
        if (saveData.adEnabled && layoutMode != 2) {
            setScreen(new TransitionScreen(resourceManager.logo, resourceManager.loadingItem, 1f, this));
        } else {
            // IntroScreen gets the layout mode here, as it does in startLoading.
            setScreen(new IntroScreen(resourceManager.logo, this, layoutMode));
        }
    }

    public GameVO loadGameConfig() {
        // Parses the whole file on each call; a config with fewer than six rune packs makes the
        // get calls below throw.
        GameVO config = new Json().fromJson(GameVO.class, Gdx.files.internal(GAME_CONFIG));
        // The six product ids are kept by position, pack 1 from index 0 up to pack 6 from index 5.
        runePack1ProductId = config.runePacks.get(0).productId;
        runePack2ProductId = config.runePacks.get(1).productId;
        runePack3ProductId = config.runePacks.get(2).productId;
        runePack4ProductId = config.runePacks.get(3).productId;
        runePack5ProductId = config.runePacks.get(4).productId;
        runePack6ProductId = config.runePacks.get(5).productId;
        return config;
    }

    /**
     * Each product's price for the purchase event: the price its dialog shows without store data
     * (ChestBoosterDialog, AdventureDialog, AdventureDialog2), and for the rune packs, which have
     * none, the store's price (RunePackButton), else 0.
     */
    private Map<String, Double> loadPrices() {
        // Fixed prices for the three purse boosters and two adventures go in first; the loop then
        // adds one entry per rune pack, overwriting any equal id.
        Map<String, Double> known = new HashMap<String, Double>();
        known.put("com.gartevik.clickers.5x_purse_booster", 0.99);
        known.put("com.gartevik.clickers.10x_purse_booster", 1.99);
        known.put("com.gartevik.clickers.infinite_purse_booster", 4.99);
        known.put("com.gartevik.clickers.adventure_1", 2.99);
        known.put("com.gartevik.clickers.adventure_2", 0.99);
        for (RunePacksVO pack : gameConfig.runePacks) {
            // A pack with no ProductInfo from the billing manager is priced 0.0.
            ProductInfo info = billing.getProductInfo(pack.productId);
            known.put(pack.productId, info != null ? Double.valueOf(info.price) : 0.0);
        }
        return known;
    }

    /**
     * The stored save brought up to date, or a fresh one, with the config adjusted to it.
     */
    public SaveDataVO loadSaveData() {
        // A missing key gives null, which is treated as a first launch.
        SaveDataVO data = saveStore.get(SaveDataVO.class, "save_data_vo");
        boolean fresh = data == null;
        if (fresh) {
            data = new SaveDataVO();
        }
        // The companions' skills come from adjustMetrics, and a fresh save is sized from them.
        gameConfig.adjustMetrics(this, data);
        // The dungeon metrics are adjusted the same way, also before the save is filled or
        // migrated.
        gameConfig.adjustDungeonMetrics(this, data);
        if (fresh) {
            // A fresh save is filled from the adjusted config; a stored one goes through
            // doVersionChange to catch up with it.
            data.initInitialData(gameConfig);
        } else {
            data.doVersionChange(gameConfig);
        }
        // The tracker lives inside the save, so this field changes with every save loaded.
        achievements = data.achievementsData;
        return data;
    }

    /**
     * The loading that the intro screen runs, for the transition screen; start-up is then done.
     */
    public void startLoading() {
        // A throw-away IntroScreen: only its loadResources is used, and it is disposed at once
        // without ever being shown.
        IntroScreen loader = new IntroScreen(resourceManager.logo, this, layoutMode);
        loader.loadResources();
        loader.dispose();
        // Set last, so it becomes true only after every resource has loaded.
        initialized = true;
    }

    public void onAssetsLoaded() {
        // GameStage.setLanguage loads the splash again when it later finds no logo.
        resourceManager.clearSplash();
    }

    /** A fresh config adjusted to the current save (after a cloud load). */
    public void reloadConfig() {
        // A new object from the file, so values changed by earlier adjustments are gone before
        // being redone for saveData.
        gameConfig = loadGameConfig();
        gameConfig.adjustMetrics(this, saveData);
        gameConfig.adjustDungeonMetrics(this, saveData);
        // localize translates the config's names in place, so it has to run on the new object as
        // well.
        gameConfig.localize();
    }

    /** Asks the store to restore what was bought, which grants it again. */
    public void unlockPurchasedItems() {
        billing.connect();
    }
}
