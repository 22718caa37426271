// Stand-in for AndroidAudioRecorder's recording screen (com.github.adrielcafe:AndroidAudioRecorder),
// which is not served. One button starts recording 16-bit PCM from the chosen source into a WAV file
// at the given path, and stops it; stopping answers RESULT_OK, going back answers RESULT_CANCELED.
// The RECORD_AUDIO permission must already be granted. Needs a manifest entry, as the library's own
// manifest gives it.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16-bit PCM on a background thread into the file at the intent's path. The thread first
 * writes 44 zero bytes, then the audio, and once the loop stops it seeks back and overwrites them
 * with the real WAV header. stopRecording clears the volatile flag and joins the thread, so the
 * file is complete before a result is set. The library's recorder screen also offers play and
 * restart controls; here a second tap ends the screen at once with RESULT_OK.
 */
public class AudioRecorderActivity extends Activity {

    private static final String TAG = "AudioRecorderActivity";
    private static final int WAV_HEADER_SIZE = 44;

    private String filePath;
    private AudioSource source;
    private AudioChannel channel;
    private AudioSampleRate sampleRate;
    private TextView statusView;
    private Button recordButton;
    private volatile boolean recording;
    private Thread recordingThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        source = (AudioSource) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE);
        channel = (AudioChannel) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL);
        sampleRate = (AudioSampleRate) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.DKGRAY));
        statusView = new TextView(this);
        statusView.setTextColor(Color.WHITE);
        statusView.setText("Tap Record to start");
        recordButton = new Button(this);
        recordButton.setText("Record");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    startRecording();
                }
            }
        });
        layout.addView(statusView);
        layout.addView(recordButton);
        setContentView(layout);

        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            startRecording();
        }
    }

    @Override
    public void onBackPressed() {
        stopRecording();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopRecording();
        super.onDestroy();
    }

    private void startRecording() {
        int rate = sampleRate.getSampleRate();
        int bufferSize = AudioRecord.getMinBufferSize(rate, channel.getChannel(), AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(source.getSource(), rate, channel.getChannel(),
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
        } catch (RuntimeException e) {
            Log.e(TAG, "recorder not available: " + e);
            statusView.setText("Recorder not available");
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            statusView.setText("Recorder not available");
            return;
        }
        final byte[] buffer = new byte[Math.max(bufferSize, 4096)];
        recording = true;
        statusView.setText("Recording");
        recordButton.setText("Stop");
        audioRecord.startRecording();
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (RandomAccessFile out = new RandomAccessFile(filePath, "rw")) {
                    out.setLength(0);
                    out.write(new byte[WAV_HEADER_SIZE]);
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read < 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                    out.seek(0);
                    out.write(wavHeader(out.length() - WAV_HEADER_SIZE));
                } catch (IOException e) {
                    Log.e(TAG, "recording not written: " + e);
                } finally {
                    audioRecord.stop();
                    audioRecord.release();
                }
            }
        }, TAG);
        recordingThread.start();
    }

    /** Stops a running recording and waits until its file is complete. */
    private void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recordingThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private byte[] wavHeader(long dataLength) {
        int channels = channel.getCount();
        int rate = sampleRate.getSampleRate();
        int byteRate = rate * channels * 2;
        byte[] h = new byte[WAV_HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        putLittleEndian(h, 4, 36 + dataLength, 4);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putLittleEndian(h, 16, 16, 4);
        putLittleEndian(h, 20, 1, 2);
        putLittleEndian(h, 22, channels, 2);
        putLittleEndian(h, 24, rate, 4);
        putLittleEndian(h, 28, byteRate, 4);
        putLittleEndian(h, 32, channels * 2, 2);
        putLittleEndian(h, 34, 16, 2);
        putAscii(h, 36, "data");
        putLittleEndian(h, 40, dataLength, 4);
        return h;
    }

    private static void putAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putLittleEndian(byte[] target, int offset, long value, int length) {
        for (int i = 0; i < length; i++) {
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
