/*
 * Records microphone audio into a WAV file on a background thread while the main thread shows
 * progress. A click while idle picks a free file name, resets the shared RecordManager state and
 * starts a thread that runs record. A click while recording only sets mStopRequested. The loop
 * sees that flag after its current read, writes the real header and returns the sample count. A
 * posted runnable then clears the recording state, restores the button, and stores a database row
 * and shows a toast unless writing failed. mShowProgress polls RecordManager every 100 ms for as
 * long as the recording state stays set.
 */
package com.telvemex.soundrecorder.fragments;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ClipUtil;
import com.telvemex.soundrecorder.DBHelper;
import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.RecordManager;
import com.telvemex.soundrecorder.activities.RecordMainActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * The recorder: a button that starts and stops recording from the microphone into a 16 kHz mono
 * 16-bit WAV file in SoundRecorder on external storage, and the elapsed time and level, which the
 * recording thread keeps in RecordManager.
 */
public class RecordFragment extends Fragment {
    /**
     * Drives the recorder rate, the read size, the duration in milliseconds and the WAV header, so
     * all four stay consistent when it changes.
     */
    private static final int SAMPLE_RATE = 16000;

    private ImageButton mRecordButton;
    private TextView mTimeView;
    private TextView mLevelView;
    private final Handler mHandler = new Handler();
    private DBHelper mDatabase;
    /**
     * Written on the main thread by the click listener and read by the recording thread's loop;
     * volatile makes the write visible to that loop.
     */
    private volatile boolean mStopRequested = false;

    /** position is the page the recorder stands on; this app has one page. */
    public static RecordFragment newInstance(int position) {
        // position is ignored; every call returns a new fragment with no arguments.
        return new RecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        mDatabase = new DBHelper(getActivity());
        mTimeView = (TextView) view.findViewById(R.id.recording_time);
        mLevelView = (TextView) view.findViewById(R.id.recording_level);
        mRecordButton = (ImageButton) view.findViewById(R.id.btn_record);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping never touches the recorder here: the thread ends on its own, and the
                // recording state stays true until its result is posted back.
                if (RecordManager.getInstance().IsRecording()) {
                    mStopRequested = true;
                } else {
                    startRecording();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps a pending mShowProgress from running and setting text on views that no longer
        // exist.
        mHandler.removeCallbacks(mShowProgress);
    }

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            RecordManager manager = RecordManager.getInstance();
            // getTime is whole seconds, so 75 is shown as "01:15".
            mTimeView.setText(String.format(Locale.US, "%02d:%02d", manager.getTime() / 60, manager.getTime() % 60));
            mLevelView.setText(String.format(Locale.US, "%.0f dB", manager.getDb()));
            // Once the recording state is false this pass still shows the final time and level but
            // posts nothing more, which ends the polling.
            if (manager.IsRecording()) {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    private void startRecording() {
        final RecordMainActivity activity = (RecordMainActivity) getActivity();
        File folder = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");
        folder.mkdirs();
        // Numbering starts after the database row count and skips names already on disk. With 2
        // rows and Recording_3.wav present, the file is Recording_4.wav.
        int n = mDatabase.getCount();
        File f;
        do {
            f = new File(folder, "Recording_" + ++n + ".wav");
        } while (f.exists());
        final File file = f;

        RecordManager manager = RecordManager.getInstance();
        // Resetting before the first post makes the display start at "00:00" and "0 dB" instead of
        // the last recording's values.
        manager.setTime(0);
        manager.setDb(0);
        // Must be set before mShowProgress runs, or its first pass would not repost itself.
        manager.setRecordState(true);
        // Cleared before the thread starts, or a stop left over from the previous recording would
        // end the new loop at once.
        mStopRequested = false;
        mRecordButton.setImageResource(R.drawable.btn_stop);
        mHandler.post(mShowProgress);

        new Thread() {
            @Override
            public void run() {
                // Blocks this thread for the whole recording; the UI work below is posted back to
                // the main thread's handler.
                final long samples = record(file);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RecordManager.getInstance().setRecordState(false);
                        mRecordButton.setImageResource(R.drawable.btn_record);
                        // On -1 there is no row, no toast and no ad call, although the file may
                        // already exist with a blank header.
                        if (samples >= 0) {
                            // Stores the length in milliseconds: 24000 samples give 24000 * 1000 /
                            // 16000 = 1500.
                            mDatabase.addRecording(file.getName(), file.getAbsolutePath(), samples * 1000 / SAMPLE_RATE);
                            Toast.makeText(activity, activity.getString(R.string.toast_recording_finish) + " "
                                    + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            activity.showAd(mDatabase.getCount());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Records into file until a stop is asked for, keeping the time and level in RecordManager.
     * Returns the number of samples, or -1 when the file could not be written.
     */
    private long record(File file) {
        RecordManager manager = RecordManager.getInstance();
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, SAMPLE_RATE / 5));
        // 1600 samples per read, so a stop request is noticed and the level is updated about every
        // 100 ms.
        short[] buffer = new short[SAMPLE_RATE / 10];
        // WAV PCM samples are little-endian, so each short is stored low byte first whatever the
        // platform's order.
        ByteBuffer bytes = ByteBuffer.allocate(buffer.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        long samples = 0;
        try {
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            // Truncates anything already in the file so no old bytes remain after the data.
            out.setLength(0);
            // The header is written once the length is known.
            out.write(new byte[44]);
            recorder.startRecording();
            while (!mStopRequested) {
                int read = recorder.read(buffer, 0, buffer.length);
                // A negative read is an error code; the loop ends but the header is still written
                // for the samples already saved.
                if (read < 0) {
                    break;
                }
                double sum = 0;
                bytes.clear();
                for (int i = 0; i < read; i++) {
                    // Each square fits in an int, since 32768 squared is 1073741824; the sum is
                    // kept as a double.
                    sum += buffer[i] * buffer[i];
                    bytes.putShort(buffer[i]);
                }
                // Writes only the bytes filled by this read, which may be fewer than the buffer
                // holds.
                out.write(bytes.array(), 0, read * 2);
                samples += read;
                // Whole seconds only: 24000 samples give 1.
                manager.setTime((int) (samples / SAMPLE_RATE));
                if (read > 0) {
                    // Root mean square converted to decibels, plus 1 so that silence gives 0 dB
                    // instead of minus infinity. An RMS of 999 gives 20 * log10(1000) = 60 dB. A
                    // read of 0 samples keeps the previous level.
                    manager.setDb(20 * Math.log10(1 + Math.sqrt(sum / read)));
                }
            }
            recorder.stop();
            out.seek(0);
            // Overwrites the 44-byte placeholder, passing the data size in bytes (two per sample),
            // the rate and 1.
            out.write(ClipUtil.wavHeader((int) samples * 2, SAMPLE_RATE, 1));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any write failure, including opening the file, reports -1 to the caller.
            samples = -1;
        }
        // Runs on success and on failure, so the microphone is freed either way.
        recorder.release();
        return samples;
    }
}
