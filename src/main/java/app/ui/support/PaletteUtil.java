/*
 * Classifies colours and bitmaps as dark or light by HSL lightness, and derives variants of a
 * colour with new alpha or scaled lightness. Bitmap checks go through a Palette, taking the swatch
 * with the largest population as dominant.
 */
package app.ui.support;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;

public class PaletteUtil {

    // 1 = dark, 0 = light, 2 = no swatch available
    public static int getDominantBrightness(@Nullable Palette palette) {
        Palette.Swatch dom = getDominantSwatch(palette);
        if (dom == null) return 2;
        return isHslDark(dom.getHsl()) ? 1 : 0;
    }

    public static boolean isPixelDark(Bitmap bitmap, int x, int y) {
        // The bitmap is reduced to at most three colours. When any swatch exists, the dominant
        // swatch decides the answer and x, y are not used.
        Palette palette = Palette.from(bitmap).maximumColorCount(3)  .generate();
        if (palette != null && palette.getSwatches().size() > 0) {
                return getDominantBrightness(palette) == 1;
        }
        int pixel = bitmap.getPixel(x, y);
        return isColorDark(pixel);
    }

    public static Palette.Swatch getDominantSwatch(@Nullable Palette palette) {
        if (palette == null) return null;

        Palette.Swatch dominant = null;
        // The comparison is strictly greater, so on equal populations the earlier swatch stays
        // dominant; with no swatches the result is null.
        for (Palette.Swatch sw : palette.getSwatches() )
            if (dominant == null || sw.getPopulation() > dominant.getPopulation())
                dominant = sw;

        return dominant;
    }

    public static boolean isColorDark(int color) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        return isHslDark(hsl);
    }
    public static boolean isHslDark(float[] hsl) {
        // Lightness below half counts as dark, so exactly 0.5 counts as light.
        return (hsl[2] < 0.5f);
    }
    public static int withAlphaFraction(@ColorInt int color, @FloatRange(from = 0, to = 1) float factor) {
        // The cast truncates, so a factor of 0.5 gives alpha 127, not 128.
        return withAlpha(color, (int)(factor * 255f));
    }
    public static int withAlpha(@ColorInt int color, int alpha){
        // Keeps the RGB bits and replaces the top byte; for example, 0xFF336699 with alpha 0x80
        // becomes 0x80336699.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int adjustLightness(@ColorInt int start,
                                               boolean darken,
                                               @FloatRange(from=0,to=1) float percentage) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(start, hsl);

        // Lightness is scaled, not shifted. Darkening by 0.2 turns L 0.5 into 0.4, lightening by
        // 0.2 turns it into 0.6, and the result then goes through MathUtils.clamp with bounds 0
        // and 1.
        float lightness = 1f - percentage;
        if (!darken) { lightness = 1f + percentage; }
        hsl[2] = MathUtils.clamp(0, 1, hsl[2] * lightness);
        return ColorUtils.HSLToColor(hsl);
    }

}
