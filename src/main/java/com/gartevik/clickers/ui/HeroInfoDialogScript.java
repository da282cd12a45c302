/*
 * Fills a dialog composite with one companion's name, description and image, adds a localized
 * close button, and attaches a SkillPanel to the composites named skill0, skill1 and so on, one
 * per skill. init must run before buildButtonGroups, because that method reads skillScripts and
 * closeButton, which init fills. buildButtonGroups links ItemNodes for the buyable skills and the
 * close button into a ring. onClose removes the dialog, hides the blackout, clears the
 * characterInfoOpen flag, and in layout mode 2 clears the multiplayer active selection.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gartevik.clickers.data.CompanionVO;
import com.gartevik.clickers.data.SkillVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.util.ArrayList;

public class HeroInfoDialogScript implements IScript {

	private CompositeItem item;

	private SimpleButtonScript closeButton;

	private CompanionVO companion;

	private CompanionProvider hero;
	private GameStage game;
	private ArrayList<SkillPanel> skillScripts = new ArrayList<>();

	public ItemNode group;

	public HeroInfoDialogScript(GameStage game, CompanionProvider hero) {
		this.hero = hero;
		// The companion is read once here, and init uses this captured value.
		this.companion = hero.getCompanion();
		this.game = game;
	}

	@Override
	public void init(CompositeItem item) {

		this.item = item;

		this.item.getLabelById("heroName").setText(this.companion.name);
		this.item.getLabelById("heroDesc").setText(this.companion.description);

		this.closeButton = SimpleButtonScript.selfInit(this.item.getCompositeById("closeBtn"));

		LabelLocalizer.setTranslated(this.closeButton.getItem().getLabelById("text"), "TEXT_CLOSE");

		this.closeButton.addListener(new HeroInfoCloseListener(this));

		TextureRegion region = this.game.sceneLoader.getRm().getTextureRegion(
				this.companion.graphic);
		this.item.getImageById("heroImg").setDrawable(
				new SpriteDrawable(new Sprite(region)));

		// The image takes the region's pixel size, so the label offsets below use its real width.
		this.item.getImageById("heroImg").setWidth(
				region.getRegionWidth());
		this.item.getImageById("heroImg").setHeight(
				region.getRegionHeight());

		// Both labels start 15 scaled units right of the image's right edge. For example, an image
		// at x 20 with width 100 and mulX 1 puts the labels at x 135.
		this.item.getLabelById("heroName").setX(
				this.item.getImageById("heroImg").getX()
						+ this.item.getImageById("heroImg").getWidth()
						+ this.item.mulX * 15.0F);

		this.item.getLabelById("heroDesc").setX(
				this.item.getImageById("heroImg").getX()
						+ this.item.getImageById("heroImg").getWidth()
						+ this.item.mulX * 15.0F);

		int i = 0;
		while (i < this.companion.skills.size()) {
			SkillVO skill = this.companion.skills.get(i);
			// Each skill's id is overwritten with its list position, so ids run 0..n-1 and match
			// the skillN composite names.
			skill.id = i;
			SkillPanel skillScript = new SkillPanel(this.hero, skill, i);
			this.item.getCompositeById("skill" + i).addScript(skillScript);
			this.skillScripts.add(skillScript);

			i++;
		}
	}

	public void onClose() {
		this.item.remove();
		this.game.setBlackoutVisible(false);
		this.game.soundPlayer.play("Click");
		this.game.characterInfoOpen = false;

		// The multiplayer active selection is cleared only in layout mode 2, and only if
		// buildButtonGroups has created a group.
		if (this.game.game.viewport.layoutMode == 2) {
			dismissGroup();
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void act(float delta) {
	}

	/**
	 * Must run after init. It rebuilds group from the current locked and bought flags of the skill
	 * panels.
	 */
	public void buildButtonGroups() {
		this.group = new ItemNode("characterInfoDialogGroup",
				this.game.multiplayer);

		ArrayList actionGroups = new ArrayList();

		ItemNode skillGroup;

		int i = 0;

		while (i < this.skillScripts.size()) {
			// Skills that are locked or already bought get no node, so they are left out of the
			// ring.
			if ((!this.skillScripts.get(i).locked)
					&& (!this.skillScripts.get(i).bought)) {
				skillGroup = new ItemNode("characterInfoSkillsBtnGroup" + i,
						this.game.multiplayer);
				actionGroups.add(skillGroup);
				this.group.addChild(skillGroup);
				skillGroup.setItem(this.skillScripts.get(i)
						.getBuyButton().getItem());
			}
			i++;
		}

		ItemNode closeBtnGroup = new ItemNode(
				"lcharacterInfoDialogCloseBtnGroup", this.game.multiplayer);
		this.group.addChild(closeBtnGroup);
		closeBtnGroup.setItem(this.closeButton.getItem());

		i = 0;

		while (i < actionGroups.size()) {
			// Each node's first two slots point back and its last two point forward, with the
			// close node closing the ring. With buyable skills A, B, C the slots are
			// A(close,close,B,B), B(A,A,C,C), C(B,B,close,close) and close(A,C,C,A).
			if (i == 0) {
				if (actionGroups.size() == 1) {
					((ItemNode) actionGroups.get(i)).setSlots(closeBtnGroup,
							closeBtnGroup, closeBtnGroup, closeBtnGroup);
				} else {
					((ItemNode) actionGroups.get(i)).setSlots(closeBtnGroup,
							closeBtnGroup, (ItemNode) actionGroups.get(i + 1),
							(ItemNode) actionGroups.get(i + 1));
				}
			} else if (i == actionGroups.size() - 1)
				((ItemNode) actionGroups.get(i)).setSlots(
						(ItemNode) actionGroups.get(i - 1),
						(ItemNode) actionGroups.get(i - 1), closeBtnGroup,
						closeBtnGroup);
			else {
				((ItemNode) actionGroups.get(i)).setSlots(
						(ItemNode) actionGroups.get(i - 1),
						(ItemNode) actionGroups.get(i - 1),
						(ItemNode) actionGroups.get(i + 1),
						(ItemNode) actionGroups.get(i + 1));
			}

			i += 1;
		}

		if (actionGroups.size() > 0) {
			closeBtnGroup.setSlots((ItemNode) actionGroups.get(0),
					(ItemNode) actionGroups.get(actionGroups.size() - 1),
					(ItemNode) actionGroups.get(actionGroups.size() - 1),
					(ItemNode) actionGroups.get(0));
		} else
			closeBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup,
					closeBtnGroup);
	}

	private void dismissGroup() {
		if (this.group != null)
			this.game.multiplayer.clearActive();
	}
}
