/*
 * Stand-in for the cytalin liveness SDK's
 * com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames: what a
 * detection produced; verificationData is the face picture to be verified.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectionFrames {
    public byte[] verificationData;

    public LivenessDetectionFrames(byte[] verificationData) {
        this.verificationData = verificationData;
    }
}
