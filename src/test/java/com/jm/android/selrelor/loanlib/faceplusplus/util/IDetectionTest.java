package com.jm.android.selrelor.loanlib.faceplusplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.megvii.livenessdetection.Detector.DetectionType;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class IDetectionTest {

    @Test
    public void aLivenessSessionAsksForThreeDifferentActionsOfTheFour() {
        Set<DetectionType> actions = new HashSet<>(Arrays.asList(
                DetectionType.BLINK, DetectionType.MOUTH, DetectionType.POS_PITCH, DetectionType.POS_YAW));
        IDetection detection = new IDetection(null, null);
        for (int session = 0; session < 20; session++) {
            detection.detectionTypeInit();
            assertEquals(3, detection.mDetectionSteps.size());
            assertEquals("an action repeats", 3, new HashSet<>(detection.mDetectionSteps).size());
            assertTrue(actions.containsAll(detection.mDetectionSteps));
        }
    }
}
