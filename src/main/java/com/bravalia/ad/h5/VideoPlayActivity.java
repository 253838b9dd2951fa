/*
 * Plays the ad video held in AdSessionCache full screen, using a MediaPlayer on a SurfaceView.
 * Progress, pause, resume, mute, skip, reward, end and close are reported through the session's
 * report and listener. The surface callback creates and prepares the player. onPrepared,
 * onPause/onResume and the close dialog coordinate through the isPause, mIsPrepare and
 * mIsPreparePending flags, so the first start happens only while the activity is in the
 * foreground. Once started, a main-thread handler ticks every second: it refreshes the countdown,
 * decides skip visibility and reward, and sends quartile reports until completion, pause or
 * destroy removes its messages. The back button does nothing; this code finishes the page from the
 * close dialog or on a player error.
 */
package com.bravalia.ad.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.bravalia.ad.R;
import com.bravalia.ad.custom_ad.http.CustomAdPosResult;
import com.bravalia.ad.exception.BHAdError;
import com.bravalia.ad.image.ImageLoaderImp;
import com.bravalia.ad.util.ALog;
import com.bravalia.ad.util.DialogUtils;

import ad.AdSessionCache;

public class VideoPlayActivity extends Activity {
    private static final String TAG = "VideoPlayActivity11111111";

    private SurfaceView mSurfaceView;
    private ImageView mCoverView;
    private ImageView mVoiceView;
    private ImageView mLogoView;
    private TextView mTvCloseTime;
    private TextView mTvSkip;
    private LinearLayout mLayoutJump;
    private FrameLayout mLayoutClick;

    private boolean mIsMute;//是否静音
    private boolean mIsPrepare;//是否已经初始化
    private boolean mIsReward;//是否已经奖励
    private boolean mIsComplete;//是否播放完成
    private boolean mIsError;//是否已经出错
    /**
     * Last pause position in milliseconds, used only for logging. Resuming relies on start() after
     * pause(), which continues from the player's own position.
     */
    private int currentPosition = 0;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;


    //参数
    private CustomAdPosResult mAdObject;
    private ImageLoaderImp imageLoaderImp = new ImageLoaderImp(this, TAG);

    /**
     * 每秒更新倒计时的Handler
     */

    private Handler mTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updataTime();
            // Each message re-schedules message 1 one second later, so a single send starts an
            // endless tick. Only removeCallbacksAndMessages stops it.
            mTimeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
    /**
     * Set on pause even before the player is prepared, so onPrepared knows not to start playback
     * while the activity is in the background.
     */
    private boolean isPause = false;
    /**
     * Marks that preparation finished while paused. videoResume then takes the first-start path
     * (exposure report and timer) instead of the plain resume path.
     */
    private boolean mIsPreparePending = false;

