// Stand-in for the SenseTime card SDK: the scan overlay, a guide frame whose found edges are drawn
// highlighted, with the scan instructions below it.
package com.sensetime.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class OverlayView extends View {
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DetectionInfo detectionInfo = new DetectionInfo();
    private String instructions = "";

    public OverlayView(Context context) {
        super(context);
        edgePaint.setStrokeWidth(6);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.WHITE);
    }

    public void setDetectionInfo(DetectionInfo info) {
        detectionInfo = info == null ? new DetectionInfo() : info;
        invalidate();
    }

    public void updateScanInstructions(String text, int color) {
        instructions = text == null ? "" : text;
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = getWidth() * 0.1f;
        float r = getWidth() * 0.9f;
        float t = getHeight() * 0.3f;
        float b = t + (r - l) * 0.63f;
        edge(canvas, detectionInfo.topEdge, l, t, r, t);
        edge(canvas, detectionInfo.bottomEdge, l, b, r, b);
        edge(canvas, detectionInfo.leftEdge, l, t, l, b);
        edge(canvas, detectionInfo.rightEdge, r, t, r, b);
        canvas.drawText(instructions, getWidth() / 2f, b + textPaint.getTextSize() * 2, textPaint);
    }

    private void edge(Canvas canvas, boolean found, float x1, float y1, float x2, float y2) {
        edgePaint.setColor(found ? Color.GREEN : Color.WHITE);
        canvas.drawLine(x1, y1, x2, y2, edgePaint);
    }
}
