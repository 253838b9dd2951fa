/*
 * Shows a set of intro pages that the user swipes through horizontally, then opens the home
 * screen. onCreate builds the pager from a horizontal RecyclerView, a PagerSnapHelper and an
 * indicator that is given the same snap helper. It picks the IntroAdapter page layout from the
 * screen's width-to-height ratio. Tapping next records that the intro was shown, starts
 * HomeActivity and finishes this screen with no exit animation.
 */
package com.lornera.app.views.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lornera.app.R
import com.lornera.app.databinding.ActivityAppIntroBinding
import com.lornera.app.global.AppBehavior
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import me.jessyan.autosize.internal.CancelAdapt

class AppIntroActivity: BaseBindingActivity<ActivityAppIntroBinding>(), CancelAdapt {

    class IntroAdapter(val layoutId: Int): RecyclerView.Adapter<IntroAdapter.IntroHolder>() {

        /**
         * The page list is fixed when the adapter is built: the lite build gets the ai, rec and
         * pdf pages, and other builds get the ai, rec, wipe and other pages.
         */
        private val mPages = if (BuildInfo.isLiteBuild()) listOf(
            PageInfo(R.drawable.app_intro_ai_image, R.string.app_intro_ai_subtitle, R.string.app_intro_ai_description),
            PageInfo(R.drawable.app_intro_rec_image, R.string.app_intro_rec_subtitle, R.string.app_intro_rec_description),
            PageInfo(R.drawable.app_intro_pdf_image, R.string.app_intro_pdf_subtitle, R.string.app_intro_pdf_description)
        ) else listOf(
            PageInfo(R.drawable.app_intro_ai_image, R.string.app_intro_ai_subtitle, R.string.app_intro_ai_description),
            PageInfo(R.drawable.app_intro_rec_image, R.string.app_intro_rec_subtitle, R.string.app_intro_rec_description),
            PageInfo(R.drawable.app_intro_wipe_image, R.string.app_intro_wipe_subtitle, R.string.app_intro_wipe_description),
            PageInfo(R.drawable.app_intro_other_image, R.string.app_intro_other_subtitle, R.string.app_intro_other_description)
        )

        override fun getItemCount(): Int {
            return mPages.size
        }

        override fun onBindViewHolder(holder: IntroHolder, position: Int) {
            // Positions run from 0 to size minus 1 because getItemCount returns mPages.size.
            val info = mPages[position]
            Glide.with(holder.image).load(info.imageRes).into(holder.image)
            holder.tvSubTitle.text = StringUtils.getString(info.subTitleStringRes)
            holder.tvDescription.text = StringUtils.getString(info.descriptionStringRes)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroHolder {
            // attachToParent is false because the RecyclerView adds the item view itself.
            return IntroHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
        }

        data class PageInfo(val imageRes: Int, val subTitleStringRes: Int, val descriptionStringRes: Int)

        class IntroHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            /**
             * Each view is looked up on first access and then cached in the holder, so rebinding a
             * recycled holder skips findViewById.
             */
            val image by lazy { itemView.findViewById<ImageView>(R.id.image) }
            val tvSubTitle by lazy { itemView.findViewById<TextView>(R.id.subTitle) }
            val tvDescription by lazy { itemView.findViewById<TextView>(R.id.description) }
        }
    }

    /**
     * This override has an empty body and does not call super, so the base class's back handling
     * does not run from here.
     */
    override fun handleOnBack() {
    }

    /**
     * Passing 0, 0 removes the exit transition, including when toMain finishes this screen after
     * starting HomeActivity.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    private fun toMain() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The colour -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        BarUtils.setNavBarColor(window, -1)
        vb.run {
            recyclerView.layoutManager = LinearLayoutManager(this@AppIntroActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            val dm = resources.displayMetrics
            // For example, 1080x2400 gives 0.45, which is below 0.55 and selects item_intro_page.
            // 1080x1920 gives 0.5625 and selects item_intro_page_low.
            val shapeRatio = dm.widthPixels.toFloat() / dm.heightPixels
            // Narrow (tall) screens get the regular page layout, wider ones the compact one
            recyclerView.adapter = if (shapeRatio < 0.55)
                IntroAdapter(R.layout.item_intro_page)
            else IntroAdapter(R.layout.item_intro_page_low)
            val snap = PagerSnapHelper()
            // Each fling settles on exactly one page.
            snap.attachToRecyclerView(recyclerView)
            indicator.attachToRecyclerView(recyclerView, snap)

            next.setOnClickListener {
                // The flag is set before navigating because toMain finishes this screen right
                // away.
                AppBehavior.setIntroShown(true)
                toMain()
            }
        }
    }
}
