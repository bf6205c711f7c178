/*
 * Receives a RecordingItem through its arguments bundle, shows its name and starts playing its
 * file as soon as the view is made. The MediaPlayer lives as long as the view: it is created in
 * onCreateView and released in onDestroyView. When playback ends it calls onCompletion on the
 * host, so it must sit in a FileViewerActivity or the cast fails.
 */
package com.telvemex.soundrecorder.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.RecordingItem;
import com.telvemex.soundrecorder.activities.FileViewerActivity;

import java.io.IOException;

/**
 * Plays one recording, showing its name, and tells FileViewerActivity when it has played.
 */
public class PlaybackFragment extends Fragment {
    private MediaPlayer mMediaPlayer;

    public static PlaybackFragment newInstance(RecordingItem item) {
        PlaybackFragment fragment = new PlaybackFragment();
        Bundle args = new Bundle();
        // The item goes into the bundle so the system can restore it when it rebuilds the
        // fragment; build through newInstance, or getArguments is null.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecordingItem item = (RecordingItem) getArguments().getSerializable("item");
        // The root of fragment_play must be a TextView for this cast.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_play, container, false);
        view.setText(item.name);
        mMediaPlayer = new MediaPlayer();
        // The listener is set before start, so a short file cannot finish unseen.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ((FileViewerActivity) getActivity()).onCompletion(item);
            }
        });
        try {
            mMediaPlayer.setDataSource(item.path);
            // prepare blocks until the file is ready. On an IOException the trace is printed, the
            // name still shows and nothing plays.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released whether or not it played, so the view's end frees it.
        mMediaPlayer.release();
    }
}
