/*
 * Shows a loading screen while startup work is spread over successive frames. Each frame clears to
 * white and draws four black copies of the logo in a row. It then redraws one copy tinted yellow,
 * green, red or navy, half a second each, in a two-second loop. The first frame only draws, and
 * the second calls loadResources to queue assets and begin loading. Later frames poll the resource
 * manager and, once it reports loaded, switch to a new GameScreen a single time.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.assets.SpineAnimationName;
import com.gartevik.clickers.selection.LabelLocalizer;

public class IntroScreen extends BaseScreen {
    private SpriteBatch batch;
    private Texture logo;
    /**
     * Seconds into the two-second color cycle; it grows only while inside a slot and is reset to
     * zero once it reaches 2.
     */
    private float elapsed;
    private boolean loaded;
    /**
     * Set when the screen switch happens, so later frames never create a second GameScreen.
     */
    private boolean switched;
    /**
     * Makes one frame render before loadResources runs on the next frame.
     */
    private boolean firstFrameDone;
    /**
     * A value of 2 makes loadResources also queue the extra menu spine animations.
     */
    private final int variant;

    public IntroScreen(Texture logo, ClickersGame game, int variant) {
        super(game);
        this.batch = new SpriteBatch();
        this.logo = logo;
        this.variant = variant;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.batch.begin();
        this.batch.setColor(Color.WHITE);
        // This black replaces the white set just before, so the four base copies are drawn black.
        this.batch.setColor(Color.BLACK);
        // Copies sit at -3, -1, +1 and +3 logo widths from a centered copy, leaving a logo-width
        // gap between them. With integer division, a screen width of 800 and a logo width of 50
        // give x = 225, 325, 425 and 525, and y is a tenth of the screen height.
        this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2 - this.logo.getWidth() * 3, Gdx.graphics.getHeight() / 10);
        this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2 - this.logo.getWidth() * 1, Gdx.graphics.getHeight() / 10);
        this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2 + this.logo.getWidth() * 1, Gdx.graphics.getHeight() / 10);
        this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2 + this.logo.getWidth() * 3, Gdx.graphics.getHeight() / 10);
        // The tinted copy is drawn over its black copy. Since elapsed only advances inside a slot,
        // the highlight steps through the four copies in order.
        if(this.elapsed >= 0.0F && this.elapsed < 0.5F) {
            this.batch.setColor(Color.YELLOW);
            this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2 - this.logo.getWidth() * 3, Gdx.graphics.getHeight() / 10);
            this.elapsed += delta;
        } else if(this.elapsed >= 0.5F && this.elapsed < 1.0F) {
            this.batch.setColor(Color.GREEN);
            this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2 - this.logo.getWidth() * 1, Gdx.graphics.getHeight() / 10);
            this.elapsed += delta;
        } else if(this.elapsed >= 1.0F && this.elapsed < 1.5F) {
            this.batch.setColor(Color.RED);
            this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2 + this.logo.getWidth() * 1, Gdx.graphics.getHeight() / 10);
            this.elapsed += delta;
        } else if(this.elapsed >= 1.5F && this.elapsed < 2.0F) {
            this.batch.setColor(Color.NAVY);
            this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2 + this.logo.getWidth() * 3, Gdx.graphics.getHeight() / 10);
            this.elapsed += delta;
        } else if(this.elapsed >= 2.0F) {
            this.elapsed = 0.0F;
        }

        this.batch.end();
        // Each branch takes its own frame: first the plain draw, next the loading start, then
        // polling until the switch.
        if(!this.firstFrameDone) {
            this.firstFrameDone = true;
        } else if(!this.loaded) {
            this.loadResources();
            this.loaded = true;
        } else if(!this.switched && this.game.resourceManager.isLoaded()) {
            this.switched = true;
            this.game.setScreen(new GameScreen(this.game));
        }

    }

    /**
     * Queues every asset and starts loading; render later polls isLoaded to see when it is done.
     * The language bundle is set from the save data held before the reload. The resource manager's
     * language is set from the reloaded save data, before localized assets are queued.
     */
    public void loadResources() {
        // Stores the current save data under "save_data_vo" before loadSaveData replaces the
        // saveData field below.
        this.game.saveStore.put("save_data_vo", this.game.saveData, false);
        LabelLocalizer.bundle.setLanguage(this.game.saveData.language);
        this.game.gameConfig = this.game.loadGameConfig();
        // From here on, the analytics flag, language and ascension settings come from the freshly
        // loaded save data.
        this.game.saveData = this.game.loadSaveData();

        this.game.analytics.setEnabled(this.game.saveData.mixpanelEnabled);
        this.game.gameConfig.localize();
        this.game.resourceManager.setLanguage(this.game.saveData.language);
        this.game.resourceManager.loadLocalizedAssets();
        this.game.resourceManager.loadCommonAssets();
        this.game.resourceManager.loadFont(this.game.mainFont);
        this.game.resourceManager.addSpineAnimation(new SpineAnimationName("m1"));
        this.game.resourceManager.addSpineAnimation(new SpineAnimationName("leftEngine"));
        this.game.resourceManager.addSpineAnimation(new SpineAnimationName("smokeTruba"));
        this.game.resourceManager.addSpineAnimation(new SpineAnimationName("trubi"));
        if(this.variant == 2) {
            // this variant also queues the extra menu animations
            this.game.resourceManager.addSpineAnimation(new SpineAnimationName("tvMenuFlag"));
            this.game.resourceManager.addSpineAnimation(new SpineAnimationName("m2a"));
            this.game.resourceManager.addSpineAnimation(new SpineAnimationName("m24"));
            this.game.resourceManager.addSpineAnimation(new SpineAnimationName("m26"));
            this.game.resourceManager.addSpineAnimation(new SpineAnimationName("m10"));
        }

        // Runs after all the add calls above, once everything for this variant has been queued.
        this.game.resourceManager.beginLoading();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void dispose() {
        // Only the batch is disposed; the logo texture passed in is not disposed here.
        this.batch.dispose();
    }
}
