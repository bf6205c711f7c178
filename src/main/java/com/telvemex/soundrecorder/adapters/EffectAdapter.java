/*
 * Feeds a RecyclerView from the effect list EffectActivity hands in. The adapter keeps that same
 * list object, so changes to it need a notify call to show. Each row is inflated from item_effect
 * and shows the effect's drawable and name. A tap calls PlayEffectMusic on the activity with that
 * row's effect.
 */
package com.telvemex.soundrecorder.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvemex.soundrecorder.EffectUtil;
import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.activities.EffectActivity;

import java.util.ArrayList;

/**
 * One row per voice effect, its image and name; a tap plays the recording with that effect.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
    private final EffectActivity mActivity;
    private final ArrayList<EffectUtil.EffectItem> mEffects;

    public EffectAdapter(EffectActivity activity, ArrayList<EffectUtil.EffectItem> effects) {
        mActivity = activity;
        mEffects = effects;
    }

    /**
     * Looks the two child views up once per row view, not once per bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the XML layout params apply.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EffectUtil.EffectItem item = mEffects.get(position);
        holder.image.setImageResource(item.imgid);
        holder.name.setText(item.name);
        // Rows are recycled, so the listener is set again on every bind to capture this position's
        // effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.PlayEffectMusic(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of the shared list, so it must not change without a notify call.
        return mEffects.size();
    }
}
