/*
 * Shows the preset effects in a vertical list and plays the recording named by the intent's "path"
 * extra through SoundTouch with the chosen effect's settings. The adapter receives this activity
 * along with the effect list. PlayEffectMusic writes the effect's values into SoundTouchThread's
 * static fields and then starts playback.
 */
package com.telvemex.soundrecorder.activities;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.bbjia.soundtouch.SoundTouchClient;
import com.bbjia.soundtouch.SoundTouchThread;
import com.telvemex.soundrecorder.EffectUtil;
import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.adapters.EffectAdapter;

public class  EffectActivity extends AppCompatActivity {
    private Toolbar toolbar=null;
    private RecyclerView mRecyclerView=null;
    private MediaPlayer mMediaPlayer=null;
    private SoundTouchClient soundTouchClient;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.music_magic);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        EffectAdapter effectAdapter=new EffectAdapter(this, EffectUtil.getEffects(this));
        mRecyclerView.setAdapter(effectAdapter);
        // mHandler is set by a field initializer, so it already exists when the client is created
        // here.
        soundTouchClient=new SoundTouchClient(mHandler);
    }
    /**
     * Messages from the client go only to the base Handler, so none of them change this screen.
     */
    Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void PlayEffectMusic(EffectUtil.EffectItem item){
        // These static values are set before playOld is called and stay in place afterwards. Pitch
        // is cast to int, so the man effect passes pitch -10, tempo 50.0 and rate 5.0.
        SoundTouchThread.sampleRate=16000;
        SoundTouchThread.channel=1;
        SoundTouchThread.newPitch=(int)item.pitch;
        SoundTouchThread.newTempo=item.tempo;
        SoundTouchThread.newRate=item.rate;
        soundTouchClient.playOld(getIntent().getStringExtra("path"));

    }
}
