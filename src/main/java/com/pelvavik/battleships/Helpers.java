/*
 * Reads and writes three kinds of records as JSON strings in the host's local storage. There is
 * one saved game per level, and for each difficulty there are two int arrays of TotalLevels
 * entries that mark in-progress and won levels. Every method builds its key with the same
 * null/empty UID conditional, so reads, writes and deletes for the same inputs hit the same item.
 * Readers fall back instead of throwing on bad data: GetSavedGame returns null, and the array
 * getters return a fresh all-zero array.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.Dictionary;
import com.pelvavik.engine.JsonConverter;
import com.pelvavik.engine.uHost;

import java.util.Stack;

/**
 * Local-storage persistence for saved games and per-level progress. Keys join a prefix, an
 * optional user UID and the difficulty. A null or empty UID gives the same key, with no UID
 * segment.
 */
public class Helpers {
	/**
	 * The saved-game prefix is followed by the optional UID, the difficulty, "_" and the level
	 * index. The two array prefixes end at the difficulty.
	 */
	final static String savedGameKey = "_BP_GS_";
	final static String inProgressGamesKey = "_BP_inProgressGames_";
	final static String wonGamesKey = "_BP_wonGames_";

	/**
	 * Fixes the length of both level arrays. A stored array of any other length is discarded when
	 * read.
	 */
	public static final int TotalLevels = 2000;

	public static SavedGame GetSavedGame(uHost host, String userUID, String difficulty, int levelIndex) {
		// Key example: UID "u1", difficulty "d", index 7 gives prefix + "u1_d_7". Returns null when
		// the key is absent or parsing throws.
		String savedGameJson = host.localStorage_getStringItem(userUID == null ? savedGameKey + difficulty + "_" + levelIndex : userUID.length() == 0 ? savedGameKey + difficulty + "_" + levelIndex : savedGameKey + userUID + "_" + difficulty + "_" + levelIndex);
		// A missing item returns null before any parsing.
		if(savedGameJson == null) return null;
		SavedGame savedGame = null;
		try {
			savedGame = JsonConverter.FromString(SavedGame.class, savedGameJson);
			// A stored record without clicks gets a two-slot zero array, matching the {total,
			// withUndo} pair that SaveGame writes.
			if(savedGame != null && savedGame.clicks == null) savedGame.clicks = new int[2];
		} catch(Exception e) { }
		return savedGame;
	}

	public static void DeleteSavedGame(uHost host, String userUID, String difficulty, int levelIndex) {
		host.localStorage_removeItem(userUID == null ? savedGameKey + difficulty + "_" + levelIndex : userUID.length() == 0 ? savedGameKey + difficulty + "_" + levelIndex : savedGameKey + userUID + "_" + difficulty + "_" + levelIndex);
	}

	/**
	 * levelDefinition is stored under the JSON field "levelDef", while difficulty only forms the
	 * key. undo is written only when non-null. Any exception is swallowed, so a failed save leaves
	 * no trace.
	 */
	public static void SaveGame(uHost host, String userUID, String difficulty, int levelIndex, String levelDefinition, String board, Stack<Long> undo, int totalClicks, int clicksWithUndo, int playedSeconds) {
		try {
			Dictionary<String, Object> savedGame = new Dictionary<String, Object>();
			savedGame.Add("state", board);
			savedGame.Add("levelDef", levelDefinition);
			// Index 0 holds totalClicks and index 1 holds clicksWithUndo.
			savedGame.Add("clicks", new int[]{totalClicks, clicksWithUndo});
			savedGame.Add("playedSeconds", playedSeconds);
			if(undo != null) savedGame.Add("undo", undo);
            host.localStorage_setStringItem(userUID == null ? savedGameKey + difficulty + "_" + levelIndex : userUID.length() == 0 ? savedGameKey + difficulty + "_" + levelIndex : savedGameKey + userUID + "_" + difficulty + "_" + levelIndex, JsonConverter.ToString(savedGame));
		} catch(Exception e) { }
	}
	
	/**
	 * Levels treats a nonzero entry at a level index as meaning that level has a saved game to
	 * resume.
	 */
	public static int[] GetInProgressGames(uHost host, String userUID, String difficulty) {
		String json = host.localStorage_getStringItem(userUID == null ? inProgressGamesKey + difficulty : userUID.length() == 0 ? inProgressGamesKey + difficulty : inProgressGamesKey + userUID + "_" + difficulty);
		int[] inProgressGames = null;
		if(json != null) {
			try {
				inProgressGames = JsonConverter.FromString(int[].class, json);
			} catch(Exception e) {
			}
		}
		// A length check, for example a stored array of 1500 entries, replaces the data with 2000
		// zeros. The replacement is not written back until a setter stores it.
		if(inProgressGames == null || inProgressGames.length != TotalLevels) {
			inProgressGames = new int[TotalLevels];
			for(int i = 0; i < TotalLevels; i++) inProgressGames[i] = 0;
		}
		return inProgressGames;
	}
	
	/**
	 * Overwrites the whole array under the difficulty's key. Unlike SaveGame, this method does not
	 * catch exceptions from conversion or storage.
	 */
	public static void SetInProgressGames(uHost host, String userUID, String difficulty, int[] inProgressGames) {
		host.localStorage_setStringItem(userUID == null ? inProgressGamesKey + difficulty : userUID.length() == 0 ? inProgressGamesKey + difficulty : inProgressGamesKey + userUID + "_" + difficulty, JsonConverter.ToString(inProgressGames));
	}
	
	/**
	 * Same scheme as GetInProgressGames, but under wonGamesKey.
	 */
	public static int[] GetWonGames(uHost host, String userUID, String difficulty) {
		String json = host.localStorage_getStringItem(userUID == null ? wonGamesKey + difficulty : userUID.length() == 0 ? wonGamesKey + difficulty : wonGamesKey + userUID + "_" + difficulty);
		int[] wonGames = null;
		if(json != null) {
			try {
				wonGames = JsonConverter.FromString(int[].class, json);
			} catch(Exception e) { 
			}
		}
		if(wonGames == null || wonGames.length != TotalLevels) {
			wonGames = new int[TotalLevels];
			for(int i = 0; i < TotalLevels; i++) wonGames[i] = 0;
		}
		return wonGames;
	}
	
	public static void SetWonGames(uHost host, String userUID, String difficulty, int[] wonGames) {
		host.localStorage_setStringItem(userUID == null ? wonGamesKey + difficulty : userUID.length() == 0 ? wonGamesKey + difficulty : wonGamesKey + userUID + "_" + difficulty, JsonConverter.ToString(wonGames));
	}
	
}
