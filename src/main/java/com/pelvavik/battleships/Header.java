/*
 * Builds a simpler header with only a back button and a caption that fills the remaining width.
 * Its background color comes from the caller, while the inner panels still use the theme's header
 * colors. onBackPressed attaches the click action to the back image.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.Panel;

public class Header extends Panel {
	String caption;
	Image backButton;

	/**
	 * bgColor sets only this panel's own background. Levels passes the same color it uses for the
	 * screen behind.
	 */
	public Header(String caption, int bgColor) {
		super();
		this.caption = caption;
		this.setBackgroundColor(bgColor);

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

		Panel labelPanel = new Panel();
		labelPanel.setLeft(60);
		labelPanel.setTop(5);
		labelPanel.setHeight(50);
		// The caption panel reaches to right 5 because this header has no menu or undo slot on the
		// right.
		labelPanel.setRight(5);
		labelPanel.setBackgroundColor(App.theme.HEADER_BACKGROUND_COLOR);
		labelPanel.setBorderColor(App.theme.HEADER_BORDER_COLOR);
		labelPanel.setBorderRadius(10);
		labelPanel.setBorderWidth(2);
		AddChild(labelPanel);

		Label headerText = new Label(caption);
		headerText.setLeft(60);
		headerText.setTop(0);
		headerText.setHeight(60);
		// The caption keeps left 60 to clear the back slot, and with right 0 it may run to the
		// header's edge.
		headerText.setRight(0);
		headerText.setFont(AppResources.getFont(Fonts.russo));
		headerText.setTextColor(App.theme.HEADER_LABEL_TEXT_COLOR);
		headerText.setFontSize(40);
		AddChild(headerText);

		backButton = new Image(App.theme.HEADER_BACKBUTTON_IMAGE);
		backButton.setLeft(5);
		backButton.setTop(5);
		backButton.setWidth(50);
		backButton.setHeight(50);
		AddChild(backButton);
	}
	
	/**
	 * Binds the action to the back image only. A later call replaces the earlier action.
	 */
	public void onBackPressed(ActionVoid action) {
		backButton.setOnClick(action);
	}
}
