package at.valtetia.dialog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import at.valtetia.dialog.R;

import java.util.HashMap;

public class FontButton extends Button {
    public static HashMap<String, Typeface> fontCache;
    public Typeface typeface;

    static {
        fontCache = new HashMap<>();
    }

    public FontButton(Context context) {
        super(context);
        init(null, 0);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public final Typeface loadFont(String font) {
        Typeface loaded = Typeface.createFromAsset(getContext().getAssets(), new StringBuilder("fonts/").append(font).append("").toString());
        fontCache.put(font, loaded);
        return loaded;
    }

    public final Typeface getCachedFont(String font) {
        return fontCache.get(font);
    }

    public final void init(AttributeSet attrs, int defStyle) {
        String fontName;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DialogTextViewExtention);
            if (a != null) {
                fontName = a.getString(R.styleable.DialogTextViewExtention_dialogfont);
                if (fontName != null) {
                    try {
                        this.typeface = getCachedFont(fontName);
                        if (this.typeface == null) {
                            this.typeface = loadFont(fontName);
                        }
                        setTypeface(this.typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
