package com.lornera.app.views.message

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.ApiEventService
import com.lornera.app.databinding.ActivityMessageListBinding
import com.lornera.app.global.LoginRouter
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.message.api.MessageApi
import com.lornera.app.views.message.bean.MessageBean
import com.lornera.app.views.message.bean.MessagePageParam
import com.lornera.app.views.message.bean.Record
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.HttpUrlUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.refreshLayout.BGARefreshLayout
import db.BGANormalRefreshViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.netstate.AvailabilityState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import app.update.bridge.UpdateBridge

/**
 *@description:消息列表
 */
class MessageListActivity : BaseBindingActivity<ActivityMessageListBinding>(),
    BGARefreshLayout.Delegate {
    companion object {
        /**
         * 获取未读消息数量
         */
        suspend fun getUnReadMsgCount(): Int {
            val unreadMsgCount = withContext(Dispatchers.IO) {
                MessageApi.getInstance().unReadMsgCount()
            }
            val count = if(unreadMsgCount.isSuccess()) unreadMsgCount.getOrNull() ?: 0 else 0
            EventBus.getDefault().post(MesCountUpdatedEvent(count))
            MmkvSingle.getNewInstance().encode("unReadMsgCount", count)
            return count
        }
    }

    private lateinit var holder: BGANormalRefreshViewHolder
    private val mAdapter = MessageListAdapter()
    private var mCurrentPage = 1
    private val mPageCount = MessagePageParam()
    private val mPushMessageService by inject<UpdateBridge>()

    /**
     * 一键阅读
     */
    private fun clearUnReadMessage() {
        lifecycleScope.launch {
            val msg = getUnReadMsgCount()
            if (msg <= 0) {
                ToastInstanceUtils.showToast(
                    StringUtils.getString(
                        R.string.message_list_toast_no_new_messages),
                )
                return@launch
            }
            val unreadMsgCountStr = withContext(Dispatchers.IO) {
                MessageApi.getInstance().msgReadAll()
            }
            if (unreadMsgCountStr.isSuccess()) {
                mPushMessageService.getEngine().setUnReadCount(0)
                mAdapter.readAllMessage()
            } else {
                ToastInstanceUtils.showToast(
                    StringUtils.getString(
                        R.string.message_list_toast_processing_failed),
                )
            }
        }
    }

    /**
     * 获取消息数据
     * @return 消息数据
     */
    private suspend fun getMsgData(): MessageBean? {
        var messageBean: MessageBean? = null
        val messageData = withContext(Dispatchers.IO) {
            MessageApi.getInstance().getMessageInfo(mPageCount)
        }
        if (messageData.isSuccess()) {
            messageData.getOrNull()?.let { data ->
                if (!data.records.isNullOrEmpty()) { // 查询条目数不为0
                    mCurrentPage = data.current
                }
                messageBean = data
            }
        }
        return messageBean
    }

    /**初始化 RecyclerView*/
    private fun initRecyclerView() {
        getVb().rvMessage.apply {
            layoutManager = LinearLayoutManager(this@MessageListActivity)
            mAdapter.setOnItemClick { position, data ->
                onItemClick(position, data)
            }
            adapter = mAdapter
        }
    }

    /**初始化下拉刷新上拉加载*/
    private fun initRefreshLayout() {
        holder = BGANormalRefreshViewHolder(this, true).apply {
            setPullDownRefreshDistance(10f)
            setMaxPullDownDistance(200)
        }
        getVb().refreshLayout.apply {
            setDelegate(this@MessageListActivity)
            setHeaderViewBackgroundColor(
                resources.getColor(
                    R.color.color_FFF6FAFF,
                ),
            )
            setRefreshViewHolder(holder)
            setIsShowLoadingMoreView(false) //不显示加载更多视图
        }
    }

    /**初始化 view*/
    private fun initView() {
        getVb().titleBar.let {
            it.setCenterTitle(StringUtils.getString(R.string.message_list_title_msg))
            it.setNullRightTx(StringUtils.getString(R.string.message_list_all_read))
            it.setNullRightTxSize(13f)
            it.setNullRightTxColor(it.resources.getColor(R.color.color_FF3F66F2))
            //设置一个透明的背景图
            it.setNullRightImageResource(it.resources.getColor(R.color.transparent))
            //一键阅读
            it.setNullRightTxClick {
                if (NetworkUtils.isConnected()) {
                    clearUnReadMessage()
                } else {
                    ToastInstanceUtils.showToast(
                        StringUtils.getString(
                            R.string.message_list_no_network_please_check),
                    )
                }
            }
            it.setBackClick {
                finish()
            }
        }
        // 下拉刷新上拉加载
        initRefreshLayout()
        initRecyclerView()
    }

    /**
     * 是否显示 RecyclerView
     * @param show 是否显示
     */
    private fun isShowRv(show: Boolean) {
        when (show) {
            true -> {
                getVb().rvMessage.visibility = View.VISIBLE
                getVb().llSpace.visibility = View.GONE
                getVb().titleBar.setNullRightTxVisibility(View.VISIBLE)
            }

            false -> {
                getVb().rvMessage.visibility = View.GONE
                getVb().llSpace.visibility = View.VISIBLE
                getVb().titleBar.setNullRightTxVisibility(View.GONE)
            }
        }
    }

    /**
     * 点击事件
     * @param data 消息数据
     */
    private fun onItemClick(index: Int, data: Record) {
        val group = HttpUrlUtils.getQueryValue(data.url ?: "", "group")
        val title = StringUtils.getString(R.string.message_list_msg_detail)
        when (group) {
            "pay" -> {
                if(LoginService.isLoggedIn().not()){
                    LoginRouter.launchLogin(this, "", true)
                }else{
                    WebViewActivityResultContract.startIntent(
                        this,
                        WebViewActivityResultContract.Companion.Param(url = data.url.orEmpty(), name = title),
                    )
                }
            }

            else -> {
                WebViewActivityResultContract.startIntent(
                    this,
                    WebViewActivityResultContract.Companion.Param(
                        source = WebSource.MESSAGE,
                        url = data.url.orEmpty(),
                        name = title
                    )
                )
            }
        }

        lifecycleScope.launch {
            //点击事件完成后，在外层更新单条消息请求为已读
            //执行消息已读请求
            withContext(Dispatchers.IO) {
                MessageApi.getInstance().msgRead(data.id)
            }
            //执行更新未读计数
            val unReadCount = getUnReadMsgCount()
            mPushMessageService.getEngine().setUnReadCount(unReadCount)
            // 上报本次消息点击事件
            ApiEventService.reportMessageClick(data.id, data.msgType)
        }
    }

    /**刷新*/
    private fun refresh() {
        lifecycleScope.launch {
            getMsgData().let {
                if (it != null && !it.records.isNullOrEmpty()) { // 查询条目数不为0
                    isShowRv(true)
                    mAdapter.setData(it.records)
                } else {
                    isShowRv(false)
                }
            }
        }
    }

    override fun handleOnBack() {
        finish()
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        mPageCount.current = mCurrentPage + 1
        lifecycleScope.launch {
            getMsgData().also { msg ->
                if (msg != null && !msg.records.isNullOrEmpty()) {
                    mAdapter.addData(msg.records)
                } else {
                    ToastInstanceUtils.showToast(
                        StringUtils.getString(
                            R.string.message_list_toast_no_more_data),
                    )
                }
                refreshLayout?.endLoadingMore()
            }
        }
        return true
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        mPageCount.current = 1
        refresh()
        refreshLayout?.endRefreshing()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
        refresh()
        if (NetworkUtils.isConnected()) {
            onNetEvent(AvailabilityState.Available)
        } else {
            onNetEvent(AvailabilityState.Lost)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: AvailabilityState) {
        if (event is AvailabilityState.Available) {
            getVb().titleBar.setNetVisibility(View.GONE)
        } else if(event is AvailabilityState.Lost) {
            getVb().titleBar.setNetVisibility(View.VISIBLE)
        }
    }

}
