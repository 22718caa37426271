// Stand-in for AndroidAudioRecorder's AudioSampleRate (com.github.adrielcafe:AndroidAudioRecorder),
// which is not served: the recording's sample rate.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_48000(48000),
    HZ_44100(44100),
    HZ_32000(32000),
    HZ_22050(22050),
    HZ_16000(16000),
    HZ_11025(11025),
    HZ_8000(8000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
