/*
 * Launcher screen that sets the lazily inflated view binding as its content and then passes itself
 * to AppStarter.start once that content is in place.
 */
package com.lornera.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lornera.app.databinding.ActivityLauncherBinding

class LauncherActivity : AppCompatActivity() {

    val binding by lazy {
        ActivityLauncherBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        AppStarter.start(this)
    }
}
