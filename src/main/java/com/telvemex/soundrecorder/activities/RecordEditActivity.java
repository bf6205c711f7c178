/*
 * Opens the audio file named by the "path" intent extra, lets the user set a start and end time on
 * a waveform, plays only that span, and saves it as a new file. onCreate wires the views and
 * starts a background decode. When the decode finishes, mHandler prepares the MediaPlayer and
 * seeds the clip views and edit boxes. The clip handles, the two time boxes and the front/next
 * buttons all act on the same start and end held by clipsFrameLayout, and motionEvent gates the
 * box listener so that drags and typing do not feed each other. Playback is tracked by
 * PlayRunnable polling on mEditHandler, and saving runs on another thread that reports back
 * through mEditHandler.
 */
package com.telvemex.soundrecorder.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ClipUtil;
import com.telvemex.soundrecorder.DBHelper;
import com.telvemex.soundrecorder.R;
import com.luowei.audioclip.ClipsFrameLayout;
import com.luowei.audioclip.TimeLine;
import com.luowei.audioclip.soundfile.SoundFile;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RecordEditActivity extends AppCompatActivity implements View.OnClickListener {
    ClipsFrameLayout clipsFrameLayout;
    TextView tvDuration;
    /**
     * Set from the intent in onCreate before loading starts; read by the loading thread, by the
     * player setup and by the save thread.
     */
    String path = "";
    ProgressDialog pd = null;
    ImageButton mFrontBtn = null;
    ImageButton mNextBtn = null;
    ImageButton mPlayBtn = null;
    ImageButton mSaveBtn = null;
    EditText mStartEdittext = null;
    EditText mEndEdittext = null;
    Toolbar toolbar = null;
    TimeLine mTimeLine = null;
    /**
     * Holds the last event passed to the move listener, so the text watcher can tell a drag in
     * progress from a finished one; it is null until the first drag.
     */
    MotionEvent motionEvent;
    /**
     * No integer digit is forced, so 3.5 shows as "3.50" and 0.5 as ".50" (with the locale's
     * decimal separator); the edit boxes parse both back with this format.
     */
    DecimalFormat decimalFormat = new DecimalFormat(".00");
    ProgressDialog mDialog = null;
    /**
     * Created on the main thread, so messages from the save thread are handled there. A what of 1
     * carries the saved file path for the toast and 0 marks a failure; both first close the save
     * progress dialog.
     */
    Handler mEditHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mDialog != null){
                mDialog.dismiss();
            }

            if(msg.what == 1) {
                String filename = (String) msg.obj;
                Toast.makeText(RecordEditActivity.this, getString(R.string.toast_recording_finish) + " " + filename, Toast.LENGTH_LONG).show();
            }else if(msg.what == 0){
                Toast.makeText(RecordEditActivity.this, getString(R.string.edit_fail), Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Sent once by the loading thread after decoding ends, even when decoding threw. This is where
     * the player and views get wired on the main thread. On any exception the remaining steps are
     * skipped, the failure is shown and the editor closes.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                pd.dismiss();
                mp.setDataSource(path);
                mp.prepare();
                clipsFrameLayout.setSoundFile(soundFile);
                // The player duration is in milliseconds and is cut to whole seconds, so 125400 ms
                // gives 125, a slider maximum of 125 and "2:05" in tvDuration.
                int seconds = mp.getDuration() / 1000;
                clipsFrameLayout.setMaxProgress(seconds);
                mTimeLine.setMax(seconds);
                clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                tvDuration.setText(getFormatTime(seconds));
                mEndEdittext.setText(decimalFormat.format(clipsFrameLayout.getEndClips()));

                // Starts the player at the initial clip start; a start of 3.5 seconds seeks to
                // 3500 ms.
                mp.seekTo((int) (clipsFrameLayout.getStartClips() * 1000));
                mStartEdittext.setText(decimalFormat.format(clipsFrameLayout.getStartClips()));

                // When a drag of the start handle ends, playback pauses and both the progress
                // marker and the player move to the new start. Returning false leaves the event
                // unconsumed, so the layout's own touch handling still runs.
                clipsFrameLayout.setStartClipsTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                if (mp.isPlaying()) {
                                    mp.pause();
                                }
                                clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                                mp.seekTo((int) (clipsFrameLayout.getProgress() * 1000));
                                break;
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(RecordEditActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Shows the loading dialog, then decodes on a new thread. The result lands in soundFile, and
     * one empty message goes to mHandler whether or not decoding succeeded.
     */
    private void LoadDataFromFile() {
        pd.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    SoundFile.ProgressListener listener =
                            new SoundFile.ProgressListener() {
                                public boolean reportProgress(double fractionComplete) {
                                    // Scales the decode fraction to the dialog's range; with the
                                    // default maximum of 100, a fraction of 0.4 sets 40.
                                    pd.setProgress((int) (pd.getMax() * fractionComplete));
                                    return true;
                                }
                            };
                    soundFile = SoundFile.create(path, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Created in onCreate, then released and set to null in onDestroy.
     */
    MediaPlayer mp;
    /**
     * Runs every 250 ms on the main thread while the player is playing. The position is cut to
     * whole seconds before it is checked against the clip end. With an end of 10.5, a position of
     * 10900 ms reads as 10 and playback goes on, while 11000 ms reads as 11, which pauses playback
     * and rewinds to the start. Once the player is not playing, the loop ends because the runnable
     * does not post itself again.
     */
    private Runnable PlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mp.isPlaying()) {
                int seconds = mp.getCurrentPosition() / 1000;
                if (seconds > clipsFrameLayout.getEndClips()) {
                    mp.pause();
                    mPlayBtn.setBackgroundResource(R.drawable.music_cut_play_btn);
                    mp.seekTo((int) (clipsFrameLayout.getStartClips() * 1000));
                    clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                } else {
                    clipsFrameLayout.setProgress(seconds);
                    mEditHandler.postDelayed(PlayRunnable, 250);
                }
            }
        }
    };

    TextWatcher mEdittextListenner = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Ignore text updates made while the clip handles are being dragged
            if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                try {
                    // Only the focused box is applied, so text set into the other box by code is
                    // not fed back. A start of zero or less is ignored. An empty or unparseable
                    // box throws ParseException, which is caught here.
                    if (mStartEdittext.hasFocus()) {
                        float st = decimalFormat.parse(mStartEdittext.getText().toString()).floatValue();
                        if (st > 0) {
                            clipsFrameLayout.setStartTime(st);
                        }
                    }
                    if (mEndEdittext.hasFocus()) {
                        float et = decimalFormat.parse(mEndEdittext.getText().toString()).floatValue();
                        clipsFrameLayout.setEndTime(et);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
    /**
     * Written by the loading thread and read in mHandler; it stays null when decoding threw.
     */
    SoundFile soundFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);

        clipsFrameLayout = (ClipsFrameLayout) findViewById(R.id.clipsFrameLayout);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        mTimeLine = (TimeLine) findViewById(R.id.timeline);
        mFrontBtn = (ImageButton) findViewById(R.id.front_btn);
        mPlayBtn = (ImageButton) findViewById(R.id.play_btn);
        mNextBtn = (ImageButton) findViewById(R.id.next_btn);
        mSaveBtn = (ImageButton) findViewById(R.id.save_btn);
        mStartEdittext = (EditText) findViewById(R.id.start_time);
        mEndEdittext = (EditText) findViewById(R.id.end_time);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFrontBtn.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mEndEdittext.setOnClickListener(this);
        mStartEdittext.setOnClickListener(this);
        mStartEdittext.addTextChangedListener(mEdittextListenner);
        mEndEdittext.addTextChangedListener(mEdittextListenner);
        // Each move rewrites both boxes from the layout; the text watcher skips these writes
        // because motionEvent is not ACTION_UP until the drag's last event.
        clipsFrameLayout.setOnMoveListenner(new ClipsFrameLayout.onTimeMoveListenner() {
            @Override
            public void onMove(MotionEvent event) {
                motionEvent = event;
                mStartEdittext.setText(decimalFormat.format(clipsFrameLayout.getStartClips()));
                mEndEdittext.setText(decimalFormat.format(clipsFrameLayout.getEndClips()));
            }
        });
        // The extra is required, because new File throws NullPointerException for a null pathname.
        path = getIntent().getStringExtra("path");
        File f = new File(path);
        // The title is set only when the path names an existing regular file.
        if (f.isFile()) {
            setTitle(f.getName());
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mp = new MediaPlayer();
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle(R.string.load);
        pd.setCancelable(false);
        LoadDataFromFile();
    }


    /**
     * Formats seconds as minutes:seconds through a Date read in UTC: 75 gives "1:15". Hours are
     * not shown.
     */
    public String getFormatTime(float second) {
        SimpleDateFormat sdf = new SimpleDateFormat("m:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = new Date((long) (second * 1000));
        return sdf.format(d);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.front_btn:
                // front() acts on the layout, and the start box is then rewritten from
                // getStartClips so the two agree; next() below does the same for the end box.
                clipsFrameLayout.front();
                mStartEdittext.setText(decimalFormat.format(clipsFrameLayout.getStartClips()));
                break;
            case R.id.next_btn:
                clipsFrameLayout.next();
                mEndEdittext.setText(decimalFormat.format(clipsFrameLayout.getEndClips()));
                break;
            case R.id.play_btn:
                if (mp.isPlaying()) {
                    mp.pause();
                    mPlayBtn.setBackgroundResource(R.drawable.music_cut_play_btn);
                } else {
                    // Resumes from the current position only when it lies inside the clip. With a
                    // clip of 5 to 20 seconds, a progress of 3 or of 20 first seeks back to 5.
                    if (clipsFrameLayout.getProgress() < clipsFrameLayout.getStartClips()
                            || clipsFrameLayout.getProgress() >= clipsFrameLayout.getEndClips()) {
                        mp.seekTo((int) (clipsFrameLayout.getStartClips() * 1000));
                    }
                    mp.start();
                    mPlayBtn.setBackgroundResource(R.drawable.music_cut_pause_btn);
                    // Removing any queued poll before posting keeps a single PlayRunnable loop
                    // running, however often play is pressed.
                    mEditHandler.removeCallbacks(PlayRunnable);
                    mEditHandler.postDelayed(PlayRunnable, 250);
                }
                break;
            case R.id.save_btn:
                EditMusic();
                break;
        }
    }

    /**
     * Written by the save thread and read by the database callback on the main thread.
     */
    private String mEditFileName = "";
    /**
     * Saves the clip in SoundRecorder on external storage as "<name>-<n>-edit.mp3", where n is one
     * more than database.getCount(). For example, "memo.mp3" with a count of 4 gives
     * "memo-5-edit.mp3".
     */
    private void EditMusic() {
        // The dialog cannot be cancelled, so it stays open until mEditHandler dismisses it after
        // the save ends.
        mDialog = ProgressDialog.show(this, null, getString(R.string.progress), true,
                false);
        new Thread() {
            public void run() {
                super.run();
                // Output goes to a SoundRecorder folder under the external storage root; the
                // trailing slash lets the file name be appended directly.
                String filePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/SoundRecorder/";

                File f = new File(path);
                mEditFileName = getFileNameNoEx(f.getName());
                final DBHelper database = new DBHelper(RecordEditActivity.this);
                mEditFileName = mEditFileName + "-" + (database.getCount() + 1) + "-edit.mp3";

                final File edit = new File(filePath + mEditFileName);

                try {
                    // Cuts the span between the current start and end seconds into the new file.
                    // Any exception skips the database entry and sends the failure message.
                    ClipUtil.clipVideo(f, edit, clipsFrameLayout.getStartClips(),
                            clipsFrameLayout.getEndClips());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread. The stored length is in milliseconds, so a
                            // clip from 2.5 to 10 seconds is recorded as 7500.
                            database.addRecording(mEditFileName, edit.getAbsolutePath(),
                                    (long) ((clipsFrameLayout.getEndClips() - clipsFrameLayout.getStartClips()) * 1000));
                        }
                    });
                    Message msg = mEditHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = edit.getAbsolutePath();
                    mEditHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = mEditHandler.obtainMessage();
                    msg.what = 0;
                    mEditHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Removes everything from the last dot on, so "a.b.mp3" gives "a.b" and ".hidden" gives "". A
     * name with no dot, an empty name or null is returned unchanged.
     */
    public String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also ends the PlayRunnable loop, which stops re-posting once the player is not
        // playing.
        if (mp != null) {
            mp.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queued poll is removed before the player is released and nulled, so PlayRunnable
        // does not run against it afterwards.
        mEditHandler.removeCallbacks(PlayRunnable);
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }
}
