/*
 * Scene2d stage that runs the whole play screen. The constructor builds the Overlap2D scene,
 * helpers, HUD, title menu, blackout and dialogs in that layering order, then wires achievements,
 * game services and nearby play. While the menu is gone, act runs the fight each frame: spells,
 * the mob, companion DPS, death and removal, tap rate, farming timer, autosave and HUD. The fight
 * is on a main location, in a dungeon (dungeonMode) or in an adventure (adventureMode). A TV in a
 * nearby game hosts and mirrors its fight to guests; a phone guest only forwards taps.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.assets.ProjectResourceManager;
import com.gartevik.clickers.audio.SoundManager;
import com.gartevik.clickers.audio.TweenManager;
import com.gartevik.clickers.bossintro.BossCloudIntro;
import com.gartevik.clickers.bossintro.BossDeathSequence;
import com.gartevik.clickers.bossintro.CloudDropSequence;
import com.gartevik.clickers.bossintro.CloudIntro;
import com.gartevik.clickers.data.GameVO;
import com.gartevik.clickers.data.QuestRewardVO;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.data.adventures.AdventureStateVO;
import com.gartevik.clickers.data.adventures.AdventureVO;
import com.gartevik.clickers.dialogs.AdventureDialog;
import com.gartevik.clickers.dialogs.AdventureDialog2;
import com.gartevik.clickers.dialogs.AdventureWinDialog;
import com.gartevik.clickers.dialogs.AdventureWinScript;
import com.gartevik.clickers.dialogs.AscensionDialog;
import com.gartevik.clickers.dialogs.BaseActorScript;
import com.gartevik.clickers.dialogs.BoosterSelectDialog;
import com.gartevik.clickers.dialogs.BossWinDialog;
import com.gartevik.clickers.dialogs.ChestBoosterDialog;
import com.gartevik.clickers.dialogs.ConfirmExitDialog;
import com.gartevik.clickers.dialogs.DungeonKeyDialog;
import com.gartevik.clickers.dialogs.DungeonLoseDialog;
import com.gartevik.clickers.dialogs.DungeonWinDialog;
import com.gartevik.clickers.dialogs.ExitDialog;
import com.gartevik.clickers.dialogs.FarmingDialog;
import com.gartevik.clickers.dialogs.FeedbackDialog;
import com.gartevik.clickers.dialogs.ForcedExitDialog;
import com.gartevik.clickers.dialogs.FullChestDialog;
import com.gartevik.clickers.dialogs.GoToAdventuresDialog;
import com.gartevik.clickers.dialogs.HostListDialog;
import com.gartevik.clickers.dialogs.InfiniteChestDialog;
import com.gartevik.clickers.dialogs.LeaderboardDialog;
import com.gartevik.clickers.dialogs.QuestRewardDialog;
import com.gartevik.clickers.dialogs.ReviewDialog;
import com.gartevik.clickers.dialogs.RoadDialog;
import com.gartevik.clickers.dialogs.RunePurchaseDialog;
import com.gartevik.clickers.dialogs.SettingsDialog;
import com.gartevik.clickers.dialogs.StatisticsDialog;
import com.gartevik.clickers.dialogs.SuggestResetDialog;
import com.gartevik.clickers.dialogs.TutorialHighlight;
import com.gartevik.clickers.gameservices.AchievementReporter;
import com.gartevik.clickers.gameservices.MessageForwarder;
import com.gartevik.clickers.mob.BaseMob;
import com.gartevik.clickers.mob.Mob;
import com.gartevik.clickers.mob.MobFactory;
import com.gartevik.clickers.multiplayer.MultiplayerSession;
import com.gartevik.clickers.progress.AdventureLocation;
import com.gartevik.clickers.progress.DungeonLocation;
import com.gartevik.clickers.progress.LocationView;
import com.gartevik.clickers.progress.Orientation;
import com.gartevik.clickers.progress.PlayerProgress;
import com.gartevik.clickers.progress.SpellController;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.gartevik.clickers.selection.OfflineEarnings;
import com.gartevik.clickers.selection.SelectionHighlight;
import com.gartevik.clickers.ui.AbilityIndicatorPanel;
import com.gartevik.clickers.ui.CompanionProvider;
import com.gartevik.clickers.ui.GuestListScript;
import com.gartevik.clickers.ui.HeroInfoDialogScript;
import com.gartevik.clickers.ui.HiddenButtonScript;
import com.gartevik.clickers.ui.InfoDialogScript;
import com.gartevik.clickers.ui.LevelSelectorScript;
import com.gartevik.clickers.ui.TabMenu;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.Image9patchItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.data.Essentials;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * The game's stage: builds the Overlap2D scene, the HUD and the dialogs, shows the title menu and
 * runs the fight on the main locations, in dungeons and in adventures.
 */
public class GameStage extends Stage {

    // Game, data and resources
    public ClickersGame game;
    /**
     * Holds the game config (GameVO) despite its name; the player's save is game.saveData.
     */
    public GameVO saveData;
    public ProjectResourceManager gameResources;
    public SceneLoader sceneLoader;
    public Essentials essentials;
    /**
     * True only for layout 2; it decides whether the remote highlight exists and whether this
     * device can host.
     */
    public boolean isTvMode;

    // Game state and sound
    public PlayerProgress gameState;
    public SpellController rageState;
    public SoundManager soundPlayer;
    public TweenManager musicPlayer;

    // HUD
    public SelectionHighlight multiplayer;
    public TabMenu tabsController;
    public AbilityIndicatorPanel abilityController;
    public LevelSelectorScript locationBarScript;
    public GuestListScript guestsController;
    public TutorialHighlight tutorialHighlight;
    public SimpleButtonScript settingsBtn;
    public SimpleButtonScript claimGoldBtn;
    public ItemNode chestIcon;
    public ItemNode runeGroup;
    /**
     * Disposed and removed once startGame's fade ends; the field still points at it afterwards.
     */
    public CompositeItem menuItem;

    // Fight
    public Mob currentMob;
    public LocationView currentLocation;
    public AdventureLocation currentAdventureLocation;
    public DungeonLocation currentDungeon;
    /**
     * One libGDX Timer for every countdown; scheduleCountdown clears it first, so only one
     * countdown task runs at a time.
     */
    public Timer mobTimer;
    /**
     * Pools of labels for damage numbers and for gain and level texts; obtain can give null, and
     * callers then skip the label.
     */
    public LabelPool damageLabels;
    public LabelPool gainLabels;

    // Small helpers
    public PlayArea screenBounds;
    /**
     * Gives mob and spell scripts the tap area as their layer; rootItem is set a few lines below,
     * once that area exists.
     */
    public ScriptLayers dungeonHelper;
    public NearbyNotifier notifier;
    public TopBar topBar;
    /**
     * Holds work that must wait while an adventure's launch or drop runs; setReady releases it.
     */
    public SequenceGate spellController;
    /**
     * Busy flags: farmingController during exitLocation's fade, adventureController while an
     * adventure island rises or drops.
     */
    public BusyFlag farmingController;
    public BusyFlag adventureController;
    /**
     * Ten-minute stay on the highest level; updateFarmingTimer advances it and reset restarts it.
     */
    public FarmingTimer tooLongTimer;

    // Overlays
    public Image overlayImage;
    public Image fadeImage;
    /**
     * A 70% black full-stage image; added before the dialogs, so it shades the scene but not them.
     */
    public Actor blackout;
    /**
     * Untouchable top group for damage labels, coins, runes and particle bursts, added after the
     * scene so it draws above it.
     */
    public Group damageTextGroup;
    public Group cloudGroup;

    // Dialogs
    public BaseActorScript abilityDialog;
    public InfoDialogScript infoDialog;
    public ConfirmExitDialog confirmDialog;
    public SettingsDialog settingsDialog;
    public StatisticsDialog statisticsDialog;
    public AscensionDialog restartDialog;
    public BoosterSelectDialog chestDialog;
    public ChestBoosterDialog buyBoosterDialog;
    public FarmingDialog farmingTooLongDialog;
    public RunePurchaseDialog runePurchaseDialog;
    public BossWinDialog bossWinDialog;
    public LeaderboardDialog leaderboardDialog;
    public ReviewDialog reviewDialog;
    public FeedbackDialog feedbackDialog;
    public SuggestResetDialog suggestResetDialog;
    public FullChestDialog fullChestDialog;
    public DungeonKeyDialog getKeyDialog;
    public GoToAdventuresDialog goToAdventuresDialog;
    public AdventureDialog adventuresDialog;
    public AdventureDialog2 adventures2Dialog;
    public AdventureWinDialog adventuresWinDialog;
    public AdventureWinScript adventures2WinDialog;
    public DungeonWinDialog dungeonWinDialog;
    public DungeonLoseDialog failedDialog;
    public RoadDialog roadDialog;
    public InfiniteChestDialog infiniteChestDialog;
    public HostListDialog nearbyListDialog;
    public ExitDialog exitDialog;
    public ForcedExitDialog forcedExitDialog;
    public HeroInfoDialogScript characterInfoDialog;
    public HiddenButtonScript savingDialog;

    /**
     * Index into both the config's adventures and game.saveData.adventures while adventureMode is
     * on.
     */
    public int adventureIndex;
    /**
     * Seconds left on the boss, dungeon and adventure-mob countdowns; addBossTime changes the
     * first two.
     */
    public int bossTimeLeft;
    public int dungeonTimeLeft;
    public int runicTimeLeft;
    public int bossIntroCounter;
    /** Best taps per second of the current boss fight, shown in the boss win dialog. */
    public int bestTapsPerSecond;

    /**
     * The point where showDamageLabel places its numbers.
     */
    public float touchX;
    public float touchY;
    /**
     * Base factor of a critical tap; onMobTick multiplies it by gameState.critMultiplier, so 2 x
     * 1.5 turns 100 damage into 300.
     */
    public float critMultiplier = 2f;

    public boolean adventureMode;
    public boolean dungeonMode;
    /** The title menu is up from the start, before the tabs are built. */
    public boolean menuVisible = true;
    /**
     * Set by startGame so that a second OK or tap during the menu fade cannot start again.
     */
    public boolean gameStarted;
    /**
     * Set while the ability or character info dialog is open; onBackKey closes these before
     * anything else.
     */
    public boolean abilityDialogOpen;
    public boolean characterInfoOpen;
    public boolean multiplayerStarted;
    public boolean runeIconBouncing;
    /**
     * True from showSavingMessage until hideSavingMessage or onAscended; onAscended passes it to
     * saveGame.
     */
    public boolean savingSnapshot;

    private QuestRewardDialog questRewardDialog;
    private InteractiveGroupController interactiveController;
    private CloudIntro cloudIntro;
    private BossCloudIntro bossCloudIntro;
    private BossDeathSequence adventureIntro;
    private CloudDropSequence cloudDropSequence;
    private MultiplayerSession session;
    private CompositeItem runeCounter;
    private TextureRegion pixel;
    /**
     * Full width of the health bar's progress nine-patch, read before the first refresh shrinks
     * it; refreshMobBar scales from it.
     */
    private float mobBarWidth;

