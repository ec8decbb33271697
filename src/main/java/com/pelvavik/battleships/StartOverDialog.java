/*
 * Builds a confirmation overlay that fills the screen with a backdrop colour and centres a
 * fixed-size bordered box. The box holds fitted message text with the restart button above the
 * cancel button. Callers attach behaviour afterwards through setOnOkClick and setOnCancelClick,
 * which forward to the two buttons created in the constructor.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.CenteredFixedDesignPanel;
import com.pelvavik.engine.Color;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.MultylineTextFitted;
import com.pelvavik.engine.Panel;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.TextAlignment;

public class StartOverDialog extends FixedDesignPanel {

    Button cancelButton;
    Button okButton;

    public StartOverDialog(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
        super(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);

        setBackgroundColor(App.theme.DIALOG_BACKGROUND_COLOR);

        // A zero inset on all four sides stretches the centring panel over the whole dialog, so
        // the box is positioned inside the fixed design size.
        CenteredFixedDesignPanel center = new CenteredFixedDesignPanel(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
        center.setLeft(0);
        center.setTop(0);
        center.setRight(0);
        center.setBottom(0);
        AddChild(center);

        // A 420×300 box. Text and buttons are laid out in its own coordinates: the text spans
        // 10+400+10 and the buttons 60+300+60, both centred across the 420 width.
        Panel dialog = new Panel();
        dialog.setLeft(30, 105);
        dialog.setTop(165);
        dialog.setWidth(420);
        dialog.setHeight(300);
        dialog.setBorderColor(App.theme.DIALOG_BORDER_COLOR);
        dialog.setBorderWidth(2);
        dialog.setBorderRadius(10);
        dialog.setBackgroundColor(Color.rgb(204, 204, 204));
        center.AddChild(dialog);

        MultylineTextFitted textComponent = new MultylineTextFitted(AppResources.getString(Strings.reset_game_dialog_text));
        // Text occupies y 20 to 160, just above the restart button at 170.
        textComponent.setTop(20);
        textComponent.setLeft(10);
        textComponent.setWidth(400);
        textComponent.setHeight(140);
        textComponent.setFontSize(32);
        textComponent.setTextAlign(TextAlignment.CENTER);
        dialog.AddChild(textComponent);

        cancelButton = new Button(AppResources.getString(Strings.reset_game_cancel_button_text));
        cancelButton.setTop(230);
        cancelButton.setLeft(60);
        cancelButton.setWidth(300);
        cancelButton.setHeight(50);
        cancelButton.setFont(AppResources.getFont(Fonts.russo));
        dialog.AddChild(cancelButton);

        okButton = new Button(AppResources.getString(Strings.reset_game_restart_button_text));
        // Restart sits at y 170 and cancel at 230; both are 50 tall, leaving a 10-unit gap.
        okButton.setTop(170);
        okButton.setLeft(60);
        okButton.setWidth(300);
        okButton.setHeight(50);
        okButton.setFont(AppResources.getFont(Fonts.russo));
        dialog.AddChild(okButton);
    }

    /**
     * Safe to call any time after construction, since both buttons already exist.
     */
    public void setOnCancelClick(ActionVoid onClick) {
        cancelButton.setOnClick(onClick);
    }

    public void setOnOkClick(ActionVoid onClick) {
        okButton.setOnClick(onClick);
    }
}
