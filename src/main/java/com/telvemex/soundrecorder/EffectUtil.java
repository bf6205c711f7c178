/*
 * Builds the list of preset voice effects: three items in the order tom, man, sharp. Each has a
 * localized name, an image resource and tempo, pitch and rate values. A new list and new items are
 * created on every call.
 */
package com.telvemex.soundrecorder;

import android.content.Context;

import java.util.ArrayList;

public class EffectUtil {
    public static class EffectItem
    {
        public String name;
        public float tempo;
        /**
         * EffectActivity casts this to int, so a fractional pitch would be truncated.
         */
        public float pitch;
        public float rate;
        public int imgid;
    }
    public static ArrayList<EffectItem> getEffects(Context context){
        EffectItem tom=new EffectItem();
        tom.name=context.getString(R.string.effect_tom_name);
        tom.imgid=R.drawable.effect_tom_img;
        tom.tempo=10;
        tom.pitch=5;
        tom.rate=12;

        EffectItem man=new EffectItem();
        man.name=context.getString(R.string.effect_man_name);
        man.imgid=R.drawable.effect_man_img;
        man.tempo=50;
        man.pitch=-10;
        man.rate=5;

        EffectItem sharp=new EffectItem();
        sharp.name=context.getString(R.string.effect_sharp_name);
        sharp.imgid=R.drawable.effect_sharp_img;
        sharp.tempo=15;
        sharp.pitch=12;
        sharp.rate=5;
        ArrayList<EffectItem> effects=new ArrayList<EffectItem>();
        effects.add(tom);
        effects.add(man);
        effects.add(sharp);
        return effects;
    }
}