    private boolean guestMode;
    /**
     * The mob whose death and whose removal were already handled, so act handles each once, though
     * a mob stays dead over many frames.
     */
    private Mob deadMob;
    private Mob removedMob;
    /**
     * Makes the full-chest dialog show once per filling; refreshHud clears it when the purse has
     * room again.
     */
    private boolean fullChestNotified;
    /**
     * Kills of untimed mobs on the current main location since it was loaded; compared with the
     * location's length.
     */
    private int locationKills;
    /**
     * Dungeon mobs killed so far, also stored in the save as the interrupted dungeon's mob index.
     */
    private int dungeonKills;
    /** Set by a won dungeon: its level rises when the win dialog ends the dungeon (it and its share show the beaten one). */
    private boolean dungeonBeaten;
    /**
     * Taps counted in the current one-second window of updateTapRate.
     */
    private int tapsThisSecond;
    private float tapTimer;
    /**
     * Seconds since the last autosave and since the last HUD refresh.
     */
    private float saveTimer;
    private float hudTimer;

    public GameStage(GameScreen screen, Viewport viewport) {
        super(viewport);
        game = screen.game;
        saveData = game.gameConfig;
        gameResources = game.resourceManager;
        // Read from the viewport's layout mode, which was built from the game's own layoutMode.
        isTvMode = game.viewport.layoutMode == 2;

        // The scene: its root fills the stage, the background image lies under everything else.
        sceneLoader = new SceneLoader(gameResources);
        // Each layout has its own scene, named by the viewport.
        sceneLoader.loadScene(game.viewport.layoutName);
        essentials = sceneLoader.essentials;
        CompositeItem root = sceneLoader.getRoot();
        root.setSize(getWidth(), getHeight());
        addActor(root);
        ImageItem background = root.getImageById("backgroundImg");
        background.setZIndex(0);
        background.setBounds(0, 0, getWidth(), getHeight());
        // A 1x1 white texture tinted by each Image's colour; the overlay, the fade and the
        // blackout all use it.
        pixel = createPixel();

        // The play area starts as the whole stage from the origin, with topOffset equal to its
        // height.
        screenBounds = new PlayArea(0, 0, getWidth(), getHeight());
        dungeonHelper = new ScriptLayers(this);
        notifier = new NearbyNotifier(root.getCompositeById("nearbyStatus"));
        topBar = new TopBar(root);
        spellController = new SequenceGate(this);
        farmingController = new BusyFlag();
        adventureController = new BusyFlag();
        tooLongTimer = new FarmingTimer();
        mobTimer = new Timer();

        // PlayerProgress first: the spell controller and the sound manager read it and the resources.
        gameState = new PlayerProgress(this, game.saveStore, saveData);
        // Spells and sound need gameState, so they follow it.
        rageState = new SpellController(this);
        soundPlayer = new SoundManager(this);
        // The title music plays first: stopMusic (the dialogs hide with it) needs a track.
        soundPlayer.playMenuMusic();
        musicPlayer = new TweenManager();
        // Only the TV gets the remote highlight; elsewhere multiplayer stays null and the null
        // checks below skip its parts.
        if (isTvMode) {
            multiplayer = new SelectionHighlight(this);
        }

        // Taps on the play area; it lies right above the background, the locations go under it.
        interactiveController = new InteractiveGroupController(this);
        interactiveController.getGroup().setZIndex(1);
        // Mob and spell scripts attach to the tap area through dungeonHelper.rootItem.
        dungeonHelper.rootItem = interactiveController.getGroup();
        // A capture listener on the root sees every touch before the actor it hits does.
        getRoot().addCaptureListener(new TouchTrackListener(this));

        // Transparent and hidden until a sequence uses it; clearMob takes it off again if an
        // adventure entrance was playing.
        overlayImage = new Image(pixel);
        overlayImage.setColor(0, 0, 0, 0);
        overlayImage.setVisible(false);
        // Opaque black and full-stage; exitLocation adds it on top and animates its alpha.
        fadeImage = new Image(pixel);
        fadeImage.setColor(Color.BLACK);
        fadeImage.setSize(getWidth(), getHeight());
        fadeImage.setTouchable(Touchable.disabled);
        cloudGroup = new Group();
        cloudGroup.setTouchable(Touchable.disabled);

        cloudIntro = new CloudIntro(this);
        bossCloudIntro = new BossCloudIntro(this);
        adventureIntro = new BossDeathSequence(this);
        cloudDropSequence = new CloudDropSequence(this);

        // Loads the saved current level before the HUD exists; loadLocation skips the still-null
        // location bar, so the bar is set just below.
        loadLocation(gameState.getCurrentLocationLevel());

        // HUD
        tabsController = new TabMenu(this, root.getCompositeById("tabContent"), game.viewport.orientation);
        root.addScript(tabsController);
        locationBarScript = new LevelSelectorScript(this);
        root.addScript(locationBarScript);
        locationBarScript.setLevel(currentLocation.level);
        guestsController = new GuestListScript(this);
        root.getCompositeById("guestList").addScript(guestsController);
        abilityController = new AbilityIndicatorPanel(this);
        root.getCompositeById("abilityIndicators").addScript(abilityController);

        CompositeItem goldContainer = root.getCompositeById("goldContainer");
        claimGoldBtn = SimpleButtonScript.selfInit(goldContainer.getCompositeById("claimGoldBtn"));
        claimGoldBtn.addListener(new BuyClickListener(this));
        settingsBtn = SimpleButtonScript.selfInit(root.getCompositeById("settingsBtn"));
        settingsBtn.addListener(new SettingsClickListener(this));
        CompositeItem purse = goldContainer.getCompositeById("goldPurse");
        purse.addListener(new ChestClickListener(this));
        runeCounter = root.getCompositeById("runeGroup");
        runeCounter.addListener(new RuneDialogClickListener(this));
        // On the TV the purse and rune counter become highlight nodes the remote can reach.
        if (multiplayer != null) {
            chestIcon = new ItemNode("chestIconGroup", multiplayer);
            chestIcon.setItem(purse);
            runeGroup = new ItemNode("runeIconGroup", multiplayer);
            runeGroup.setItem(runeCounter);
        }
        mobBarWidth = root.getCompositeById("mobBar").getNinePatchById("progress").getWidth();
        // Alpha 0 hides the timer but keeps it in the layout; showBossTimer switches the same
        // alpha.
        root.getCompositeById("bossTimer").getColor().a = 0;

        // Floating labels and coins draw above the scene.
        damageLabels = new LabelPool(gameResources, game.mainFont);
        damageLabels.prepare(30, 1f);
        gainLabels = new LabelPool(gameResources, game.mainFont);
        gainLabels.prepare(20, 1f);
        damageTextGroup = new Group();
        damageTextGroup.setTouchable(Touchable.disabled);
        addActor(damageTextGroup);
        // Added after the floating labels, so the menu covers them, and before the blackout and
        // dialogs.
        createMenu();

        // The blackout lies under the dialogs, which add themselves to the stage.
        Image shade = new Image(pixel);
        shade.setColor(0, 0, 0, 0.7f);
        shade.setSize(getWidth(), getHeight());
        shade.setVisible(false);
        blackout = shade;
        addActor(blackout);
        createDialogs();

        if (multiplayer != null) {
            // Groups are built once every dialog exists; the highlight then stays hidden until the
            // menu's OK in keyDown shows it.
            multiplayer.buildGroups();
            multiplayer.hide();
        }
        // Needs game.achievements, which ClickersGame.loadSaveData set before this screen was
        // made.
        game.achievements.setListener(new AchievementReporter(game, saveData), true);
        if (game.gameServices != null) {
            game.gameServices.setMessageListener(new MessageForwarder(this));
        }
        if (game.nearby != null) {
            // Every device with a nearby service gets a session; isTvMode is passed along and the
            // session receives the nearby callbacks.
            session = new MultiplayerSession(this, isTvMode);
            game.nearby.setListener(session);
            game.nearby.connect();
        }

        // Texts are translated first, then the HUD values filled; refreshHud runs now that
        // gameState and tabsController both exist.
        LabelLocalizer.localizeScreen(this);
        refreshRuneCount();
        refreshCritMultiplier();
        updateDamageLog(gameState.getClickDamageText());
        refreshHud();

        // The stage becomes the input processor, replacing any earlier one; catching BACK keeps
        // Android from acting on it, so onBackKey gets it.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    private TextureRegion createPixel() {
        // The pixmap is freed once uploaded; the texture stays for the stage's images.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return new TextureRegion(texture);
    }

    private CompositeItem dialogItem(String name) {
        // Looks up a library composite of the scene by name.
        return sceneLoader.getLibraryAsActor(name);
    }

    private void createDialogs() {
        // Every dialog is built up front with the stage and its library composite, so these fields
        // are set once the constructor returns.
        infoDialog = new InfoDialogScript(this, dialogItem("infoDialog"));
        confirmDialog = new ConfirmExitDialog(this, dialogItem("confirmDialog"));
        settingsDialog = new SettingsDialog(this, dialogItem("settingsDialog"));
        statisticsDialog = new StatisticsDialog(this, dialogItem("statisticsDialog"));
        restartDialog = new AscensionDialog(this, dialogItem("restartDialog"));
        chestDialog = new BoosterSelectDialog(this, dialogItem("chestDialog"));
        buyBoosterDialog = new ChestBoosterDialog(this, dialogItem("buyBoosterDialog"));
        farmingTooLongDialog = new FarmingDialog(this, dialogItem("farmingTooLongDialog"));
        runePurchaseDialog = new RunePurchaseDialog(this, dialogItem("runePurchaseDialog"));
        bossWinDialog = new BossWinDialog(this, dialogItem("bossWinDialog"));
        leaderboardDialog = new LeaderboardDialog(this, dialogItem("leaderboardDialog"));
        reviewDialog = new ReviewDialog(this, dialogItem("reviewDialog"));
        feedbackDialog = new FeedbackDialog(this, dialogItem("feedbackDialog"));
        suggestResetDialog = new SuggestResetDialog(this, dialogItem("suggestResetDialog"));
        fullChestDialog = new FullChestDialog(this, dialogItem("fullChestDialog"));
        getKeyDialog = new DungeonKeyDialog(this, dialogItem("getKeyDialog"));
        goToAdventuresDialog = new GoToAdventuresDialog(this, dialogItem("goToAdventuresDialog"));
        adventuresDialog = new AdventureDialog(this, dialogItem("adventuresDialog"));
        adventures2Dialog = new AdventureDialog2(this, dialogItem("adventures2Dialog"));
        adventuresWinDialog = new AdventureWinDialog(this, dialogItem("adventuresWinDialog"));
        adventures2WinDialog = new AdventureWinScript(this, dialogItem("adventures2WinDialog"));
        dungeonWinDialog = new DungeonWinDialog(this, dialogItem("dungeonWinDialog"));
        failedDialog = new DungeonLoseDialog(this, dialogItem("failedDialog"));
        roadDialog = new RoadDialog(this, dialogItem("roadDialog"));
        infiniteChestDialog = new InfiniteChestDialog(this, dialogItem("infiniteChestDialog"));
        nearbyListDialog = new HostListDialog(this, dialogItem("nearbyListDialog"));
        exitDialog = new ExitDialog(this, dialogItem("exitDialog"));
        forcedExitDialog = new ForcedExitDialog(this, dialogItem("forcedExitDialog"));
        savingDialog = new HiddenButtonScript(this, dialogItem("savingDialog"));
        questRewardDialog = new QuestRewardDialog(this, dialogItem("questRewardDialog"));
    }

