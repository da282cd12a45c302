/*
 * Shows a full-screen background with a scaled, centered logo while the game loads, then hands
 * over to GameScreen. The first frame only draws. The second calls game.startLoading and turns on
 * a row of four black copies of the background texture, with a highlight that steps yellow, green,
 * red, navy every half second. Later frames keep checking and switch once resources are loaded,
 * ads are disabled or the ad manager is ready, and the game is initialized. The switched flag
 * makes the switch happen once.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import com.gartevik.clickers.ClickersGame;

public class TransitionScreen extends BaseScreen {
    private SpriteBatch batch;
    private Texture logo;
    private float scale;
    private Texture background;
    /**
     * Seconds into the two-second highlight cycle; it grows only while inside a slot and resets
     * once it reaches 2.
     */
    private float elapsed;
    /**
     * Set on the frame that starts loading; from then on the row of copies is drawn.
     */
    private boolean barsVisible;
    private boolean switched;
    /**
     * Delays startLoading to the second frame, so one frame has been drawn first.
     */
    private boolean firstFrameDone;

    public TransitionScreen(Texture logo, Texture bgImage, float scale, ClickersGame game) {
        super(game);
        this.batch = new SpriteBatch();
        this.logo = logo;
        this.scale = scale;
        this.background = bgImage;
    }

    @Override
    public void render(float delta) {
        this.batch.begin();
        this.batch.setColor(Color.WHITE);
        // The background is stretched over the whole screen.
        this.batch.draw(new TextureRegion(this.background), 0.0F, 0.0F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.batch.setColor(Color.WHITE);
        // The logo is drawn at its own size around the screen center, with its center as the scale
        // origin, so a scale of 0.5 on a 200x100 logo shows a 100x50 image that stays centered.
        this.batch.draw(new TextureRegion(this.logo), Gdx.graphics.getWidth() / 2 - this.logo.getWidth() / 2, Gdx.graphics.getHeight() / 2 - this.logo.getHeight() / 2, this.logo.getWidth() / 2, this.logo.getHeight() / 2, this.logo.getWidth(), this.logo.getHeight(), this.scale, this.scale, 0.0F);
        if(this.barsVisible) {
            this.batch.setColor(Color.BLACK);
            // These copies use the background texture at its own size, at -3, -1, +1 and +3
            // texture widths from a centered copy and a tenth of the screen height up.
            this.batch.draw(new TextureRegion(this.background), Gdx.graphics.getWidth() / 2 - this.background.getWidth() / 2 - this.background.getWidth() * 3, Gdx.graphics.getHeight() / 10);
            this.batch.draw(new TextureRegion(this.background), Gdx.graphics.getWidth() / 2 - this.background.getWidth() / 2 - this.background.getWidth() * 1, Gdx.graphics.getHeight() / 10);
            this.batch.draw(new TextureRegion(this.background), Gdx.graphics.getWidth() / 2 - this.background.getWidth() / 2 + this.background.getWidth() * 1, Gdx.graphics.getHeight() / 10);
            this.batch.draw(new TextureRegion(this.background), Gdx.graphics.getWidth() / 2 - this.background.getWidth() / 2 + this.background.getWidth() * 3, Gdx.graphics.getHeight() / 10);
            // The tinted copy is drawn over its black copy, and elapsed only advances inside a
            // slot, so the highlight moves left to right in half-second steps.
            if(this.elapsed >= 0.0F && this.elapsed < 0.5F) {
                this.batch.setColor(Color.YELLOW);
                this.batch.draw(new TextureRegion(this.background), Gdx.graphics.getWidth() / 2 - this.background.getWidth() / 2 - this.background.getWidth() * 3, Gdx.graphics.getHeight() / 10);
                this.elapsed += delta;
            } else if(this.elapsed >= 0.5F && this.elapsed < 1.0F) {
                this.batch.setColor(Color.GREEN);
                this.batch.draw(new TextureRegion(this.background), Gdx.graphics.getWidth() / 2 - this.background.getWidth() / 2 - this.background.getWidth() * 1, Gdx.graphics.getHeight() / 10);
                this.elapsed += delta;
            } else if(this.elapsed >= 1.0F && this.elapsed < 1.5F) {
                this.batch.setColor(Color.RED);
                this.batch.draw(new TextureRegion(this.background), Gdx.graphics.getWidth() / 2 - this.background.getWidth() / 2 + this.background.getWidth() * 1, Gdx.graphics.getHeight() / 10);
                this.elapsed += delta;
            } else if(this.elapsed >= 1.5F && this.elapsed < 2.0F) {
                this.batch.setColor(Color.NAVY);
                this.batch.draw(new TextureRegion(this.background), Gdx.graphics.getWidth() / 2 - this.background.getWidth() / 2 + this.background.getWidth() * 3, Gdx.graphics.getHeight() / 10);
                this.elapsed += delta;
            } else if(this.elapsed >= 2.0F) {
                this.elapsed = 0.0F;
            }

            this.batch.end();
        } else {
            this.batch.end();
        }

        // Each branch takes its own frame. The last branch needs all of these: resources loaded,
        // ads disabled or the ad manager ready, and the game initialized. It retries every frame
        // until they all hold.
        if(!this.firstFrameDone) {
            this.firstFrameDone = true;
        } else if(!this.barsVisible) {
            this.game.startLoading();
            this.barsVisible = true;
        } else if(!this.switched
                && this.game.resourceManager.isLoaded()
                && (!this.game.saveData.adEnabled || this.game.adManager.isReady())
                && this.game.initialized) {
            // The game is told the assets are loaded before loading is finished and before the new
            // screen is set.
            this.game.onAssetsLoaded();
            this.switched = true;
            this.game.resourceManager.finishLoading();
            System.out.println("TEST: before screen change: ");
            this.game.setScreen(new GameScreen(this.game));
        }

    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void dispose() {
        // The logo is disposed along with the batch; the background texture is not disposed here.
        this.logo.dispose();
        this.batch.dispose();
    }
}
