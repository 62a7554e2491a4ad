/*
 * Keeps the current Account in memory and stores it in a local file as JSON, XOR-masked with a
 * repeating key on both write and read. load replaces account from that file, or with a fresh
 * Account when the text cannot be parsed. save overwrites the file from account.
 */
package com.milator.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.cymetec.game.model.Account;

public final class Database {

	public Account account;
	public Bounds bounds;
	public final Settings settings = new Settings();
	private Json json;

	public Database() {
		json = new Json();
		account = new Account();
		bounds = new Bounds();
	}

	/**
	 * Masks in place and returns the same array, so applying it twice with the same key gives back
	 * the input bytes.
	 */
	private static byte[] xorCipher(byte[] bytes, byte[] password) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((int) bytes[i] ^ password[i % password.length]);
		}
		return bytes;
	}

	public final boolean load() {
		final FileHandle handle = Gdx.files.local("data.bin");
		// With no file, account stays as it was, which after construction is the Account made
		// there.
		if (!handle.exists()) {
			Gdx.app.debug("Database", "new user");
		} else {
			final String data = new String(xorCipher(handle.readBytes(), "rummyUserKey".getBytes()));
			try {
				account = json.fromJson(Account.class, data);
			} catch (final Exception exception) {
				account = null;
				exception.printStackTrace();
			}
			if (account == null) {
				account = new Account();
				Gdx.app.debug("Database", "new user*");
			} else {
				Gdx.app.debug("Database", "load user");
			}
		}
		return true;
	}

	public final boolean save() {
		Gdx.files.local("data.bin").writeBytes(xorCipher(json.toJson(account, Account.class).getBytes(), "rummyUserKey".getBytes()), false);
		Gdx.app.debug("Database", "save user");
		return true;
	}

	/** Play settings that the profile editor derives from Account.speed. */
	public static final class Settings {
		public int speedValue;
	}

}
