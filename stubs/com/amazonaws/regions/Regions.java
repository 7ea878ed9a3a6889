// Stand-in for the AWS SDK's Regions enum (aws-android-sdk is not served by any registry here).
package com.amazonaws.regions;

public enum Regions {
    /**
     * The SDK enum lists every AWS region; this one has only this constant.
     */
    US_WEST_2
}
