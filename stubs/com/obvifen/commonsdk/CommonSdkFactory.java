// Stand-in for the channel login and pay SDK (a sign-in and billing service that can't be had
// here): one SDK per process, answering through the callback it was last given.
package com.obvifen.commonsdk;

import android.app.Activity;

public class CommonSdkFactory {
    private static final CommonSdk sdk = new CommonSdk();

    public static CommonSdk getSdk(Activity activity, ICommonCallback callback) {
        sdk.callback = callback;
        return sdk;
    }
}
