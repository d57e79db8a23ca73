package at.valtetia.dialog.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import at.valtetia.dialog.R;

import java.util.HashMap;

public class FontTextView extends TextView {
    public static HashMap<String, Typeface> fontCache;
    public boolean allCaps;
    public Typeface typeface;

    static {
        fontCache = new HashMap<>();
    }

    public FontTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public static Typeface loadFont(Context context, String font) {
        Typeface loaded = Typeface.createFromAsset(context.getAssets(), new StringBuilder("fonts/").append(font).append("").toString());
        fontCache.put(font, loaded);
        return loaded;
    }

    public static Typeface getCachedFont(String font) {
        return fontCache.get(font);
    }

    public Typeface createFont(String font) {
        return loadFont(getContext(), font);
    }

    public final void init(AttributeSet attrs, int defStyle) {
        if (!isInEditMode()) {
            String fontName;
            if (attrs != null) {
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DialogTextViewExtention);
                if (a != null) {
                    fontName = a.getString(R.styleable.DialogTextViewExtention_dialogfont);
                    if (fontName != null) {
                        try {
                            this.typeface = getCachedFont(fontName);
                            if (this.typeface == null) {
                                this.typeface = createFont(fontName);
                            }
                            float textSize = getTextSize();
                            setTypeface(this.typeface);
                            setTextSize(0, textSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.allCaps = a.getBoolean(R.styleable.DialogTextViewExtention_dialogcap, false);
                    if (this.allCaps) {
                        setText(getText());
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void setText(CharSequence text, BufferType type) {
        if (this.allCaps) {
            text = text.toString().toUpperCase();
        }
        super.setText(text, type);
    }
}
