/*
 * Builds the home screen as a RecyclerView of typed rows: a top or centre banner carousel, a
 * search bar, a tool-section title, a tool grid and a body row listing recent documents. Two
 * layouts exist, picked by BuildInfo.l(): when it is true the rows are search, tools, centre
 * banner and body; otherwise they are banner, title, tools and body. getItemCount and
 * getItemViewType decide the row order, onCreateViewHolder maps each type to a binding and holder,
 * and onBindViewHolder sends each holder to its set* method. Clicks are passed on as routing
 * strings through ItemHomeOnItemClick, and banner taps go to IBanner. refresh replaces the three
 * lists on the next frame, works out the spare height the body row may fill, and rebinds
 * everything.
 */
package com.lornera.app.views.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.BannerOpenEvent
import app.ext.setOnSingleClick

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemHome1Binding
import com.lornera.app.databinding.ItemHome2Binding
import com.lornera.app.databinding.ItemHome3Binding
import com.lornera.app.databinding.ItemHome4Binding
import com.lornera.app.databinding.ItemHomeCenterBannerBinding
import com.lornera.app.databinding.ItemHomeSearchBinding
import com.lornera.app.domain.entity.RecentlyDocInfo
import com.lornera.app.global.strategy.StrategyRepo
import com.lornera.app.global.strategy.bean.StrategyConfig
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.home.bean.BannerBean
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.views.home.interfaces.IBanner
import com.lornera.app.views.home.interfaces.ItemHomeOnItemClick
import com.lornera.app.views.home.tool.ToolEnum
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Holds the lists it is built with until refresh swaps them. mBannerHeight is in pixels and sets
 * the height of the top banner row. mLifecycle runs the per-slot tool setup coroutines. The
 * document list is shown by a nested ItemHomeDocAdapter created once in init.
 */
class ItemHomeNewAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mOwner: LifecycleOwner,
    private val mLifecycle: LifecycleCoroutineScope,
    private val mBannerHeight: Float,
    private var mToolList: List<HomeBean>,
    private var mDocumentBeans: List<RecentlyDocInfo>,
    private var mBanners: List<BannerBean>,
    internal val onItemClick: ItemHomeOnItemClick,
    private val mIBanner: IBanner
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * Pixel height of the blank area under the tool rows, set by refresh from the RecyclerView
     * height; setCenter raises it to at least 250dp when it shows the empty state.
     */
    private var mEmptyH = 0
    /**
     * Height left in that area after the document rows (95dp each); at zero or below, the body row
     * shows its bottom layout instead of a filler view.
     */
    private var mEmptyViewH = 0

    /**
     * Set by refreshSignToast and cleared by the 5 s hide callback in setButton, so a rebind
     * within those 5 s shows the toast again.
     */
    private var mShowSignToast = false

    /**
     * View-type codes returned by getItemViewType; any code other than banner, title, tool or
     * search inflates the body row.
     */
    private val TYPE_BANNER = 1000
    private val TYPE_TITLE = 1001
    private val TYPE_TOOL = 1002
    private val TYPE_BODY = 1004
    private val TYPE_SEARCH = 1005

    /**
     * Routing string passed to toCreate when the title arrow is tapped; the default value makes
     * the title show the edit label, and any other value shows the "more" label.
     */
    private var mTitleRouting: String = "EDIT_TOOL"

    /**
     * True when there is at least one recent document; refresh sets it, and setCenter uses it to
     * choose between the list and the empty block.
     */
    private var mShowRy = true

    /**
     * Created in init and shared by every bind of the body row, so the nested list keeps one
     * layout manager and one adapter.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mAdapter: ItemHomeDocAdapter? = null

    /**
     * Configures whichever banner holder the current layout produced; both branches make a 5 s
     * auto-looping carousel with a circle indicator, tied to mOwner's lifecycle, that forwards
     * page changes to onItemClick.
     */
    private fun setBanner(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderBanner) {
            // The outer row is 2dp taller than the banner itself, which leaves a small gap below
            // the carousel.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (mBannerHeight + AutoSizeUtils.dp2px(mContext, 2F)).toInt()
            )
            holder.viewBinding.root.layoutParams = params

            val bannerParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mBannerHeight.toInt()
            )
            holder.viewBinding.banner.layoutParams = bannerParams

            holder.viewBinding.bannerly.visibility = View.VISIBLE
            holder.viewBinding.bannerImg.visibility = View.VISIBLE
            holder.viewBinding.banner.visibility = View.VISIBLE
            holder.viewBinding.banner.addBannerLifecycleObserver(mOwner)
            // With intercept off, the banner does not take touch events from the parent list.
            holder.viewBinding.banner.setIntercept(false)
            holder.viewBinding.banner.setLoopTime(5000)
            holder.viewBinding.banner.setIndicator(CircleIndicator(mActivity))

            holder.viewBinding.banner.setAdapter(HomeBannerAdapter(mBanners))
            holder.viewBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    onItemClick.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            // The callback's data argument is not used; the banner is read again from mBanners by
            // position, so that list must still match the adapter set above. A tap does something
            // only when the link is non-empty: it calls IBanner.click and reports an analytics
            // event shaped "id:link".
            holder.viewBinding.banner.setOnBannerListener { data, position ->
                if (mBanners[position].link != null) {
                    val currentLink = mBanners[position].link
                    if (currentLink.isNotEmpty()) {
                        mIBanner.click(mBanners[position])
                        BannerOpenEvent("${mBanners[position].id}:${mBanners[position].link}").report()
                    }
                }
            }
        } else if (holder is ViewHolderCenterBanner) {
            holder.viewBinding.bannerly.visibility = View.VISIBLE
            holder.viewBinding.banner.visibility = View.VISIBLE
            holder.viewBinding.banner.addBannerLifecycleObserver(mOwner)
            holder.viewBinding.banner.setIntercept(false)
            holder.viewBinding.banner.setLoopTime(5000)
            holder.viewBinding.banner.setIndicator(CircleIndicator(mActivity))
            // Lifts the indicator 20dp from the bottom edge of the centre banner.
            holder.viewBinding.banner.setIndicatorMargins(
                IndicatorConfig.Margins(
                    0,
                    0,
                    0,
                    AutoSizeUtils.dp2px(mContext, 20F)
                )
            )

            holder.viewBinding.banner.setAdapter(HomeCenterBannerAdapter(mBanners))
            holder.viewBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    onItemClick.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            holder.viewBinding.banner.setOnBannerListener { data, position ->
                if (mBanners[position].link != null) {
                    val currentLink = mBanners[position].link
                    if (currentLink.isNotEmpty()) {
                        mIBanner.click(mBanners[position])
                        BannerOpenEvent("${mBanners[position].id}:${mBanners[position].link}").report()
                    }
                }
            }
        }
    }

    /**
     * Reads the cached strategy config; with no config or no s_g entry the flag is false, and the
     * sign icon is hidden.
     */
    private fun setButton(holder: ViewHolderBanner) {
        val config: StrategyConfig? = StrategyRepo.loadFromCache()
        val on = config?.s_g?.on ?: false
        holder.viewBinding.ivSign.setVisibleOrGone(on)
        // The sign toast appears only when the sign icon is visible and refreshSignToast has asked
        // for it.
        if (on && mShowSignToast) {
            holder.viewBinding.tvSignToast.setVisibleOrGone(true)
            // After 5 s the toast is hidden and the request flag cleared, so later rebinds do not
            // show it again.
            holder.viewBinding.tvSignToast.postDelayed({
                holder.viewBinding?.tvSignToast?.let {
                    mShowSignToast = false
                    it.setVisibleOrGone(false)
                }
            }, 5000)
        }
        holder.viewBinding.ivSign.setOnClickListener {
            onItemClick.toCreate("SIGN")
        }
        holder.viewBinding.ivScan.setOnClickListener {
            onItemClick.toCreate("HOME_SCAN")
        }
    }

    /**
     * Wires the five action buttons in the body row, then chooses between the empty state and the
     * recent-document list from mShowRy, using the heights refresh worked out.
     */
    private fun setCenter(holder: ViewHolderCenter, position: Int) {
        holder.viewBinding.toAll.setOnClickListener {
            onItemClick.toCreate("TO_HOME_DOC_ALL")
        }
        holder.viewBinding.importLayout.importPdf.setOnClickListener {
            onItemClick.toCreate("IMPORT_PDF")
        }
        holder.viewBinding.importLayout.importPic.setOnClickListener {
            onItemClick.toCreate("IMPORT_PIC")
        }
        holder.viewBinding.importLayout.importWxPdf.setOnClickListener {
            onItemClick.toCreate("IMPORT_WX_PDF")
        }
        holder.viewBinding.importLayout.recycleBin.setOnClickListener {
            onItemClick.toCreate("HOME_RECYCLE_BIN")
        }
        if (!mShowRy) {
            // The empty block never drops below 250dp, even when the spare space worked out is
            // smaller or negative, and the raised value is stored back in mEmptyH.
            if (mEmptyH < AutoSizeUtils.dp2px(mContext, 250F)) {
                mEmptyH = AutoSizeUtils.dp2px(mContext, 250F)
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mEmptyH
            )
            holder.viewBinding.rlEmpty.layoutParams = params

            holder.viewBinding.rlEmpty.visibility = View.VISIBLE
            holder.viewBinding.ry.visibility = View.GONE
            holder.viewBinding.emptyView.visibility = View.GONE
            holder.viewBinding.bottomLy.visibility = View.GONE

        } else {
            holder.viewBinding.rlEmpty.visibility = View.GONE
            holder.viewBinding.ry.visibility = View.VISIBLE

            // The list is sized to fit every row at 95dp each, so it does not scroll on its own;
            // for example, 3 documents give a 285dp list inside the outer RecyclerView.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AutoSizeUtils.dp2px(mContext, mDocumentBeans.size * 95F)
            )
            holder.viewBinding.ry.layoutParams = params
            holder.viewBinding.ry.layoutManager = linearLayoutManager
            holder.viewBinding.ry.adapter = mAdapter
            mAdapter?.setData(mDocumentBeans)
            // If the documents fill or overflow the spare space, the bottom layout is shown;
            // otherwise a filler view of exactly the leftover height pads the screen instead.
            if (mEmptyViewH <= 0) {
                holder.viewBinding.emptyView.visibility = View.GONE
                holder.viewBinding.bottomLy.visibility = View.VISIBLE
            } else {
                val paramsEmptyView = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    mEmptyViewH
                )
                holder.viewBinding.emptyView.layoutParams = paramsEmptyView
                holder.viewBinding.emptyView.visibility = View.VISIBLE
                holder.viewBinding.bottomLy.visibility = View.GONE
            }
        }

    }

    /**
     * Each search-row button sends its own routing string; setOnSingleClick is used here instead
     * of setOnClickListener.
     */
    private fun setSearch(holder: ViewHolderSearch, position: Int) {
        holder.viewBinding.rlSearch.setOnSingleClick {
            onItemClick.toCreate("HOME_SEARCH")
        }
        holder.viewBinding.vip.setOnSingleClick {
            onItemClick.toCreate("HOME_VIP")
        }
        holder.viewBinding.login.setOnSingleClick {
            onItemClick.toCreate("HOME_LOGIN")
        }
    }

    /**
     * Rebuilt in full on every bind, so a refreshTitle payload only needs mTitleRouting to have
     * changed beforehand.
     */
    private fun setTitle(holder: ViewHolderTitle, position: Int) {
        holder.viewBinding.tvTitle.text = StringUtils.getString(R.string.home_tool_title)
        holder.viewBinding.arrow.visibility = View.VISIBLE
        if (mTitleRouting != "EDIT_TOOL") {
            holder.viewBinding.tv.text = StringUtils.getString(R.string.home_tool_more)
        } else {
            holder.viewBinding.tv.text = StringUtils.getString(R.string.home_tool_edit)
        }
        holder.viewBinding.arrow.setOnClickListener {
            onItemClick.toCreate(mTitleRouting)
        }
    }

    /**
     * Fills a fixed grid of eight slots from the first tool group's homeChildList, in list order;
     * children past the eighth are not shown.
     */
    private fun setTool(holder: ViewHolderTool, position: Int) {
        // Only the first group is read here. The bind depends on getItemViewType, which returns
        // TYPE_TOOL only while mToolList is non-empty.
        val info = mToolList[0]

        val space = AutoSizeUtils.dp2px(mContext, 110F)
        // More than four children need the second row, so the grid height doubles from 110dp to
        // 220dp; refresh assumes the same heights when it works out mEmptyH.
        if (info.homeChildList.size > 4) {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                space * 2
            )
            holder.viewBinding.ly.layoutParams = params
        } else {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                space
            )
            holder.viewBinding.ly.layoutParams = params
        }

        if (info.homeChildList.size > 0) {
            // Every child is cast to HomeBean.HomeChild; an element of any other type throws
            // ClassCastException during bind.
            val info1 = info.homeChildList[0] as HomeBean.HomeChild
            holder.viewBinding.toolLy1.visibility = View.VISIBLE
            holder.viewBinding.toolImg1.setImageResource(ToolEnum.getResId(info1.url))
            holder.viewBinding.toolTv1.text = info1.title
            holder.viewBinding.toolTv1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Per-slot setup runs in a coroutine on the main dispatcher in mLifecycle, so it
            // happens after this bind returns and is cancelled with that scope.
            mLifecycle.launch(Dispatchers.Main) {
                setupTool1(holder, info1, this@ItemHomeNewAdapter)
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining tools keep
            // their grid columns.
            holder.viewBinding.toolLy1.visibility = View.INVISIBLE
        }

        if (info.homeChildList.size > 1) {
            val info2 = info.homeChildList[1] as HomeBean.HomeChild
            holder.viewBinding.toolLy2.visibility = View.VISIBLE
            holder.viewBinding.toolImg2.setImageResource(ToolEnum.getResId(info2.url))
            holder.viewBinding.toolTv2.text = info2.title
            holder.viewBinding.toolTv2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mLifecycle.launch(Dispatchers.Main) {
                setupTool2(holder, info2, this@ItemHomeNewAdapter)
            }
        } else {
            holder.viewBinding.toolLy2.visibility = View.INVISIBLE
        }
        if (info.homeChildList.size > 2) {
            val info3 = info.homeChildList[2] as HomeBean.HomeChild
            holder.viewBinding.toolLy3.visibility = View.VISIBLE
            holder.viewBinding.toolImg3.setImageResource(ToolEnum.getResId(info3.url))
            holder.viewBinding.toolTv3.text = info3.title
            holder.viewBinding.toolTv3.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mLifecycle.launch(Dispatchers.Main) {
                setupTool3(holder, info3, this@ItemHomeNewAdapter)
            }
        } else {
            holder.viewBinding.toolLy3.visibility = View.INVISIBLE
        }

        if (info.homeChildList.size > 3) {
            val info4 = info.homeChildList[3] as HomeBean.HomeChild
            holder.viewBinding.toolLy4.visibility = View.VISIBLE
            holder.viewBinding.toolImg4.setImageResource(ToolEnum.getResId(info4.url))
            holder.viewBinding.toolTv4.text = info4.title
            holder.viewBinding.toolTv4.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mLifecycle.launch(Dispatchers.Main) {
                setupTool4(holder, info4, this@ItemHomeNewAdapter)
            }
        } else {
            holder.viewBinding.toolLy4.visibility = View.INVISIBLE
        }

        if (info.homeChildList.size > 4) {
            val info5 = info.homeChildList[4] as HomeBean.HomeChild
            holder.viewBinding.ly2.visibility = View.VISIBLE
            holder.viewBinding.toolLy5.visibility = View.VISIBLE
            holder.viewBinding.toolImg5.setImageResource(ToolEnum.getResId(info5.url))
            holder.viewBinding.toolTv5.text = info5.title
            holder.viewBinding.toolTv5.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mLifecycle.launch(Dispatchers.Main) {
                setupTool5(holder, info5, this@ItemHomeNewAdapter)
            }
        } else {
            // The whole second row is removed when there are four or fewer children, matching the
            // single-row 110dp height set above.
            holder.viewBinding.ly2.visibility = View.GONE
            holder.viewBinding.toolLy5.visibility = View.INVISIBLE
        }
        if (info.homeChildList.size > 5) {
            val info6 = info.homeChildList[5] as HomeBean.HomeChild
            holder.viewBinding.toolLy6.visibility = View.VISIBLE
            holder.viewBinding.toolImg6.setImageResource(ToolEnum.getResId(info6.url))
            holder.viewBinding.toolTv6.text = (info.homeChildList[5] as HomeBean.HomeChild).title
            holder.viewBinding.toolTv6.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mLifecycle.launch(Dispatchers.Main) {
                setupTool6(holder, info6, this@ItemHomeNewAdapter)
            }
        } else {
            holder.viewBinding.toolLy6.visibility = View.INVISIBLE
        }
        if (info.homeChildList.size > 6) {
            val info7 = info.homeChildList[6] as HomeBean.HomeChild
            holder.viewBinding.toolLy7.visibility = View.VISIBLE
            holder.viewBinding.toolImg7.setImageResource(ToolEnum.getResId(info7.url))
            holder.viewBinding.toolTv7.text = info7.title
            holder.viewBinding.toolTv7.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mLifecycle.launch(Dispatchers.Main) {
                setTool7(holder, info7, this@ItemHomeNewAdapter)
            }
        } else {
            holder.viewBinding.toolLy7.visibility = View.INVISIBLE
        }

        if (info.homeChildList.size > 7) {
            val info8 = info.homeChildList[7] as HomeBean.HomeChild
            holder.viewBinding.toolLy8.visibility = View.VISIBLE
            holder.viewBinding.toolImg8.setImageResource(ToolEnum.getResId(info8.url))
            holder.viewBinding.toolTv8.text = info8.title
            holder.viewBinding.toolTv8.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mLifecycle.launch(Dispatchers.Main) {
                setTool8(holder, info8, this@ItemHomeNewAdapter)
            }
        } else {
            holder.viewBinding.toolLy8.visibility = View.INVISIBLE
        }
    }

    /**
     * setButton runs only in the banner-first layout, because the sign and scan buttons exist only
     * in ItemHome1Binding.
     */
    private fun setTop(holder: RecyclerView.ViewHolder, position: Int) {
        setBanner(holder, position)
        if (!BuildInfo.l() && holder is ViewHolderBanner) {
            setButton(holder)
        }
    }

    /**
     * BuildInfo.l() true: search row + tool groups + 1 row if any banners + 1. For example, 1 tool group and 1
     * banner give 4 rows. Otherwise: banner + title + tool groups + 1 body, so 1 tool group gives
     * 4 rows.
     */
    override fun getItemCount(): Int {
        return if (BuildInfo.l()) {
            mToolList.size + 2 + (if (mBanners.isNotEmpty()) 1 else 0)
        } else {
            mToolList.size + 3
        }
    }

    /**
     * Worked example with l() true, one tool group and one banner: positions 0 to 3 give search,
     * tool, banner, body. With tools but no banners they give search, tool, then body rows. With
     * neither, every position after 0 is body.
     */
    override fun getItemViewType(position: Int): Int {
        if (BuildInfo.l()) {
            return if (position == 0) {
                TYPE_SEARCH
            } else {
                if (mToolList.isNotEmpty() && mBanners.isNotEmpty()) {
                    when {
                        position == 1 -> {
                            TYPE_TOOL
                        }

                        position == 2 -> {
                            TYPE_BANNER
                        }

                        else -> {
                            TYPE_BODY
                        }
                    }
                } else {
                    if (mToolList.isNotEmpty() && (mBanners.isNullOrEmpty())) {
                        return (if (position == 1) {
                            TYPE_TOOL
                        } else {
                            TYPE_BODY
                        })
                    }
                    if (mBanners.isNotEmpty() && (mToolList.isNullOrEmpty())) {
                        return (if (position == 1) {
                            TYPE_BANNER
                        } else {
                            TYPE_BODY
                        })
                    }
                    return TYPE_BODY
                }
            }
        } else {
            // Without l(), an empty tool list gives banner, title, body for the three rows. With
            // one tool group the four rows are banner, title, tool, body. Any extra tool groups
            // only add further body rows.
            return if (mToolList.isEmpty()) {
                when (position) {
                    0 -> {
                        TYPE_BANNER
                    }

                    1 -> {
                        TYPE_TITLE
                    }

                    else -> {
                        TYPE_BODY
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        TYPE_BANNER
                    }

                    1 -> {
                        TYPE_TITLE
                    }

                    2 -> {
                        TYPE_TOOL
                    }

                    else -> {
                        TYPE_BODY
                    }
                }
            }
        }
    }

    /**
     * Built once, so every bind of the body row reuses the same nested adapter and only pushes new
     * data into it.
     */
    init {
        linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL

        mAdapter = ItemHomeDocAdapter(mContext, mActivity, mLifecycle, onItemClick)
    }


    /**
     * Dispatches by holder class rather than by view type. Both banner holders go through setTop,
     * and the body row is handled by setCenter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderSearch) {
            setSearch(holder, position)
        } else if (holder is ViewHolderBanner) {
            setTop(holder, position)
        } else if (holder is ViewHolderCenterBanner) {
            setTop(holder, position)
        } else if (holder is ViewHolderTitle) {
            setTitle(holder, position)
        } else if (holder is ViewHolderTool) {
            setTool(holder, position)
        } else if (holder is ViewHolderCenter) {
            setCenter(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int,
        payloads: MutableList<Any>
    ) {
        // Payload contents are never inspected; a non-empty payload leads to the same full rebind
        // as an empty one.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is ViewHolderSearch) {
                setSearch(holder, position)
            } else if (holder is ViewHolderBanner) {
                setTop(holder, position)
            } else if (holder is ViewHolderCenterBanner) {
                setTop(holder, position)
            } else if (holder is ViewHolderTitle) {
                setTitle(holder, position)
            } else if (holder is ViewHolderTool) {
                setTool(holder, position)
            } else if (holder is ViewHolderCenter) {
                setCenter(holder, position)
            }
        }

    }

    /**
     * TYPE_BANNER inflates the centre-banner layout under l() and the top-banner layout otherwise,
     * so the same type code gives different holders in the two layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_BANNER) {
            if (BuildInfo.l()) {
                val binding = ItemHomeCenterBannerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolderCenterBanner(binding)
            } else {
                val binding = ItemHome1Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolderBanner(binding)
            }
        } else if (viewType == TYPE_TITLE) {
            val binding = ItemHome3Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ViewHolderTitle(binding)
        } else if (viewType == TYPE_TOOL) {
            val binding = ItemHome2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ViewHolderTool(binding)
        } else if (viewType == TYPE_SEARCH) {
            val binding = ItemHomeSearchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ViewHolderSearch(binding)
        } else {
            val binding = ItemHome4Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ViewHolderCenter(binding)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    /**
     * Banner holder for the layout used when l() is false; its binding also holds the sign icon,
     * its toast and the scan button that setButton wires.
     */
    class ViewHolderBanner(viewBinding: ItemHome1Binding) : BaseHolder<ItemHome1Binding>(
        viewBinding
    )

    /**
     * Holder for the search row at position 0 when l() is true.
     */
    class ViewHolderSearch(viewBinding: ItemHomeSearchBinding) : BaseHolder<ItemHomeSearchBinding>(
        viewBinding
    )

    /**
     * Banner holder for the l() layout; it has no sign or scan buttons.
     */
    class ViewHolderCenterBanner(viewBinding: ItemHomeCenterBannerBinding) :
        BaseHolder<ItemHomeCenterBannerBinding>(
            viewBinding
        )

    /**
     * Holder for the tool-section title row.
     */
    class ViewHolderTitle(viewBinding: ItemHome3Binding) : BaseHolder<ItemHome3Binding>(
        viewBinding
    )

    /**
     * Holder for the eight-slot tool grid filled by setTool.
     */
    class ViewHolderTool(viewBinding: ItemHome2Binding) : BaseHolder<ItemHome2Binding>(
        viewBinding
    )

    /**
     * Holder for the body row: import buttons, the nested document list and the empty-state views.
     */
    class ViewHolderCenter(viewBinding: ItemHome4Binding) : BaseHolder<ItemHome4Binding>(
        viewBinding
    )

    /**
     * Posting to the RecyclerView defers the work until after layout, so its height is measured
     * before the spare space is worked out. The lists are copied, so later changes to the caller's
     * lists do not reach the adapter. Nothing happens if mRecyclerView is null.
     */
    fun refresh(
        toolList: List<HomeBean>,
        documentBeans: List<RecentlyDocInfo>,
        bannerBeans: List<BannerBean>
    ) {
        mRecyclerView?.post {
            mBanners = bannerBeans.toMutableList()
            mToolList = toolList.toMutableList()
            mDocumentBeans = documentBeans.toMutableList()
            if (BuildInfo.l()) {
                // Under l(), the spare space is the list height minus 88dp, minus 110dp per tool
                // group, minus 100dp when banners exist, minus 92dp. For example, if dp2px doubled
                // its input, a 1600px list with one group and one banner gives 1600 - 176 - 220 -
                // 200 - 184 = 820px.
                mEmptyH = (mRecyclerView?.height!! - AutoSizeUtils.dp2px(
                    mContext,
                    88F
                ) - (if (mToolList.isNotEmpty()) AutoSizeUtils.dp2px(
                    mContext,
                    110F
                ).toFloat() * mToolList.size else 0F) - (if (mBanners.isNotEmpty()) AutoSizeUtils.dp2px(
                    mContext,
                    100F
                ).toFloat() else 0F) - AutoSizeUtils.dp2px(mContext, 92F))
                    .toInt()
            } else {
                // Otherwise, the spare space is the height minus the banner row (mBannerHeight
                // plus 2dp), minus the 30dp title, minus 110dp or 220dp per tool group, minus
                // 92dp. The per-group height is chosen from the first group's child count. If
                // dp2px doubled its input, a 1600px list with a 400px banner and one group of four
                // tools gives 1600 - 400 - 4 - 60 - 220 - 184 = 732px.
                mEmptyH =
                    (mRecyclerView?.height!! - mBannerHeight - AutoSizeUtils.dp2px(
                        mContext,
                        2F
                    ) - AutoSizeUtils.dp2px(
                        mContext,
                        30F
                    ) - (if (mToolList.isNotEmpty() && mToolList[0].homeChildList.size > 4) AutoSizeUtils.dp2px(
                        mContext,
                        220F
                    ) * mToolList.size else AutoSizeUtils.dp2px(
                        mContext,
                        110F
                    ) * mToolList.size) - AutoSizeUtils.dp2px(
                        mContext,
                        92F
                    )).toInt()
            }
            mShowRy = mDocumentBeans.isNotEmpty()
            // Spare space left after 95dp per document. Using the 820px example with dp2px
            // doubling, 2 documents leave 440px for the filler view, while 5 documents give
            // -130px, and setCenter shows the bottom layout instead.
            mEmptyViewH = mEmptyH - AutoSizeUtils.dp2px(mContext, 95F) * mDocumentBeans.size
            // A full rebind is used because the row count and types can change with the list
            // sizes.
            notifyDataSetChanged()
        }
    }

    /**
     * Position 0 is the banner row only when l() is false. Under l() it is the search row, whose
     * bind does not read this flag. mBanners is passed only so that the payload is non-empty.
     */
    fun refreshSignToast() {
        mShowSignToast = true
        notifyItemChanged(0, mBanners)
    }

    /**
     * Position 1 is the title row only when l() is false. Under l() it is the tool or banner row,
     * which does not read mTitleRouting.
     */
    fun refreshTitle(routing: String) {
        mTitleRouting = routing
        notifyItemChanged(1, mBanners)
    }

}
