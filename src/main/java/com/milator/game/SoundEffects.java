/*
 * Plays named one-shot sounds fetched from an AssetRegistry, with each method guarded by the
 * shared Database's flag. The card sounds pick a numbered file variant with random, which is
 * shared across calls.
 */
package com.milator.game;

import com.milator.rkdhvgyf.support.gdx.module.AssetRegistry;

import java.util.Random;

/**
 * Every method plays a sound only while database.account.visible is true. The flag is read on each
 * call, so a user replaced by Database.load takes effect at once.
 */
public final class SoundEffects {

	/**
	 * Shared by the card methods to choose file variants.
	 */
	final Random random;
	Database database;
	AssetRegistry sounds;

	public SoundEffects(Database database, AssetRegistry sounds) {
		random = new Random();
		this.database = database;
		this.sounds = sounds;
	}

	public final void playApplause() {
		if (database.account.visible) sounds.getSound("applause.mp3").play();
	}

	public final void playBonus() {
		if (!database.account.visible) {
			return;
		}
		// Only this method checks for a null sound and swallows exceptions, so a missing bonus.mp3
		// plays nothing instead of failing; the others call play directly.
		try {
			if (sounds.getSound("bonus.mp3") != null)
				sounds.getSound("bonus.mp3").play();
		} catch (Exception ignored) {

		}
	}

	public final void playButton() {
		if (database.account.visible) sounds.getSound("button.mp3").play();
	}

	public final void playCardDraw() {
		if (!database.account.visible) {
			return;
		}
		// nextInt(1) returns only 0, so this always plays card_draw_0.mp3.
		final int variant = random.nextInt(1);
		sounds.getSound("card_draw_" + variant + ".mp3").play();
	}

	public final void playCardDrawBot() {
		if (!database.account.visible) {
			return;
		}
		final int variant = random.nextInt(1);
		sounds.getSound("card_draw_bot_" + variant + ".mp3").play();
	}

	public final void playCardMove() {
		if (!database.account.visible) {
			return;
		}
		// nextInt(3) returns 0 to 2, choosing among card_move_0, card_move_1 and card_move_2.
		final int variant = random.nextInt(3);
		sounds.getSound("card_move_" + variant + ".mp3").play();
	}

	public final void playCardMoveBot() {
		if (!database.account.visible) {
			return;
		}
		// As with the draw sounds, nextInt(1) gives 0, so only card_move_bot_0.mp3 plays.
		final int variant = random.nextInt(1);
		sounds.getSound("card_move_bot_" + variant + ".mp3").play();
	}

	public final void playClick() {
		if (database.account.visible) sounds.getSound("click.mp3").play();
	}


	public final void playFinishGame() {
		if (database.account.visible) sounds.getSound("finish_game.mp3").play();
	}

	public final void playGold() {
		if (database.account.visible) sounds.getSound("gold.mp3").play();
	}

	public final void playGolds() {
		if (database.account.visible) sounds.getSound("golds.mp3").play();
	}

	public final void playTilesFinish() {
		if (database.account.visible) sounds.getSound("tiles_finish.mp3").play();
	}

}
