// Stand-in for the LifeStreet Media SDK (not served): VASTVideoViewController.
package com.lifestreet.android.lsmsdk.vast;

import android.view.View;

public class VASTVideoViewController {
    public interface VASTVideoViewControllerListener {
        void onSetContentView(View view);
    }
}
