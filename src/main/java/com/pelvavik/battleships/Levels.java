/*
 * Shows the level picker for the difficulty read from the "currentDiff" storage item, under a
 * header titled from "currentDiffTitle". The grid is built from the won and in-progress arrays
 * loaded once at construction. Tapping a level with a nonzero in-progress entry shows a
 * ResumeGameDialog overlay; any other level opens at once. clickedLevel carries the tapped index
 * from the item handler to the dialog's callbacks. OpenLevel writes the difficulty and index to
 * storage before opening the Game activity.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.ResumeGameDialog;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.uHost;

public class Levels extends Screen {
	int[] wonGames, inProgressGames;
	BattleshipsLevelsLayout levels;
	/**
	 * Stays -1 until the first tap. The dialog callbacks only become reachable after a tap has set
	 * it.
	 */
	int clickedLevel = -1;
	ResumeGameDialog dialog;
	/**
	 * Holds the difficulty string, not a level index. If "currentDiff" was never stored it is
	 * null, and string concatenation then puts "null" into the storage keys.
	 */
	protected String currentLevel;

	public Levels(ScreenView screenView, uHost host) {
		super(screenView, host);

		String userUID = host.GetUserUID();
		currentLevel = host.localStorage_getStringItem("currentDiff");

		// Design sizes for each orientation. The landscape size is the portrait size turned on its
		// side.
		final int portraitWidth = 480, portraitHeight = 700, landscapeWidth = 700, landscapeHeight = 480;

		FixedDesignPanel parent = new FixedDesignPanel(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
		parent.setLeft(0);
		parent.setTop(0);
		parent.setRight(0);
		parent.setBottom(0);
		parent.setBackgroundColor(App.theme.RULESCREEN_BACKGROUND_COLOR);
		AddChild(parent);

		
		Header header = new Header(host.localStorage_getStringItem("currentDiffTitle"), App.theme.RULESCREEN_BACKGROUND_COLOR);
		header.setLeft(0);
		header.setTop(0);
		header.setRight(0);
		header.setHeight(60);
		header.onBackPressed(this::onBackPressed);
		parent.AddChild(header);


		// These arrays are the screen's own copies. The start-over callback changes
		// inProgressGames in place and then stores it.
		wonGames = Helpers.GetWonGames(host, userUID, currentLevel);
		inProgressGames = Helpers.GetInProgressGames(host, userUID, currentLevel);
		levels = new BattleshipsLevelsLayout(currentLevel, wonGames, inProgressGames);
		levels.setLeft(0);
		levels.setRight(0);
		levels.setBottom(0);
		levels.setTop(60);
		levels.setItem(
				host, 
				currentLevel, 
				Helpers.TotalLevels, 
				157,
				110,
				30.0f
				);

		// dialog is assigned further down the constructor. The lambda reads the field only when
		// clicked, by which time it is set.
		levels.setOnItemClick((Integer levelIndex) -> {
			clickedLevel = levelIndex;
			if(inProgressGames[levelIndex] != 0) {
				dialog.setVisibility(true);
			} else {
				OpenLevel(currentLevel, levelIndex);
			}
		});

		parent.AddChild(levels);
		
		dialog = new ResumeGameDialog(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, 
				AppResources.getString(Strings.resume_game_dialog_text),
				AppResources.getString(Strings.resume_game_resume_button_text),
				AppResources.getString(Strings.resume_game_restart_button_text),
				AppResources.getString(Strings.resume_game_cancel_button_text),
				Fonts.russo);
		dialog.setLeft(0);
		dialog.setTop(0);
		dialog.setRight(0);
		dialog.setBottom(0);
		dialog.setVisibility(false);
		dialog.setOnResumeClick(() -> {
			dialog.setVisibility(false);
			OpenLevel(currentLevel, clickedLevel);
		});
		// Order matters: the save is deleted and the in-progress flag is cleared and stored before
		// OpenLevel, so storage holds no save for the level when it opens. The UID is read again
		// from host here rather than taken from the constructor's value.
		dialog.setOnStartOverClick(() -> {
			dialog.setVisibility(false);
			String uid = host.GetUserUID();
			Helpers.DeleteSavedGame(host, uid, currentLevel, clickedLevel);
			inProgressGames[clickedLevel] = 0;
			Helpers.SetInProgressGames(host, uid, currentLevel, inProgressGames);
			OpenLevel(currentLevel, clickedLevel);
		});
		dialog.setOnCancelClick(() -> {
			dialog.setVisibility(false);
		});
		// Added last and stretched to all four edges, so the overlay covers the whole screen,
		// including the header.
		AddChild(dialog);

		host.KeepScreenOn(false);

	}

	/**
	 * currentGameId stores the zero-based index and currentGameIdx stores it plus one. For
	 * example, level 0 writes "0" and "1". Appending "" turns the int into a string.
	 */
	void OpenLevel(String difficulty, int levelIndex) {
        host.localStorage_setStringItem("currentDiff", difficulty);
        host.localStorage_setStringItem("currentGameId", levelIndex + "");
        host.localStorage_setStringItem("currentGameIdx", (levelIndex + 1) + "");
		host.OpenActivity(Game.class);
	}

	/**
	 * Back first closes the dialog if it is showing. Only when the dialog is hidden does back save
	 * the scroll position and close the screen.
	 */
	@Override
	public void onBackPressed() {
		if(dialog.isVisible()) {
			dialog.setVisibility(false);
		} else {
			levels.saveScrollPosition();
			host.CloseActivity();
		}
	}
}
