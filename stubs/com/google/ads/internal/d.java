package com.google.ads.internal;

/**
 * Stand-in for the ad SDK's ad, which the message handlers are given. They use nothing of it.
 */
public class d {
}
