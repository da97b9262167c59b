/*
 * Keeps one process-wide SoundPool holding two raw sounds under keys 1 and 2. Key 1 is an alert
 * that loops until paused, and key 2 is a work sound that plays once. load must run before
 * playback, or soundmap.get returns null and unboxing it throws. disPlayer records whether the
 * looping alert is currently started.
 */
package com.telnolix.fox.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telnolix.fox.R;

import java.util.HashMap;

public class SoundPoolMgr {
    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> soundmap = new HashMap<>();
    private Context mContext;

    /**
     * -1 means no stream has been started yet.
     */
    private int streamID = -1;
    private int streamWorkID = -1;

    private boolean disPlayer = false;
    @SuppressLint("StaticFieldLeak")
    private static SoundPoolMgr INSTANCE = null;

    /**
     * Created lazily on the first call; the context passed to later calls is ignored.
     */
    public static SoundPoolMgr getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SoundPoolMgr(context);
        }
        return INSTANCE;
    }

    private SoundPoolMgr(Context context) {
        mContext = context;
        // Allows up to ten streams at once on the music stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    public void load() {
        soundmap.put(1, mSoundPool.load(mContext, R.raw.alert, 1));
        soundmap.put(2, mSoundPool.load(mContext, R.raw.work, 1));
    }
    //continuous play
    public void player(int resource) {
        if (streamID != -1) {
            autoResume();
        }
        if (!disPlayer) {
            if (resource == 1) {
                // A loop value of -1 repeats without end, at full left and right volume and normal
                // rate.
                streamID = mSoundPool.play(soundmap.get(resource), 1,1, 1, -1, 1f);
            }
            // Once set, later player calls start nothing until pause clears this flag.
            disPlayer = true;
        }
    }

    /***
     *  Sound effect: plays the work sound once
     */
    public void playWorkMusic(int resource) {
        if (streamWorkID != -1) {
            autoResume();
        }
        if (resource == 2 ) {
            // A loop value of 0 plays the sound once.
            streamWorkID = mSoundPool.play(soundmap.get(resource), 1,1, 1, 0, 1f);
        }

    }

    public void pauseWorkMusic() {
        if (streamWorkID != 0) {
            mSoundPool.pause(streamWorkID);
        }
    }

    //暂停
    public void pause() {
        // Clearing disPlayer lets the next player call start a fresh looping stream.
        if (streamID != 0 && disPlayer) {
            mSoundPool.pause(streamID);
            disPlayer = false;
        }

    }



    public void autoPause() {
        // SoundPool.autoPause pauses every active stream of this pool, and autoResume later
        // resumes them.
        if (soundmap != null) {
            mSoundPool.autoPause();
        }
    }
    private void autoResume() {
        mSoundPool.autoResume();
    }

}