    /**
     * 切换静音
     */
    private void changeMute() {
        // Mute is reported only when switching to muted; unmuting sends no report. Before the
        // player exists, muteVideo and unmuteVideo do nothing, so the flag and the icon stay as
        // they were.
        try {
            if (mIsMute) {
                unmuteVideo();
            } else {
                AdSessionCache.getInstance().getReport().playMuteReport();
                muteVideo();
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 点击关闭按钮
     */
    private void clickCloseView() {
        // While the skip label is hidden and the video is still running, the close control does
        // nothing. The ad therefore cannot be closed here before skipping becomes allowed.
        if (mTvSkip.getVisibility() == View.GONE && !mIsComplete) {
            return;
        }
        if (!mIsComplete) {
            // Pausing before the dialog freezes playback and the countdown while the user decides.
            // Cancel resumes them unless the video has already finished.
            pauseVideo();
        }
        DialogUtils.show(VideoPlayActivity.this, "是否关闭广告", new AdSdkH5Helper.DialogCallback() {
            @Override
            public void sure() {
                try {
                    if (!mIsComplete) {
                        // A skip is reported only when the user closes an unfinished video while
                        // skipping was offered.
                        if (mTvSkip.getVisibility() == View.VISIBLE) {
                            AdSessionCache.getInstance().getReport().playSkipReport();
                        }
                    }
                    VideoPlayActivity.this.finish();
                } catch (Throwable e) {

                }
            }

            @Override
            public void cancel() {
                if (!mIsComplete) {
                    videoResume();
                }
            }

        });
    }

    private int getStatusBarHeightWithWindowInsets() {
        // Looks up the platform status bar dimension by name and returns 0 when that resource does
        // not exist.
        int statusBarHeightResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResId > 0) {
            return getResources().getDimensionPixelSize(statusBarHeightResId);
        }
        return 0;
    }

    /**
     * 初始化MediaPlayer
     */
    private void initMediaPlayer() {

        try {
            // The guard reuses the existing player when the surface is created again, for example
            // after returning to the page.
            if (mMediaPlayer == null) {
                ALog.innerD(TAG, "initMediaPlayer.....");
                mMediaPlayer = new MediaPlayer();
                //设置视频文件地址
                mMediaPlayer.setDataSource(mAdObject.video.url);
                mMediaPlayer.prepareAsync();
                //设置视频加载完成事件监听器
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        ALog.innerD(TAG, "onPrepared.........." + currentPosition);
                        mCoverView.setVisibility(View.GONE);
                        mIsPrepare = true;

                        // If the activity paused during preparation, the first start is deferred
                        // to videoResume through mIsPreparePending.
                        if (isPause) {
                            mIsPreparePending = true;
                            return;
                        }
                        videoPrepared();
                        //开启视频播放
                        mMediaPlayer.start();
                    }
                });

                //跳转完成监听
                mMediaPlayer.setOnSeekCompleteListener((mp) -> {
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                });

                //异常监听
                mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    ALog.d(TAG, "视频播放失败" + what + "===" + extra);
                    onAdError(new BHAdError(-1, "video player fail"));
                    // The flag makes onDestroy skip onAdClose, because an error was already
                    // reported. Returning true stops MediaPlayer from calling the completion
                    // listener as well.
                    mIsError = true;
                    finish();
                    return true;
                });
                //视频播放完成监听
                mMediaPlayer.setOnCompletionListener((mp) -> {
                    ALog.innerD(TAG, "onCompletion..........");
                    mIsComplete = true;
                    mCoverView.setVisibility(View.VISIBLE);
                    mVoiceView.setVisibility(View.GONE);
                    mTimeHandler.removeCallbacksAndMessages(null);
                    mTvSkip.setVisibility(View.GONE);
                    mTvCloseTime.setText("关闭");
                    // With min_time 0, the reward is granted only at completion. A positive
                    // min_time is rewarded by setSkipView during the countdown instead.
                    if (mAdObject.video.min_time == 0) {
                        onAdReward();
                    }
                    AdSessionCache.getInstance().getReport().playEndReport();
                });
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


    }

    /**
     * 初始化视频播放View
     */
    private void initVideoView() {
        // Playback is tied to the surface: each time it is created, the player is built if needed,
        // attached to the new holder and resumed. A finished video is left alone.
        mSurfaceHolder = mSurfaceView.getHolder();

        //Surface回调
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (!mIsComplete) {
                        initMediaPlayer();
                        mMediaPlayer.setDisplay(holder);
                        videoResume();
                    }
                } catch (Throwable throwable) {

                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /*
     * 初始化视图
     * */
    private void initView() {
        // Must run after mAdObject is set in onCreate, because the cover loader and later the
        // player read mAdObject.video.
        mSurfaceView = findViewById(R.id.videoView);
        mCoverView = findViewById(R.id.ivCover);
        mVoiceView = findViewById(R.id.iv_voice);
        mLogoView = findViewById(R.id.ivLogo);
        mTvCloseTime = findViewById(R.id.tv_close_time);
        mTvSkip = findViewById(R.id.tvSkip);
        mLayoutJump = findViewById(R.id.layoutJump);
        mLayoutClick = findViewById(R.id.layoutClick);
        mSurfaceView.setVisibility(View.VISIBLE);
        mVoiceView.setVisibility(View.VISIBLE);
        mLayoutJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCloseView();
            }
        });
        //设置封面
        setCoverView();
        //初始化视屏播放器
        initVideoView();
        //初始化音量按钮
        initVoiceView();
        // Any tap on the click layer is only forwarded to the listener as an ad click; no
        // navigation happens here.
        mLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        });
    }

    /*
     * 初始化声音
     * */
    private void initVoiceView() {
        //设置声音图标
        setMuteIcon();
        //设置点击事件
        mVoiceView.setOnClickListener(v -> {
            //切换静音
            changeMute();
            //设置声音图标
            setMuteIcon();
        });
    }

    /**
     * 广告点击上报
     */
    private void onAdClick() {
        try {
            if (AdSessionCache.getInstance().getListener() != null) {
                AdSessionCache.getInstance().getListener().onAdClick();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * 广告关闭上报
     */
    private void onAdClose() {
        try {
            if (AdSessionCache.getInstance().getListener() != null) {
                AdSessionCache.getInstance().getListener().onAdClose();
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 广告错误返回
     *
     * @param bean 错误描述
     */
    private void onAdError(BHAdError bean) {
        try {
            if (AdSessionCache.getInstance().getListener() != null) {
                AdSessionCache.getInstance().getListener().onAdError(bean);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 广告曝光上报
     */
    private void onAdExpose() {
        // The start-play report is sent before the listener's exposure callback. It is reached
        // only through videoPrepared.
        try {
            AdSessionCache.getInstance().getReport().startPlayReport();
            if (AdSessionCache.getInstance().getListener() != null) {
                AdSessionCache.getInstance().getListener().onAdExpose();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * 广告奖励
     */
    private void onAdReward() {
        try {
            // mIsReward makes the reward happen once. Whether it comes from setSkipView or from
            // completion, the report and listener fire only on the first call.
            if (mIsReward) {
                return;
            }
            mIsReward = true;
            AdSessionCache.getInstance().getReport().rewardReport();
            if (AdSessionCache.getInstance().getListener() != null) {
                AdSessionCache.getInstance().getListener().onAdReward();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * 暂停播放
     */
    private void pauseVideo() {
        try {
            // Before preparation only the flag is set, so onPrepared defers the start. After
            // completion, or when the player is not playing, nothing changes.
            if (mIsPrepare) {
                if (!mIsComplete) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mTimeHandler.removeCallbacksAndMessages(null);
                        mMediaPlayer.pause();
                        currentPosition = mMediaPlayer.getCurrentPosition(); //记录播放的位置
                        ALog.innerD(TAG, "pause position:    " + currentPosition);
                        AdSessionCache.getInstance().getReport().playPauseReport();
                        isPause = true;
                    }
                }
            } else {
                isPause = true;
            }
        } catch (Throwable e) {
            ALog.innerE(TAG, e.getMessage());
        }
    }

    /**
     * 释放MediaPlayer播放器
     */
    private void releaseMediaPlayer() {
        // The player is stopped only if it is playing, then released, and the field is nulled so
        // later null checks see no player.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 设置封面
     */
    private void setCoverView() {
        try {
            imageLoaderImp.loadImage(mAdObject.video.cover, mCoverView);
        } catch (Throwable e) {

        }
    }

    /*
     * 设置声音的icon
     * */
    private void setMuteIcon() {
        if (mIsMute) {
            mVoiceView.setImageDrawable(AppCompatResources.getDrawable(VideoPlayActivity.this, R.mipmap.ad_sdk_volume_close));
        } else {
            mVoiceView.setImageDrawable(AppCompatResources.getDrawable(VideoPlayActivity.this, R.mipmap.ad_sdk_volume_open));
        }
    }

    /*
     * 设置跳过按钮
     * */
    private void setSkipView() {
        try {
            CustomAdPosResult.VideoBean video = mAdObject.video;
            // Whole seconds played, truncated; for example, 4999 ms counts as 4.
            int currentTime = (mMediaPlayer.getCurrentPosition() / 1000);
            // Example: with min_time 5, the reward fires on the first tick at or past 5000 ms.
            if (video.min_time > 0 && currentTime >= video.min_time) {
                //奖励
                onAdReward();
            }
            //是否可以跳过
            if (video.isCanSkip() && (currentTime > video.min_time)) {
                mTvSkip.setVisibility(View.VISIBLE);
            } else {
                mTvSkip.setVisibility(View.GONE);
            }
        } catch (Throwable e) {

        }

    }

    /*
     * 更新时间
     * */
    @SuppressLint("DefaultLocale")
    private void updataTime() {
        try {
            if (mMediaPlayer != null) {
                setSkipView();

                int totalTime = mMediaPlayer.getDuration();
                int position = mMediaPlayer.getCurrentPosition();
                // Example: a duration of 30000 ms and a position of 12400 ms leave 17600 ms, shown
                // as 17 seconds.
                int remainingTime = totalTime - position;

                // 确保剩余时间不会小于0
                if (remainingTime < 0) {
                    remainingTime = 0;
                }
                // 显示剩余的时间
                mTvCloseTime.setText(String.format("%d 秒", remainingTime / 1000));
                setSkipView();

                // Only the highest quartile reached is reported on a tick, and it is sent again on
                // every later tick. For example, 15000 of 30000 ms gives 50 percent and sends
                // play50Report.
                float percent = ((float) position / totalTime) * 100;
                if (percent >= 75) {
                    AdSessionCache.getInstance().getReport().play75Report();
                } else if (percent >= 50) {
                    AdSessionCache.getInstance().getReport().play50Report();
                } else if (percent >= 25) {
                    AdSessionCache.getInstance().getReport().play25Report();
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 设置logo
     */
    private void updateLogo() {
        try {
            imageLoaderImp.loadIcon(mAdObject.getIconUrl(), mLogoView);
        } catch (Throwable e) {

        }
    }

    /**
     * 视屏恢复
     */
    private void videoResume() {
        try {
            // Acts only on a prepared, unfinished player that this activity paused. Before
            // preparation it just clears isPause, so onPrepared starts playback directly.
            if (mIsPrepare) {
                if (!mIsComplete) {
                    if (mMediaPlayer != null && isPause) {
                        //继续播放
                        ALog.innerD(TAG, "resume position:    " + currentPosition);
                        // This is the first start after a preparation that finished while paused,
                        // so it runs the exposure path instead of sending a resume report.
                        if (mIsPreparePending) {
                            mIsPreparePending = false;
                            videoPrepared();
                            mMediaPlayer.start();
                            isPause = false;
                        } else {
                            mTimeHandler.sendEmptyMessage(1);
                            mMediaPlayer.start();
                            isPause = false;
                            AdSessionCache.getInstance().getReport().playResumeReport();
                        }
                    }
                }
            } else {
                isPause = false;
            }
        } catch (Throwable e) {

        }
    }


    /**
     * 设置视屏静音
     */
    public void muteVideo() {
        if (mMediaPlayer != null) {
            mIsMute = true;
            mMediaPlayer.setVolume(0f, 0f);
        }
    }


    /**
     * 屏蔽返回按钮
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bh_activity_ad_rc_videoplay);
        // The ad data comes from the shared session cache, not from the intent.
        mAdObject = AdSessionCache.getInstance().getPosResult();
        RelativeLayout layoutTop = findViewById(R.id.layoutTop);
        // From API 35, the top bar is padded by the status bar height, because apps targeting that
        // level are drawn edge to edge by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            layoutTop.setPadding(0, getStatusBarHeightWithWindowInsets(), 0, 0);
        }
        //初始化视图
        initView();
        //设置Logo
        updateLogo();

    }

    @Override
    public void onDestroy() {
        try {
            // Close is reported on every destroy. The listener's onAdClose is skipped when an
            // error has already been delivered.
            AdSessionCache.getInstance().getReport().playCloseReport();
            //移除更新时间定时器
            mTimeHandler.removeCallbacksAndMessages(null);
            if (!mIsError) {
                onAdClose();
            }
            //释放播放器
            releaseMediaPlayer();
            mTimeHandler = null;
            super.onDestroy();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also covers a pause while the player is still preparing, by setting isPause.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoResume();
    }


    /**
     * 取消静音
     */
    public void unmuteVideo() {
        if (mMediaPlayer != null) {
            mIsMute = false;
            mMediaPlayer.setVolume(1f, 1f);
        }

    }


    /**
     * Starts the tick loop, sends exposure and hides the cover. It runs at the first start, called
     * either from onPrepared or from a deferred videoResume.
     */
    public void videoPrepared() {
        try {
            mTimeHandler.sendEmptyMessage(1);
            onAdExpose();
            mCoverView.setVisibility(View.GONE);
        } catch (Throwable e) {

        }
    }


}
