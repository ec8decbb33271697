/*
 * Builds the in-game header bar: a back button at the left, a menu button at the right, a caption
 * between them, and an undo button that starts hidden next to the menu button. Each button is an
 * Image laid over a rounded, bordered Panel with the same top offset of 5 and the same 50x50 size.
 * Callers attach click actions with onBackPressed, onMenuPressed and onUndoPressed. They switch
 * the undo slot with showUndo and hideUndo, which also move the caption's offsets so it stays
 * clear of that slot.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.Panel;

public class GameHeader extends Panel {
	String caption;
	Panel labelPanel;
	/**
	 * Kept as a field because showUndo and hideUndo change its left and right offsets after
	 * construction.
	 */
	Label headerText;
	Image backButton;
	Panel undoPanel;
	Image undoButton;
	Image menuButton;

	public GameHeader(String caption) {
		super();
		this.caption = caption;
		this.setBackgroundColor(App.theme.GAME_BACKGROUND_COLOR);

		Panel backButtonPanel = new Panel();
		backButtonPanel.setLeft(5);
		backButtonPanel.setTop(5);
		backButtonPanel.setWidth(50);
		backButtonPanel.setHeight(50);
		backButtonPanel.setBackgroundColor(App.theme.HEADER_BACKGROUND_COLOR);
		backButtonPanel.setBorderColor(App.theme.HEADER_BORDER_COLOR);
		backButtonPanel.setBorderRadius(10);
		backButtonPanel.setBorderWidth(2);
		AddChild(backButtonPanel);

		labelPanel = new Panel();
		// 60 is the back slot's left offset of 5 plus its width of 50 plus a gap of 5. The right
		// offset of 60 mirrors it for the menu slot.
		labelPanel.setLeft(60);
		labelPanel.setTop(5);
		labelPanel.setHeight(50);
		labelPanel.setRight(60);
		labelPanel.setBackgroundColor(App.theme.HEADER_BACKGROUND_COLOR);
		labelPanel.setBorderColor(App.theme.HEADER_BORDER_COLOR);
		labelPanel.setBorderRadius(10);
		labelPanel.setBorderWidth(2);
		AddChild(labelPanel);
		
		headerText = new Label(caption);
		headerText.setLeft(60);
		headerText.setTop(0);
		// Spans the full 60-unit header height with top 0, while the panels behind it run from 5
		// to 55.
		headerText.setHeight(60);
		headerText.setRight(60);
		headerText.setFont(AppResources.getFont(Fonts.russo));
		headerText.setTextColor(App.theme.HEADER_LABEL_TEXT_COLOR);
		headerText.setFontSize(40);
		AddChild(headerText);

		// Uses the same offset and size as backButtonPanel, so the image covers exactly the
		// bordered square.
		backButton = new Image(App.theme.HEADER_BACKBUTTON_IMAGE);
		backButton.setLeft(5);
		backButton.setTop(5);
		backButton.setWidth(50);
		backButton.setHeight(50);
		AddChild(backButton);
		
		undoPanel = new Panel();
		// Right offset 60 places the undo slot directly left of the menu slot, which sits at right
		// 5 with width 50.
		undoPanel.setRight(60);
		undoPanel.setTop(5);
		undoPanel.setWidth(50);
		undoPanel.setHeight(50);
		undoPanel.setBackgroundColor(App.theme.HEADER_BACKGROUND_COLOR);
		undoPanel.setBorderColor(App.theme.HEADER_BORDER_COLOR);
		undoPanel.setBorderRadius(10);
		undoPanel.setBorderWidth(2);
		// undoPanel starts hidden, and showUndo/hideUndo show and hide it with undoButton.
		undoPanel.setVisibility(false);
		AddChild(undoPanel);
		
		undoButton = new Image(App.theme.HEADER_UNDOBUTTON_IMAGE);
		undoButton.setRight(60);
		undoButton.setTop(5);
		undoButton.setWidth(50);
		undoButton.setHeight(50);
		undoButton.setVisibility(false);
		AddChild(undoButton);

		Panel menuPanel = new Panel();
		menuPanel.setRight(5);
		menuPanel.setTop(5);
		menuPanel.setWidth(50);
		menuPanel.setHeight(50);
		menuPanel.setBackgroundColor(App.theme.HEADER_BACKGROUND_COLOR);
		menuPanel.setBorderColor(App.theme.HEADER_BORDER_COLOR);
		menuPanel.setBorderRadius(10);
		menuPanel.setBorderWidth(2);
		AddChild(menuPanel);

		menuButton = new Image(App.theme.HEADER_MENUBUTTON_IMAGE);
		menuButton.setRight(5);
		menuButton.setTop(5);
		menuButton.setWidth(50);
		menuButton.setHeight(50);
		
		AddChild(menuButton);
	}
	
	/**
	 * Binds the action to the back image, not to the panel under it. A later call replaces the
	 * earlier action.
	 */
	public void onBackPressed(ActionVoid action) {
		backButton.setOnClick(action);
	}

	public void onMenuPressed(ActionVoid action) {
		menuButton.setOnClick(action);
	}
	
	public void onUndoPressed(ActionVoid action) {
		undoButton.setOnClick(action);
	}

	/**
	 * 115 is the undo slot's right offset of 60, plus its width of 50, plus a gap of 5. The left
	 * offset is set to the same 115 so the caption's span stays symmetric.
	 */
	public void showUndo() {
		headerText.setRight(115);
		headerText.setLeft(115);
		undoPanel.setVisibility(true);
		undoButton.setVisibility(true);
		invalidate();
	}

	/**
	 * Restores the constructor's 60/60 caption offsets. Both methods set absolute values, so
	 * calling either one twice changes nothing further.
	 */
	public void hideUndo() {
		headerText.setRight(60);
		headerText.setLeft(60);
		undoPanel.setVisibility(false);
		undoButton.setVisibility(false);
		invalidate();
	}
}
