/*
 * Settings dialog script. init looks up every button and toggle in the composite, matches the
 * sound, music and notification toggles to the save data, adapts the layout on iOS and attaches
 * one listener per control. show marks the saved language and, in layout mode 2, activates a
 * navigation graph built on first show; hide clears that graph. Listeners receive this dialog and
 * reach the game through its package-visible context field.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.Platform;
import com.gartevik.clickers.selection.UiCallback;
import com.gartevik.clickers.ui.ToggleScript;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class SettingsDialog extends BaseActorScript {
    private CompositeItem englishButton;
    private CompositeItem frenchButton;
    private CompositeItem spanishButton;
    private CompositeItem germanButton;
    private CompositeItem russianButton;
    private CompositeItem loadButton;
    private CompositeItem saveButton;
    private SimpleButtonScript leaderboardButton;
    private SimpleButtonScript statisticsButton;
    private SimpleButtonScript facebookButton;
    private SimpleButtonScript twitterButton;
    private SimpleButtonScript redditButton;
    private SimpleButtonScript restoreButton;
    ToggleScript soundToggle;
    ToggleScript musicToggle;
    ToggleScript notificationsToggle;
    private ItemNode settingsGroup;
    GameStage context;
    /**
     * Copied from the game at construction, so a later change to game.socialCallback is not seen
     * here.
     */
    final UiCallback socialCallback;

    public SettingsDialog(GameStage game, CompositeItem item) {
        super(game);
        this.context = game;
        item.addScript(this);
        game.addActor(item);
        this.socialCallback = game.game.socialCallback;
    }

    @Override
    public void init(CompositeItem composite) {
        super.init(composite);

        // selfInit returns the button script; its actor is reached through getItem() for layout
        // changes and navigation.
        leaderboardButton = SimpleButtonScript.selfInit(composite.getCompositeById("leaderboardBtn"));
        statisticsButton = SimpleButtonScript.selfInit(composite.getCompositeById("statisticsBtn"));
        facebookButton = SimpleButtonScript.selfInit(composite.getCompositeById("fbBtn"));
        twitterButton = SimpleButtonScript.selfInit(composite.getCompositeById("twBtn"));
        redditButton = SimpleButtonScript.selfInit(composite.getCompositeById("rdBtn"));

        // The language buttons are kept as raw composites because show sets their "selected"
        // layer; they, the load and save buttons serve directly as navigation items.
        englishButton = composite.getCompositeById("englishBtn");
        frenchButton = composite.getCompositeById("frenchBtn");
        spanishButton = composite.getCompositeById("spanishBtn");
        germanButton = composite.getCompositeById("germanBtn");
        russianButton = composite.getCompositeById("russianBtn");

        loadButton = composite.getCompositeById("loadBtn");
        saveButton = composite.getCompositeById("saveBtn");
        soundToggle = ToggleScript.attach(composite.getCompositeById("soundToggle"));
        musicToggle = ToggleScript.attach(composite.getCompositeById("musicToggle"));
        notificationsToggle = ToggleScript.attach(composite.getCompositeById("notificationsToggle"));

        // Each toggle is flipped once when its saved setting is off, before the touch listeners
        // are added below.
        if (!this.context.game.saveData.musicOn) {
            this.musicToggle.toggle();
        }
        if (!this.context.game.saveData.soundOn) {
            this.soundToggle.toggle();
        }
        if (!this.context.game.saveData.notificationsOn) {
            this.notificationsToggle.toggle();
        }

        leaderboardButton.addListener(new SettingsLeaderboardListener(this));
        soundToggle.addTouchListener(new SoundToggleListener(this));
        musicToggle.addTouchListener(new MusicToggleListener(this));
        notificationsToggle.addTouchListener(new NotificationsToggleListener(this));

        // iOS layout: the leaderboard button, the notifications toggle and its label, the save
        // label and the load and save buttons are removed; statistics is centred and raised, and
        // the restore button is shown.
        if (this.context.game.platform == Platform.IOS) {
            leaderboardButton.getItem().remove();
            // Centring example: composite width 400 and button width 100 give x = 150.
            statisticsButton.getItem().setX((composite.getWidth() - statisticsButton.getItem().getWidth()) * 0.5f);
            // Raised by 25 times the item's mulY; the restore button below is raised by 60 times
            // its mulY.
            statisticsButton.getItem().setY(statisticsButton.getItem().getY() + (25f * statisticsButton.getItem().mulY));
            notificationsToggle.getRoot().remove();
            this.getItem().getLabelById("notificationsText").remove();
            this.getItem().getLabelById("saveText").remove();
            loadButton.remove();
            saveButton.remove();

            // The restore layer and button are set up only in this branch, so restoreButton stays
            // null on other platforms.
            this.getItem().setLayerVisibilty("restoreLayer", true);
            restoreButton = SimpleButtonScript.selfInit(composite.getCompositeById("restoreBtn"));
            restoreButton.getItem().setTouchable(Touchable.enabled);
            restoreButton.getItem().setY(restoreButton.getItem().getY() + (60f * restoreButton.getItem().mulY));
        }
        // The null check limits the restore listener to iOS, the only branch that creates the
        // button.
        if (restoreButton != null) {
            restoreButton.addListener(new PurchaseClickListener2(this));
        }
        statisticsButton.addListener(new SettingsStatisticsListener(this));
        facebookButton.addListener(new FacebookShareListener(this));
        twitterButton.addListener(new TwitterShareListener(this));
        redditButton.addListener(new RedditShareListener(this));
        englishButton.addListener(new SettingsEnglishListener(this));
        frenchButton.addListener(new SettingsFrenchListener(this));
        spanishButton.addListener(new SettingsSpanishListener(this));
        germanButton.addListener(new SettingsGermanListener(this));
        russianButton.addListener(new SettingsRussianListener(this));
        // Load and save listeners are attached on every platform, including iOS, where their
        // buttons were removed from the stage.
        loadButton.addListener(new CloudLoadClickListener(this));
        saveButton.addListener(new CloudSaveClickListener(this));
    }

    @Override
    public void hide() {
        super.hide();
        if (this.context.game.viewport.layoutMode == 2) {
            hideDialog();
        }
    }

    @Override
    public void show() {
        super.show();
        if (this.context.game.viewport.layoutMode == 2) {
            if (this.settingsGroup == null) {
                buildGroups();
            }
            // The same graph instance is reactivated on every later show.
            this.context.multiplayer.setActiveGroup(this.settingsGroup);
        }
        // All five "selected" layers are cleared first so only one ends up shown; any unrecognised
        // saved language falls back to marking English.
        this.englishButton.setLayerVisibilty("selected", false);
        this.frenchButton.setLayerVisibilty("selected", false);
        this.spanishButton.setLayerVisibilty("selected", false);
        this.germanButton.setLayerVisibilty("selected", false);
        this.russianButton.setLayerVisibilty("selected", false);
        // saveData.language must be non-null here, since equals is called on it.
        if (this.context.game.saveData.language.equals("en")) {
            this.englishButton.setLayerVisibilty("selected", true);
        } else if (this.context.game.saveData.language.equals("fr")) {
            this.frenchButton.setLayerVisibilty("selected", true);
        } else if (this.context.game.saveData.language.equals("es")) {
            this.spanishButton.setLayerVisibilty("selected", true);
        } else if (this.context.game.saveData.language.equals("de")) {
            this.germanButton.setLayerVisibilty("selected", true);
        } else if (this.context.game.saveData.language.equals("ru")) {
            this.russianButton.setLayerVisibilty("selected", true);
        } else {
            this.englishButton.setLayerVisibilty("selected", true);
        }
        // abilityDialog points to this dialog after every show, in any layout mode.
        this.context.abilityDialog = this;
    }

    /**
     * The five language nodes are children of languagesGroup rather than of settingsGroup; every
     * other control, close included, is a direct child of settingsGroup.
     */
    private void buildGroups() {
        this.settingsGroup = new ItemNode("settingsGroup", this.context.multiplayer);
        ItemNode soundGroup = new ItemNode("settingsSoundBtnGroup", this.context.multiplayer);
        ItemNode musicGroup = new ItemNode("settingsMusicBtnGroup", this.context.multiplayer);
        ItemNode notificationsGroup = new ItemNode("settingsNotificationsBtnGroup", this.context.multiplayer);
        ItemNode statisticsGroup = new ItemNode("settingsStatisticsBtnGroup", this.context.multiplayer);
        ItemNode leaderboardGroup = new ItemNode("settingsLeaderBoardBtnGroup", this.context.multiplayer);
        ItemNode englishGroup = new ItemNode("settingsEnglishBtnGroup", this.context.multiplayer);
        ItemNode spanishGroup = new ItemNode("settingsSpanishBtnGroup", this.context.multiplayer);
        ItemNode frenchGroup = new ItemNode("settingsFrenchBtnGroup", this.context.multiplayer);
        ItemNode russianGroup = new ItemNode("settingsRussianBtnGroup", this.context.multiplayer);
        ItemNode germanGroup = new ItemNode("settingsGermanBtnGroup", this.context.multiplayer);
        ItemNode loadGroup = new ItemNode("settingsLoadGroup", this.context.multiplayer);
        ItemNode saveGroup = new ItemNode("settingsSaveGroup", this.context.multiplayer);
        ItemNode facebookGroup = new ItemNode("settingsFacebookBtnGroup", this.context.multiplayer);
        ItemNode twitterGroup = new ItemNode("settingsTwitterBtnGroup", this.context.multiplayer);
        ItemNode redditGroup = new ItemNode("settingsRedditBtnGroup", this.context.multiplayer);
        ItemNode closeGroup = new ItemNode("settingsCloseBtnGroup", this.context.multiplayer);
        ItemNode languagesGroup = new ItemNode("settingsLanguagesGroup", this.context.multiplayer);

        this.settingsGroup.addChild(soundGroup);
        this.settingsGroup.addChild(musicGroup);
        this.settingsGroup.addChild(notificationsGroup);
        this.settingsGroup.addChild(statisticsGroup);
        this.settingsGroup.addChild(leaderboardGroup);
        this.settingsGroup.addChild(languagesGroup);
        languagesGroup.addChild(englishGroup);
        languagesGroup.addChild(spanishGroup);
        languagesGroup.addChild(frenchGroup);
        languagesGroup.addChild(russianGroup);
        languagesGroup.addChild(germanGroup);
        this.settingsGroup.addChild(loadGroup);
        this.settingsGroup.addChild(saveGroup);
        this.settingsGroup.addChild(facebookGroup);
        this.settingsGroup.addChild(twitterGroup);
        this.settingsGroup.addChild(redditGroup);
        this.settingsGroup.addChild(closeGroup);

        // Toggle nodes use the toggle's root composite; script-backed buttons use getItem().
        soundGroup.setItem(this.soundToggle.getRoot());
        musicGroup.setItem(this.musicToggle.getRoot());
        notificationsGroup.setItem(this.notificationsToggle.getRoot());
        statisticsGroup.setItem(this.statisticsButton.getItem());
        leaderboardGroup.setItem(this.leaderboardButton.getItem());
        englishGroup.setItem(this.englishButton);
        spanishGroup.setItem(this.spanishButton);
        frenchGroup.setItem(this.frenchButton);
        russianGroup.setItem(this.russianButton);
        germanGroup.setItem(this.germanButton);
        loadGroup.setItem(this.loadButton);
        saveGroup.setItem(this.saveButton);
        facebookGroup.setItem(this.facebookButton.getItem());
        twitterGroup.setItem(this.twitterButton.getItem());
        redditGroup.setItem(this.redditButton.getItem());
        closeGroup.setItem(this.closeButton.getItem());

        // Third slots run forward: sound, music, notifications, statistics, leaderboard, then
        // languagesGroup. Inside the languages, the order is English, German, Spanish, Russian,
        // French, then load, save, Facebook, Twitter, Reddit, close and back to sound. First slots
        // step back along the same order, except that close's first slot goes to sound. Second and
        // fourth slots are cross links; for example, statistics reaches languagesGroup through its
        // fourth slot.
        soundGroup.setSlots(closeGroup, closeGroup, musicGroup, musicGroup);
        musicGroup.setSlots(soundGroup, soundGroup, notificationsGroup, notificationsGroup);
        notificationsGroup.setSlots(musicGroup, soundGroup, statisticsGroup, leaderboardGroup);
        statisticsGroup.setSlots(notificationsGroup, notificationsGroup, leaderboardGroup, languagesGroup);
        leaderboardGroup.setSlots(statisticsGroup, musicGroup, languagesGroup, languagesGroup);
        englishGroup.setSlots(leaderboardGroup, statisticsGroup, germanGroup, russianGroup);
        germanGroup.setSlots(englishGroup, leaderboardGroup, spanishGroup, russianGroup);
        spanishGroup.setSlots(germanGroup, leaderboardGroup, russianGroup, frenchGroup);
        russianGroup.setSlots(spanishGroup, englishGroup, frenchGroup, loadGroup);
        frenchGroup.setSlots(russianGroup, spanishGroup, loadGroup, saveGroup);
        loadGroup.setSlots(frenchGroup, russianGroup, saveGroup, facebookGroup);
        saveGroup.setSlots(loadGroup, frenchGroup, facebookGroup, redditGroup);
        facebookGroup.setSlots(saveGroup, loadGroup, twitterGroup, closeGroup);
        twitterGroup.setSlots(facebookGroup, loadGroup, redditGroup, closeGroup);
        redditGroup.setSlots(twitterGroup, saveGroup, closeGroup, closeGroup);
        closeGroup.setSlots(soundGroup, facebookGroup, soundGroup, soundGroup);
    }

    /**
     * The selector is cleared only if the graph was built.
     */
    private void hideDialog() {
        if (this.settingsGroup != null) {
            this.context.multiplayer.clearActive();
        }
    }
}
