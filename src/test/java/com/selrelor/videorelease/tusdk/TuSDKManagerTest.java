package com.selrelor.videorelease.tusdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.lasque.tusdk.video.editor.TuSDKTimeRange;

/**
 * Which scene effect the editor draws at a playback position: the one laid last over it, none
 * outside every range, none after the effects are reset.
 */
public class TuSDKManagerTest {

    @Test
    public void laterEffectCoversEarlierOne() {
        TuSDKManager manager = new TuSDKManager();
        TuSDKManager.MagicModel shake = new TuSDKManager.MagicModel("Shake", TuSDKTimeRange.makeRange(0, 2000));
        TuSDKManager.MagicModel flash = new TuSDKManager.MagicModel("Flash", TuSDKTimeRange.makeRange(1000, 1500));
        manager.addMagicModel(shake);
        manager.addMagicModel(flash);

        assertSame(shake, manager.findMagicModelWithPosition(500));
        assertSame(flash, manager.findMagicModelWithPosition(1200));
        assertSame(shake, manager.findMagicModelWithPosition(1500));
        assertNull(manager.findMagicModelWithPosition(2000));
        assertSame(flash, manager.getLastMagicModel());

        manager.clearMagicModels();
        assertNull(manager.findMagicModelWithPosition(500));
        assertNull(manager.getLastMagicModel());
    }

    @Test
    public void pressedEffectGrowsWithPlayback() {
        TuSDKManager manager = new TuSDKManager();
        manager.addMagicModel(new TuSDKManager.MagicModel("Zoom", TuSDKTimeRange.makeRange(300, 300)));
        assertNull(manager.findMagicModelWithPosition(300));

        manager.getLastMagicModel().getTimeRange().setEndTime(900);
        assertSame(manager.getLastMagicModel(), manager.findMagicModelWithPosition(600));
    }
}
