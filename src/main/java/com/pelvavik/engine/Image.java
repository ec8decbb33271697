/*
 * Fetches its bitmap from AppResources on each draw, so the cache loads it on first display. In
 * FitInsideCentered, for example, a 400x220 box showing a 200x200 bitmap scales it by min(2, 1.1)
 * = 1.1 to 220x220 and draws it at x 90, y 0.
 */
package com.pelvavik.engine;

/**
 * A picture stretched to its box, or, in FitInsideCentered mode, scaled to fit inside it in
 * proportion and centred. setOnClick makes it a button.
 */
public class Image extends Component {

    public enum ImageSizeMode {
        Stretch,
        FitInsideCentered
    }

    Images image;
    ImageSizeMode sizeMode = ImageSizeMode.Stretch;

    public Image(Images image) {
        this.image = image;
    }

    public void setSizeMode(ImageSizeMode sizeMode) {
        this.sizeMode = sizeMode;
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        Bitmap bitmap = AppResources.getBitmap(image);
        int width = getComputedWidth(isPortrait);
        int height = getComputedHeight(isPortrait);
        if (sizeMode == ImageSizeMode.FitInsideCentered) {
            float scale = java.lang.Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            canvas.drawBitmap(bitmap, (width - w) / 2, (height - h) / 2, w, h);
        } else {
            // Stretch ignores the bitmap's proportions and fills the whole box.
            canvas.drawBitmap(bitmap, 0, 0, width, height);
        }
    }
}
