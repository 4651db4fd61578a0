// Stand-in for the customer-service chat SDK (its server can't be had here). It keeps the ids, the
// switch and the player's parameters; the pages come from the server, so it logs which one would
// open. With no server there are no messages, so the unread count is 0.
package com.webus.sdk;

import android.app.Activity;
import android.util.Log;

import com.webus.sdk.utils.USListener;

import java.util.HashMap;
import java.util.Map;

public class QDWebusSdk {
    private static final String TAG = "QDWebusSdk";

    private USListener switchListener;
    private USListener messageListener;
    private boolean on;
    private final Map<String, String> params = new HashMap<String, String>();

    public void setSwitchListener(USListener listener) {
        switchListener = listener;
    }

    public void setMessageListener(USListener listener) {
        messageListener = listener;
    }

    public void initCore(Activity activity, String appId, String ditchId) {
        Log.i(TAG, "initCore appId=" + appId + " ditchId=" + ditchId);
        on = true;
        if (switchListener != null) {
            switchListener.qdServiceCallFunc();
        }
    }

    public void setOn(boolean on) {
        Log.i(TAG, "setOn " + on);
        this.on = on;
    }

    public int getStatus() {
        return on ? 1 : 0;
    }

    public void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    public void setSingleParam(String key, String value) {
        params.put(key, value);
    }

    public void logout() {
        params.clear();
    }

    public void enterServer(Activity activity) {
        Log.i(TAG, "enterServer " + params);
        if (messageListener != null) {
            messageListener.qdServiceCallFunc();
        }
    }

    public int getMsgNum() {
        return 0;
    }

    public void startChatPage(Activity activity) {
        Log.i(TAG, "open chat page " + params);
    }

    public void startChatView(Activity activity, boolean show) {
        Log.i(TAG, "open chat view " + show + " " + params);
    }

    public void startQuesPage(Activity activity, String logPath) {
        Log.i(TAG, "open question page " + logPath + " " + params);
    }

    public void startSVIPPage(Activity activity) {
        Log.i(TAG, "open SVIP page " + params);
    }

    public void onDestory() {
        switchListener = null;
        messageListener = null;
    }
}
