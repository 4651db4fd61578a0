// Stand-in for the customer-service chat SDK (its server can't be had here): a listener that the
// SDK calls when something happens.
package com.webus.sdk.utils;

public interface USListener {
    void qdServiceCallFunc();
}
