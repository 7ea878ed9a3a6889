// Stand-in for the AWS SDK's Kinesis Firehose recorder (aws-android-sdk-kinesis is not served by any
// registry here): the one member the app calls; it has nothing to send and sends nothing.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

public class KinesisFirehoseRecorder {
    public void submitAllRecords() {}
}
