/*
 * Lists the recordings from DBHelper. The list stays empty until refresh is called, which
 * FileViewerFragment does on each resume. A tap removes any play fragment and adds a new
 * PlaybackFragment into the activity's play_fragment container; the adapter tracks at most one
 * such fragment. A long press shows a two-choice dialog. It opens RecordEditActivity or
 * EffectActivity with the recording's path in the "path" extra.
 */
package com.telvemex.soundrecorder.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvemex.soundrecorder.DBHelper;
import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.RecordingItem;
import com.telvemex.soundrecorder.activities.EffectActivity;
import com.telvemex.soundrecorder.activities.RecordEditActivity;
import com.telvemex.soundrecorder.fragments.PlaybackFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the saved recordings (name and length as m:ss). A tap plays the recording in a play
 * fragment over the list; a long press offers to edit it or to play it with a voice effect.
 */
public class FileViewerAdapter extends RecyclerView.Adapter<FileViewerAdapter.ViewHolder> {
    private final FragmentActivity mActivity;
    private final DBHelper mDatabase;
    /**
     * Starts empty, so getItemCount is 0 before the first refresh.
     */
    private ArrayList<RecordingItem> mItems = new ArrayList<RecordingItem>();
    /**
     * The fragment added by the last tap, or null once removed.
     */
    private PlaybackFragment mPlayFragment = null;

    public FileViewerAdapter(FragmentActivity activity) {
        mActivity = activity;
        mDatabase = new DBHelper(activity);
    }

    /** Reads the recordings again, so that those added meanwhile show. */
    public void refresh() {
        // Replaces the whole list with a fresh query; notifyDataSetChanged then rebinds every row.
        mItems = mDatabase.getRecordings();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView length;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            length = (TextView) view.findViewById(R.id.length);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecordingItem item = mItems.get(position);
        // For example, 125400 ms gives 125 s and shows "2:05"; integer division drops the leftover
        // 400 ms.
        long seconds = item.length / 1000;
        holder.name.setText(item.name);
        holder.length.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old fragment goes first, so taps never stack players in the container.
                RemovePlayFragment();
                mPlayFragment = PlaybackFragment.newInstance(item);
                mActivity.getSupportFragmentManager().beginTransaction()
                        .add(R.id.play_fragment, mPlayFragment).commit();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The choices' order gives the dialog's which: 0 is edit and 1 is the effect
                // screen.
                CharSequence[] choices = {mActivity.getString(R.string.edit), mActivity.getString(R.string.music_magic)};
                new AlertDialog.Builder(mActivity).setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any which other than 0 opens EffectActivity.
                        Class<?> screen = which == 0 ? RecordEditActivity.class : EffectActivity.class;
                        mActivity.startActivity(new Intent(mActivity, screen).putExtra("path", item.path));
                    }
                }).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** Removes the play fragment shown over the list, if any. */
    public void RemovePlayFragment() {
        if (mPlayFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            mActivity.getSupportFragmentManager().beginTransaction().remove(mPlayFragment).commitAllowingStateLoss();
            mPlayFragment = null;
        }
    }
}