    /**
     * The title menu covers the stage; a tap on it starts the game. Its social buttons keep the
     * tap for themselves.
     */
    private void createMenu() {
        menuItem = sceneLoader.getLibraryAsActor("menu");
        // The composite and its img are stretched to the stage, so the menu covers any resolution.
        menuItem.setSize(getWidth(), getHeight());
        menuItem.getImageById("img").setSize(getWidth(), getHeight());
        addActor(menuItem);
        // selfInit makes the whole menu a button, so TapListener catches a tap anywhere on it.
        SimpleButtonScript.selfInit(menuItem).addListener(new TapListener(this));
        addSocialButton(menuItem.getCompositeById("fbBtn"), new FacebookShareListener(this, game.socialCallback));
        addSocialButton(menuItem.getCompositeById("twBtn"), new TwitterShareListener(this, game.socialCallback));
        addSocialButton(menuItem.getCompositeById("rdBtn"), new RedditShareListener(this, game.socialCallback));
        // The uiSkin nine-patch is hidden while the menu is up; hideMenu queues ShowSkinRunnable
        // to bring it back.
        sceneLoader.getRoot().getNinePatchById("uiSkin").setVisible(false);
        menuVisible = true;
    }

    private void addSocialButton(CompositeItem button, InputListener listener) {
        button.addListener(listener);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stopping the touchDown keeps it from reaching the menu's own listener; returning
                // false takes no touch focus, while the share listener added first still gets the
                // event.
                event.stop();
                return false;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Title menu
    // ---------------------------------------------------------------------------------------

    /**
     * Fades the menu out; then the menu is hidden, the music starts and the first mob comes.
     */
    public void startGame() {
        // Set at once and the menu stops taking touches, so the 0.5 s fade cannot be started
        // twice.
        gameStarted = true;
        // The title music stops now; EnterGameRunnable starts the game music after the fade.
        soundPlayer.stopMusic();
        menuItem.setTouchable(Touchable.disabled);
        menuItem.addAction(Actions.sequence(Actions.fadeOut(0.5f),
                Actions.run(new HideMenuRunnable(this)),
                Actions.run(new EnterGameRunnable(this)),
                Actions.run(new DisposeMenuRunnable(this))));
    }

    public void hideMenu() {
        // With menuVisible false, act runs the fight from then on.
        menuVisible = false;
        menuItem.setVisible(false);
        // Queued as stage actions rather than run here.
        addAction(Actions.run(new ShowSkinRunnable(this)));
        if (multiplayer != null) {
            addAction(Actions.run(new ShowSelectionRunnable(this)));
        }
    }

    /**
     * The game proper begins: offline progress is applied and settled as on resume (the gold
     * gathered while away is reported), then the first mob of the current location is spawned,
     * or an interrupted dungeon resumes.
     */
    public void enterGame() {
        // Offline earnings are applied and settled by update before the first mob, and the tap
        // window restarts so the menu time is not counted.
        OfflineEarnings.applyOfflineProgress(this);
        gameState.update();
        resetTapRate();
        // A dungeon left unfinished when the game was closed resumes; startDungeon reads
        // dungeonActive and the stored time.
        if (game.saveData.dungeonActive) {
            startDungeon();
        } else {
            spawnMob(currentLocation);
        }
        refreshTabs();
    }

    // ---------------------------------------------------------------------------------------
    // Frame loop and input
    // ---------------------------------------------------------------------------------------

    @Override
    public void act(float delta) {
        // super.act runs the actors' actions first, so fades and queued runnables have run before
        // the fight logic.
        super.act(delta);
        musicPlayer.update(delta);
        cloudDropSequence.updateClouds(delta);
        // While the menu shows, only music tweens and clouds move; no fight, timers or saving.
        if (menuVisible) {
            return;
        }
        rageState.update(delta);
        if (currentMob != null) {
            currentMob.update(delta);
            applyCompanionDps(delta);
            // Bombs and poison lower the health directly; a mob at zero dies here.
            if (currentMob.isAlive() && currentMob.getHealth().signum() <= 0) {
                currentMob.die();
            }
            // deadMob makes the death handled once; handleMobDeath keeps currentMob in place.
            if (!currentMob.isAlive() && deadMob != currentMob) {
                handleMobDeath();
            }
            // removedMob does for removal what deadMob does for death.
            if (currentMob != null && currentMob.isRemoved() && removedMob != currentMob) {
                handleMobRemoved();
            }
        }
        updateTapRate(delta);
        updateFarmingTimer(delta);
        saveTimer += delta;
        // The remainder past 5 s is dropped, so a frame ending at 5.03 s resets to 0 and saves
        // come a little later than every 5 s.
        if (saveTimer >= 5f) {
            // every save adds 5 s of play time to the statistics
            saveTimer = 0;
            gameState.saveNow();
        }
        hudTimer += delta;
        // HUD labels are refreshed every 0.2 s rather than every frame.
        if (hudTimer >= 0.2f) {
            hudTimer = 0;
            refreshHud();
        }
    }

    @Override
    public boolean keyDown(int keyCode) {
        // BACK and ESCAPE always go to onBackKey on every device; returning true keeps them from
        // the rest of the stage.
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            onBackKey();
            return true;
        }
        if (multiplayer != null) {
            // TV remote: the D-pad moves the highlight, OK taps the highlighted item.
            boolean select = keyCode == Input.Keys.DPAD_CENTER || keyCode == Input.Keys.ENTER;
            // While the menu shows, OK starts the game once and shows the highlight; every key is
            // consumed.
            if (menuVisible) {
                if (select && !gameStarted) {
                    soundPlayer.play("Click");
                    startGame();
                    multiplayer.show();
                }
                return true;
            }
            // D-pad up, left, down and right map to the highlight's first, second, third and
            // fourth slots.
            switch (keyCode) {
                case Input.Keys.DPAD_UP:
                    multiplayer.moveFocus(ItemNode.SLOT_FIRST);
                    return true;
                case Input.Keys.DPAD_LEFT:
                    multiplayer.moveFocus(ItemNode.SLOT_SECOND);
                    return true;
                case Input.Keys.DPAD_DOWN:
                    multiplayer.moveFocus(ItemNode.SLOT_THIRD);
                    return true;
                case Input.Keys.DPAD_RIGHT:
                    multiplayer.moveFocus(ItemNode.SLOT_FOURTH);
                    return true;
                default:
                    // OK taps the highlighted item; other keys fall through to the stage's own key
                    // handling.
                    if (select) {
                        multiplayer.tapCurrent();
                        return true;
                    }
            }
        }
        // Stage.keyDown passes the key to the actor with keyboard focus.
        return super.keyDown(keyCode);
    }

    /**
     * Closes the open dialog if it can be closed; otherwise asks whether to leave the game.
     */
    private void onBackKey() {
        // Character info closes first; with an ability dialog open, BACK closes it only while its
        // close button shows, and otherwise does nothing.
        if (characterInfoOpen && characterInfoDialog != null) {
            characterInfoDialog.onClose();
        } else if (abilityDialogOpen && abilityDialog != null) {
            if (abilityDialog.closeButton != null && abilityDialog.closeButton.getItem().isVisible()) {
                abilityDialog.hide();
            }
        } else {
            exitDialog.show();
        }
    }

    /** Game screen went to the background: timers stop and the cooldown notifications are set. */
    public void onPause() {
        // Countdowns are stopped, not cleared, so onResume continues them where they were.
        mobTimer.stop();
        if (game.saveData.notificationsOn && game.notifications != null) {
            gameState.scheduleCooldownNotifications();
        }
    }

    public void onResume() {
        // The same timer and the spell queue go on from where they stopped.
        mobTimer.start();
        rageState.spellQueue.resume();
        // the pending notifications are cancelled while the game runs
        if (game.notifications != null) {
            gameState.scheduleNotifications();
        }
    }

    public void resetTapRate() {
        tapsThisSecond = 0;
        tapTimer = 0;
    }

    private void updateTapRate(float delta) {
        // Once a second the taps of that second update this fight's best and, above the saved
        // record, the record and its score; 12 taps against a record of 10 store and submit 12.
        tapTimer += delta;
        if (tapTimer < 1f) {
            return;
        }
        // Zeroed rather than reduced by 1, so one long frame never produces two windows.
        tapTimer = 0;
        int[] statistics = game.saveData.statistics;
        bestTapsPerSecond = Math.max(bestTapsPerSecond, tapsThisSecond);
        if (tapsThisSecond > statistics[SaveDataVO.STAT_BEST_TPS]) {
            statistics[SaveDataVO.STAT_BEST_TPS] = tapsThisSecond;
            game.gameServices.submitTertiaryScore(tapsThisSecond);
        }
        tapsThisSecond = 0;
        game.achievements.updatePlayTime();
        // idleTime is the last tap's time in seconds since the epoch, set in onMobTick; 0 means
        // there has been no tap yet.
        if (game.saveData.idleTime > 0) {
            game.achievements.updateIdleTime(game.saveData.idleTime);
        }
    }

    /**
     * Staying ten minutes on the highest level without getting further offers help (farming
     * dialog, or the reset dialog past the ascension level).
     */
    private void updateFarmingTimer(float delta) {
        // After expiry the timer waits until neither help dialog is visible, then restarts from 0.
        if (tooLongTimer.expired) {
            if (!farmingTooLongDialog.visible && !suggestResetDialog.visible) {
                tooLongTimer.reset();
            }
            return;
        }
        // Time counts only on the main location at the highest level reached; lower levels,
        // dungeons and adventures pause it.
        if (adventureMode || dungeonMode || currentLocation == null
                || currentLocation.level != gameState.getLevel()) {
            return;
        }
        tooLongTimer.elapsed += delta;
        // LIMIT is 600 s, ten minutes; the dialog is queued as an action rather than shown in the
        // middle of act.
        if (tooLongTimer.elapsed >= FarmingTimer.LIMIT) {
            tooLongTimer.expired = true;
            addAction(Actions.run(new ResetRequestRunnable(this)));
        }
    }

