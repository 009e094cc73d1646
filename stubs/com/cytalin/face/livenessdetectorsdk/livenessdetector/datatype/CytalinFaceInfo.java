/*
 * Stand-in for the cytalin liveness SDK's
 * com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo, the face area
 * of a successful detection. The app reads none of it; the stand-in finds no face area.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class CytalinFaceInfo {
}
