package com.pelvavik.battleships;

import com.pelvavik.engine.Dictionary;
import com.pelvavik.engine.JsonConverter;
import com.pelvavik.engine.uHost;

import java.util.Stack;

/**
 * Local-storage persistence for saved games and per-level progress. Keys join a prefix, an
 * optional user UID and the level definition. A null or empty UID gives the same key, with no UID
 * segment.
 */
public class Helpers {
	final static String savedGameKey = "_BP_GS_";
	final static String inProgressGamesKey = "_BP_inProgressGames_";
	final static String wonGamesKey = "_BP_wonGames_";

	/**
	 * Progress arrays always hold exactly this many entries, one per level index.
	 */
	public static final int TotalLevels = 2000;

	public static SavedGame GetSavedGame(uHost host, String userUID, String levelDef, int levelIndex) {
		// Key example: UID "u1", levelDef "d", index 7 gives prefix + "u1_d_7". Returns null when
		// the key is absent or parsing throws.
		String savedGameJson = host.localStorage_getStringItem(userUID == null ? savedGameKey + levelDef + "_" + levelIndex : userUID.length() == 0 ? savedGameKey + levelDef + "_" + levelIndex : savedGameKey + userUID + "_" + levelDef + "_" + levelIndex);
		if(savedGameJson == null) return null;
		SavedGame savedGame = null;
		try {
			savedGame = JsonConverter.FromString(SavedGame.class, savedGameJson);
			// Guarantees callers a two-element clicks array, matching the pair SaveGame writes.
			if(savedGame != null && savedGame.clicks == null) savedGame.clicks = new int[2];
		} catch(Exception e) { }
		return savedGame;
	}

	public static void DeleteSavedGame(uHost host, String userUID, String levelDef, int levelIndex) {
		host.localStorage_removeItem(userUID == null ? savedGameKey + levelDef + "_" + levelIndex : userUID.length() == 0 ? savedGameKey + levelDef + "_" + levelIndex : savedGameKey + userUID + "_" + levelDef + "_" + levelIndex);
	}

	/**
	 * levelDims is stored under the JSON field "levelDef", while levelDef only forms the key. undo
	 * is written only when non-null. Any exception is swallowed, so a failed save leaves no trace.
	 */
	public static void SaveGame(uHost host, String userUID, String levelDef, int levelIndex, String levelDims, String board, Stack<Long> undo, int clicks_x5, int clicks_x10, int playedSeconds) {
		try {
			Dictionary<String, Object> savedGame = new Dictionary<String, Object>();
			savedGame.Add("state", board);
			savedGame.Add("levelDef", levelDims);
			savedGame.Add("clicks", new int[]{clicks_x5, clicks_x10});
			savedGame.Add("playedSeconds", playedSeconds);
			if(undo != null) savedGame.Add("undo", undo);
            host.localStorage_setStringItem(userUID == null ? savedGameKey + levelDef + "_" + levelIndex : userUID.length() == 0 ? savedGameKey + levelDef + "_" + levelIndex : savedGameKey + userUID + "_" + levelDef + "_" + levelIndex, JsonConverter.ToString(savedGame));
		} catch(Exception e) { }
	}
	
	public static int[] GetInProgressGames(uHost host, String userUID, String levelDef) {
		String json = host.localStorage_getStringItem(userUID == null ? inProgressGamesKey + levelDef : userUID.length() == 0 ? inProgressGamesKey + levelDef : inProgressGamesKey + userUID + "_" + levelDef);
		int[] inProgressGames = null;
		if(json != null) {
			try {
				inProgressGames = JsonConverter.FromString(int[].class, json);
			} catch(Exception e) {
			}
		}
		// Missing, unparseable or wrong-length data all yield a fresh all-zero array of
		// TotalLevels entries.
		if(inProgressGames == null || inProgressGames.length != TotalLevels) {
			inProgressGames = new int[TotalLevels];
			for(int i = 0; i < TotalLevels; i++) inProgressGames[i] = 0;
		}
		return inProgressGames;
	}
	
	/**
	 * Writes the whole array back; unlike SaveGame, exceptions here reach the caller.
	 */
	public static void SetInProgressGames(uHost host, String userUID, String levelDef, int[] inProgressGames) {
		host.localStorage_setStringItem(userUID == null ? inProgressGamesKey + levelDef : userUID.length() == 0 ? inProgressGamesKey + levelDef : inProgressGamesKey + userUID + "_" + levelDef, JsonConverter.ToString(inProgressGames));
	}
	
	public static int[] GetWonGames(uHost host, String userUID, String levelDef) {
		String json = host.localStorage_getStringItem(userUID == null ? wonGamesKey + levelDef : userUID.length() == 0 ? wonGamesKey + levelDef : wonGamesKey + userUID + "_" + levelDef);
		int[] wonGames = null;
		if(json != null) {
			try {
				wonGames = JsonConverter.FromString(int[].class, json);
			} catch(Exception e) { 
			}
		}
		// Same fallback as in-progress games: anything but a TotalLevels-long array resets to
		// zeros.
		if(wonGames == null || wonGames.length != TotalLevels) {
			wonGames = new int[TotalLevels];
			for(int i = 0; i < TotalLevels; i++) wonGames[i] = 0;
		}
		return wonGames;
	}
	
	public static void SetWonGames(uHost host, String userUID, String levelDef, int[] wonGames) {
		host.localStorage_setStringItem(userUID == null ? wonGamesKey + levelDef : userUID.length() == 0 ? wonGamesKey + levelDef : wonGamesKey + userUID + "_" + levelDef, JsonConverter.ToString(wonGames));
	}
	
}
