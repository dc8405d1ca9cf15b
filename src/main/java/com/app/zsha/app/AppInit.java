package com.app.zsha.app;

import com.app.zsha.widget.RongCloudEvent;

/**
 * Sets up what may run only once the user has accepted the privacy agreement: from App on later
 * starts, from the agreement screen on the first.
 */
public class AppInit {

    public static void initApplication(App app) {
        RongCloudEvent.init(app);
    }
}
