package app.bridge;

import com.soomla.traceback.IAgent;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TapjoyAdapter extends AdapterInstance {

    public static char[] stringTable;
    public static long stringXorKey;

    static {
        try {
            char[] table = new char[927];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(table, 0, 927);
            stringTable = table;
            stringXorKey = 6360065122483706034L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public TapjoyAdapter(String name, IAgent agent) {
        super(name, agent);
    }

    // Decodes a slice of the packed string table.
    public static String decodeString(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            chars[i] = (char) (stringTable[offset + i] ^ i * stringXorKey ^ key);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final String fallbackName() {
        return Tapjoy.getVersion();
    }

    @Override
    public final Map<String, BridgeHandler> createHandlers() {
        Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
        handlers.put(decodeString(634, '\u0000', 16).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJPlacementData placementData = (TJPlacementData)raw.get(0);
                return getPlacementName(placementData);
            }
        });
        handlers.put(decodeString(650, '\u0000', 6).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJPlacementData placementData = (TJPlacementData)raw.get(0);
                return getUrl(placementData);
            }
        });
        handlers.put(decodeString(656, '\u0000', 15).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJPlacementData placementData = (TJPlacementData)raw.get(0);
                return getHttpResponse(placementData);
            }
        });
        handlers.put(decodeString(671, '\u4255', 7).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJPlacement placement = (TJPlacement)raw.get(0);
                return getName(placement);
            }
        });
        handlers.put(decodeString(678, '\u0000', 11).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJPlacement placement = (TJPlacement)raw.get(0);
                return getListener(placement);
            }
        });
        handlers.put(decodeString(689, '\u50df', 16).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJPlacement placement = (TJPlacement)raw.get(0);
                return getVideoListener(placement);
            }
        });
        handlers.put(decodeString(705, '\ucad1', 16).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                setVideoListener((TJPlacement)(raw.get(0)), (TJPlacementVideoListener)(raw.get(1)));
                return null;
            }
        });
        handlers.put(decodeString(721, '\ub4cc', 10).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJSplitWebView webView = (TJSplitWebView)raw.get(0);
                return getLastUrl(webView);
            }
        });
        final TapjoyAdapter adapter = this;
        handlers.put(decodeString(731, '\u0000', 27).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJPlacementListener listener = (TJPlacementListener)raw.get(0);
                return createPlacementListenerWrapper(adapter, listener, bridgeContext);
            }
        });
        handlers.put(decodeString(758, '\uc155', 23).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJVideoListener listener = (TJVideoListener)raw.get(0);
                return createVideoListenerWrapper(adapter, listener, bridgeContext);
            }
        });
        handlers.put(decodeString(781, '\ub62b', 31).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJAdUnit.TJAdUnitWebViewListener listener = (TJAdUnit.TJAdUnitWebViewListener)raw.get(0);
                return createAdUnitWebViewListener(adapter, listener, bridgeContext);
            }
        });
        handlers.put(decodeString(812, '\ue05c', 29).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJAdUnit.TJAdUnitVideoListener listener = (TJAdUnit.TJAdUnitVideoListener)raw.get(0);
                return createAdUnitVideoWrapper(adapter, listener, bridgeContext);
            }
        });
        handlers.put(decodeString(841, '\ue91c', 32).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJPlacementVideoListener listener = (TJPlacementVideoListener)raw.get(0);
                return createPlacementVideoWrapper(adapter, listener, bridgeContext);
            }
        });
        handlers.put(decodeString(873, '\uf3d0', 23).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJActionRequest request = (TJActionRequest)raw.get(0);
                return createActionRequestWrapper(adapter, request, bridgeContext);
            }
        });
        handlers.put(decodeString(896, '\u9d27', 31).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> raw, BridgeContext bridgeContext) {
                TJAwardCurrencyListener listener = (TJAwardCurrencyListener)raw.get(0);
                return createAwardCurrencyWrapper(adapter, listener, bridgeContext);
            }
        });
        return handlers;
    }

    public static String getPlacementName(TJPlacementData placementData) {
        return placementData.getPlacementName();
    }

    public static String getUrl(TJPlacementData placementData) {
        return placementData.getUrl();
    }

    public static String getHttpResponse(TJPlacementData placementData) {
        return placementData.getHttpResponse();
    }

    public static String getName(TJPlacement placement) {
        return placement.getName();
    }

    public static TJPlacementListener getListener(TJPlacement placement) {
        return placement.getListener();
    }

    public static TJPlacementVideoListener getVideoListener(TJPlacement placement) {
        return placement.getVideoListener();
    }

    public static void setVideoListener(TJPlacement placement, TJPlacementVideoListener listener) {
        placement.setVideoListener(listener);
    }

    public static String getLastUrl(TJSplitWebView webView) {
        return webView.getLastUrl();
    }

    public class PlacementListenerWrapper implements TJPlacementListener, Supplier {
    	public TapjoyAdapter owner = TapjoyAdapter.this;
        public TJPlacementListener delegate;
        public BridgeContext context;

        public PlacementListenerWrapper(TJPlacementListener delegate, BridgeContext context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", 0).intern(), placement);
            if (delegate != null) {
                delegate.onContentDismiss(placement);
            }
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", 0).intern(), placement);
            if (delegate != null) {
                delegate.onContentReady(placement);
            }
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", -589470625).intern(), placement);
            if (delegate != null) {
                delegate.onContentShow(placement);
            }
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", 561336274).intern(), placement, request, productId);
            if (delegate != null) {
                delegate.onPurchaseRequest(placement, request, productId);
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", 0).intern(), placement, error);
            if (delegate != null) {
                delegate.onRequestFailure(placement, error);
            }
        }

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", 0).intern(), placement);
            if (delegate != null) {
                delegate.onRequestSuccess(placement);
            }
        }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", -1960818975).intern(), placement, request, itemId, quantity);
            if (delegate != null) {
                delegate.onRewardRequest(placement, request, itemId, quantity);
            }
        }

		@Override
		public final Object get2()
		{
			return delegate;
		}
		public static long keyLong;
		public static int keyInt;
		public static char keyChar='\ua505';
		public static String decodeString(String secondKey, String firstKey, char mask, String encoded, int shift)
		{
			char[] messageChars=encoded.toCharArray();
			char[] stateA=firstKey.toCharArray();
			char[] stateB=secondKey.toCharArray();
			stateA = stateA.clone();
			stateB = stateB.clone();
			stateA[0] ^= mask;
			stateB[2] += (char)shift;

			char[] newMsg = new char[messageChars.length];

			for (int i=0; i<newMsg.length; ++i)
			{
				ArrayMixer.mixChars(stateA, stateB, i);
				newMsg[i] = (char)(messageChars[i] ^ stateA[(i+3)%4] ^ keyLong ^ keyInt ^ keyChar);
			}

			return new String(newMsg);
		}
    }

    public static PlacementListenerWrapper createPlacementListenerWrapper(TapjoyAdapter adapter, TJPlacementListener listener, BridgeContext context) {
        return adapter.new PlacementListenerWrapper(listener, context);
    }

    public class VideoListenerWrapper implements TJVideoListener, Supplier {
    	public TapjoyAdapter owner = TapjoyAdapter.this;
    	public TJVideoListener delegate;
        public BridgeContext context;

        public VideoListenerWrapper(TJVideoListener delegate, BridgeContext context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onVideoStart() {
            owner.forwardCall(this, context, decodeString("").intern());
            if (delegate != null) {
                delegate.onVideoStart();
            }
        }

        @Override
        public void onVideoComplete() {
            owner.forwardCall(this, context, decodeString("").intern());
            if (delegate != null) {
                delegate.onVideoComplete();
            }
        }

        @Override
        public void onVideoError(int statusCode) {
            owner.forwardCall(this, context, decodeString("").intern(), statusCode);
            if (delegate != null) {
                delegate.onVideoError(statusCode);
            }
        }

		@Override
		public final Object get2()
		{
			return delegate;
		}
		public static long keyLong = -1709325596289051475L;
		public static String decodeString(String encoded)
		{
			char[] plainChars = encoded == null ? null : encoded.toCharArray();
			char[] data = CharCipher.permute(keyLong,plainChars);
			// The first four chars are the key for the rest.
			for (int i=4; i<data.length; ++i)
			{
				data[i] = (char)(data[i] ^ data[i % 4] ^ (i - 4) * keyLong);
			}
			return new String(data, 4, data.length - 4);
		}
    }

    public static VideoListenerWrapper createVideoListenerWrapper(TapjoyAdapter adapter, TJVideoListener listener, BridgeContext context) {
        return adapter.new VideoListenerWrapper(listener, context);
    }

    public class AdUnitWebViewListenerWrapper implements TJAdUnit.TJAdUnitWebViewListener, Supplier {
    	public TapjoyAdapter owner = TapjoyAdapter.this;
    	public TJAdUnit.TJAdUnitWebViewListener delegate;
        public BridgeContext context;

        public AdUnitWebViewListenerWrapper(TJAdUnit.TJAdUnitWebViewListener delegate, BridgeContext context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onContentReady() {
            owner.forwardCall(this, context, decodeString(new int[]{}, 38).intern());
            if (delegate != null) {
                delegate.onContentReady();
            }
        }

        @Override
        public void onClosed() {
            owner.forwardCall(this, context, decodeString(new int[]{}, 32).intern());
            if (delegate != null) {
                delegate.onClosed();
            }
        }

		@Override
		public final Object get2()
		{
			return delegate;
		}
		public static int[] keyTable = {};
		public static String decodeString(int[] encoded, int length)
		{
			char[] block = new char[4];
			char[] data = new char[encoded.length << 1];
			int[] key = keyTable.clone();
			
			for (int i = 0; i<encoded.length; i+=2)
			{
				long word = encoded[i];
				long first = (long)(word >> 16);
				long second = (long)((int)word);
				word = encoded[i+1];
				long third = (long)(word >> 16);
				long fourth = (long)((int)word);
				block[0] = (char)first;
				block[1] = (char)second;
				block[2] = (char)third;
				block[3] = (char)fourth;

				BlockCipher.processBlock(block,key,false);
				
				int index = i << 1;
				data[index]=block[0];
				data[index+1]=block[1];
				data[index+2]=block[2];
				data[index+3]=block[3];
			}
			return new String(data,0,length);
		}
    }

    public static AdUnitWebViewListenerWrapper createAdUnitWebViewListener(TapjoyAdapter adapter, TJAdUnit.TJAdUnitWebViewListener listener, BridgeContext context) {
        return adapter.new AdUnitWebViewListenerWrapper(listener, context);
    }

    public class AdUnitVideoListenerWrapper implements TJAdUnit.TJAdUnitVideoListener, Supplier {
    	public TapjoyAdapter owner = TapjoyAdapter.this;
    	public TJAdUnit.TJAdUnitVideoListener delegate;
        public BridgeContext context;

        public AdUnitVideoListenerWrapper(TJAdUnit.TJAdUnitVideoListener delegate, BridgeContext context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onVideoCompleted() {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", 0).intern());
            if (delegate != null) {
                delegate.onVideoCompleted();
            }
        }

        @Override
        public void onVideoStart() {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", 0).intern());
            if (delegate != null) {
                delegate.onVideoStart();
            }
        }

        @Override
        public void onVideoError(String message) {
            owner.forwardCall(this, context, decodeString("", "", '\u0000', "", 0).intern(), message);
            if (delegate != null) {
                delegate.onVideoError(message);
            }
        }

		@Override
		public final Object get2()
		{
			return delegate;
		}
		public static long keyLong;
		public static int keyInt=0;
		public static char keyChar='\u4761';
		public static String decodeString(String secondKey, String firstKey, char mask, String encoded, int shift)
		{
			char[] messageChars=encoded.toCharArray();
			char[] stateA=firstKey.toCharArray();
			char[] stateB=secondKey.toCharArray();
			stateA = stateA.clone();
			stateB = stateB.clone();
			stateA[0] ^= mask;
			stateB[2] += (char)shift;

			char[] newMsg = new char[messageChars.length];
			
			for (int i=0; i<newMsg.length; ++i)
			{
				ArrayMixer.mixChars(stateA, stateB, i);
				newMsg[i] = (char)(messageChars[i] ^ stateA[(i+3)%4] ^ keyLong ^ keyInt ^ keyChar);
			}
			
			return new String(newMsg);
		}
    }

    public static AdUnitVideoListenerWrapper createAdUnitVideoWrapper(TapjoyAdapter adapter, TJAdUnit.TJAdUnitVideoListener listener, BridgeContext context) {
        return adapter.new AdUnitVideoListenerWrapper(listener, context);
    }

    public class PlacementVideoListenerWrapper implements TJPlacementVideoListener, Supplier {
    	public TapjoyAdapter owner = TapjoyAdapter.this;
    	public TJPlacementVideoListener delegate;
        public BridgeContext context;

        public PlacementVideoListenerWrapper(TJPlacementVideoListener delegate, BridgeContext context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onVideoStart(TJPlacement placement) {
            owner.forwardCall(this, context, decodeString("").intern(), placement);
            if (delegate != null) {
                delegate.onVideoStart(placement);
            }
        }

        @Override
        public void onVideoComplete(TJPlacement placement) {
            owner.forwardCall(this, context, decodeString("").intern(), placement);
            if (delegate != null) {
                delegate.onVideoComplete(placement);
            }
        }

        @Override
        public void onVideoError(TJPlacement placement, String message) {
            owner.forwardCall(this, context, decodeString("").intern(), placement, message);
            if (delegate != null) {
                delegate.onVideoError(placement, message);
            }
        }

		@Override
		public final Object get2()
		{
			return delegate;
		}
		public static char keyA='\u7bba';
		public static char keyB='\u3e1d';
		public static char keyC='\u37ae';
		public static char keyD='\u93ec';
		public static String decodeString(String encoded)
		{
			char[] pairs = encoded != null ? encoded.toCharArray() : null;
			char[] decipheredMessage = new char[pairs.length];
			char[] pair = new char[2];
			for (int i=0; i<pairs.length; i+=2)
			{
				pair[0]=pairs[i];
				pair[1]=pairs[i+1];
				CharCipher2.decipherBlock(pair, keyA, keyB, keyC, keyD);
				decipheredMessage[i]=pair[0];
				decipheredMessage[i+1]=pair[1];
			}
			
			// The first deciphered char holds the length.
			char len = decipheredMessage[0];
			return new String(decipheredMessage,1,len);
		}
		
    }

    public static PlacementVideoListenerWrapper createPlacementVideoWrapper(TapjoyAdapter adapter, TJPlacementVideoListener listener, BridgeContext context) {
        return adapter.new PlacementVideoListenerWrapper(listener, context);
    }

    public class ActionRequestWrapper implements TJActionRequest, Supplier {
    	public TapjoyAdapter owner = TapjoyAdapter.this;
    	public TJActionRequest delegate;
        public BridgeContext context;
        public ActionRequestWrapper(TJActionRequest delegate, BridgeContext context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public String getRequestId() {
        	owner.forwardCall(this, context, decodeString(new int[]{}, 28).intern());
            if (delegate != null) {
                return delegate.getRequestId();
            } else {
                return null;
            }
        }

        @Override
        public String getToken() {
        	owner.forwardCall(this, context, decodeString(new int[]{}, 24).intern());
            if (delegate != null) {
                return delegate.getToken();
            } else {
                return null;
            }
        }

        @Override
        public void completed() {
        	owner.forwardCall(this, context, decodeString(new int[]{}, 25).intern());
            if (delegate != null) {
                delegate.completed();
            }
        }

        @Override
        public void cancelled() {
        	owner.forwardCall(this, context, decodeString(new int[]{}, 25).intern());
            if (delegate != null) {
                delegate.cancelled();
            }
        }

		@Override
		public final Object get2()
		{
			return delegate;
		}
		public static int[] keyTable = {};
		public static String decodeString(int[] encoded, int length)
		{
			char[] block = new char[4];
			char[] data = new char[encoded.length << 1];
			int[] key = keyTable.clone();
			
			for (int i = 0; i<encoded.length; i+=2)
			{
				long word = encoded[i];
				long first = (long)(word >> 16);
				long second = (long)((int)word);
				word = encoded[i+1];
				long third = (long)(word >> 16);
				long fourth = (long)((int)word);
				block[0] = (char)first;
				block[1] = (char)second;
				block[2] = (char)third;
				block[3] = (char)fourth;

				BlockCipher.processBlock(block,key,false);
				
				int index = i << 1;
				data[index]=block[0];
				data[index+1]=block[1];
				data[index+2]=block[2];
				data[index+3]=block[3];
			}
			return new String(data,0,length);
		}
    }

    public static ActionRequestWrapper createActionRequestWrapper(TapjoyAdapter adapter, TJActionRequest request, BridgeContext context) {
        return adapter.new ActionRequestWrapper(request, context);
    }

    public class AwardCurrencyWrapper implements TJAwardCurrencyListener, Supplier {
    	public TapjoyAdapter owner = TapjoyAdapter.this;
    	public TJAwardCurrencyListener delegate;
        public BridgeContext context;

        public AwardCurrencyWrapper(TJAwardCurrencyListener delegate, BridgeContext context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onAwardCurrencyResponse(String currencyName, int balance) {
            owner.forwardCall(this, context, decodeString(47, "", (byte)76).intern(), currencyName, balance);
            if (delegate != null) {
                delegate.onAwardCurrencyResponse(currencyName, balance);
            }
        }

        @Override
        public void onAwardCurrencyResponseFailure(String errorMessage) {
            owner.forwardCall(this, context, decodeString(54, "", (byte)103).intern(), errorMessage);
            if (delegate != null) {
                delegate.onAwardCurrencyResponseFailure(errorMessage);
            }
        }

		@Override
		public final Object get2()
		{
			return delegate;
		}
		public static char[] charTable = {};
		public static char gridSize = '\u0005';
		public static String decodeString(int length, String encoded, byte offset)
		{
			char[] source = encoded != null ? encoded.toCharArray() : null;
			char[] alphabet = charTable;
			char size = gridSize;
			char[] result = new char[length];
			
			if ((length % 2 != 0))
			{
				result[--length]=(char)(source[length]-offset);
			}
			
			if (length > 1)
			{
				for (int i = 0; i < length; i+=2)
				{
					char first = source[i];
					char second = source[i + 1];
					if (first == second)
					{
						result[i]=(char)(first-offset);
						result[i+1]=(char)(second-offset);
						continue;
					}
					int firstQuotient=IntMath.quotient(first, size);
					int firstRemainder=IntMath.remainder(first, size);
					int secondQuotient=IntMath.quotient(second, size);
					int secondRemainder=IntMath.remainder(second, size);
					if (firstRemainder == secondRemainder)
					{
						int firstShifted=IntMath.previousIndex(firstQuotient, size);
						int secondShifted=IntMath.previousIndex(secondQuotient, size);
						result[i]=alphabet[IntMath.scaleAdd(firstShifted, firstRemainder, size)];
						result[i+1]=alphabet[IntMath.scaleAdd(secondShifted, secondRemainder, size)];
					}
					else if (firstQuotient == secondQuotient)
					{
						int firstShifted=IntMath.previousIndex(firstRemainder, size);
						int secondShifted=IntMath.previousIndex(secondRemainder, size);
						result[i]=alphabet[IntMath.scaleAdd(firstQuotient, firstShifted, size)];
						result[i+1]=alphabet[IntMath.scaleAdd(secondQuotient, secondShifted, size)];
					}
					else
					{
						result[i]=alphabet[IntMath.scaleAdd(firstQuotient, secondRemainder, size)];
						result[i+1]=alphabet[IntMath.scaleAdd(secondQuotient, firstRemainder, size)];
					}
				}
			}
			return new String(result);
		}
    }

    public static AwardCurrencyWrapper createAwardCurrencyWrapper(TapjoyAdapter adapter, TJAwardCurrencyListener listener, BridgeContext context) {
        return adapter.new AwardCurrencyWrapper(listener, context);
    }

	@Override
	public final Class findClassFallback(String className) {
		if (className.equals(decodeString(0, '\uac8d', 16).intern())
				|| className.equals(decodeString(16, '\u0000', 27).intern())) {
			return TJAdUnitActivity.class;
		}
		if (className.equals(decodeString(43, '\u1041', 17).intern())
				|| className.equals(decodeString(60, '\uee9c', 28).intern())) {
			return TJContentActivity.class;
		}
		if (className.equals(decodeString(88, '\u2a53', 15).intern())) {
			return TJPlacementData.class;
		}
		if (className.equals(decodeString(103, '\u0ca9', 13).intern())
				|| className.equals(decodeString(116, '\u0000', 35).intern())) {
			return ActionHandler.class;
		}
		if (className.equals(decodeString(151, '\u0000', 7).intern())
				|| className.equals(decodeString(158, '\u0000', 29).intern())) {
			return Browser.class;
		}
		if (className.equals(decodeString(187, '\u54dd', 9).intern())
				|| className.equals(decodeString(196, '\u0000', 31).intern())) {
			return MraidView.class;
		}
		if (className.equals(decodeString(227, '\u669a', 9).intern())
				|| className.equals(decodeString(236, '\u40de', 20).intern())) {
			return TJWebView.class;
		}
		if (className.equals(decodeString(256, '\u0000', 8).intern())) {
			return TJAdUnit.class;
		}
		if (className.equals(decodeString(264, '\u3297', 19).intern())) {
			return TJPlacementListener.class;
		}
		if (className.equals(decodeString(283, '\u2803', 15).intern())) {
			return TJVideoListener.class;
		}
		if (className.equals(decodeString(298, '\ub863', 23).intern())) {
			return TJAdUnit.TJAdUnitWebViewListener.class;
		}
		if (className.equals(decodeString(321, '\u0000', 21).intern())) {
			return TJAdUnit.TJAdUnitVideoListener.class;
		}
		if (className.equals(decodeString(342, '\u0000', 24).intern())) {
			return TJPlacementVideoListener.class;
		}
		if (className.equals(decodeString(366, '\u371f', 16).intern())) {
			return TJAdUnitJSBridge.class;
		}
		if (className.equals(decodeString(382, '\u0000', 10).intern())) {
			return TJCurrency.class;
		}
		if (className.equals(decodeString(392, '\u0000', 11).intern())) {
			return TJPlacement.class;
		}
		if (className.equals(decodeString(403, '\ue54e', 15).intern())) {
			return TJActionRequest.class;
		}
		if (className.equals(decodeString(418, '\u0000', 23).intern())) {
			return TJAwardCurrencyListener.class;
		}
		if (className.equals(decodeString(441, '\u6fe0', 21).intern())) {
			return PlacementListenerWrapper.class;
		}
		if (className.equals(decodeString(462, '\u0000', 14).intern())
				|| className.equals(decodeString(476, '\ubcb1', 25).intern())) {
			return TJSplitWebView.class;
		}
		if (className.equals(decodeString(501, '\u0000', 17).intern())) {
			return VideoListenerWrapper.class;
		}
		if (className.equals(decodeString(518, '\ubc34', 25).intern())) {
			return AdUnitWebViewListenerWrapper.class;
		}
		if (className.equals(decodeString(543, '\u0000', 23).intern())) {
			return AdUnitVideoListenerWrapper.class;
		}
		if (className.equals(decodeString(566, '\u0000', 26).intern())) {
			return PlacementVideoListenerWrapper.class;
		}
		if (className.equals(decodeString(592, '\ua272', 17).intern())) {
			return ActionRequestWrapper.class;
		}
		if (className.equals(decodeString(609, '\u53bd', 25).intern())) {
			return AwardCurrencyWrapper.class;
		}
		return null;
	}
}
