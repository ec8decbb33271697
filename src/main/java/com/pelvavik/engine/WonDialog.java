/*
 * Builds the win dialog in the constructor: a title Label, a shrink-to-fit text and an OK button
 * inside a 420x300 box. The OK action is attached later through setOnOkClick.
 */
package com.pelvavik.engine;

/**
 * Tells the player the level is won: a dimmed full-area backdrop with a centred 420x300 box
 * holding a title, a text and an OK button.
 */
public class WonDialog extends FixedDesignPanel {

    Button okButton;

    public WonDialog(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, String title, String text, String okText) {
        super(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
        Panel dialog = AddDialogBox(420, 300);

        // The title covers 20 to 70, the text 80 to 200 and the button 220 to 270, which leaves 30
        // below the button; every part is inset so it sits evenly in the 420 width.
        Label titleLabel = new Label(title);
        titleLabel.setTop(20);
        titleLabel.setLeft(10);
        titleLabel.setWidth(400);
        titleLabel.setHeight(50);
        titleLabel.setFontSize(32);
        titleLabel.setFont(AppResources.getFont(Fonts.russo));
        dialog.AddChild(titleLabel);

        // The text keeps its default font, while the title and the button use russo.
        MultylineTextFitted textComponent = new MultylineTextFitted(text);
        textComponent.setTop(80);
        textComponent.setLeft(10);
        textComponent.setWidth(400);
        textComponent.setHeight(120);
        textComponent.setFontSize(28);
        textComponent.setTextAlign(TextAlignment.CENTER);
        dialog.AddChild(textComponent);

        okButton = new Button(okText, new int[][]{{60, 220, 300, 50}, {60, 220, 300, 50}}, null);
        okButton.setFont(AppResources.getFont(Fonts.russo));
        dialog.AddChild(okButton);
    }

    public void setOnOkClick(ActionVoid onClick) {
        okButton.setOnClick(onClick);
    }
}
