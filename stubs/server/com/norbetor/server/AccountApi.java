/*
 * The stand-in server's account endpoints (see StubServer).
 */
package com.norbetor.server;

public class AccountApi {

    void register(StubServer server) {
    }
}
