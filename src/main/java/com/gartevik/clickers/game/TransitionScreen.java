package com.gartevik.clickers.game;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.ac;
import com.badlogic.gdx.graphics.g2d.ak;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.h;
import com.gartevik.clickers.ClickersGame;

/**
 * Stretches the background over the whole screen and draws the logo centred and scaled. While
 * loading runs it shows a highlighted row of copies, then switches to GameScreen.
 */
public class TransitionScreen extends BaseScreen {
    private ac batch;
    private s logo;
    private float scale;
    private s background;
    private ClickersGame game;
    private float elapsed;
    private boolean barsVisible;
    private boolean switched;
    private boolean firstFrameDone;

    public TransitionScreen(s logo, s bgImage, float scale, ClickersGame game) {
        super(game);
        this.batch = new ac();
        this.logo = logo;
        this.scale = scale;
        this.background = bgImage;
        this.game = game;
    }

    @Override
    public void a(float delta) {
        this.batch.a();
        this.batch.a(b_2.c);
        this.batch.a(new ak(this.background), 0.0F, 0.0F, h.b.a(), h.b.b());
        this.batch.a(b_2.c);
        // Centred: for an 800x480 screen and a 200x100 logo, the logo is drawn at 300,190.
        this.batch.a(new ak(this.logo), h.b.a() / 2 - this.logo.d() / 2, h.b.b() / 2 - this.logo.e() / 2, this.logo.d() / 2, this.logo.e() / 2, this.logo.d(), this.logo.e(), this.scale, this.scale, 0.0F);
        // The row appears only once loading has been started, from the second frame on.
        if(this.barsVisible) {
            this.batch.a(b_2.b);
            this.batch.a(new ak(this.background), h.b.a() / 2 - this.background.d() / 2 - this.background.d() * 3, h.b.b() / 10);
            this.batch.a(new ak(this.background), h.b.a() / 2 - this.background.d() / 2 - this.background.d() * 1, h.b.b() / 10);
            this.batch.a(new ak(this.background), h.b.a() / 2 - this.background.d() / 2 + this.background.d() * 1, h.b.b() / 10);
            this.batch.a(new ak(this.background), h.b.a() / 2 - this.background.d() / 2 + this.background.d() * 3, h.b.b() / 10);
            // Uses the same 2-second cycle as the intro: one copy per half second, with elapsed
            // reset to 0 once it reaches 2.
            if(this.elapsed >= 0.0F && this.elapsed < 0.5F) {
                this.batch.a(b_2.s);
                this.batch.a(new ak(this.background), h.b.a() / 2 - this.background.d() / 2 - this.background.d() * 3, h.b.b() / 10);
                this.elapsed += delta;
            } else if(this.elapsed >= 0.5F && this.elapsed < 1.0F) {
                this.batch.a(b_2.n);
                this.batch.a(new ak(this.background), h.b.a() / 2 - this.background.d() / 2 - this.background.d() * 1, h.b.b() / 10);
                this.elapsed += delta;
            } else if(this.elapsed >= 1.0F && this.elapsed < 1.5F) {
                this.batch.a(b_2.y);
                this.batch.a(new ak(this.background), h.b.a() / 2 - this.background.d() / 2 + this.background.d() * 1, h.b.b() / 10);
                this.elapsed += delta;
            } else if(this.elapsed >= 1.5F && this.elapsed < 2.0F) {
                this.batch.a(b_2.h);
                this.batch.a(new ak(this.background), h.b.a() / 2 - this.background.d() / 2 + this.background.d() * 3, h.b.b() / 10);
                this.elapsed += delta;
            } else if(this.elapsed >= 2.0F) {
                this.elapsed = 0.0F;
            }

            this.batch.b();
        } else {
            this.batch.b();
        }

        // The first frame only draws. The second starts loading and shows the row. Later frames
        // wait for the switch conditions.
        if(!this.firstFrameDone) {
            this.firstFrameDone = true;
        } else if(!this.barsVisible) {
            this.game.startLoading();
            this.barsVisible = true;
        } else if(!this.switched
                && this.game.resourceManager.isLoaded()
                && (!this.game.adSettings.isEnabled() || this.game.adManager.isReady())
                && this.game.initialized) {
            // switched guards this block so it runs once. onAssetsLoaded and finishLoading run
            // before the new screen is set.
            this.game.onAssetsLoaded();
            this.switched = true;
            this.game.resourceManager.finishLoading();
            System.out.println("TEST: before screen change: ");
            this.game.a(new GameScreen(this.game));
        }

    }

    @Override
    public void a(int width, int height) {
    }

    @Override
    public void e() {
        // This screen disposes the logo it was given, as well as its own batch.
        this.logo.dispose();
        this.batch.dispose();
    }
}
