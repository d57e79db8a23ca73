/*
 * Holds the name, title and summary strings and five flags behind accessors, plus four aliases
 * that expose selected as debug, visible as logging, enabled as upload and clickable as device
 * reporting. Each accessor steps the static counters cursor and nextCursor, which all instances
 * share, and their parity picks between branches. title starts out as the result of decode, run as
 * each instance is created. Only getTitle and setTitle lock the instance; the remaining fields are
 * read and written without synchronization.
 */
package app.bridge;

public final class LogConfig {
    /**
     * Subtracted from each character in decode's main loop after offset is added.
     */
    public static int charShift = 154;
    // Counters stepped by every accessor; their parity selects the branch taken.
    public static int cursor;
    public static int nextCursor = 1;

    public String name = "";
    /**
     * Computed by decode for every new instance and replaced by setTitle.
     */
    public String title = decode(1, 7, "", 235, true).intern();
    public boolean enabled = true;
    public boolean visible = true;
    /**
     * Stays null until setSummary runs, so getSummary can return null.
     */
    public String summary = null;
    public boolean selected = false;
    public boolean expanded = true;
    public boolean clickable = true;

    // Rebuilds an obfuscated string: shifts each char, rotates, optionally reverses.
    public static String decode(int rotate, int length, String source, int offset, boolean reverse) {
        Object chars = source;
        int step = cursor + 3;
        nextCursor = step % 128;
        int parity = step % 2;
        int pos = 0;
        if (parity == 0) {
            int nullLength = ((Object[]) null).length;
            if (source != null) {
                chars = source.toCharArray();
            }
        } else if (source != null) {
            chars = source.toCharArray();
        }
        // Each output position reads the same position of source, so length must not exceed
        // source's length.
        char[] input = (char[]) chars;
        char[] output = new char[length];
        int index = 0;
        while (index < length) {
            int loopStep = cursor + 1;
            nextCursor = loopStep % 128;
            if (loopStep % 2 == 0) {
                output[index] = (char) (offset % input[index]);
                output[index] = (char) (output[index] << charShift);
                index += 112;
                continue;
            }
            // The character is input plus offset minus charShift, narrowed to char. For example,
            // 'a' (97) with offset 10 gives 97 + 10 - 154 = -47, which wraps to 65489.
            output[index] = (char) (input[index] + offset);
            output[index] = (char) (output[index] - charShift);
            index++;
        }
        // Rotates left by rotate places: "abcde" with rotate 2 becomes "cdeab", the tail copied
        // first and the first rotate characters moved to the end.
        if (rotate > 0) {
            step = nextCursor + 99;
            cursor = step % 128;
            parity = step % 2;
            char[] copy = new char[length];
            System.arraycopy(output, 0, copy, 0, length);
            // rotate must not exceed length, or split goes negative and arraycopy throws
            // IndexOutOfBoundsException.
            int split = length - rotate;
            System.arraycopy(copy, 0, output, split, rotate);
            System.arraycopy(copy, rotate, output, 0, split);
        }
        // Reverses the current text, so "cdeab" becomes "baedc"; rotation always happens before
        // reversal.
        if (reverse) {
            step = nextCursor + 3;
            cursor = step % 128;
            parity = step % 2;
            char[] reversed = new char[length];
            while (pos < length) {
                reversed[pos] = output[(length - pos) - 1];
                pos++;
            }
            output = reversed;
        }
        String result = new String(output);
        step = cursor + 63;
        nextCursor = step % 128;
        parity = step % 2;
        return result;
    }

