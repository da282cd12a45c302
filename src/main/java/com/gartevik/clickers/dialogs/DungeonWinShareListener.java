/*
 * On release of the share button, plays a click and builds a post from the localized trophy name
 * for the current dungeon level. It sends the post to the share service and logs the click.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.LabelLocalizer;

class DungeonWinShareListener extends ClickListener {
    final DungeonWinDialog owner;

    DungeonWinShareListener(DungeonWinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        this.owner.game.soundPlayer.play("Click");
        String trophyName = LabelLocalizer.translate("TEXT_TROPHY_NAME_" + this.owner.game.game.saveData.dungeonLvl);
        // The translated trophy name fills the TWITTER_POST_TEXT format; for example, level 2
        // first looks up TEXT_TROPHY_NAME_2.
        String post = LabelLocalizer.translateFormat("TWITTER_POST_TEXT", trophyName);
        this.owner.game.game.shareService.share(post);
        this.owner.game.game.analytics.trackEvent("Social Clicked", new ShareEventParams(this));
    }
}
