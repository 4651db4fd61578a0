// Stand-in for the channel login and pay SDK (a sign-in and billing service that can't be had
// here). It signs in the user the game names, answers with the SDK's codes, and charges nothing:
// a pay request is logged and never answered as paid.
package com.obvifen.commonsdk;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class CommonSdk {
    private static final String TAG = "CommonSdk";

    ICommonCallback callback;
    private String lastUser;
    private Bundle session;

    public void setActivityInstance(Bundle state) {
        Log.i(TAG, "setActivityInstance " + state);
    }

    public void doCallFunc(int funcId, Object data, Map<String, Object> extra, Runnable runnable) {
        Log.i(TAG, "doCallFunc " + funcId + " " + extra);
        switch (funcId) {
            case 1:
                boolean ok = extra != null && !isEmpty(extra.get("appid")) && !isEmpty(extra.get("appkey"));
                answer(ok ? 100 : 101, 0, ok ? "init success" : "init fail", null);
                break;
            case 2:
                signIn(extra == null ? null : (String) extra.get("username"));
                break;
            case 18:
                signIn(lastUser);
                break;
            case 12:
                if (session != null) {
                    answer(115, 0, "logged in", new Bundle(session));
                } else {
                    answer(120, 0, "not logged in", null);
                }
                break;
            case 10:
                session = null;
                answer(120, 0, "logout success", null);
                break;
            case 17:
                // No exit dialog of its own: the game asks.
                answer(144, 0, "exit", null);
                break;
            case 7:
                Log.i(TAG, "pay order: " + extra.get("description") + " price " + extra.get("price")
                        + ", not charged: billing is not available");
                break;
            default:
                break;
        }
    }

    private void signIn(String user) {
        lastUser = isEmpty(user) ? "guest" : user;
        session = new Bundle();
        session.putString("uid", lastUser);
        session.putString("token", UUID.randomUUID().toString());
        answer(110, 0, "login success", new Bundle(session));
    }

    private void answer(int code, int state, String msg, Bundle bundle) {
        Log.i(TAG, "answer " + code + " " + msg);
        callback.commonCallFunc(code, state, msg, bundle);
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }
}
