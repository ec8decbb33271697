/*
 * Builds a static, scrollable rules screen: a full-size themed panel holds a 60-unit header and,
 * below it, a vertical scroll layout that stacks text blocks, headings and illustration images in
 * a fixed order with spacers between them. All content is created once in the constructor and
 * nothing changes afterwards. Both the header's back control and the system back action go through
 * onBackPressed, which closes the activity.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.MultylineText;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.VerticalScrollLayout;
import com.pelvavik.engine.uHost;

public class Rules extends Screen {

    public Rules(ScreenView scr, uHost host) {
        super(scr, host);

        FixedDesignPanel parent = new FixedDesignPanel(480, 700, 700, 480);
        // Setting all four edges to 0 anchors the panel to every side, so it covers the whole
        // screen.
        parent.setLeft(0);
        parent.setTop(0);
        parent.setRight(0);
        parent.setBottom(0);
        parent.setBackgroundColor(App.theme.RULESCREEN_BACKGROUND_COLOR);
        AddChild(parent);

        // The header uses the same background color as the panel underneath it.
        Header hdr = new Header(AppResources.getString(Strings.rules_title), App.theme.RULESCREEN_BACKGROUND_COLOR);
        hdr.setLeft(0);
        hdr.setTop(0);
        hdr.setRight(0);
        hdr.setHeight(60);
        // The lambda sends the header's back control into onBackPressed, so both ways of leaving
        // share one path and a change there covers both.
        hdr.onBackPressed(() -> {
            onBackPressed();
        });
        parent.AddChild(hdr);

        VerticalScrollLayout scroll = new VerticalScrollLayout();
        scroll.setLeft(0);
        scroll.setRight(0);
        scroll.setBottom(0);
        // Top 60 equals the header height of 60, so the scroll area starts where the header ends;
        // changing one means changing the other.
        scroll.setTop(60);
        parent.AddChild(scroll);

        // Text blocks get left and right insets of 10 but no height, unlike the headings below,
        // which set height 28.
        MultylineText rvRules = new MultylineText(AppResources.getString(Strings.battleships_rules_text0));
        rvRules.setFontSize(28);
        rvRules.setLeft(10);
        rvRules.setRight(10);
        rvRules.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(rvRules);

        // Gaps follow a pattern: 30 between text sections, 10 between a heading and its image, 20
        // after an image group before the next heading.
        scroll.AddChild(new TextSpacer(30));

        MultylineText rv2 = new MultylineText(AppResources.getString(Strings.battleships_rules_text1));
        rv2.setFontSize(28);
        rv2.setLeft(10);
        rv2.setRight(10);
        rv2.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(rv2);

        scroll.AddChild(new TextSpacer(30));

        // Headings are single-line Labels in the russo font, with height 28 matching their font
        // size.
        Label h2 = new Label(AppResources.getString(Strings.battleships_rules_text2));
        h2.setFont(AppResources.getFont(Fonts.russo));
        h2.setFontSize(28);
        h2.setHeight(28);
        h2.setLeft(10);
        h2.setRight(10);
        h2.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(h2);

        scroll.AddChild(new TextSpacer(30));

        MultylineText t3 = new MultylineText(AppResources.getString(Strings.battleships_rules_text3));
        t3.setFontSize(28);
        t3.setLeft(10);
        t3.setRight(10);
        t3.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(t3);

        scroll.AddChild(new TextSpacer(30));

        MultylineText t4 = new MultylineText(AppResources.getString(Strings.battleships_rules_text4));
        t4.setFontSize(28);
        t4.setLeft(10);
        t4.setRight(10);
        t4.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(t4);

        scroll.AddChild(new TextSpacer(30));

        Label h3 = new Label(AppResources.getString(Strings.battleships_rules_text5));
        h3.setFont(AppResources.getFont(Fonts.russo));
        h3.setFontSize(28);
        h3.setHeight(28);
        h3.setLeft(10);
        h3.setRight(10);
        h3.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(h3);

        scroll.AddChild(new TextSpacer(10));

        // Each illustration gets a fixed 136-unit tall slot spanning the width less 10 on each
        // side, drawn with the FitInsideCentered size mode.
        Image i1 = new Image(Images.battleships_item_water);
        i1.setLeft(10);
        i1.setRight(10);
        i1.setHeight(136);
        i1.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        scroll.AddChild(i1);

        scroll.AddChild(new TextSpacer(20));

        Label h4 = new Label(AppResources.getString(Strings.battleships_rules_text6));
        h4.setFont(AppResources.getFont(Fonts.russo));
        h4.setFontSize(28);
        h4.setHeight(28);
        h4.setLeft(10);
        h4.setRight(10);
        h4.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(h4);

        scroll.AddChild(new TextSpacer(10));

        Image i2 = new Image(Images.battleships_item_singleship);
        i2.setLeft(10);
        i2.setRight(10);
        i2.setHeight(136);
        i2.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        scroll.AddChild(i2);

        scroll.AddChild(new TextSpacer(20));

        Label h5 = new Label(AppResources.getString(Strings.battleships_rules_text7));
        h5.setFont(AppResources.getFont(Fonts.russo));
        h5.setFontSize(28);
        h5.setHeight(28);
        h5.setLeft(10);
        h5.setRight(10);
        h5.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(h5);

        scroll.AddChild(new TextSpacer(10));

        Image i3 = new Image(Images.battleships_item_shipedge);
        i3.setLeft(10);
        i3.setRight(10);
        i3.setHeight(136);
        i3.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        scroll.AddChild(i3);

        // This heading has two images under it, kept apart by the same 10-unit gap used between a
        // heading and its image.
        scroll.AddChild(new TextSpacer(10));

        Image i3a = new Image(Images.battleships_item_shipedge2);
        i3a.setLeft(10);
        i3a.setRight(10);
        i3a.setHeight(136);
        i3a.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        scroll.AddChild(i3a);

        scroll.AddChild(new TextSpacer(20));

        Label h6 = new Label(AppResources.getString(Strings.battleships_rules_text8));
        h6.setFont(AppResources.getFont(Fonts.russo));
        h6.setFontSize(28);
        h6.setHeight(28);
        h6.setLeft(10);
        h6.setRight(10);
        h6.setTextColor(App.theme.RULES_TEXT_COLOR);
        scroll.AddChild(h6);

        Image i4 = new Image(Images.battleships_item_middle1);
        i4.setLeft(10);
        i4.setRight(10);
        i4.setHeight(136);
        i4.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        scroll.AddChild(i4);

        scroll.AddChild(new TextSpacer(10));

        Image i5 = new Image(Images.battleships_item_middle2);
        i5.setLeft(10);
        i5.setRight(10);
        i5.setHeight(136);
        i5.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        scroll.AddChild(i5);

        scroll.AddChild(new TextSpacer(30));

        // Passes false, so this screen does not ask the host to keep the display on.
        host.KeepScreenOn(false);
    }

    @Override
    public void onBackPressed() {
        host.CloseActivity();
    }
}
