// Stand-in for the channel login and pay SDK (a sign-in and billing service that can't be had
// here): the callback through which the SDK answers the game.
package com.obvifen.commonsdk;

import android.os.Bundle;

public interface ICommonCallback {
    void commonCallFunc(int code, int state, String msg, Bundle bundle);
}
