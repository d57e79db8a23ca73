/*
 * Turns WebView-related OfferCallback notifications into named events for a BridgeContext. Each
 * callback casts its raw arguments to WebView and View and picks an event name from decodeString.
 * It then hands the name to dispatchEvent, which adds a decoded prefix and calls
 * BridgeContext.sendEvent. The static counters flowState and lastFlowState are shared by every
 * instance and every callback and are rewritten modulo 128. In several callbacks their parity
 * picks one of two names. Several callbacks decode with identical arguments and so send the same
 * event name.
 */
package app.bridge;

import android.view.View;
import android.webkit.WebView;

import java.util.Arrays;

import org.json.JSONObject;

// WebView callback names mapped here
public final class WebViewEventBridge extends OfferCallback {
    public static int flowState =  1;
    /**
     * Each decoded char is XORed with its index times this value, cut to the low 16 bits.
     */
    public static long xorKey = -306321129340312582L;
    public static int lastFlowState;
    /**
     * This is the context that receives every event sent by dispatchEvent. enabled is passed
     * unchanged as the third argument of each sendEvent call.
     */
    public BridgeContext owner;
    public boolean enabled;
    public static char[] charTable = { };

    public WebViewEventBridge(BridgeContext owner, boolean enabled) {
        super();
        this.owner = owner;
        this.enabled = enabled;
    }


    public final void dispatchEvent(final String eventName, final JSONObject dataSet, final WebView webView, final Object view_typeRaw, final View target) {
        // The payload list always holds four entries in the order dataSet, webView, view type,
        // target. Callbacks that have no view type pass null in that slot, which Arrays.asList
        // accepts.
        BridgeContext.sendEvent(this.owner, decodeString(102, '\u5c3a', 17).intern() + eventName, this.enabled, false, Arrays.asList(dataSet, webView, view_typeRaw, target));
        flowState = (lastFlowState + 13) % 128;
        if (flowState % 2 == 0) {
            // Dereferences null on purpose
            int length = ((Object[]) null).length;
        }
    }




    @Override
    public final void onDataAddFailed(JSONObject dataSet, Object webViewRaw, Object view_typeRaw, Object targetRaw)
    {
        lastFlowState = (flowState + 99) % 128;
        // These casts throw ClassCastException when the raw arguments are not a WebView and a
        // View; null passes through.
        WebView webView = (WebView) webViewRaw;
        View target = (View) targetRaw;
        // With flowState at 1, lastFlowState becomes 100, which is even, so the 9-char name is
        // sent. onSelectView sends that same name when its flowState is odd.
        if (lastFlowState % 2 != 0) {
            dispatchEvent(decodeString(120, '\ub25d', 107).intern(), dataSet, webView, view_typeRaw, target);
        } else {
            dispatchEvent(decodeString(27, '\ub25d', 9).intern(), dataSet, webView, view_typeRaw, target);
        }
    }


    @Override
    public final void onDataRemoved(JSONObject dataSet, Object webViewRaw, Object targetRaw)
    {
        flowState = (lastFlowState + 83) % 128;
        WebView webView = (WebView) webViewRaw;
        View target = (View) targetRaw;
        // These decode arguments match the even branch of onUpdateView, so both callbacks send the
        // same event name.
        dispatchEvent(decodeString(51, '\0', 8).intern(), dataSet, webView,  null, target);
        flowState = (lastFlowState + 125) % 128;
    }


    @Override
    public final void onDataUpdated(JSONObject dataSet, Object webViewRaw, Object targetRaw)
    {
        lastFlowState = (flowState + 87) % 128;
        WebView webView = (WebView) webViewRaw;
        View target = (View) targetRaw;
        dispatchEvent(lastFlowState % 2 != 0 ? decodeString(26, '\0', 20).intern() : decodeString(59, '\0', 12).intern(), dataSet, webView, null, target);
    }


    @Override
    public final void onDataAdded(JSONObject dataSet, Object apiCallRaw, Object extraRaw)
    {
        flowState = (lastFlowState + 89) % 128;
        // Whatever the parameter names say, the second and third arguments are treated as the
        // WebView and the target View.
        WebView webView = (WebView) apiCallRaw;
        View target = (View) extraRaw;
        dispatchEvent(decodeString(11, '\u8f33', 16).intern(), dataSet, webView, null, target);
        lastFlowState = (flowState + 23) % 128;
    }


    @Override
    public final void onDataReadFailed(JSONObject dataSet, Object webViewRaw, Object view_typeRaw, Object targetRaw)
    {
        lastFlowState = (flowState + 93) % 128;
            WebView webView = (WebView) webViewRaw;
            View target = (View) targetRaw;
            // Same decode arguments as onFocus, so both send one event name.
            dispatchEvent(decodeString(71, '\0', 20).intern(), dataSet, webView, view_typeRaw, target);
        flowState = (lastFlowState + 41) % 128;
    }

    @Override
    public final void onDataWriteFailed(JSONObject dataSet, Object errorRaw, Object apiCallRaw, Object extraRaw)
    {
        lastFlowState = (flowState + 103) % 128;
        // Here the WebView comes from the first raw argument and the view type from the second,
        // the reverse of onDataAddFailed's order.
        WebView webView = (WebView) errorRaw;
        View target = (View) extraRaw;
        dispatchEvent(decodeString(36, '\u1625', 15).intern(), dataSet, webView, apiCallRaw, target);
        flowState = (lastFlowState + 105) % 128;
        if (flowState % 2 == 0) {
            // Dereferences null on purpose
            int length = ((Object[]) null).length;
        }
    }


