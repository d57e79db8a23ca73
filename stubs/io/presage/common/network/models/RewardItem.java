// Stand-in for the Ogury Presage SDK (not served): RewardItem.
package io.presage.common.network.models;

public class RewardItem {}
