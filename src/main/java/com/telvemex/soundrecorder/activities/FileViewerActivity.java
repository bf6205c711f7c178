/*
 * Hosts the recording list fragment under a toolbar and shows a bottom banner through Plugins. One
 * second after creation, the banner is moved up by the gap between the display and window heights.
 * Leaving through the toolbar, the back key or destruction calls RecordMainActivity.reAddAD.
 * onCompletion removes the fragment adapter's play view half a second after it is called.
 */
package com.telvemex.soundrecorder.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.RecordingItem;
import com.telvemex.soundrecorder.fragments.FileViewerFragment;
import com.smartads.Plugins;
import com.smartads.ads.AdBannerType;

public class FileViewerActivity extends AppCompatActivity {

    private FileViewerFragment fileFragment = null;
    private FragmentManager manager;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);


        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow finishes the activity itself. reAddAD runs here and again from onDestroy
        // once the finish completes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileViewerActivity.this.finish();
                RecordMainActivity.reAddAD();
            }
        });
        manager =  getSupportFragmentManager();   //初始化FragmentManager
        transaction = manager.beginTransaction(); //初始化FragmentTransaction
        // The committed fragment is kept in fileFragment, which onCompletion later uses to reach
        // its adapter.
        fileFragment = FileViewerFragment.newInstance(1);  //新建一个Fragment
        transaction.add(R.id.fragment, fileFragment);  //将Fragment添加到Activity布局文件中的fragment里面
        transaction.commit();   //提交事务

        //添加广告
        Plugins.init(this);
        // Plugins.init runs before the banner request, which places the banner at the bottom
        // center.
        Plugins.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);
        // The one-second delay lets the decor view be laid out. Before layout its height is 0,
        // which would make the margin the whole display height.
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The margin is display height minus decor height, e.g. 1920 − 1776 = 144 px.
                int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
                int decorHeight = getWindow().getDecorView().getHeight();
                // Math.abs below keeps the margin non-negative even if the decor view is taller
                // than the reported display height.
                RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //“水平居中”
                newParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                //“底部对齐”
                newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                //垂直偏移量为屏幕高度与窗口高度之差
                newParams.bottomMargin = Math.abs(displayHeight - decorHeight);
                Plugins.setBannerPosition(FileViewerActivity.this, newParams);

            }
        }, 1000);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause report the same tag, "SecondActivity". Pause notifies Plugins before
        // calling super, while resume does so after it.
        Plugins.onResume(this, "SecondActivity");
    }
    @Override
    protected void onPause() {
        Plugins.onPause(this, "SecondActivity");
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecordMainActivity.reAddAD();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RecordMainActivity.reAddAD();
    }

    public void onCompletion(RecordingItem item){
        // new Handler() binds to the calling thread's looper, so the removal runs on that thread
        // 500 ms later.
        Handler handler = new Handler();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                fileFragment.mFileViewerAdapter.RemovePlayFragment();
            }

        };
        handler.postDelayed(runnable, 500);
    }

}
