package app.bridge;

import android.view.View;

// Wraps an OnClickListener and notifies the callback before delegating.
public final class ClickListenerHolder extends ForwardingListener<View.OnClickListener> implements View.OnClickListener {

    public static char keyA = (char)0x330b;
    public static char keyB = (char)0xa88c;
    public static char keyC = (char)0xe57c;
    public static char keyD = (char)0x83f3;
    public static int counter;
    public static int stateIndex = 1;

    public interface ClickCallback {
        void handleClick(ClickListenerHolder holder, View view);
    }

    public ClickCallback callback;

    public ClickListenerHolder(View.OnClickListener inner, ClickCallback cb) {
        super(inner);
        this.callback = cb;
    }

    public static String decode(String str) {
        int step = stateIndex + 17;
        counter = step % 128;
        char[] chars;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
            chars = str != null ? str.toCharArray() : null;
        } else {
            chars = str != null ? str.toCharArray() : null;
        }
        char[] chars1 = new char[chars.length];
        char[] str1 = new char[2];
        int next = counter + 17;
        stateIndex = next % 128;
        for (int i = 0; i < chars.length; i += 2) {
            int loopStep = stateIndex + 81;
            counter = loopStep % 128;
            str1[0] = chars[i];
            int i3 = i + 1;
            str1[1] = chars[i3];
            CharCipher2.decipherBlock(str1, keyA, keyB, keyC, keyD);
            chars1[i] = str1[0];
            chars1[i3] = str1[1];
        }
        // The first decoded char holds the text length.
        char textLength = chars1[0];
        String result = new String(chars1, 1, textLength);
        int last = stateIndex + 27;
        counter = last % 128;
        return result;
    }

    @Override
    public final void onClick(View view) {
        try {
            callback.handleClick(this, view);
        } catch (Throwable t) {
            ErrorLogger.logErrorWithStack(decode("").intern(), decode("").intern(), t, false);
        }
        if (getDelegate() != null) {
            counter = (stateIndex + 123) % 128;
            getDelegate().onClick(view);
            stateIndex = (counter + 99) % 128;
        }
        int step = counter + 79;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }
}
