// Stand-in for the channel login and pay SDK (a sign-in and billing service that can't be had
// here): the channel's information. The channel id is the system property qd.ditchId, or "1".
package com.obvifen.commonsdk;

public class QdPlatInfo {
    private static final QdPlatInfo instance = new QdPlatInfo();

    public static QdPlatInfo getInstance() {
        return instance;
    }

    public String getDitchId() {
        return System.getProperty("qd.ditchId", "1");
    }
}