    @Override
    public final void onDataRead(JSONObject dataSet, Object apiCallRaw, Object extraRaw) {
        lastFlowState = (flowState + 55) % 128;
        WebView webView = (WebView) apiCallRaw;
        View target = (View) extraRaw;
        // The even branch sends the same name as onShowView.
        dispatchEvent(lastFlowState % 2 == 0 ? decodeString(0, '\0', 11).intern() : decodeString(1, '\0', 65).intern(), dataSet, webView, null, target);
    }


    @Override
    public final void onDataWritten(JSONObject dataSet, Object webViewRaw, Object targetRaw)
    {
        lastFlowState = (flowState + 105) % 128;
        WebView webView = (WebView) webViewRaw;
        View target = (View) targetRaw;
        dispatchEvent(lastFlowState % 2 != 0 ? decodeString(96, '\ub814', 126).intern() : decodeString(91, '\ub814', 11).intern(), dataSet, webView, null, target);
        lastFlowState = (flowState + 115) % 128;
        if (lastFlowState % 2 != 0) {
            // Dereferences null on purpose
            ((WebViewEventBridge) null).superHashCode();
        }
    }


    @Override
    public final void onShowView(JSONObject dataSet, WebView webView, View target) {
        flowState = (lastFlowState + 45) % 128;
        dispatchEvent(decodeString(0, '\0', 11).intern(), dataSet, webView, null, target);
        flowState = (lastFlowState + 45) % 128;
    }


    @Override
    public final void onFocus(JSONObject dataSet, WebView webView, Object view_typeRaw, View target)
    {
        flowState = (lastFlowState + 69) % 128;
        dispatchEvent(decodeString(71, '\0', 20).intern(), dataSet, webView, view_typeRaw, target);
        lastFlowState = (flowState + 75) % 128;
    }


    @Override
    public final void onCloseView(JSONObject dataSet, WebView webView, View target)
    {
        flowState = (lastFlowState + 85) % 128;
        // An odd flowState gives the name that onDataUpdated sends on its even branch.
        dispatchEvent(flowState % 2 == 0 ? decodeString(87, '\0', 91).intern() : decodeString(59, '\0', 12).intern(), dataSet, webView, null, target);
        lastFlowState = (flowState + 79) % 128;
    }


    @Override
    public final void onSelectView(JSONObject dataSet, WebView webView, Object view_typeRaw, View target)
    {
        flowState = (lastFlowState + 23) % 128;
        dispatchEvent(flowState % 2 == 0 ? decodeString(80, '\ub25d', 113).intern() : decodeString(27, '\ub25d', 9).intern(), dataSet, webView, view_typeRaw, target);
    }


    @Override
    public final void onUpdateView(JSONObject dataSet, WebView webView, View target)
    {
        lastFlowState = (flowState + 107) % 128;
        dispatchEvent(lastFlowState % 2 != 0 ? decodeString(10, '\0', 116).intern() : decodeString(51, '\0', 8).intern(), dataSet, webView, null, target);
    }


    @Override
    public final void onRefreshView(JSONObject dataSet, WebView webView, View target) {
        flowState = (lastFlowState + 119) % 128;
        // Shares its event name with the even branch of onDataWritten.
        dispatchEvent(decodeString(91, '\ub814', 11).intern(), dataSet, webView, null, target);
        flowState = (lastFlowState + 49) % 128;
    }


    @Override
    public final void onResetView(JSONObject dataSet, WebView webView, Object view_typeRaw, View target) {
        flowState = (lastFlowState + 111) % 128;
        // Shares its event name with onDataWriteFailed.
        dispatchEvent(decodeString(36, '\u1625', 15).intern(), dataSet, webView, view_typeRaw, target);
        lastFlowState = (flowState + 5) % 128;
    }

    @Override
    public final void onPrint(final JSONObject dataSet, final WebView webView, final View target) {
        flowState = (lastFlowState + 1) % 128;
        // The odd branch sends the same name as onDataAdded.
        dispatchEvent(flowState % 2 == 0 ? decodeString(40, '\u8f33', 22).intern() : decodeString(11, '\u8f33', 16).intern(), dataSet, webView, null, target);
        flowState = (lastFlowState + 51) % 128;
        if (flowState % 2 == 0) {
            // Divides by zero on purpose
            int quotient = 10 / 0;
        }
    }
    /**
     * Builds length chars from charTable, starting at start. Char i is charTable[start + i] XOR (i
     * * xorKey) XOR mask, so char 0 is just the table entry XOR mask. start + length must stay
     * within charTable, and a length of 0 yields an empty string.
     */
    public static String decodeString(int start, char mask, int length) {
        lastFlowState = (flowState + 57) % 128;
        char[] chars = new char[length];
        int index = 0;
        // The ternary test is equivalent to index < length.
        while ((index < length ? 2 : 5) == 2) {
            lastFlowState = (flowState + 117) % 128;
            chars[index] = (char) (WebViewEventBridge.charTable[start + index] ^ (index * WebViewEventBridge.xorKey) ^ mask);
            index++;
            lastFlowState = (flowState + 1) % 128;
        }
        return new String(chars);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
