// Stand-in for the Heyzap SDK (not served): AbstractActivity.
package com.heyzap.house.abstr;

public class AbstractActivity {
    public interface AdActionListener {}
}
