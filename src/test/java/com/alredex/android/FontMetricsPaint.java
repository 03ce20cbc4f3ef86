package com.alredex.android;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * The host's part: Robolectric's legacy Paint, which runs on every machine, has no font metrics
 * (ascent and descent are 0). A font's usual proportions of the text size stand in for them, so
 * that text drawn into a bitmap has a height, as on a device.
 */
@Implements(Paint.class)
public class FontMetricsPaint extends ShadowPaint {

    @Implementation
    protected float ascent() {
        return -0.93f * getTextSize();
    }

    @Implementation
    protected float descent() {
        return 0.24f * getTextSize();
    }
}
