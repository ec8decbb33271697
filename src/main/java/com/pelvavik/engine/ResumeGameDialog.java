/*
 * Builds the whole resume dialog in the constructor, with a shrink-to-fit text and three buttons
 * inside the box that AddDialogBox returns. The click actions are attached afterwards through the
 * three setters, which only forward to their buttons, so they have to run after construction.
 */
package com.pelvavik.engine;

/**
 * Asks whether to resume a saved game, start it over or cancel: a dimmed full-area backdrop with
 * a centred 420x350 box.
 */
public class ResumeGameDialog extends FixedDesignPanel {

    Button resumeButton;
    Button startOverButton;
    Button cancelButton;

    public ResumeGameDialog(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, String text, String resumeText, String restartText, String cancelText, Fonts font) {
        super(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
        Panel dialog = AddDialogBox(420, 350);

        // The text sits 10 in from each side of the 420 box (10 + 400 + 10) and runs from 20 to
        // 120, 20 above the first button. It keeps the component's own font, while the buttons
        // take the given one.
        MultylineTextFitted textComponent = new MultylineTextFitted(text);
        textComponent.setTop(20);
        textComponent.setLeft(10);
        textComponent.setWidth(400);
        textComponent.setHeight(100);
        textComponent.setFontSize(32);
        textComponent.setTextAlign(TextAlignment.CENTER);
        dialog.AddChild(textComponent);

        // Three 50-high buttons at tops 140, 210 and 280, 20 apart; the last ends 20 above the
        // box's bottom.
        resumeButton = new Button(resumeText, new int[][]{{60, 140, 300, 50}, {60, 140, 300, 50}}, null);
        // Each button is 300 wide at left 60, which leaves 60 on each side of the 420 box; both
        // rows of its rectangle array are identical.
        resumeButton.setFont(AppResources.getFont(font));
        dialog.AddChild(resumeButton);

        startOverButton = new Button(restartText, new int[][]{{60, 210, 300, 50}, {60, 210, 300, 50}}, null);
        startOverButton.setFont(AppResources.getFont(font));
        dialog.AddChild(startOverButton);

        cancelButton = new Button(cancelText, new int[][]{{60, 280, 300, 50}, {60, 280, 300, 50}}, null);
        cancelButton.setFont(AppResources.getFont(font));
        dialog.AddChild(cancelButton);
    }

    public void setOnResumeClick(ActionVoid onClick) {
        resumeButton.setOnClick(onClick);
    }

    public void setOnStartOverClick(ActionVoid onClick) {
        startOverButton.setOnClick(onClick);
    }

    public void setOnCancelClick(ActionVoid onClick) {
        cancelButton.setOnClick(onClick);
    }
}
