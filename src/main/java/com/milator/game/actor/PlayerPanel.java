/*
 * Builds a 143x110 profile bar with the player's avatar, name, a welcome line, a level badge and
 * an experience bar. PlayerPanelBuilder.bindPlayer copies an account into these widgets. It shows
 * the round count as the level and fills the bar with wins as a percentage of Levels.xpForLevel
 * for that count. The constructor is package-private, so outside the package the panel comes from
 * the builder, whose create must run before its other methods. setAvatar and setPlayerName also
 * serve later updates, for example from ProfileEditor.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.milator.game.Levels;
import com.cymetec.game.model.Account;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.game.widget.TextButton;

public final class PlayerPanel extends TextButton {
	Image  
           barBg, barPressed, avatar;

	Label nameLabel, levelLabel;
	ProgressBar  expBar;

	PlayerPanel(GameScreen context) {
		super(context);
		// As in GiftPanel, hit testing goes only to the child actors.
		setTouchable(Touchable.childrenOnly);
		I18NBundle datas = assets.getBundle("datas");
		TextureAtlas scene = assets.getAtlas("scense.atlas");
		TextureAtlas gin       = assets.getAtlas("cm.atlas");

		barBg = new Image(scene.findRegion("profile_bar"));
		barBg.setBounds(0, 0, 143, 110);
		barBg.setTouchable(Touchable.disabled);
		this.addActor(barBg);
		
		barPressed = new Image(scene.findRegion("profile_bar_pressed"));
		barPressed.setBounds(0, 0, 143, 110);
		barPressed.setVisible(false);
		this.addActor(barPressed);

		Image avatarBg = new Image(gin.findRegion("avatar_bg"));
		avatarBg.setBounds(4, 4, 44, 44);
		this.addActor(avatarBg);		

		avatar = new Image();
		// Sits one pixel inside the 44x44 avatarBg and stays empty until setAvatar assigns a
		// drawable.
		avatar.setBounds(5, 5, 42, 42);
		this.addActor(avatar);		
		
		nameLabel = labelFactory.createLabel(datas.get("player"), 10);
		nameLabel.setBounds(52, 11, 68, 14);
		this.addActor(nameLabel);
		
		Label welcome = labelFactory.createLabel(datas.get("welcome"), 10);
		welcome.setBounds(52, 24, 68, 14);
		welcome.setColor(ColorPalette.SILVER);
		this.addActor(welcome);


		Image levelBg = new Image(gin.findRegion("level_bg"));
		// The level badge overlaps the right end of the 68-wide text labels, which span x 52 to
		// 120.
		levelBg.setBounds(115, 12, 23, 23);
		this.addActor(levelBg);

		levelLabel = labelFactory.createLabel("1", 10);
		levelLabel.setBounds(114, 18, 24, 14);
		levelLabel.setAlignment(Align.center);
		this.addActor(levelLabel);
		
		ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();
		style.background = assets.skin.getDrawable("slider_gray_4");
		style.knobBefore = assets.skin.getDrawable("slider_green_4");
		
		// Range 0 to 100 with step 1, so the bar takes a percentage. libGDX clamps set values to
		// this range and rounds them to the step.
		expBar = new ProgressBar(0, 100, 1, false, style);
		expBar.setBounds(52, 4, 84, 4);
		expBar.setValue(0);
		// Value changes animate over one second instead of jumping.
		expBar.setAnimateDuration(1f);
		this.addActor(expBar);

	}

	public static final class PlayerPanelBuilder{

		PlayerPanel panel;

		public PlayerPanelBuilder create(GameScreen context){
			panel = new PlayerPanel(context);
			return this;
		}

		public PlayerPanel build(TextCallback callback){
			panel.bindAction(callback, panel.barBg, panel.barPressed);
			panel.setHitAreaWidth(143);			
			return panel;
		}

		public PlayerPanelBuilder addTo(GameScreen context){
			context.addToStage(panel);
			return this;
		}

		public PlayerPanelBuilder setName(String name) {
			panel.setText(name);
			return this;
		}

		public PlayerPanelBuilder bindPlayer(Account account)
		{
			panel.setPlayerName(account.name);
			panel.setAvatar(account.index);
			int rounds = account.round;
			int wins = account.wins;
			// The level label shows the round count, not a separately stored level.
			panel.levelLabel.setText(String.valueOf(rounds));
			// The division is in float, so a zero divisor does not throw. With 50 wins and
			// xpForLevel(rounds) returning 200, the value is 25.0. A result above 100 fills the
			// bar because setValue clamps it.
			float value = wins * 100.0F / Levels.xpForLevel(rounds);
			panel.expBar.setValue(value);
			return this;
		}

		public PlayerPanelBuilder setPosition() {
			// Anchors the bar at the origin with the same 143x110 size used by its images and hit
			// width.
			panel.setBounds(0, 0, 143, 110);
			return this;
		}
	}

	/**
	 * index is the 1-based atlas index, the same value ProfileEditor stores as session.account.index.
	 */
	public void setAvatar(int index){
		TextureAtlas atlas = assets.getAtlas("agin_suser.atlas");
		avatar.setDrawable(new TextureRegionDrawable(atlas.findRegion("avatar", index)));
	}

	public void setPlayerName(String name){
		nameLabel.setText(name);
	}
}
