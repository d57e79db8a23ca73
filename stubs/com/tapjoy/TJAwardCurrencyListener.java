// Stand-in for the Tapjoy SDK (not served): TJAwardCurrencyListener.
package com.tapjoy;

public interface TJAwardCurrencyListener {
    void onAwardCurrencyResponse(String currencyName, int balance);

    void onAwardCurrencyResponseFailure(String errorMessage);
}
