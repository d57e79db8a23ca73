/*
 * Derives the clock offsets that ServerTimeSync applies to JSON time fields. ServerTimeSync passes
 * itself to the constructor and registers the callback with SyncManager through addFailed. release
 * then reads a ClockSnapshot and writes the active flag, both bases and both offsets back through
 * ServerTimeSync's static accessors.
 */
package app.bridge;

/**
 * Calcula os deslocamentos local/servidor a partir dos relógios fornecidos pelo SyncManager.
 */
public final class SyncCallback implements Callback {

    public ServerTimeSync sync;
    public static int seed = 1;
    public static long key = 27903203149717827L;

    public SyncCallback(ServerTimeSync s) {
        sync = s;
    }

    public static String decodeText(String input) {
        char[] inChars = null;
        int flow = seed + 79;
        if (flow % 2 != 0) {
            ((SyncCallback) null).superHashCode();
            if (input != null) {
                inChars = input.toCharArray();
            }
        } else if (input != null) {
            inChars = input.toCharArray();
        }
        // CharCipher.permute moves up to four characters whose key bit is set to the front and
        // places the rest from index 4 on, so the first four slots serve as a repeating mask.
        char[] buffer = CharCipher.permute(key, inChars);
        int j = 4;
        while (j < buffer.length) {
            int tick = seed + 7;
            if (tick % 2 != 0) {
                buffer[j] = (char) ((buffer[j] & buffer[j << 2]) % (j * 2 & key));
                j += 109;
                continue;
            }
            // Each character from index 4 is XORed with mask slot j % 4 and with (j - 4) * key,
            // and only the characters after the four mask slots are returned.
            buffer[j] = (char) (buffer[j] ^ buffer[j % 4] ^ (j - 4) * key);
            j++;
        }
        return new String(buffer, 4, buffer.length - 4);
    }

    @Override
    public final void release() {
        int flow = seed + 71;
        ClockSnapshot clocks;
        long mono;
        if (flow % 2 != 0) {
            clocks = SyncManager.getInstance().getCounters();
            mono = clocks.getRealtime();
            // A zero realtime reading marks the sync inactive and falls back to uptime as the
            // reference, which makes serverOffset zero; both parity branches run identical steps.
            if (mono == 0L) {
                ServerTimeSync.setActive(sync, Boolean.FALSE);
                mono = clocks.getUptime();
                ErrorLogger.logErrorWithStack(decodeText("").intern(), decodeText("").intern(), null, false);
            } else {
                ServerTimeSync.setActive(sync, Boolean.TRUE);
            }
        } else {
            clocks = SyncManager.getInstance().getCounters();
            mono = clocks.getRealtime();
            if (mono == 0L) {
                ServerTimeSync.setActive(sync, Boolean.FALSE);
                mono = clocks.getUptime();
                ErrorLogger.logErrorWithStack(decodeText("").intern(), decodeText("").intern(), null, false);
            } else {
                ServerTimeSync.setActive(sync, Boolean.TRUE);
            }
        }
        // Each offset is the reference minus its base, e.g. realtime 5000, wall clock 1200 and
        // uptime 3000 give localOffset 3800 and serverOffset 2000.
        ServerTimeSync.setLocalBase(sync, clocks.getWallClock());
        ServerTimeSync.setServerBase(sync, clocks.getUptime());
        ServerTimeSync.setLocalOffset(sync, mono - ServerTimeSync.getLocalBase(sync));
        ServerTimeSync.setServerOffset(sync, mono - ServerTimeSync.getServerBase(sync));
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
