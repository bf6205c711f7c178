package com.telvemex.soundrecorder;

import android.content.Context;

import java.util.ArrayList;

public class EffectUtil {
    public static class EffectItem
    {
        public String name;
        /**
         * tempo, pitch and rate are fed to SoundTouchThread, where pitch is cast to an int.
         */
        public float tempo;
        public float pitch;
        public float rate;
        public int imgid;
    }
    /**
     * Returns the three presets in a fixed order (Tom, Man, Sharp), which the adapter uses as the
     * list order. The names are read from string resources.
     */
    public static ArrayList<EffectItem> getEffects(Context context){
        EffectItem Tom=new EffectItem();
        Tom.name=context.getString(R.string.effect_tom_name);
        Tom.imgid=R.drawable.effect_tom_img;
        Tom.tempo=10;
        Tom.pitch=5;
        Tom.rate=12;

        EffectItem Man=new EffectItem();
        Man.name=context.getString(R.string.effect_man_name);
        Man.imgid=R.drawable.effect_man_img;
        Man.tempo=50;
        Man.pitch=-10;
        Man.rate=5;

        EffectItem Sharp=new EffectItem();
        Sharp.name=context.getString(R.string.effect_sharp_name);
        Sharp.imgid=R.drawable.effect_sharp_img;
        Sharp.tempo=15;
        Sharp.pitch=12;
        Sharp.rate=5;
        ArrayList<EffectItem> Effects=new ArrayList<EffectItem>();
        Effects.add(Tom);
        Effects.add(Man);
        Effects.add(Sharp);
        return Effects;
    }
}
