// Stand-in for the SenseTime card SDK: which edges of the card the recognizer found in the guide frame.
package com.sensetime.card;

public class DetectionInfo {
    public boolean topEdge;
    public boolean bottomEdge;
    public boolean leftEdge;
    public boolean rightEdge;
}
