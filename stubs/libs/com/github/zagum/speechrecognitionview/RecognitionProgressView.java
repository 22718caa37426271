// Stand-in for SpeechRecognitionView's RecognitionProgressView (com.github.zagum:SpeechRecognitionView),
// which is not served. Given a SpeechRecognizer, the view becomes that recognizer's listener and passes
// every callback on to the listener set with setRecognitionListener, as the library does. It draws a
// plain row of colored dots, which grow into bars with the voice level while it plays.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

public class RecognitionProgressView extends View implements RecognitionListener {

    private static final int BARS_COUNT = 5;

    private RecognitionListener recognitionListener;
    private int[] colors = {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY};
    private int[] barMaxHeights = {60, 46, 70, 54, 64};
    private float circleRadius;
    private float spacing;
    private float idleStateAmplitude;
    private boolean playing;
    private float rmsLevel;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecognitionProgressView(Context context) {
        super(context);
        init();
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecognitionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < barMaxHeights.length; i++) {
            barMaxHeights[i] = (int) (barMaxHeights[i] * density);
        }
        circleRadius = 5 * density;
        spacing = 11 * density;
        idleStateAmplitude = 3 * density;
    }

    /** The view listens to this recognizer from now on. */
    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    /** The listener the recognizer's callbacks are passed on to. */
    public void setRecognitionListener(RecognitionListener listener) {
        this.recognitionListener = listener;
    }

    /**
     * Unlike the library's play, which starts its idle animation, this only marks the view as
     * playing and redraws once; after that the bars change only when onRmsChanged redraws them.
     */
    public void play() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        rmsLevel = 0f;
        invalidate();
    }

    /** The colors of the five dots, left to right. */
    public void setColors(int[] colors) {
        if (colors != null && colors.length >= BARS_COUNT) {
            this.colors = colors.clone();
        }
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        if (heights != null && heights.length >= BARS_COUNT) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < BARS_COUNT; i++) {
                barMaxHeights[i] = (int) (heights[i] * density);
            }
        }
    }

    public void setCircleRadiusInDp(int radius) {
        circleRadius = radius * getResources().getDisplayMetrics().density;
    }

    public void setSpacingInDp(int spacing) {
        this.spacing = spacing * getResources().getDisplayMetrics().density;
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleStateAmplitude = amplitude * getResources().getDisplayMetrics().density;
    }

    /** The radius of the library's rotating animation; the plain drawing does not rotate. */
    public void setRotationRadiusInDp(int radius) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = circleRadius * 2 + spacing;
        float x = getWidth() / 2f - step * (BARS_COUNT - 1) / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < BARS_COUNT; i++) {
            paint.setColor(colors[i]);
            // The library animates its bars, with an idle wave and smooth moves between levels.
            // This stub draws each bar at a fixed height taken from the last level: the larger of
            // the idle amplitude and half the bar's maximum scaled by that level. For example, a
            // level of 0.5 on a 60dp bar gives 15dp above and below the dot. Nothing moves between
            // level callbacks.
            float half = playing ? Math.max(idleStateAmplitude, barMaxHeights[i] * rmsLevel / 2f) : 0f;
            canvas.drawRoundRect(x - circleRadius, cy - circleRadius - half, x + circleRadius,
                    cy + circleRadius + half, circleRadius, circleRadius, paint);
            x += step;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (recognitionListener != null) {
            recognitionListener.onReadyForSpeech(params);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        if (recognitionListener != null) {
            recognitionListener.onBeginningOfSpeech();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Speech levels run from about -2 to 10 dB; the bars show them as 0..1 of their height.
        rmsLevel = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        if (playing) {
            invalidate();
        }
        if (recognitionListener != null) {
            recognitionListener.onRmsChanged(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (recognitionListener != null) {
            recognitionListener.onBufferReceived(buffer);
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (recognitionListener != null) {
            recognitionListener.onEndOfSpeech();
        }
    }

    @Override
    public void onError(int error) {
        if (recognitionListener != null) {
            recognitionListener.onError(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (recognitionListener != null) {
            recognitionListener.onResults(results);
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (recognitionListener != null) {
            recognitionListener.onPartialResults(partialResults);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (recognitionListener != null) {
            recognitionListener.onEvent(eventType, params);
        }
    }
}
