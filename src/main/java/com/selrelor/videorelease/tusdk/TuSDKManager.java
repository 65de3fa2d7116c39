package com.selrelor.videorelease.tusdk;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine;
import org.lasque.tusdk.video.editor.TuSDKTimeRange;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's filter engines (one for the preview, one for saving) and the scene effects the
 * user has laid over the video, each an effect code over a time range.
 */
public class TuSDKManager {

    /** One scene effect: a code applied over a time range of the video. */
    public static class MagicModel {
        private final String magicCode;
        private final TuSDKTimeRange timeRange;

        public MagicModel(String magicCode, TuSDKTimeRange timeRange) {
            this.magicCode = magicCode;
            this.timeRange = timeRange;
        }

        public String getMagicCode() {
            return magicCode;
        }

        public TuSDKTimeRange getTimeRange() {
            return timeRange;
        }
    }

    private TuSDKFilterEngine previewFilterEngine;
    private TuSDKFilterEngine saveFilterEngine;
    private final List<MagicModel> magicModels = new ArrayList<>();

    public void setupPreviewFilterEngine() {
        if (previewFilterEngine == null) {
            previewFilterEngine = new TuSDKFilterEngine();
        }
    }

    public TuSDKFilterEngine getPreviewFilterEngine() {
        return previewFilterEngine;
    }

    public void destroyPreviewFilterEngine() {
        if (previewFilterEngine != null) {
            previewFilterEngine.destroy();
            previewFilterEngine = null;
        }
    }

    public void setupSaveFilterEngine() {
        if (saveFilterEngine == null) {
            saveFilterEngine = new TuSDKFilterEngine();
        }
    }

    public TuSDKFilterEngine getSaveFilterEngine() {
        return saveFilterEngine;
    }

    public void destroySaveFilterEngine() {
        if (saveFilterEngine != null) {
            saveFilterEngine.destroy();
            saveFilterEngine = null;
        }
    }

    public void addMagicModel(MagicModel model) {
        magicModels.add(model);
    }

    /** The effect added last, or null. */
    public MagicModel getLastMagicModel() {
        return magicModels.isEmpty() ? null : magicModels.get(magicModels.size() - 1);
    }

    /** The effect laid last over positionMs, or null; later effects cover earlier ones. */
    public MagicModel findMagicModelWithPosition(long positionMs) {
        for (int i = magicModels.size() - 1; i >= 0; i--) {
            MagicModel model = magicModels.get(i);
            if (model.getTimeRange().contains(positionMs)) {
                return model;
            }
        }
        return null;
    }

    public List<MagicModel> getMagicModels() {
        return magicModels;
    }

    public void clearMagicModels() {
        magicModels.clear();
    }
}