    /**
     * Returns the field value read before the second counter step; isDebugEnabled returns this
     * value.
     */
    public final boolean isSelected() {
        int step = cursor + 121;
        nextCursor = step % 128;
        int parity = step % 2;
        boolean selected = this.selected;
        int nextStep = cursor + 87;
        nextCursor = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((LogConfig) null).baseHashCode();
        }
        return selected;
    }

    /**
     * isUploadEnabled returns this value.
     */
    public final boolean isEnabled() {
        int step = cursor + 111;
        nextCursor = step % 128;
        int parity = step % 2;
        boolean enabled = this.enabled;
        int nextStep = nextCursor + 75;
        cursor = nextStep % 128;
        return enabled;
    }

    /**
     * isLoggingEnabled returns this value.
     */
    public final boolean isVisible() {
        int step = nextCursor + 37;
        cursor = step % 128;
        int parity = step % 2;
        boolean visible = this.visible;
        int nextStep = nextCursor + 121;
        cursor = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((LogConfig) null).baseHashCode();
        }
        return visible;
    }

    /**
     * Synchronized on this instance, pairing with setTitle; no other accessor takes the lock.
     */
    public final synchronized String getTitle() {
        int step = nextCursor + 11;
        cursor = step % 128;
        String title;
        if (step % 2 != 0) {
            title = this.title;
            int length = ((Object[]) null).length;
        } else {
            title = this.title;
        }
        return title;
    }

    /**
     * isDeviceReportingEnabled returns this value.
     */
    public final boolean isClickable() {
        int step = cursor + 71;
        nextCursor = step % 128;
        boolean clickable;
        if (step % 2 == 0) {
            clickable = this.clickable;
            int zero = 36 / 0;
        } else {
            clickable = this.clickable;
        }
        return clickable;
    }

    public final String getSummary() {
        int step = cursor + 1;
        nextCursor = step % 128;
        String summary;
        if (step % 2 == 0) {
            summary = this.summary;
            ((LogConfig) null).baseHashCode();
        } else {
            summary = this.summary;
        }
        int nextStep = nextCursor + 77;
        cursor = nextStep % 128;
        if (nextStep % 2 != 0) {
            int zero = 94 / 0;
        }
        return summary;
    }

    /**
     * Starts with the empty default until setName runs.
     */
    public final String getName() {
        int step = nextCursor + 21;
        cursor = step % 128;
        int parity = step % 2;
        String name = this.name;
        int nextStep = nextCursor + 125;
        cursor = nextStep % 128;
        int nextParity = nextStep % 2;
        return name;
    }

    public final boolean isExpanded() {
        int step = nextCursor + 119;
        cursor = step % 128;
        int parity = step % 2;
        boolean expanded = this.expanded;
        int nextStep = cursor + 71;
        nextCursor = nextStep % 128;
        int nextParity = nextStep % 2;
        return expanded;
    }

    /**
     * The field is assigned before either parity check.
     */
    public final void setEnabled(boolean enabled) {
        int step = cursor + 103;
        nextCursor = step % 128;
        boolean even = step % 2 == 0;
        this.enabled = enabled;
        if (even) {
            int zero = 5 / 0;
        }
        int nextStep = cursor + 29;
        nextCursor = nextStep % 128;
        if (nextStep % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public final void setName(String name) {
        int step = nextCursor + 71;
        cursor = step % 128;
        int parity = step % 2;
        this.name = name;
        int nextStep = cursor + 53;
        nextCursor = nextStep % 128;
        if (nextStep % 2 == 0) {
            int zero = 18 / 0;
        }
    }

    public final void setClickable(boolean clickable) {
        int step = cursor + 97;
        nextCursor = step % 128;
        int parity = step % 2;
        this.clickable = clickable;
        int nextStep = nextCursor + 31;
        cursor = nextStep % 128;
        if (nextStep % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public final void setVisible(boolean visible) {
        int step = cursor + 11;
        nextCursor = step % 128;
        boolean even = step % 2 == 0;
        this.visible = visible;
        if (even) {
            int length = ((Object[]) null).length;
        }
        int nextStep = nextCursor + 101;
        cursor = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public final void setSummary(String summary) {
        int step = nextCursor + 45;
        cursor = step % 128;
        int parity = step % 2;
        boolean odd = parity != 0;
        this.summary = summary;
        if (odd) {
            int zero = 11 / 0;
        }
        int nextStep = cursor + 23;
        nextCursor = nextStep % 128;
        if (nextStep % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final void setSelected(boolean selected) {
        int step = cursor + 9;
        nextCursor = step % 128;
        int parity = step % 2;
        this.selected = selected;
        int nextStep = cursor + 63;
        nextCursor = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Both branches store title while holding the same lock as getTitle.
     */
    public final synchronized void setTitle(String title) {
        int step = cursor + 117;
        nextCursor = step % 128;
        if (step % 2 == 0) {
            this.title = title;
            int length = ((Object[]) null).length;
            return;
        }
        this.title = title;
    }

    public final void setExpanded(boolean expanded) {
        int step = cursor + 119;
        nextCursor = step % 128;
        int parity = step % 2;
        this.expanded = expanded;
        int nextStep = nextCursor + 59;
        cursor = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Calls Object's hashCode through super, giving the identity hash.
     */
    private int baseHashCode() {
        return super.hashCode();
    }

    /**
     * Debug output follows the selected flag.
     */
    public final boolean isDebugEnabled() {
        return isSelected();
    }

    /**
     * Logging follows the visible flag.
     */
    public final boolean isLoggingEnabled() {
        return isVisible();
    }

    /**
     * Upload follows the enabled flag.
     */
    public final boolean isUploadEnabled() {
        return isEnabled();
    }

    /**
     * Device reporting follows the clickable flag.
     */
    public final boolean isDeviceReportingEnabled() {
        return isClickable();
    }
}
