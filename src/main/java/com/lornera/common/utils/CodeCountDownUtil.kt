/*
 * Runs one shared countdown, keyed by area code and phone, that reports whole seconds to a
 * listener. init must come first, since start and check dereference the record it creates. start
 * stores the absolute end time in that record, and cancel resets it so no later check resumes.
 */
package com.lornera.common.utils

import android.os.CountDownTimer

/**
 * 类描述：倒计时类 秒
 */
object CodeCountDownUtil {
    private var mCountDownTimer: CountDownTimer? = null
    private var mTotalTimeMills: Long = 0
    private var mDownTime: DownTime? = null
    private var mListener: OnCountDownListener? = null

    fun init(listener: OnCountDownListener) {
        mListener = listener
        mDownTime = DownTime()
    }

    fun cancel() {
        mCountDownTimer?.cancel()
        mDownTime = DownTime()
        mCountDownTimer = null
    }

    fun check(areaCode: String, phone: String) {
        // Resumes only for the same number, a future end time and a set listener; otherwise a
        // running timer is stopped and onFinish is sent. Example: started with 60000 ms and
        // checked 20 s later, it restarts with about 40000.
        if (mDownTime!!.areaCode != areaCode || mDownTime!!.phone != phone || mDownTime!!.time - System.currentTimeMillis() <= 0 || mListener == null) {
            if (mCountDownTimer != null) {
                mCountDownTimer?.cancel()
                mListener?.onFinish()
            }
        } else {
            start(areaCode, phone, mDownTime!!.time - System.currentTimeMillis())
        }
    }

    /**
     * 开始函数
     */
    fun start(areaCode: String, phone: String, totalTimeMills: Long) {
        this.mTotalTimeMills = System.currentTimeMillis() + totalTimeMills
        this.mDownTime!!.areaCode = areaCode
        this.mDownTime!!.phone = phone
        mDownTime!!.time = mTotalTimeMills
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(totalTimeMills, 1000) {
            override fun onFinish() {
                mListener?.onFinish()
                this.cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Truncates to whole seconds; zero is not reported.
                val time = millisUntilFinished / 1000.toLong()
                if (time > 0) {
                    mListener?.onTick(time)
                }
            }
        }
        mCountDownTimer!!.start()
    }

    interface OnCountDownListener {
        fun onFinish()
        fun onTick(seconds: Long)
    }

    class DownTime(var phone: String = "", var areaCode: String = "", var time: Long = 0)
}
