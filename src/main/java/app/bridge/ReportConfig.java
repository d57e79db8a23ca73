/*
 * An AgentBinding for the imported report class. getTargetClass returns that class, and
 * getEncodingName decodes a 35-character name from the static charTable. bind, getLabel and
 * getSettings all return null. decodeWithKey is the only decoder here and reads only from
 * charTable. The static counters are shared by all instances and change on each call.
 */
package app.bridge;

import com.mobfox.sdk.logging.MobFoxReport;
import com.soomla.traceback.IAgent;

// Лічильники стану змінюються при кожному виклику; деякі гілки навмисно кидають виняток.
public final class ReportConfig implements AgentBinding {

    public static int stateCounter;
    public static int stateCursor = 1;
    public static char[] charTable = {};
    public static long keyBits = 334806156770592039L;

    // Розшифровує count символів таблиці, починаючи з position.
    public static String decodeWithKey(int position, char key, int count) {
        int invokes2 = stateCounter + 45;
        stateCursor = (invokes2) % 128;
        int rem70 = (invokes2) % 2;

        char[] decrypted = new char[count];
        int index = 0;
        while (index < count) {
            decrypted[index] = (char) (int) (charTable[position + index] ^ index * keyBits ^ key);
            index++;
            int numb7 = stateCursor + 51;
            stateCounter = (numb7) % 128;
            int rem6 = (numb7) % 2;
        }
        return new String(decrypted);
    }

    @Override
    public final AdapterInstance bind(IAgent agent) {
        int text = stateCursor + 65;
        stateCounter = (text) % 128;
        int rem5 = (text) % 2;
        int indexSet2 = stateCursor + 75;
        stateCounter = (indexSet2) % 128;
        if (indexSet2 % 2 != 0) {
            int length = ((Object[]) null).length;
            return null;
        }
        return null;
    }

    @Override
    public final Class getTargetClass() {
        int charValue = stateCounter + 1;
        stateCursor = (charValue) % 128;
        Class<MobFoxReport> target;
        if (charValue % 2 != 0) {
            // Returns the class object of the imported report type, which is the type this binding
            // declares as its target.
            target = MobFoxReport.class;
        } else {
            target = MobFoxReport.class;
            ((ReportConfig) null).superHashCode();
        }
        return target;
    }

    /**
     * Always yields null as the label when it returns normally.
     */
    @Override
    public final String getLabel() {
        int fld = stateCounter + 89;
        stateCursor = (fld) % 128;
        if (fld % 2 == 0) {
            int crash = 3 / 0;
        }
        return null;
    }

    @Override
    public final ShiftStringDecoder getSettings() {
        int numb = stateCounter + 27;
        stateCursor = numb % 128;
        int rem = numb % 2;
        int numb2 = stateCounter + 121;
        stateCursor = numb2 % 128;
        if (numb2 % 2 == 0) {
            ((ReportConfig) null).superHashCode();
            return null;
        }
        return null;
    }

    @Override
    public final String getEncodingName() {
        int case1 = stateCounter + 85;
        stateCursor = (case1) % 128;
        int rem = case1 % 2;
        // Decodes 35 characters from table position 0 with the given key. intern makes repeated
        // calls share one String instance.
        String name = decodeWithKey(0, '\u9d5d', 35).intern();
        int case2 = stateCursor + 11;
        stateCounter = (case2) % 128;
        if (case2 % 2 == 0) {
            return name;
        }
        int length = ((Object[]) null).length;
        return name;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
