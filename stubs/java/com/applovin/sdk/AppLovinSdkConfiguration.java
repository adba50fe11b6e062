// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, 12.x API), which can't be had here: AppLovinSdkConfiguration (no member is read).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
