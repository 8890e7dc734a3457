package com.dataeye.tracking.sdk.trackingAPI;

/**
 * Stand-in for DataEye's tracking points: login and account creation are recorded with the agent.
 */
public class DCTrackingPoint {

    public static void login(String userId) {
        DCTrackingAgent.record("login " + userId);
    }

    public static void createAccount(String userId) {
        DCTrackingAgent.record("createAccount " + userId);
    }
}
