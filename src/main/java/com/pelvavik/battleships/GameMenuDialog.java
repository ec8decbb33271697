/*
 * Shows a full-size translucent black layer holding a centered 420x290 grey dialog. The dialog has
 * a header and three stacked buttons: theme switch, start over and close. Its position is computed
 * separately for the portrait and the landscape design sizes passed to the constructor. Callers
 * bind the button actions through the three setOn…Click methods. disableGameButtons turns off only
 * the theme button.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.CenteredFixedDesignPanel;
import com.pelvavik.engine.Color;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.Panel;
import com.pelvavik.engine.Strings;

public class GameMenuDialog extends FixedDesignPanel {
	
	Game game;
	Button themeButton;
	Button startOverButton;
	Button closeButton;
	
	/**
	 * Only themeButton is disabled. The start-over and close buttons stay enabled.
	 */
	public void disableGameButtons() {
		themeButton.setEnabled(false);
	}
	
	public GameMenuDialog(final Game game, int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
		super(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
		// Dialog size in design units, used both for the panel size and to center it.
		final int w = 420, h = 290;
		this.game = game;
		// An alpha of 165 out of 255 gives a backdrop about 65% opaque that dims the screen
		// beneath.
		this.setBackgroundColor(Color.argb(165, 0, 0, 0));
		
		FixedDesignPanel center = new CenteredFixedDesignPanel(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
		center.setLeft(0);
		center.setTop(0);
		center.setRight(0);
		center.setBottom(0);
		this.AddChild(center);
		
		Panel dialogPanel = new Panel();
		// Centers horizontally for each orientation. For example, design widths 480 and 700 give
		// (480-420)/2=30 and (700-420)/2=140. The float division is cast back to int, which
		// truncates an odd leftover.
		dialogPanel.setLeft((int)((portraitWidth - w) / 2.0f), (int)((landscapeWidth - w) / 2.0f));
		// Same centering for height. For example, heights 700 and 480 give 205 and 95.
		dialogPanel.setTop((int)((portraitHeight - h) / 2.0f), (int)((landscapeHeight - h) / 2.0f));
		dialogPanel.setWidth(w);
		dialogPanel.setHeight(h);
		dialogPanel.setBorderColor(-16777216);
		dialogPanel.setBorderWidth(2);
		dialogPanel.setBorderRadius(10);
		dialogPanel.setBackgroundColor(Color.rgb(204, 204, 204));
		center.AddChild(dialogPanel);
		
		Label headerLabel = new Label(AppResources.getString(Strings.game_menu_header_text));
		headerLabel.setTop(20);
		headerLabel.setLeft(10);
		headerLabel.setWidth(400);
		headerLabel.setHeight(50);
		headerLabel.setFontSize(32);
		headerLabel.setFont(AppResources.getFont(Fonts.russo));
		dialogPanel.AddChild(headerLabel);

		// The label names the theme the user would switch to: when the night theme is active it
		// shows the day text. It is chosen once here and is not updated by anything in this class.
		themeButton = new Button(AppResources.getString(App.theme.IS_NIGHT_THEME ? Strings.day_theme_button_text : Strings.night_theme_button_text));
		// The buttons sit at tops 80, 150 and 220, each 50 tall with gaps of 20. The last one ends
		// at 270, leaving 20 units of margin inside the 290 height.
		themeButton.setTop(80);
		themeButton.setLeft(20);
		themeButton.setRight(20);
		themeButton.setHeight(50);
		themeButton.setFont(AppResources.getFont(Fonts.russo));
		dialogPanel.AddChild(themeButton);
		
		startOverButton = new Button(AppResources.getString(Strings.start_over_menu_button_text));
		startOverButton.setTop(150);
		startOverButton.setLeft(20);
		startOverButton.setRight(20);
		startOverButton.setHeight(50);
		startOverButton.setFont(AppResources.getFont(Fonts.russo));
		dialogPanel.AddChild(startOverButton);
		
		closeButton = new Button(AppResources.getString(Strings.close_menu_button_text));
		closeButton.setTop(220);
		closeButton.setLeft(20);
		closeButton.setRight(20);
		closeButton.setHeight(50);
		closeButton.setFont(AppResources.getFont(Fonts.russo));
		dialogPanel.AddChild(closeButton);
	}
	
	/**
	 * Each setter replaces the click action of one button. None of them hides the dialog on its
	 * own.
	 */
	public void setOnCloseClick(ActionVoid onCloseClick) {
		closeButton.setOnClick(onCloseClick);
	}

	public void setOnStartOverClick(ActionVoid onStartOverClick) {
		startOverButton.setOnClick(onStartOverClick);
	}

	public void setOnThemeClick(ActionVoid onThemeClick) {
		themeButton.setOnClick(onThemeClick);
	}
}
