// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, 12.x API), which can't be had here: MaxError.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
