/*
 * Holds app-wide recording state, an elapsed time and a db value in one lazily created instance.
 * getInstance builds it on the first call, and every caller then shares the same fields.
 */
package com.telvemex.soundrecorder;

public class RecordManager {
    private static RecordManager mManager=null;
    private boolean mIsRecording=false;
    private int mTime = 0;

    private double db=0;

    public void setDb(double v){db=v;}
    public double getDb(){return db;}
    public static RecordManager getInstance(){
        if(mManager==null){mManager=new RecordManager();}
        return mManager;
    }

    public void setTime(int time){mTime=time;}

    public int getTime(){return mTime;}
    public boolean IsRecording(){return mIsRecording;}

    public void setRecordState(boolean state){mIsRecording=state;}
}
