// Stand-in for the Heyzap SDK (not served): AdImpressionData.
package com.heyzap.common.lifecycle;

public class AdImpressionData {
    public enum PricingType { Unknown, Predicted, Programmatic }

    private PricingType pricingType;
    private double pricingValue;

    public PricingType getPricingType() {
        return pricingType;
    }

    public double getPricingValue() {
        return pricingValue;
    }
}