    /** The player seems stuck: suggest an ascension where one is possible, else the farming spells. */
    public void onResetRequest() {
        // Ascension needs a level above ASCENSION_LOCATION and an ascension count below the
        // config's maxAscension.
        if (gameState.getLevel() > GameVO.ASCENSION_LOCATION && game.saveData.ascension < saveData.maxAscension) {
            suggestResetDialog.show();
        } else {
            farmingTooLongDialog.show();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Taps and damage
    // ---------------------------------------------------------------------------------------

    /**
     * One tap on the mob (taps = extra taps sent by a guest, 0 for one's own tap). A tap may be a
     * critical one: chance in percent from the tap bonus, damage times the crit multipliers.
     */
    public void onMobTick(int taps) {
        // Nothing is hit on the menu, between mobs, or on a dead or inactive mob.
        if (!canHitMob()) {
            return;
        }
        // A phone guest only tells the host of one tap and deals no damage itself.
        if (guestMode && !isTvMode) {
            if (session != null) {
                session.sendToHost(session.buildTapMob(1));
            }
            return;
        }
        // taps 0 (one's own tap) and 1 both count as one; a guest's 5 counts as five.
        int count = Math.max(1, taps);
        tapsThisSecond += count;
        int[] statistics = game.saveData.statistics;
        statistics[SaveDataVO.STAT_TOTAL_CLICKS] += count;
        // The tap time in whole seconds since the epoch.
        game.saveData.idleTime = TimeUtils.millis() / 1000L;
        game.achievements.onActionTick();

        // MathUtils.random(100f) lies in 0 to 100, so a total bonus of 15 gives a crit on 15% of
        // taps.
        boolean crit = MathUtils.random(100f) < gameState.getTotalBonus();
        // Damage per tap times the count: 40 per tap and 3 taps give 120.
        BigDecimal damage = tapDamage().multiply(BigDecimal.valueOf(count));
        if (crit) {
            statistics[SaveDataVO.STAT_CRITICAL_CLICKS]++;
            // Crit factor is the stage's base times the progress multiplier, rounded up to a whole
            // number: 120 x (2 x 1.5) = 360.
            damage = damage.multiply(BigDecimal.valueOf(critMultiplier * gameState.critMultiplier)).setScale(0, RoundingMode.UP);
        }
        hitMob(damage, crit, count);
    }

    /** An extra tap while the auto-click timer runs; it counts for nothing else. */
    public void onAutoClick() {
        // Same guards as a tap, but no statistics, idle time, crit or tap-rate count; always one
        // tap's damage.
        if (canHitMob() && !(guestMode && !isTvMode)) {
            hitMob(tapDamage(), false, 1);
        }
    }

    private boolean canHitMob() {
        return !menuVisible && currentMob != null && currentMob.isAlive() && currentMob.isActive();
    }

    /** The dungeon tiles and the energy gate set the gold rate: x2, x3, -1 (heals) while they last. */
    private BigDecimal tapDamage() {
        // Click damage x click multiplier x gold rate, rounded up: 10 x 2 x 3 = 60; a rate of -1
        // gives -20.
        return gameState.getClickDamage().multiply(BigDecimal.valueOf(gameState.getClickMultiplier())).multiply(gameState.getGoldRate()).setScale(0, RoundingMode.UP);
    }

    private void hitMob(BigDecimal damage, boolean crit, int taps) {
        // takeDamage returns what was dealt; only a positive amount gets a label, so heals and
        // zero hits show none.
        BigDecimal dealt = currentMob.takeDamage(damage, true);
        if (dealt.signum() > 0) {
            showDamageLabel(dealt, crit);
        }
        // The host sends the hit and then the new health to every guest, which applyDamage and
        // applyDamageAmount handle there.
        if (isHost()) {
            session.broadcast(session.buildDamageMob(taps, dealt.toString(), "0", crit));
            session.broadcast(session.buildHealthStatus(currentMob.getHealth().toString()));
        }
    }

    /** Companion DPS hits the mob every frame; DPS-immune mobs ignore it. */
    private void applyCompanionDps(float delta) {
        // A phone guest deals no DPS; its mob's health comes from the host.
        if (!canHitMob() || currentMob.getData().dpsImmune || (guestMode && !isTvMode)) {
            return;
        }
        BigDecimal dps = gameState.getIdleDps();
        if (dps.signum() > 0) {
            // DPS scaled by frame time and the time multiplier: 50 DPS over 0.02 s at x2 deals 2.
            currentMob.takeDamage(dps.multiply(BigDecimal.valueOf(delta * gameState.timeMultiplier)), false);
        }
    }

    /** Guest: the host's hit on the shared mob, shown; the health comes with applyDamageAmount. */
    public void applyDamage(int taps, BigDecimal damage, BigDecimal manaCost, boolean golden) {
        // Only a living mob shows the host's hit; the health itself is not changed here.
        if (currentMob != null && currentMob.isAlive()) {
            currentMob.playHit();
            showDamageLabel(damage, golden);
        }
    }

    /** Guest: the health of the shared mob as the host has it. */
    public void applyDamageAmount(BigDecimal health) {
        if (currentMob != null && currentMob.isAlive()) {
            currentMob.setHealth(health);
        }
    }

    /** Guest: the host's mob died. */
    public void pauseMob() {
        // Any countdown is dropped first so no task fires on the dead mob; act then handles the
        // death.
        mobTimer.clear();
        if (currentMob != null && currentMob.isAlive()) {
            currentMob.die();
        }
    }

    /** Guest: the own fight stops; the host's location and mob follow. */
    public void pauseFarming() {
        // Nothing spawns afterwards on its own, since spawnMob returns at once for a phone guest.
        clearMob();
    }

    private void showDamageLabel(BigDecimal amount, boolean crit) {
        // Rounded up to a whole number and abbreviated; with the pool empty the label is skipped.
        Label label = damageLabels.obtain(NumberFormatter.abbreviate(amount.setScale(0, RoundingMode.UP)));
        if (label == null) {
            return;
        }
        damageTextGroup.addActor(label);
        label.setColor(crit ? Color.RED : Color.WHITE);
        // Centred horizontally on the last touch point.
        label.setPosition(touchX - label.getPrefWidth() / 2, touchY);
        // Rises 150 units scaled by the root's mulY while fading over 0.8 s, then
        // RemoveLabelRunnable takes it away.
        label.addAction(Actions.sequence(
                Actions.parallel(Actions.moveBy(0, 150 * sceneLoader.getRoot().mulY, 0.8f), Actions.fadeOut(0.8f)),
                Actions.run(new RemoveLabelRunnable(this, label))));
    }

    /**
     * Chance in percent of a critical tap, shown in the status bar.
     */
    public void rollCrit(float chance) {
        // One decimal, so 12.34 shows as 12.3%.
        updateDamageLog(String.format("%.1f", chance));
    }

    public void updateDamageLog(String text) {
        sceneLoader.getRoot().getCompositeById("statusBar").getLabelById("critLbl").setText(text + "%");
    }

    public void refreshCritMultiplier() {
        // Shows only the base factor; 2f shows as x2.0.
        sceneLoader.getRoot().getCompositeById("statusBar").getLabelById("critMpLbl").setText("x" + critMultiplier);
    }

    // ---------------------------------------------------------------------------------------
    // Mobs
    // ---------------------------------------------------------------------------------------

    /**
     * The next mob of a location: bosses come in list order, other mobs at random. A guest
     * waits for the host's mob instead.
     */
    public void spawnMob(LocationView location) {
        if (location == null || (guestMode && !isTvMode)) {
            return;
        }
        // Timed locations always start at index 0; others pick uniformly among all mobs, 0 to 4
        // for a list of five.
        int index = location.hasTimer() ? 0 : MathUtils.random(location.getStageData().mobList.size() - 1);
        spawnMobAt(location, index);
    }

    /** Guest: the mob the host fights (index in the location's mob list). */
    public void spawnBoss(int index) {
        if (currentLocation == null) {
            return;
        }
        clearMob();
        // The host's index is clamped into this location's list, so a list of different length
        // cannot go out of range.
        spawnMobAt(currentLocation, MathUtils.clamp(index, 0, currentLocation.getStageData().mobList.size() - 1));
    }

    public int getCurrentMobIndex() {
        // 0 without a location; spawnMobAt overwrites LocationView.index.
        return currentLocation != null ? currentLocation.index : 0;
    }

    private void spawnMobAt(LocationView location, int index) {
        // a countdown left from a fled troll must not reach the new mob
        mobTimer.clear();
        showBossTimer(false);
        // The location remembers the index, so handleMobRemoved can step to the next boss phase.
        location.index = index;
        BaseMob mob = MobFactory.create(location.getMob(index), this);
        mob.setIndex(index);
        showMob(mob, location.getActor());
        // Timed mobs get an entrance: DPS-immune ones the cloud intro, others the boss cloud intro
        // and a fresh tap-rate best.
        if (mob.getData().timer > 0) {
            if (mob.getData().dpsImmune) {
                // The graphic m37 also brings snow, which removeSnow takes away.
                if (mob.getData().graphicId.equals("m37")) {
                    showSnow();
                }
                cloudIntro.show();
            } else {
                bestTapsPerSecond = 0;
                bossCloudIntro.show();
            }
        }
        // The host sends the index so guests can load the same mob.
        if (isHost()) {
            session.broadcast(session.buildLoadMob(index));
        }
    }

    private void showMob(BaseMob mob, CompositeItem parent) {
        // The mob is scaled and centred horizontally at the bottom of its parent.
        mob.load(sceneLoader);
        CompositeItem actor = mob.getActor();
        actor.setScale(mob.getScale());
        actor.setPosition((parent.getWidth() - actor.getWidth() * mob.getScale()) / 2, 0);
        parent.addActor(actor);
        // It becomes current and the handled markers reset, so act will handle its own death and
        // removal.
        currentMob = mob;
        deadMob = null;
        removedMob = null;
        addAction(Actions.run(new UpdateCompositeRunnable(this, parent)));
        // Untimed mobs with an init event run it from a queued action; timed mobs' entrances start
        // in spawnMobAt instead.
        if (mob.getData().timer == 0 && mob.hasEvent("init")) {
            addAction(Actions.run(new MobInitRunnable(this)));
        }
        refreshMobBar();
    }

    /** Stops the fight on the current mob and takes it off the stage. */
    private void clearMob() {
        // Works with no mob present: each step checks its own state. Countdown, intros and the
        // adventure entrance are all stopped.
        mobTimer.clear();
        showBossTimer(false);
        if (cloudIntro.active) {
            cloudIntro.reset();
        }
        if (bossCloudIntro.active) {
            bossCloudIntro.reset();
        }
        // An interrupted adventure entrance takes its overlay along and resumes the spell queue.
        if (adventureIntro.playing) {
            adventureIntro.playing = false;
            overlayImage.clearActions();
            overlayImage.setVisible(false);
            overlayImage.remove();
            rageState.spellQueue.resume();
        }
        if (currentMob != null) {
            currentMob.getActor().clearActions();
            currentMob.getActor().remove();
            currentMob.deactivate();
            currentMob = null;
        }
        deadMob = null;
        removedMob = null;
    }

    /** Kill rewards: gold on the main location, progress in dungeons and adventures. */
    private void handleMobDeath() {
        Mob mob = currentMob;
        // Marks the mob, so act calls this once per mob.
        deadMob = mob;
        int[] statistics = game.saveData.statistics;
        statistics[SaveDataVO.STAT_MONSTER_KILLS]++;
        // Boss kills are counted by the type BOSS_MOB only.
        if ("BOSS_MOB".equals(mob.getType())) {
            statistics[SaveDataVO.STAT_BOSS_KILLS]++;
        }
        // The host reports the death before any rewards; a phone guest then stops, keeping only
        // its kill statistics.
        if (isHost()) {
            session.broadcast(session.buildMobDied());
        }
        if (guestMode && !isTvMode) {
            return;
        }
        game.achievements.onMobKilled(mob);
        // The total kill count is submitted as the primary score.
        game.gameServices.submitPrimaryScore(statistics[SaveDataVO.STAT_MONSTER_KILLS]);
        // In a dungeon the dungeon countdown keeps running; elsewhere the mob's countdown ends
        // with it.
        if (!dungeonMode) {
            mobTimer.clear();
            showBossTimer(false);
        }
        if (dungeonMode) {
            dungeonKills++;
            // Stored at once, so a game closed mid-dungeon resumes with this many kills.
            game.saveData.dungeonInterruptedDataMobIndex = dungeonKills;
        } else if (adventureMode) {
            // An adventure kill raises its mob index and saves at once.
            game.saveData.adventures[adventureIndex].mobIndex++;
            gameState.saveNow();
        } else {
            // Drop times multiplier, rounded half up: 15 x 1.5 = 22.5 becomes 23.
            BigDecimal gold = mob.getGoldDrop().multiply(gameState.getGoldMultiplier()).setScale(0, RoundingMode.HALF_UP);
            // The coins start at the bottom centre of the mob's actor, in stage coordinates.
            Vector2 position = mob.getActor().localToStageCoordinates(new Vector2(mob.getActor().getWidth() / 2, 0));
            if ("TROLL_MOB".equals(mob.getType())) {
                // a troll's treasure goes straight to the bank
                if ("RUNIC_TROLL_MOB".equals(mob.getTypeName())) {
                    showRuneDrop();
                }
                if (gold.signum() > 0) {
                    dropCoin(gold, position.x, position.y, true);
                }
            } else {
                // Only what fits is claimed: if 20 of a 30 drop fit, a 20 coin flies and the
                // shortfall calls onChestFull.
                BigDecimal claimed = gold.signum() > 0 ? gameState.depositPurse(gold) : BigDecimal.ZERO;
                if (claimed.signum() > 0) {
                    dropCoin(claimed, position.x, position.y, false);
                }
                if (claimed.compareTo(gold) < 0) {
                    onChestFull();
                }
                // Only untimed mobs count toward the location's length.
                if (mob.getData().timer == 0) {
                    locationKills++;
                }
            }
            // A bigger burst for timed mobs: 10 coins instead of 3.
            addAction(Actions.run(new ParticleSpawnRunnable(this, (int) position.x, (int) position.y, mob.getData().timer > 0 ? 10 : 3)));
        }
    }

    /** The first kill whose gold does not fit any more asks to empty or grow the chest. */
    private void onChestFull() {
        // Not while the ability dialog is open; only refreshHud clears the flag, once the purse
        // has room.
        if (!fullChestNotified && !abilityDialogOpen) {
            fullChestNotified = true;
            fullChestDialog.show();
        }
    }

    /** The dead mob has left the stage: the next one comes, or the location, dungeon or adventure goes on. */
    private void handleMobRemoved() {
        Mob mob = currentMob;
        removedMob = mob;
        // A phone guest just drops the mob and waits for the host's next one.
        if (guestMode && !isTvMode) {
            mob.deactivate();
            currentMob = null;
            return;
        }
        if (dungeonMode) {
            mob.deactivate();
            currentMob = null;
            // mobsNum kills win the dungeon; with 10 to kill, the ninth removal brings the tenth
            // mob.
            if (dungeonKills >= currentDungeon.data.mobsNum) {
                dungeonWon();
            } else {
                spawnDungeonMob();
            }
        } else if (adventureMode) {
            mob.deactivate();
            currentMob = null;
            onAdventureMobDefeated(mob);
        } else if (mob.getData().timer > 0 && !mob.getData().dpsImmune) {
            if (currentLocation.index < currentLocation.getStageData().mobList.size() - 1) {
                // the boss has another phase
                mob.deactivate();
                currentMob = null;
                spawnMobAt(currentLocation, currentLocation.index + 1);
            } else if (!"BOSS_MOB".equals(mob.getType())) {
                onLocationMobDefeated(currentLocation, true);
            }
            // a BOSS_MOB's win dialog calls onLocationMobDefeated when it closes
        } else {
            mob.deactivate();
            currentMob = null;
            // On the highest level, length untimed kills finish the location, 10 kills for a
            // length of 10; on a lower level mobs keep coming.
            if (currentLocation.level == gameState.getLevel() && locationKills >= currentLocation.length) {
                onLocationMobDefeated(currentLocation, false);
            } else {
                spawnMob(currentLocation);
            }
        }
    }

    /**
     * A location is done (its boss beaten or enough mobs killed): the highest level rises and the
     * next location loads. Past the last location the road dialog tells what comes.
     */
    public void onLocationMobDefeated(LocationView location, boolean boss) {
        if (currentMob != null) {
            currentMob.deactivate();
            currentMob = null;
        }
        // The last playable level is the smaller of the config's location count and
        // LAST_LOCATION_LEVEL.
        int last = Math.min(saveData.locations.size(), GameVO.LAST_LOCATION_LEVEL);
        // Progress rises only when the highest level is finished and a next level exists.
        if (location.level == gameState.getLevel() && location.level < last) {
            gameState.advanceLocation();
            // the chest grows with the boss drop of the new five-level segment
            gameState.setPurseBase(saveData.getSegmentBossDrop(gameState.getLevel()));
            game.achievements.onLocationLevel(gameState.getLevel());
            // Getting further restarts the farming timer.
            tooLongTimer.reset();
        }
        // Past the last level the road dialog shows after 1 s; changeLocation clamps level + 1
        // back to the last level.
        if (location.level >= last) {
            addAction(Actions.sequence(Actions.delay(1f), Actions.run(new ShowRoadDialogRunnable(this))));
        }
        // Always moves to level + 1, clamped, so finishing a lower level moves up one rather than
        // to the highest.
        changeLocation(location.level + 1);
    }

    // ---------------------------------------------------------------------------------------
    // Locations
    // ---------------------------------------------------------------------------------------

    /**
     * Goes to a main location, bounded by 1 and the highest level reached. Returns the level
     * actually shown.
     */
    public int changeLocation(int level) {
        // Upper bound is the highest level reached, also capped by the config and
        // LAST_LOCATION_LEVEL; the outer max keeps it at least 1, so 12 with 9 reached shows 9.
        int max = Math.min(gameState.getLevel(), Math.min(saveData.locations.size(), GameVO.LAST_LOCATION_LEVEL));
        level = MathUtils.clamp(level, 1, Math.max(1, max));
        clearMob();
        // Any adventure island still shown is removed.
        removeAdventureLocation();
        gameState.setCurrentLocationLevel(level);
        loadLocation(level);
        // until its first mob comes, a loaded location's index is its level (as the tracker reads it)
        game.achievements.onLocationReached(currentLocation, GameVO.ASCENSION_LOCATION);
        // The new current level is saved at once.
        gameState.saveNow();
        if (isHost()) {
            session.broadcast(session.buildLoadLocation(level));
        }
        // Behind the menu the location loads without a mob or clouds; enterGame spawns the first
        // mob.
        if (!menuVisible) {
            spawnMob(currentLocation);
            playCloudTransition();
        }
        return level;
    }

    /** Guest: the host's location, whatever level the guest has reached. */
    public void enterLocation(int level) {
        clearMob();
        // Clamped only by the config, not by the guest's own progress; nothing is saved or
        // spawned.
        loadLocation(MathUtils.clamp(level, 1, Math.min(saveData.locations.size(), GameVO.LAST_LOCATION_LEVEL)));
    }

    private void loadLocation(int level) {
        // The old location's actor leaves the stage; the LocationView is replaced, not reused.
        if (currentLocation != null && currentLocation.getActor() != null) {
            currentLocation.getActor().remove();
        }
        // The config's list is zero-based and levels start at 1, so level 3 reads entry 2.
        LocationView location = new LocationView(saveData.locations.get(level - 1), level, playRectangle());
        location.level = level;
        location.load(sceneLoader);
        placeLayer(location.getActor());
        currentLocation = location;
        // Kills restart at 0 on every load, including a reload of the same level.
        locationKills = 0;
        if (locationBarScript != null) {
            locationBarScript.setLevel(level);
        }
    }

    /** Location composites lie between the background and the tap area, centred in the play area. */
    private void placeLayer(CompositeItem actor) {
        sceneLoader.getRoot().addActorBefore(interactiveController.getGroup(), actor);
        // childrenOnly: the composite ignores touches itself, but its children can take them.
        actor.setTouchable(Touchable.childrenOnly);
        // Centred horizontally in the play area; y is 725 scene units scaled by mulY, so 362.5 on
        // a half-height scene.
        actor.setPosition(screenBounds.getX() + (screenBounds.getWidth() - actor.getWidth()) / 2, 725 * sceneLoader.getRoot().mulY);
    }

    private Rectangle playRectangle() {
        // A new Rectangle each call, so a location cannot change screenBounds.
        return new Rectangle(screenBounds.getX(), screenBounds.getY(), screenBounds.getWidth(), screenBounds.getHeight());
    }

    /**
     * Leaves the main location behind a fade to black, then runs next (e.g. an adventure start).
     */
    public void exitLocation(Runnable next) {
        // The busy flag stays on until the fade back out has ended.
        farmingController.active = true;
        clearMob();
        CompositeItem actor = currentLocation.getActor();
        // The fade goes on top of everything and starts transparent.
        addActor(fadeImage);
        fadeImage.getColor().a = 0;
        // 0.3 s to black; the old location's actor and next go to DisposeAndResetRunnable while
        // the screen is black; then 0.3 s back and the flag is cleared.
        fadeImage.addAction(Actions.sequence(Actions.fadeIn(0.3f),
                Actions.run(new DisposeAndResetRunnable(this, actor, next)),
                Actions.fadeOut(0.3f),
                Actions.run(new RemoveThenRunRunnable(this, new FlagClearRunnable(farmingController)))));
    }

    /** Two clouds part over the new location. */
    private void playCloudTransition() {
        // Clears clouds still moving, so two transitions do not stack.
        cloudGroup.clearActions();
        cloudGroup.clearChildren();
        TextureRegion cloud = gameResources.getTextureRegion("cloud");
        // side -1 then 1: the left cloud ends at the centre and moves left, the right one starts
        // there and moves right, each half the stage width in 0.6 s.
        for (int side = -1; side <= 1; side += 2) {
            Image image = new Image(cloud);
            image.setPosition(getWidth() / 2 - (side < 0 ? image.getWidth() : 0), getHeight() / 2);
            image.addAction(Actions.parallel(Actions.moveBy(side * getWidth() / 2, 0, 0.6f, Interpolation.pow2In), Actions.fadeOut(0.6f)));
            cloudGroup.addActor(image);
        }
        addActor(cloudGroup);
        // After the same 0.6 s the clouds are taken away.
        cloudGroup.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new RemoveCloudsRunnable(this))));
    }

    public boolean isLandscape() {
        return game.viewport.orientation == Orientation.LANDSCAPE;
    }

    // ---------------------------------------------------------------------------------------
    // Timers
    // ---------------------------------------------------------------------------------------

    /** The countdown of a boss or troll, from the mob's timer. */
    public void startBossTimer() {
        if (currentMob == null) {
            return;
        }
        // Seconds from the mob's data; the first tick comes one second from now.
        bossTimeLeft = currentMob.getData().timer;
        scheduleCountdown(new CountdownTask(this));
        updateTimerLabel(bossTimeLeft);
    }

    /** Guest: the host runs the countdown and sends its ticks; only the full time is shown. */
    public void resetBossTimer() {
        // Any countdown of the guest's own is dropped; the ticks come from the host.
        mobTimer.clear();
        if (currentMob != null) {
            bossTimeLeft = currentMob.getData().timer;
        }
        showBossTimer(true);
        updateTimerLabel(bossTimeLeft);
    }

    public void restartBossTimer() {
        // start and stop keep scheduled tasks; only clear drops them.
        mobTimer.start();
    }

    public void stopLowTimer() {
        mobTimer.stop();
    }

    /** The countdown of an adventure mob. */
    public void startRunicTimer() {
        // Untimed adventure mobs get no countdown.
        if (currentMob == null || currentMob.getData().timer <= 0) {
            return;
        }
        runicTimeLeft = currentMob.getData().timer;
        scheduleCountdown(new AdventureTimerTask(this));
        updateTimerLabel(runicTimeLeft);
    }

    /** Time runes in dungeons add or take seconds. */
    public void addBossTime(int seconds) {
        if (dungeonMode) {
            // Never below 0: 5 s left and a -8 rune leave 0.
            dungeonTimeLeft = Math.max(0, dungeonTimeLeft + seconds);
            updateTimerLabel(dungeonTimeLeft);
        } else {
            bossTimeLeft = Math.max(0, bossTimeLeft + seconds);
            updateTimerLabel(bossTimeLeft);
        }
    }

    private void scheduleCountdown(Timer.Task task) {
        // Clearing first keeps one countdown only; a boss, dungeon or adventure task replaces any
        // other.
        mobTimer.clear();
        // First run after 1 s, then every second.
        mobTimer.scheduleTask(task, 1f, 1f);
        mobTimer.start();
        showBossTimer(true);
    }

    private void showBossTimer(boolean visible) {
        sceneLoader.getRoot().getCompositeById("bossTimer").getColor().a = visible ? 1 : 0;
    }

    public void updateTimerLabel(int seconds) {
        // Negative seconds show as 0, while the host sends the raw value to guests.
        sceneLoader.getRoot().getCompositeById("bossTimer").getLabelById("timeLbl").setText("" + Math.max(0, seconds));
        if (isHost()) {
            session.broadcast(session.buildTimerTick(seconds));
        }
    }

    // ---------------------------------------------------------------------------------------
    // Dungeons
    // ---------------------------------------------------------------------------------------

    /**
     * Enters the dungeon of the current dungeon level (or goes on with an interrupted one): its
     * mobs must all fall before the time runs out.
     */
    public void startDungeon() {
        // Mob, main location actor and adventure island are cleared; currentLocation is kept for
        // the way back.
        clearMob();
        if (currentLocation != null && currentLocation.getActor() != null) {
            currentLocation.getActor().remove();
        }
        removeAdventureLocation();
        dungeonMode = true;
        // Resumes only if a dungeon was active with time stored; a new start from the tab finds
        // dungeonActive still false here.
        boolean resumed = game.saveData.dungeonActive && game.saveData.dungeonInterruptedDataTime > 0;
        game.saveData.dungeonActive = true;
        // gameState picks the dungeon of the current dungeon level.
        currentDungeon = new DungeonLocation(gameState.getCurrentDungeon());
        currentDungeon.load(sceneLoader);
        placeLayer(currentDungeon.getActor());
        // A resumed dungeon keeps its kills and seconds; a new one starts at 0 with the dungeon's
        // full time. Both are stored and saved before the first mob.
        dungeonKills = resumed ? game.saveData.dungeonInterruptedDataMobIndex : 0;
        dungeonTimeLeft = resumed ? game.saveData.dungeonInterruptedDataTime : currentDungeon.data.time;
        game.saveData.dungeonInterruptedDataMobIndex = dungeonKills;
        game.saveData.dungeonInterruptedDataTime = dungeonTimeLeft;
        gameState.saveNow();
        // Location arrows are off for the dungeon; endDungeon turns them back on.
        locationBarScript.disableButtons();
        soundPlayer.stopMusic();
        soundPlayer.playDungeonMusic();
        spawnDungeonMob();
        // The countdown starts after the first mob is up.
        scheduleCountdown(new DungeonTimerTask(this));
        updateTimerLabel(dungeonTimeLeft);
    }

    private void spawnDungeonMob() {
        // false: any of the four mini-games (true limits them to the totems and the energy gate)
        BaseMob mob = MobFactory.create(currentDungeon.getRandomMob(false), this);
        showMob(mob, currentDungeon.getActor());
    }

    private void dungeonWon() {
        // The countdown stops at once, so time cannot run out behind the dialog.
        mobTimer.clear();
        soundPlayer.play("DungeonWin");
        // the dialog shows the level just beaten, so the rewards come after it
        dungeonWinDialog.show();
        int level = game.saveData.dungeonLvl;
        // The dungeon's reward goes straight into gold.
        gameState.addGold(new BigDecimal(gameState.getCurrentDungeon().reward));
        // Each dungeon level gives its trophy once; replaying it adds none.
        if (!game.saveData.userTrophies.contains(level)) {
            game.saveData.userTrophies.add(level);
        }
        game.achievements.onDungeonFloor(level);
        if (game.gameServices != null) {
            game.gameServices.submitSecondaryScore(level);
        }
        game.analytics.trackEvent("EVENT_DUNGEON_WIN", new DungeonParamsMap(this));
        dungeonBeaten = true;
        // No longer active, so a restart will not resume it; the level itself stays until
        // endDungeon.
        game.saveData.dungeonActive = false;
        gameState.syncSaveData();
        gameState.saveNow();
    }

    public void dungeonLost() {
        // the mob goes at once, so nothing can still be won behind the dialog
        clearMob();
        soundPlayer.play("DungeonLoose");
        game.analytics.trackEvent("EVENT_DUNGEON_LOSE", new DungeonParamsMap(this));
        failedDialog.show();
    }

    /** Leaves the dungeon; the callers then go back to the main location. */
    public void endDungeon() {
        clearMob();
        if (currentDungeon != null) {
            new DisposeRunnable(this, currentDungeon.getActor()).run();
            currentDungeon = null;
        }
        dungeonMode = false;
        // Only a won dungeon raises the level, by one: beating level 4 leaves dungeonLvl at 5.
        if (dungeonBeaten) {
            // past the last dungeon the tab shows them all finished
            dungeonBeaten = false;
            game.saveData.dungeonLvl++;
        }
        // All interrupted-dungeon data is cleared, so enterGame will not resume it.
        game.saveData.dungeonActive = false;
        game.saveData.dungeonInterruptedDataMobIndex = 0;
        game.saveData.dungeonInterruptedDataTime = 0;
        gameState.saveNow();
        locationBarScript.enableButtons();
        soundPlayer.stopMusic();
        // The main music returns after the dungeon's.
        soundPlayer.playMusic();
        tabsController.extraTab.refreshDungeon();
    }

    // ---------------------------------------------------------------------------------------
    // Adventures
    // ---------------------------------------------------------------------------------------

    /**
     * Starts an adventure after the island launch sequence; the main location was left before.
     */
    public void startAdventure(int index) {
        clearMob();
        removeAdventureLocation();
        adventureIndex = index;
        adventureMode = true;
        adventureController.active = true;
        // Spell work handed to runWhenReady waits until the island has risen.
        spellController.active = true;
        AdventureStateVO state = game.saveData.adventures[index];
        // A fresh adventure state starts at level 1.
        if (state.locationLevel < 1) {
            state.locationLevel = 1;
        }
        locationBarScript.disableButtons();
        // The launch sequence ends in prepareIslandLaunch, which loads the island.
        cloudDropSequence.begin();
        cloudDropSequence.startRise();
    }

    public void hideHudForAdventure() {
        tabsController.hideTabs();
        tabsController.deselectAll();
        topBar.setHidden(true);
        // The mob bar is hidden by alpha, like the boss timer.
        sceneLoader.getRoot().getCompositeById("mobBar").getColor().a = 0;
    }

    public void showHudAfterAdventure() {
        topBar.setHidden(false);
        sceneLoader.getRoot().getCompositeById("mobBar").getColor().a = 1;
        // Hiding deselected every tab, so in landscape the character tab is reopened and its
        // button toggled on.
        if (isLandscape()) {
            tabsController.showCharTab();
            tabsController.charButton.setToggle(true);
        }
    }

    /** Shows the level being flown to for a few seconds. */
    public void showAdventureLocationTransition(int level, int seconds) {
        locationBarScript.setLevel(level);
        // A pooled label with the translated TEXT_LVL and the level; skipped when the pool is
        // empty.
        final Label label = gainLabels.obtain(LabelLocalizer.translate("TEXT_LVL") + " " + level);
        if (label == null) {
            return;
        }
        damageTextGroup.addActor(label);
        label.setColor(Color.WHITE);
        label.setPosition(getWidth() / 2 - label.getPrefWidth() / 2, getHeight() * 0.6f);
        // After the given seconds it fades for 0.5 s and goes back to the pool.
        label.addAction(Actions.sequence(Actions.delay(seconds), Actions.fadeOut(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                label.remove();
                gainLabels.release(label);
            }
        })));
    }

    /** End of the launch sequence: the adventure's island rises into place and the fight begins. */
    public void prepareIslandLaunch() {
        loadAdventureLocation(game.saveData.adventures[adventureIndex].locationLevel);
        CompositeItem island = currentAdventureLocation.getActor();
        // The island starts one island height below the play area and rises to its placed y over 3
        // s.
        float y = island.getY();
        island.setY(screenBounds.getY() - island.getHeight());
        island.addAction(Actions.sequence(Actions.moveTo(island.getX(), y, 3f, Interpolation.pow2Out), Actions.run(new Runnable() {
            @Override
            public void run() {
                // On landing the sequence and busy flag end, waiting spell work runs, the first
                // mob comes and the HUD returns.
                cloudDropSequence.deactivate();
                cloudDropSequence.active = false;
                adventureController.active = false;
                spellController.setReady();
                spawnAdventureMob();
                new ShowHudRunnable(GameStage.this).run();
            }
        })));
    }

    /**
     * The adventure goes to (or stays on) a level; with no mob alive the level's next mob comes.
     */
    public void onAdventureLocationReached(int level) {
        loadAdventureLocation(level);
        // With a mob up nothing new spawns; loadAdventureLocation already cleared the mob if the
        // level changed.
        if (currentMob == null) {
            spawnAdventureMob();
        }
    }

    private void loadAdventureLocation(int level) {
        AdventureVO adventure = saveData.adventures.get(adventureIndex);
        // Clamped to the adventure's levels: 0 becomes 1, and 9 with 6 levels becomes 6.
        level = MathUtils.clamp(level, 1, adventure.locations.size());
        // The same level is not reloaded, so the current mob survives.
        if (currentAdventureLocation != null && currentAdventureLocation.level == level) {
            return;
        }
        clearMob();
        removeAdventureLocation();
        AdventureLocation location = new AdventureLocation(adventure.locations.get(level - 1), adventureIndex, playRectangle());
        location.level = level;
        location.load(sceneLoader);
        placeLayer(location.getActor());
        currentAdventureLocation = location;
        // The level is stored in progress through gameState.
        gameState.setCurrentAdventureLocationLevel(level);
        locationBarScript.setLevel(level);
    }

    private void spawnAdventureMob() {
        mobTimer.clear();
        showBossTimer(false);
        AdventureStateVO state = game.saveData.adventures[adventureIndex];
        // The modulo wraps the stored mob index into this level's list, so 7 with 5 mobs picks 2.
        int index = state.mobIndex % currentAdventureLocation.data.mobList.size();
        BaseMob mob = MobFactory.create(currentAdventureLocation.getMob(index), this);
        mob.setIndex(index);
        showMob(mob, currentAdventureLocation.getActor());
        // timed adventure mobs get their entrance; its end starts the countdown
        if (mob.getData().timer > 0) {
            adventureIntro.play();
        }
    }

    private void onAdventureMobDefeated(Mob mob) {
        AdventureStateVO state = game.saveData.adventures[adventureIndex];
        AdventureVO adventure = saveData.adventures.get(adventureIndex);
        // mobIndex was already raised in handleMobDeath: with a length of 5, the fifth kill makes
        // 5 and ends the level.
        if (state.mobIndex < currentAdventureLocation.length) {
            spawnAdventureMob();
        } else if (state.locationLevel < adventure.locations.size()) {
            // Advances the stored level, which is then shown for 3 s and loaded.
            gameState.advanceAdventure(adventureIndex);
            showAdventureLocationTransition(state.locationLevel, 3);
            onAdventureLocationReached(state.locationLevel);
        } else {
            // the reward scroll flies up, then the win dialog opens
            Image scroll = new Image(sceneLoader.getRm().getTextureRegion(saveData.getSpellById(adventure.rewardSpellId).graphic));
            // The scroll shows the reward spell's graphic and flies from the mob's corner to the
            // stage centre in 1 s.
            Vector2 position = mob.getActor().localToStageCoordinates(new Vector2(0, 0));
            scroll.setPosition(position.x, position.y);
            damageTextGroup.addActor(scroll);
            scroll.addAction(Actions.sequence(Actions.moveTo(getWidth() / 2 - scroll.getWidth() / 2, getHeight() / 2, 1f, Interpolation.pow2Out),
                    Actions.delay(0.5f), Actions.run(new AdventureWinRunnable(this, scroll))));
        }
    }

    /** Every level cleared: the reward scrolls are given and the win dialog shows. */
    public void onAdventureWin() {
        mobTimer.clear();
        showBossTimer(false);
        AdventureVO adventure = saveData.adventures.get(adventureIndex);
        // Prestige, the mob index reset and the reward spells are all saved before the dialog.
        gameState.prestigeAdventure(adventureIndex);
        game.saveData.adventures[adventureIndex].mobIndex = 0;
        gameState.addExtraSpells(adventure.rewardSpellId, adventure.rewardSpellQuantity);
        gameState.saveNow();
        game.achievements.onFirstAdventure();
        // The first adventure has its own win dialog; all others share adventures2WinDialog.
        if (adventureIndex == 0) {
            adventuresWinDialog.show();
        } else {
            adventures2WinDialog.show();
        }
    }

    /** Leaving an adventure (back button, win dialog): the island drops, then the main location loads. */
    public void leaveAdventure() {
        exitAdventure(new ReturnToLocationRunnable(this));
    }

    /** The adventure's island drops out of sight, then next runs. */
    public void exitAdventure(final Runnable next) {
        clearMob();
        // With no island, next runs at once.
        if (currentAdventureLocation == null) {
            next.run();
            return;
        }
        // Both flags stay on while the island drops; the inner runnable clears them and releases
        // waiting spell work before next.
        adventureController.active = true;
        spellController.active = true;
        final CompositeItem island = currentAdventureLocation.getActor();
        cloudDropSequence.begin();
        cloudDropSequence.startDrop(new DisposeAndRunRunnable(this, island, new Runnable() {
            @Override
            public void run() {
                adventureController.active = false;
                spellController.setReady();
                next.run();
            }
        }));
    }

    /** Back on the main location after an adventure. */
    public void onAdventureExit() {
        adventureMode = false;
        adventureController.active = false;
        locationBarScript.enableButtons();
        // The bar shows the main location's level again.
        locationBarScript.setLevel(currentLocation.level);
        showHudAfterAdventure();
        refreshTabs();
    }

    private void removeAdventureLocation() {
        if (currentAdventureLocation != null) {
            currentAdventureLocation.getActor().remove();
            currentAdventureLocation = null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Gold, runes and the HUD
    // ---------------------------------------------------------------------------------------

    /**
     * A coin arcs out of the mob and flies to the gold bar; the amount shows beside it. Purse gold
     * is already in the purse; bank gold is paid when the coin arrives.
     */
    private void dropCoin(BigDecimal amount, float x, float y, boolean toBank) {
        Image coin = new Image(gameResources.getTextureRegion("Gold"));
        coin.setPosition(x, y);
        damageTextGroup.addActor(coin);
        ArcMoveAction arc = new ArcMoveAction();
        // The arc lands up to 100 units left or right, scaled by mulX, at the same height.
        arc.setTarget(x + MathUtils.random(-100f, 100f) * sceneLoader.getRoot().mulX, y);
        arc.setDuration(0.6f);
        CompositeItem goldBar = sceneLoader.getRoot().getCompositeById("goldContainer");
        Vector2 target = goldBar.localToStageCoordinates(new Vector2(0, 0));
        // Bank gold is paid when the coin arrives; purse gold was deposited already, so that coin
        // is only removed.
        Runnable done = toBank ? new RemoveButtonAddCurrencyRunnable(this, coin, amount) : new RemoveButtonRunnable(this, coin);
        // 0.6 s arc, gain label, 0.5 s flight to the gold bar's corner, then done.
        coin.addAction(Actions.sequence(arc, Actions.run(new ShowGainLabelRunnable(this, amount, coin)),
                Actions.moveTo(target.x, target.y, 0.5f, Interpolation.pow2In), Actions.run(done)));
        soundPlayer.play("CoinDrop");
    }

    /** A rune is won: it arcs out of the mob and flies to the rune counter. */
    public void showRuneDrop() {
        // The rune counts at once; the flight only shows it, and the counter refreshes when it
        // lands.
        gameState.addRunes(1);
        soundPlayer.play("RuneDrop");
        Image rune = new Image(gameResources.getTextureRegion("rune"));
        // From the mob if there is one, else from the stage centre, as for a survey reward between
        // mobs.
        Vector2 from = currentMob != null ? currentMob.getActor().localToStageCoordinates(new Vector2(0, 0)) : new Vector2(getWidth() / 2, getHeight() / 2);
        rune.setPosition(from.x, from.y);
        damageTextGroup.addActor(rune);
        ArcMoveAction arc = new ArcMoveAction();
        arc.setTarget(from.x + MathUtils.random(-150f, 150f) * sceneLoader.getRoot().mulX, from.y);
        arc.setDuration(0.6f);
        Vector2 target = runeCounter.localToStageCoordinates(new Vector2(0, 0));
        rune.addAction(Actions.sequence(arc, Actions.moveTo(target.x, target.y, 0.5f, Interpolation.pow2In),
                Actions.run(new RemoveButtonRefreshRunnable(this, rune))));
    }

    /** A burst of coins (count) that fade where they land. */
    public void spawnParticles(int x, int y, int count) {
        Group burst = new Group();
        burst.setTouchable(Touchable.disabled);
        damageTextGroup.addActor(burst);
        for (int i = 0; i < count; i++) {
            Image coin = new Image(gameResources.getTextureRegion("Gold"));
            coin.setScale(0.5f);
            coin.setPosition(x, y);
            burst.addActor(coin);
            ArcMoveAction arc = new ArcMoveAction();
            // Half-size coins arc to a spot up to 200 units to the side and 50 to 150 below, then
            // fade for 0.3 s.
            arc.setTarget(x + MathUtils.random(-200f, 200f) * sceneLoader.getRoot().mulX, y - MathUtils.random(50f, 150f) * sceneLoader.getRoot().mulY);
            arc.setDuration(0.7f);
            coin.addAction(Actions.sequence(arc, Actions.fadeOut(0.3f)));
        }
        // The whole burst is removed after 1.1 s: the 0.7 s arc and the 0.3 s fade, plus 0.1 s.
        burst.addAction(Actions.sequence(Actions.delay(1.1f), Actions.run(new RemoveActorRunnable(this, burst))));
    }

    public void bounceRuneIcon() {
        // No second bounce while one runs; ClearFlagRunnable clears the flag at its end.
        if (runeIconBouncing) {
            return;
        }
        runeIconBouncing = true;
        // Scaled about its centre.
        runeCounter.setOrigin(runeCounter.getWidth() / 2, runeCounter.getHeight() / 2);
        runeCounter.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
                Actions.run(new ClearFlagRunnable(this))));
    }

    public void refreshRuneCount() {
        // Callable before the counter or progress exists; it then does nothing.
        if (runeCounter != null && gameState != null) {
            runeCounter.getLabelById("countLbl").setText("" + gameState.getRunes());
        }
    }

    /** Runes were bought: the counter shows them. */
    public void showRunePurchase() {
        refreshRuneCount();
        bounceRuneIcon();
        soundPlayer.play("RuneDrop");
    }

    public void refreshTabs() {
        if (tabsController != null) {
            tabsController.refreshTabs();
        }
        refreshHud();
    }

    /** Gold, purse, status bar and mob bar values. */
    private void refreshHud() {
        // Does nothing during the constructor, until progress and tabs both exist.
        if (gameState == null || tabsController == null) {
            return;
        }
        CompositeItem root = sceneLoader.getRoot();
        CompositeItem goldContainer = root.getCompositeById("goldContainer");
        // Gold is truncated before abbreviation, so 1234.9 is shown from 1234.
        goldContainer.getCompositeById("goldBar").getLabelById("valueLbl").setText(NumberFormatter.abbreviate(gameState.getGold().setScale(0, RoundingMode.DOWN)));
        // Room in the purse again lets the next full chest show its dialog.
        if (gameState.getPurseGold().compareTo(gameState.getPurseCapacity()) < 0) {
            fullChestNotified = false;
        }
        goldContainer.getLabelById("purseLbl").setText(NumberFormatter.abbreviate(gameState.getPurseGold().setScale(0, RoundingMode.DOWN))
                + " / " + NumberFormatter.abbreviate(gameState.getPurseCapacity().setScale(0, RoundingMode.DOWN)));
        CompositeItem statusBar = root.getCompositeById("statusBar");
        // The same rounded-up damage a tap deals before crits.
        statusBar.getLabelById("clickDamageLbl").setText(NumberFormatter.abbreviate(tapDamage()));
        statusBar.getLabelById("dpsLbl").setText(NumberFormatter.abbreviate(gameState.getIdleDps().setScale(0, RoundingMode.UP)));
        refreshMobBar();
    }

    private void refreshMobBar() {
        CompositeItem mobBar = sceneLoader.getRoot().getCompositeById("mobBar");
        if (currentMob == null) {
            mobBar.getLabelById("healthLbl").setText("");
            return;
        }
        // Health below zero shows as 0 and fractions round up, so 0.2 left shows as 1.
        BigDecimal health = currentMob.getHealth().max(BigDecimal.ZERO).setScale(0, RoundingMode.UP);
        mobBar.getLabelById("nameLbl").setText(currentMob.getName());
        mobBar.getLabelById("healthLbl").setText(NumberFormatter.abbreviate(health) + " / " + NumberFormatter.abbreviate(currentMob.getMaxHealth()));
        // Skipped if the bar had no width or the mob has no max health, so there is never a
        // division by zero.
        if (mobBarWidth > 0 && currentMob.getMaxHealth().signum() > 0) {
            // Share to four decimals: 250 of 1000 gives 0.25, a quarter of the full width.
            float share = health.divide(currentMob.getMaxHealth(), 4, RoundingMode.HALF_UP).floatValue();
            Image9patchItem progress = mobBar.getNinePatchById("progress");
            progress.setWidth(mobBarWidth * MathUtils.clamp(share, 0f, 1f));
        }
    }

    /** Fits a composite to its children after they changed. */
    public void updateComposite(CompositeItem item) {
        item.recalculateSize();
    }

    /** Fits a label to its text. */
    public void updateLabel(LabelItem label) {
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
    }

    private void showSnow() {
        sceneLoader.getRoot().getParticleById("snow").setVisible(true);
        sceneLoader.getRoot().getParticleById("snow").start();
    }

    /** The winter gift troll is gone, and its snow with it. */
    public void removeSnow() {
        sceneLoader.getRoot().getParticleById("snow").setVisible(false);
    }

    /** A short shake of the whole scene. */
    public void shakeScreen(float power) {
        CompositeItem root = sceneLoader.getRoot();
        // Six 0.03 s steps whose moves add up to zero on both axes, so the scene ends where it
        // began.
        root.addAction(Actions.sequence(
                Actions.moveBy(power, power, 0.03f),
                Actions.moveBy(-2 * power, -2 * power, 0.03f),
                Actions.moveBy(power, power, 0.03f),
                Actions.moveBy(power, -power, 0.03f),
                Actions.moveBy(-2 * power, 2 * power, 0.03f),
                Actions.moveBy(power, -power, 0.03f)));
    }

    // ---------------------------------------------------------------------------------------
    // Dialogs and overlays
    // ---------------------------------------------------------------------------------------

    public void setBlackoutVisible(boolean visible) {
        blackout.setVisible(visible);
    }

    public void showCharacterInfo(CompanionProvider provider) {
        // Any open ability or character dialog closes first, so only one is up.
        if (abilityDialogOpen && abilityDialog != null) {
            abilityDialog.hide();
        }
        if (characterInfoOpen && characterInfoDialog != null) {
            characterInfoDialog.onClose();
        }
        // A new script and library composite each time, centred on the stage over the blackout.
        characterInfoDialog = new HeroInfoDialogScript(this, provider);
        CompositeItem item = sceneLoader.getLibraryAsActor("heroInfoDialog");
        item.setPosition(getWidth() / 2 - item.getWidth() / 2, getHeight() / 2 - item.getHeight() / 2);
        addActor(item);
        item.addScript(characterInfoDialog);
        setBlackoutVisible(true);
        characterInfoOpen = true;
        soundPlayer.play("Click");
        // On the TV the highlight moves onto the new dialog's buttons.
        if (multiplayer != null) {
            characterInfoDialog.buildButtonGroups();
            multiplayer.setActiveGroup(characterInfoDialog.group);
        }
    }

    /**
     * Language of the texts. The config's names are translated in place (GameVO.localize) and
     * Russian uses its own font, so every switch loads the game again through the intro screen.
     */
    public void setLanguage(String code) {
        // The choice goes into the save and is saved before the screen switch.
        game.saveData.language = code;
        LabelLocalizer.bundle.setLanguage(code);
        gameResources.setLanguage(code);
        gameState.saveNow();
        if (gameResources.logo == null) {
            // the transition screen let the splash go
            gameResources.loadSplash(gameResources.packResolutionName);
        }
        // Posted, so the screen switch runs outside the current input or act handling.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                switchScreen(new IntroScreen(gameResources.logo, game, game.layoutMode));
            }
        });
    }

    /** A quest reward from the game services (JSON of a QuestRewardVO). */
    public void applyQuestReward(String text) {
        // The dialog gets the reward before the progress applies it.
        QuestRewardVO reward = new Json().fromJson(QuestRewardVO.class, text);
        questRewardDialog.setReward(reward);
        gameState.applyQuestReward(reward);
    }

    public void loadAchievements() {
        game.achievements.checkAchievementFix(this);
    }

    /** The ascension count went up. */
    public void onAchievementsLoaded() {
        game.achievements.onAscension(game.saveData.ascension);
    }

    /** After an ascension the game starts over from the reset save. */
    public void onAscended() {
        // saveGame gets savingSnapshot, true when showSavingMessage started a save; then the
        // screen is rebuilt without a reload.
        gameState.saveGame(savingSnapshot);
        savingSnapshot = false;
        restart(false);
    }

    /** A cloud save was loaded into the game's save data: the stage is built again from it. */
    public void reloadSaveData() {
        restart(true);
    }

    /** On the render thread: a new game screen replaces this one. */
    private void restart(final boolean reload) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // For a cloud load ReloadRunnable runs before the new GameScreen is made.
                if (reload) {
                    new ReloadRunnable(GameStage.this).run();
                }
                switchScreen(new GameScreen(game));
            }
        });
    }

    private void switchScreen(Screen next) {
        // The old screen is disposed after setScreen, so its hide runs first; the same screen is
        // never disposed.
        Screen old = game.getScreen();
        game.setScreen(next);
        if (old != null && old != next) {
            old.dispose();
        }
    }

    public void showSavingMessage() {
        // Marks a save in progress until hideSavingMessage or onAscended.
        savingSnapshot = true;
        savingDialog.setMessage(LabelLocalizer.translate("TEXT_SAVING"));
        savingDialog.show();
        gameState.saveGame(true);
    }

    public void showLoadingMessage() {
        savingDialog.setMessage(LabelLocalizer.translate("TEXT_LOADING"));
        savingDialog.show();
        if (game.gameServices != null) {
            game.gameServices.loadSnapshot("com.gartevik.clickers.snapshot_game", false);
        }
    }

    public void hideSavingMessage() {
        savingSnapshot = false;
        savingDialog.hide();
    }

    public void showNoSavedGameMessage() {
        savingDialog.hide();
        infoDialog.setMessage(LabelLocalizer.translate("TEXT_NO_SAVED_GAME"));
        infoDialog.show();
    }

    // ---------------------------------------------------------------------------------------
    // Nearby multiplayer
    // ---------------------------------------------------------------------------------------

    public boolean isGuestMode() {
        return guestMode;
    }

    /** A phone guest follows the host: its tabs and location arrows are locked meanwhile. */
    public void setGuestMode(boolean guest) {
        guestMode = guest;
        // On the TV the flag marks hosting, and nothing is locked.
        if (isTvMode) {
            return;
        }
        if (guest) {
            tabsController.lockButtons();
            locationBarScript.disableButtons();
        } else {
            tabsController.unlockButtons();
            locationBarScript.enableButtons();
        }
    }

    public void onGuestConnected(String endpointId, String playerName, String playerId) {
        guestsController.addGuest(endpointId, playerId, playerName);
        notifier.showNotice();
    }

    public void onGuestDisconnected(String endpointId) {
        if (guestsController.guests.containsKey(endpointId)) {
            guestsController.removeGuest(endpointId);
        }
        // removeGuest lets the row fade out first: the dropped guest is still listed here
        if (guestsController.guests.keySet().stream().allMatch(endpointId::equals)) {
            // allMatch is also true on an empty map, so the notice hides when no guest is listed
            // at all.
            notifier.hideNotice();
        }
    }

    /** TV host of a running nearby game. */
    private boolean isHost() {
        // On the TV, guestMode set means a running nearby game, so the TV is host while a session
        // exists.
        return isTvMode && guestMode && session != null;
    }

    /**
     * The TV remote's OK on the play area (source 2 in adventures, 3 elsewhere): a tap on the mob
     * at the touch point the highlight has set.
     */
    public void onRuneTap(int source) {
        // On the menu the press starts the game, once; otherwise it is a normal tap counted as
        // one.
        if (menuVisible) {
            if (!gameStarted) {
                startGame();
            }
            return;
        }
        onMobTick(0);
    }

    @Override
    public void dispose() {
        // The countdown tasks are stopped and dropped, and the music stopped, before the stage's
        // own dispose.
        mobTimer.stop();
        mobTimer.clear();
        if (soundPlayer.currentMusic != null) {
            soundPlayer.currentMusic.stop();
        }
        super.dispose();
    }

    // ---------------------------------------------------------------------------------------
    // Small helpers
    // ---------------------------------------------------------------------------------------

    /** The play area in stage coordinates; topOffset is its height above getY(). */
    public static class PlayArea {
        /**
         * Fixed at construction; only topOffset can change.
         */
        private final float x, y, width, height;
        public float topOffset;

        PlayArea(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.topOffset = height;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }

    /**
     * The layers of the play area. Mob and spell scripts run on rootItem, the tap area over the
     * play area; the locations lie on the scene root, the game layer.
     */
    public static class ScriptLayers {
        public CompositeItem rootItem;
        private final GameStage stage;

        ScriptLayers(GameStage stage) {
            this.stage = stage;
        }

        public void addScript(IScript script) {
            rootItem.addScript(script);
        }

        /**
         * The offset and edge getters all read the tap area's position.
         */
        public float getOffsetX() {
            return rootItem.getX();
        }

        public float getOffsetY() {
            return rootItem.getY();
        }

        public float getLeftOffset() {
            return rootItem.getX();
        }

        public float getBottomOffset() {
            return rootItem.getY();
        }

        public float getScreenWidth() {
            return stage.screenBounds.getWidth();
        }

        public float getScreenHeight() {
            return stage.screenBounds.getHeight();
        }

        public CompositeItem getGameLayer() {
            return stage.sceneLoader.getRoot();
        }

        public CompositeItem getInteractiveLayer() {
            return rootItem;
        }
    }

    /** Nearby status on the HUD: its layers notice (playing together), searching and offline. */
    public static class NearbyNotifier {
        private final CompositeItem item;

        NearbyNotifier(CompositeItem item) {
            this.item = item;
            // Starts with every layer hidden.
            hideAll();
        }

        public void showNotice() {
            item.setLayerVisibilty("notice", true);
        }

        public void hideNotice() {
            item.setLayerVisibilty("notice", false);
        }

        public void showSearching() {
            item.setLayerVisibilty("searching", true);
        }

        public void hideSearching() {
            item.setLayerVisibilty("searching", false);
        }

        public void showOffline() {
            item.setLayerVisibilty("offline", true);
        }

        public void hideAll() {
            hideNotice();
            hideSearching();
            item.setLayerVisibilty("offline", false);
        }

        /** A host answered the search: searching gives way to the notice. */
        public void onHostFound() {
            hideSearching();
            showNotice();
        }

        /** The host went away: back to searching. */
        public void onHostLost() {
            hideNotice();
            showSearching();
        }

        /** Drops the notices still waiting to show. */
        public void clearQueue() {
            item.clearActions();
        }
    }

    /** The top of the HUD: gold and status bars. */
    public static class TopBar {
        private final CompositeItem root;

        TopBar(CompositeItem root) {
            this.root = root;
        }

        public void setHidden(boolean hidden) {
            root.getCompositeById("goldContainer").setVisible(!hidden);
            root.getCompositeById("statusBar").setVisible(!hidden);
        }
    }

    /**
     * Active while a scripted sequence (adventure launch or drop) runs; work handed to
     * runWhenReady waits for its end.
     */
    public static class SequenceGate {
        public boolean active;
        private final GameStage stage;
        private final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        SequenceGate(GameStage stage) {
            this.stage = stage;
        }

        public void runWhenReady(Runnable task) {
            // While active the task is queued; otherwise it runs at once on the caller's thread.
            if (active) {
                waiting.add(task);
            } else {
                task.run();
            }
        }

        /** The spell rows show what can be cast now. */
        public void refresh() {
            stage.tabsController.refreshTabs();
        }

        void setReady() {
            active = false;
            // active is cleared first and the list copied, so a task that calls runWhenReady runs
            // its work at once without disturbing the loop.
            ArrayList<Runnable> tasks = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }

    /** Set while a location or adventure transition runs. */
    public static class BusyFlag {
        public boolean active;
    }

    /** Time spent on the highest level without getting further. */
    public static class FarmingTimer {
        /**
         * 600 s, the ten minutes.
         */
        static final float LIMIT = 600f;
        public boolean expired;
        float elapsed;

        void reset() {
            expired = false;
            elapsed = 0;
        }
    }

    /** Clears a busy flag when run. */
    private static class FlagClearRunnable implements Runnable {
        private final BusyFlag flag;

        FlagClearRunnable(BusyFlag flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            flag.active = false;
        }
    }
}
