/*
 * Plays one short sound from a resource through a SoundPool of one stream. Loading starts in
 * create and finishes later in a callback; a play call made before then is remembered and carried
 * out when loading completes. stop releases the pool, after which play does nothing, so a new
 * player is needed to play again.
 */
package com.wellatro.ydstore.utils;

import android.content.Context;
import android.media.SoundPool;

/**
 * 短提示音播放（SoundPool）
 */
public class SoundPoolPlayer {
    private SoundPool mSoundPool;
    private int mSoundId;
    private boolean mLoaded;
    //加载完成前调用了play
    private boolean mPlayPending;

    private SoundPoolPlayer() {
    }

    /**
     * The constructor is private, so every player starts loading its sound as it is made.
     */
    public static SoundPoolPlayer create(Context context, int resId) {
        SoundPoolPlayer player = new SoundPoolPlayer();
        player.load(context, resId);
        return player;
    }

    private void load(Context context, int resId) {
        mSoundPool = new SoundPool.Builder().setMaxStreams(1).build();
        // The listener is set before load is called, so the completion event cannot be missed.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A status of 0 means success; failed loads and other sample ids are ignored,
                // leaving the player unloaded.
                if (status != 0 || sampleId != mSoundId) {
                    return;
                }
                mLoaded = true;
                if (mPlayPending) {
                    mPlayPending = false;
                    playLoaded();
                }
            }
        });
        mSoundId = mSoundPool.load(context, resId, 1);
    }

    /**
     * 播放，未加载完成时加载完成后播放
     */
    public void play() {
        if (mSoundPool == null) {
            return;
        }
        if (mLoaded) {
            playLoaded();
        } else {
            // Several calls before loading completes still give only one play.
            mPlayPending = true;
        }
    }

    private void playLoaded() {
        if (mSoundPool != null) {
            mSoundPool.play(mSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * 停止并释放
     */
    public void stop() {
        // Clearing the pending flag stops a load that finishes after stop from trying to play.
        mPlayPending = false;
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
