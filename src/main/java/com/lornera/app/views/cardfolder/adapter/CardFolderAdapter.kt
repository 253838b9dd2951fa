/*
 * Binds a list of card-folder entries into one row layout each, showing an icon, a title, up to
 * two masked detail lines read from a document's JSON cardInfo, and scan and open buttons. The
 * caller owns the list and the selection mode: setList, setIndex and setSelect change mData or
 * mIsSelect and then notify, and every bind reads both through setView. setView picks a card or
 * non-card layout, calls setIcon to choose the icon and fill or hide the two detail lines, then
 * calls setdottedline, which reads the visibility that setIcon left. Clicks go back through the
 * ICardFolder callbacks, except in selection mode, where scan and open do nothing.
 */
package com.lornera.app.views.cardfolder.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import listener.ForbidClickListener
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.databinding.ItemCardfolderDetailBinding
import com.lornera.app.views.cardfolder.bean.CardFolderBean
import com.lornera.app.views.cardfolder.interfaces.ICardFolder
import com.lornera.app.views.cardfolder.util.Desensitization
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Holds the caller's list by reference, so the adapter and the caller see the same MutableList
 * until setList swaps it. The positions passed to the ICardFolder callbacks index into that list.
 */
class CardFolderAdapter(
    private val mContext: Context, private val mActivity: Activity, private var mData: MutableList<CardFolderBean>,
    private val onItemClick: ICardFolder
) : RVBaseAdapter<CardFolderAdapter.ViewHolder>() {
    /**
     * Selection mode for the whole list, not for one row: when true, every card row shows its
     * check mark and greys out scan and open. Each of setIndex, setList and setSelect overwrites
     * it.
     */
    private var mIsSelect = false
    private val TYPE_TITLE = 1001
    private val TYPE_DOC = 1002
    /**
     * Counts every entry, card or not; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Returns the same type for every position, so onCreateViewHolder always inflates the one
     * detail row layout.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_DOC
    }

    /**
     * 列表滚动状态回调
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}
    /**
     * 列表滚动位置回调
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}
    /**
     * Replaces one entry and redraws only that row. The new bean is passed as the payload, but the
     * payload branch of onBindViewHolder still runs a full setView. position must be in 0 until
     * mData.size, or the list assignment throws. The select flag is list-wide, so passing a
     * different value here changes the mode for other rows too, but they show it only when they
     * bind again.
     */
    fun setIndex(cardFolderBean: CardFolderBean, position: Int, select: Boolean) {
        mData[position] = cardFolderBean
        mIsSelect = select
        notifyItemChanged(position, mData[position])
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row because both the contents and
     * the selection mode may have changed.
     */
    fun setList(cards: MutableList<CardFolderBean>, select: Boolean) {
        mData = cards
        mIsSelect = select
        notifyDataSetChanged()
    }

    /**
     * Rebinds rows 0 until mData.size with no payload, so each row goes through setView and picks
     * up the new check mark and button state. An empty list notifies a range of zero.
     */
    fun setSelect(select: Boolean) {
        mIsSelect = select
        notifyItemRangeChanged(0, mData.size)
    }

    /**
     * viewType is ignored because getItemViewType has only one value. attachToParent is false
     * because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mViewBinding = ItemCardfolderDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(mViewBinding)
    }

    /**
     * Full bind. The lint suppression allows the listeners inside setView to capture this
     * position.
     */
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        setView(holder, position)
    }

    /**
     * Both branches end in setView, so a payload from setIndex triggers the same full bind as no
     * payload. The payload values are never read.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder, position)
        }
    }

    /**
     * Draws one row from mData[position]. Every branch sets the visibility, text, icon and all
     * click listeners it uses, because rows are recycled and a view left untouched would keep the
     * state of the row bound before it.
     */
    @SuppressLint("SetTextI18n")
    private fun setView(holder: ViewHolder, position: Int) {
        // This local shadows the field, so below this line mData is the single bean. The listeners
        // created here capture it and position as they were at bind time, and a later change to
        // the list reaches them only after this row binds again.
        val mData = mData[position]
        // The bean's own subType decides between the card and non-card layout, while setIcon
        // chooses the icon from ocrDocument.subType, a separate string. Non-card rows get a fixed
        // title and the generic icon, hide the buttons and detail lines, and show lyContent and
        // the dotted line directly, without setdottedline.
        if (mData.subType.isCard()) {
            (holder.viewBinding as ItemCardfolderDetailBinding).lyButton.setVisibility(View.VISIBLE)
            (holder.viewBinding as ItemCardfolderDetailBinding).lyContent.setVisibility(View.GONE)
            (holder.viewBinding as ItemCardfolderDetailBinding).title.setText(mData.ocrDocument.name)
            // Must run before setdottedline, which decides from the content1 and content2
            // visibility that setIcon leaves.
            setIcon(
                (holder.viewBinding as ItemCardfolderDetailBinding).icon,
                (holder.viewBinding as ItemCardfolderDetailBinding).title,
                (holder.viewBinding as ItemCardfolderDetailBinding).content1,
                (holder.viewBinding as ItemCardfolderDetailBinding).content2,
                mData.ocrDocument,
                mData.ocrDocument.subType
            )
            setdottedline(
                (holder.viewBinding as ItemCardfolderDetailBinding).dottedline,
                (holder.viewBinding as ItemCardfolderDetailBinding).content1,
                (holder.viewBinding as ItemCardfolderDetailBinding).content2
            )

            // In selection mode the check mark reflects the per-row isSelect flag. Outside it the
            // check mark is removed.
            if (mIsSelect) {
                (holder.viewBinding as ItemCardfolderDetailBinding).cardFolderCb.setVisibility(View.VISIBLE)
                if (mData.isSelect) {
                    (holder.viewBinding as ItemCardfolderDetailBinding).cardFolderCb.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
                } else {
                    (holder.viewBinding as ItemCardfolderDetailBinding).cardFolderCb.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
                }
            } else {
                (holder.viewBinding as ItemCardfolderDetailBinding).cardFolderCb.setVisibility(View.GONE)
            }
            (holder.viewBinding as ItemCardfolderDetailBinding).body.setOnLongClickListener(View.OnLongClickListener {
                // A long press reports the whole bean and returns true to consume the event, so no
                // click follows.
                onItemClick.onLongOcrDocumentClick(position, mData)
                true
            })
            (holder.viewBinding as ItemCardfolderDetailBinding).body.setOnClickListener(object : ForbidClickListener() {
                // A tap on the body opens the document in both modes; only scan and open are
                // switched off in selection mode.
                override fun forbidClick(v: View) {
                    onItemClick.onOcrDocumentClick(position, mData.ocrDocument)
                }
            })
            // Selection mode greys scan and open and replaces their listeners with empty ones
            // instead of clearing them, so a tap is absorbed and does nothing.
            if (mIsSelect) {
                (holder.viewBinding as ItemCardfolderDetailBinding).scan.setTextColor(
                    mContext.getResources().getColor(R.color.color_999)
                )
                (holder.viewBinding as ItemCardfolderDetailBinding).open.setTextColor(
                    mContext.getResources().getColor(R.color.color_999)
                )
                (holder.viewBinding as ItemCardfolderDetailBinding).scan.setOnClickListener(object :
                    ForbidClickListener() {
                    override fun forbidClick(v: View) {
                    }
                })
                (holder.viewBinding as ItemCardfolderDetailBinding).open.setOnClickListener(object :
                    ForbidClickListener() {
                    override fun forbidClick(v: View) {
                    }
                })
            } else {
                (holder.viewBinding as ItemCardfolderDetailBinding).scan.setTextColor(
                    mContext.getResources().getColor(R.color.color_333)
                )
                (holder.viewBinding as ItemCardfolderDetailBinding).open.setTextColor(
                    mContext.getResources().getColor(R.color.color_333)
                )
                (holder.viewBinding as ItemCardfolderDetailBinding).scan.setOnClickListener(object :
                    ForbidClickListener() {
                    // Outside selection mode, scan reports onOcrDocumentCreateClick and open
                    // reports onCheck, both with the bound position and document.
                    override fun forbidClick(v: View) {
                        onItemClick.onOcrDocumentCreateClick(position, mData.ocrDocument)
                    }
                })
                (holder.viewBinding as ItemCardfolderDetailBinding).open.setOnClickListener(object :
                    ForbidClickListener() {
                    override fun forbidClick(v: View) {
                        onItemClick.onCheck(position, mData.ocrDocument)
                    }
                })
            }
        } else {
            (holder.viewBinding as ItemCardfolderDetailBinding).title.setText(
                StringUtils.getString(
                    R.string.card_folder_other_card
                )
            )
            (holder.viewBinding as ItemCardfolderDetailBinding).cardFolderCb.setVisibility(
                View.GONE
            )
            (holder.viewBinding as ItemCardfolderDetailBinding).lyButton.setVisibility(View.GONE)
            (holder.viewBinding as ItemCardfolderDetailBinding).content1.setVisibility(View.GONE)
            (holder.viewBinding as ItemCardfolderDetailBinding).content2.setVisibility(View.GONE)
            (holder.viewBinding as ItemCardfolderDetailBinding).lyContent.setVisibility(View.VISIBLE)
            (holder.viewBinding as ItemCardfolderDetailBinding).dottedline.setVisibility(View.VISIBLE)
            (holder.viewBinding as ItemCardfolderDetailBinding).icon.setImageResource(R.drawable.icon_universal_card_80)
            (holder.viewBinding as ItemCardfolderDetailBinding).body.setOnLongClickListener(View.OnLongClickListener { true })
            (holder.viewBinding as ItemCardfolderDetailBinding).body.setOnClickListener(object :
                ForbidClickListener() {
                // A non-card row's body has no callback. Its long press still returns true, and
                // all three listeners are replaced, so a callback from a recycled card row cannot
                // fire here.
                override fun forbidClick(v: View) {
                }
            })
            (holder.viewBinding as ItemCardfolderDetailBinding).scan.setOnClickListener(object :
                ForbidClickListener() {
                override fun forbidClick(v: View) {
                }
            })
            (holder.viewBinding as ItemCardfolderDetailBinding).open.setOnClickListener(object :
                ForbidClickListener() {
                override fun forbidClick(v: View) {
                }
            })
        }
    }

    /**
     * Chooses the icon from subType and fills content1 and content2 as "label：value" lines. For
     * the six two-field card types, the companion labels are also the JSON keys looked up in
     * cardInfo, so cardInfo must use those exact resolved texts as keys. A pair of lines is hidden
     * whenever cardInfo is null or empty, either key is missing, or either value prints as an
     * empty string. Both lines always share one visibility.
     */
    @SuppressLint("SetTextI18n")
    private fun setIcon(
        icon: ImageView, title: TextView, content1: TextView, content2: TextView, ocrDocument: OcrDocument,
        subType: String
    ) {
        // Reset to visible first so a recycled row that was hidden before can show again. The
        // branches below only ever change both lines together.
        content1.setVisibility(View.VISIBLE)
        content2.setVisibility(View.VISIBLE)
        // Uses exact, case-sensitive string equality. The first six cases compare against plain
        // literals and the later ones against OcrSubType enum names; anything else falls through
        // to the generic icon.
        if (subType == "singleCard") {
            content1.setVisibility(View.GONE)
            content2.setVisibility(View.GONE)
            icon.setImageResource(R.drawable.icon_universal_card_80)
        } else if (subType == "idCard") { //身份证
            if (ocrDocument.cardInfo != null && !TextUtils.isEmpty(ocrDocument.cardInfo)) {
                val gson = Gson()
                // The TypeToken keeps the generic HashMap type so Gson builds a map from field
                // name to value. The values are read below only through toString.
                val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
                // Precondition: cardInfo must hold a JSON object. fromJson throws on malformed
                // text, and nothing in this adapter catches it.
                val idCard: HashMap<String, Any> = gson.fromJson(ocrDocument.cardInfo, type)
                // Worked case: cardInfo {K1: X, K2: Y}, where K1 and K2 are the texts of nameStr
                // and idCardNumStr, shows content1 as nameStr + "：" + getIdCardName(X) and
                // content2 as idCardNumStr + "：" + getBankNum(Y). If either key is missing, both
                // lines are hidden, even when the other value was found.
                if (idCard.containsKey(nameStr)) {
                    content1.setText(nameStr + ("：" + Desensitization.getIdCardName(idCard.get(nameStr).toString())))
                } else {
                    // The bare label is still written so the TextView does not keep a recycled
                    // row's value.
                    content1.setText("$nameStr：")
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                }
                if (idCard.containsKey(idCardNumStr)) {
                    // The ID number goes through getBankNum, the same helper used for the bank,
                    // household, licence and plate numbers.
                    content2.setText(idCardNumStr + ("：" + Desensitization.getBankNum(idCard.get(idCardNumStr).toString())))
                } else {
                    content2.setText("$idCardNumStr：")
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                }
                // A value that is present but prints as empty, such as "", also hides both lines.
                // This check runs last, so it overrides the visibility set above.
                if (idCard.containsKey(nameStr) && idCard.containsKey(idCardNumStr)) {
                    if (TextUtils.isEmpty(idCard.get(nameStr).toString()) || TextUtils.isEmpty(
                            idCard.get(
                                idCardNumStr
                            ).toString()
                        )
                    ) {
                        content1.setVisibility(View.GONE)
                        content2.setVisibility(View.GONE)
                    }
                }
            } else {
                // With no cardInfo, both lines are hidden and their labels reset, for the same
                // recycling reason.
                content1.setVisibility(View.GONE)
                content2.setVisibility(View.GONE)
                content1.setText("$nameStr：")
                content2.setText("$idCardNumStr：")
            }
            // In every two-field branch the icon is set after the detail lines, whatever the data
            // outcome.
            icon.setImageResource(R.drawable.icon_identity_card_80)
        } else if (subType == "bankCard") { //银行卡
            // Same rules as idCard, with bankNameStr and bankCardNumStr. The bank name goes
            // through getBankName and the card number through getBankNum.
            if (ocrDocument.cardInfo != null && !TextUtils.isEmpty(ocrDocument.cardInfo)) {
                val gson = Gson()
                val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
                val bankCard: HashMap<String, Any> = gson.fromJson(ocrDocument.cardInfo, type)
                if (bankCard.containsKey(bankNameStr)) {
                    content1.setText(bankNameStr + ("：" + Desensitization.getBankName(bankCard.get(bankNameStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content1.setText("$bankNameStr：")
                }

                if (bankCard.containsKey(bankCardNumStr)) {
                    content2.setText(bankCardNumStr + ("：" + Desensitization.getBankNum(bankCard.get(bankCardNumStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content2.setText("$bankCardNumStr：")
                }

                if (bankCard.containsKey(bankNameStr) && bankCard.containsKey(bankCardNumStr)) {
                    if (TextUtils.isEmpty(bankCard.get(bankNameStr).toString()) || TextUtils.isEmpty(
                            bankCard.get(
                                bankCardNumStr
                            ).toString()
                        )
                    ) {
                        content1.setVisibility(View.GONE)
                        content2.setVisibility(View.GONE)
                    }
                }
            } else {
                content1.setVisibility(View.GONE)
                content2.setVisibility(View.GONE)
                content1.setText("$bankNameStr：")
                content2.setText("$bankCardNumStr：")
            }
            icon.setImageResource(R.drawable.icon_bank_card_80)
        } else if (subType == "singleHouseHold") { //户口簿
            // Same rules as idCard, with householdHeadNameStr and householdNumStr. Shares its icon
            // with the houseHold branch below.
            if (ocrDocument.cardInfo != null && !TextUtils.isEmpty(ocrDocument.cardInfo)) {
                val gson = Gson()
                val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
                val houseHold: HashMap<String, Any> = gson.fromJson(ocrDocument.cardInfo, type)
                if (houseHold.containsKey(householdHeadNameStr)) {
                    content1.setText(householdHeadNameStr + ("：" + Desensitization.getIdCardName(houseHold.get(householdHeadNameStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content1.setText("$householdHeadNameStr：")
                }
                if (houseHold.containsKey(householdNumStr)) {
                    content2.setText(householdNumStr + ("：" + Desensitization.getBankNum(houseHold.get(householdNumStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content2.setText("$householdNumStr：")
                }
                if (houseHold.containsKey(householdHeadNameStr) && houseHold.containsKey(householdNumStr)) {
                    if (TextUtils.isEmpty(houseHold.get(householdHeadNameStr).toString()) || TextUtils.isEmpty(
                            houseHold.get(
                                householdNumStr
                            ).toString()
                        )
                    ) {
                        content1.setVisibility(View.GONE)
                        content2.setVisibility(View.GONE)
                    }
                }
            } else {
                content1.setVisibility(View.GONE)
                content2.setVisibility(View.GONE)

                content1.setText("$householdHeadNameStr：")
                content2.setText("$householdNumStr：")
            }
            icon.setImageResource(R.drawable.icon_household_card_80)
        } else if (subType == "houseHold") { //合户簿
            // Matches singleHouseHold field for field, including the icon.
            if (ocrDocument.cardInfo != null && !TextUtils.isEmpty(ocrDocument.cardInfo)) {
                val gson = Gson()
                val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
                val houseHold: HashMap<String, Any> = gson.fromJson(ocrDocument.cardInfo, type)
                if (houseHold.containsKey(householdHeadNameStr)) {
                    content1.setText(householdHeadNameStr + ("：" + Desensitization.getIdCardName(houseHold.get(householdHeadNameStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content1.setText("$householdHeadNameStr：")
                }
                if (houseHold.containsKey(householdNumStr)) {
                    content2.setText(householdNumStr + ("：" + Desensitization.getBankNum(houseHold.get(householdNumStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content2.setText("$householdNumStr：")
                }
                if (houseHold.containsKey(householdHeadNameStr) && houseHold.containsKey(householdNumStr)) {
                    if (TextUtils.isEmpty(houseHold.get(householdHeadNameStr).toString()) || TextUtils.isEmpty(
                            houseHold.get(
                                householdNumStr
                            ).toString()
                        )
                    ) {
                        content1.setVisibility(View.GONE)
                        content2.setVisibility(View.GONE)
                    }
                }
            } else {
                content1.setVisibility(View.GONE)
                content2.setVisibility(View.GONE)
                content1.setText("$householdHeadNameStr：")
                content2.setText("$householdNumStr：")
            }
            icon.setImageResource(R.drawable.icon_household_card_80)
        } else if (subType == "driveLicense") { //驾驶证
            // Same rules as idCard, with nameStr and driveNumStr; the number goes through
            // getBankNum.
            if (ocrDocument.cardInfo != null && !TextUtils.isEmpty(ocrDocument.cardInfo)) {
                val gson = Gson()
                val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
                val drive: HashMap<String, Any> = gson.fromJson(ocrDocument.cardInfo, type)
                if (drive.containsKey(nameStr)) {
                    content1.setText(nameStr + ("：" + Desensitization.getIdCardName(drive.get(nameStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content1.setText("$nameStr：")
                }
                if (drive.containsKey(driveNumStr)) {
                    content2.setText(driveNumStr + ("：" + Desensitization.getBankNum(drive.get(driveNumStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content2.setText("$driveNumStr：")
                }
                if (drive.containsKey(nameStr) && drive.containsKey(driveNumStr)) {
                    if (TextUtils.isEmpty(drive.get(nameStr).toString()) || TextUtils.isEmpty(
                            drive.get(
                                driveNumStr
                            ).toString()
                        )
                    ) {
                        content1.setVisibility(View.GONE)
                        content2.setVisibility(View.GONE)
                    }
                }
            } else {
                content1.setVisibility(View.GONE)
                content2.setVisibility(View.GONE)
                content1.setText("$nameStr：")
                content2.setText("$driveNumStr：")
            }
            icon.setImageResource(R.drawable.icon_drivinglicence_card_80)
        } else if (subType == "drivePermit") { //行驶证
            // Same rules as idCard, with ownerStr and licensePlateNumStr. The owner goes through
            // getIdCardName and the plate through getBankNum.
            if (ocrDocument.cardInfo != null && !TextUtils.isEmpty(ocrDocument.cardInfo)) {
                val gson = Gson()
                val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
                val drivePermit: HashMap<String, Any> = gson.fromJson(ocrDocument.cardInfo, type)
                if (drivePermit.containsKey(ownerStr)) {
                    content1.setText(ownerStr + ("：" + Desensitization.getIdCardName(drivePermit.get(ownerStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content1.setText("$ownerStr：")
                }
                if (drivePermit.containsKey(licensePlateNumStr)) {
                    content2.setText(licensePlateNumStr + ("：" + Desensitization.getBankNum(drivePermit.get(licensePlateNumStr).toString())))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content2.setText("$licensePlateNumStr：")
                }
                if (drivePermit.containsKey(ownerStr) && drivePermit.containsKey(licensePlateNumStr)) {
                    if (TextUtils.isEmpty(drivePermit.get(ownerStr).toString()) || TextUtils.isEmpty(
                            drivePermit.get(
                                licensePlateNumStr
                            ).toString()
                        )
                    ) {
                        content1.setVisibility(View.GONE)
                        content2.setVisibility(View.GONE)
                    }
                }
            } else {
                content1.setVisibility(View.GONE)
                content2.setVisibility(View.GONE)
                content1.setText("$ownerStr：")
                content2.setText("$licensePlateNumStr：")
            }
            icon.setImageResource(R.drawable.icon_drivinglicense_card_80)
        } else if (subType == "passport") { //护照
            // Passport has its own rules. The name comes from nameStr or, failing that, from
            // surnameStr plus givenNameStr, and the second line is the expiry date instead of a
            // number.
            if (ocrDocument.cardInfo != null && !TextUtils.isEmpty(ocrDocument.cardInfo)) {
                val gson = Gson()
                val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
                val drivePermit: HashMap<String, Any> = gson.fromJson(ocrDocument.cardInfo, type)
                // 无姓名时用姓 + 名拼接
                var name: String = ""
                // A name key whose value prints as empty falls through to the surname and
                // given-name fallback below.
                if (drivePermit.containsKey(nameStr)) {
                    name = drivePermit.get(nameStr).toString()
                }
                if (name.length == 0) {
                    if (drivePermit.containsKey(surnameStr) && drivePermit.containsKey(
                            givenNameStr
                        )
                    ) {
                        // Example: no name key, surname "A" and given name "B" give name "AB",
                        // joined with no separator. If either part is empty or missing, name stays
                        // empty.
                        val surname: String = drivePermit.get(surnameStr).toString()
                        val givenName: String = drivePermit.get(givenNameStr).toString()
                        if (surname.length != 0 && givenName.length != 0) {
                            name = surname + givenName
                        }
                    }
                }

                // The expiry date is taken as printed, with no masking.
                var exirreDate: String = ""
                if (drivePermit.containsKey(expiryDateStr)) {
                    exirreDate = drivePermit.get(expiryDateStr).toString()
                }

                // Both a name and an expiry date are required. If either is empty, both lines are
                // hidden and reset to bare labels.
                if (name.length > 0 && exirreDate.length > 0) {
                    content1.setVisibility(View.VISIBLE)
                    content2.setVisibility(View.VISIBLE)
                    // Only the name is masked, through getIdCardName. The label is nameStr even
                    // when the value came from the surname and given name.
                    content1.setText(nameStr + ("：" + Desensitization.getIdCardName(name)))
                    content2.setText(expiryDateStr + ("：" + exirreDate))
                } else {
                    content1.setVisibility(View.GONE)
                    content2.setVisibility(View.GONE)
                    content1.setText("$nameStr：")
                    content2.setText("$expiryDateStr：")
                }
            } else {
                content1.setVisibility(View.GONE)
                content2.setVisibility(View.GONE)
                content1.setText("$nameStr：")
                content2.setText("$expiryDateStr：")
            }
            icon.setImageResource(R.drawable.icon_passport_card_80)
        } else if (subType == "cet") { //四、六级
            // cet, both business licence types, degree and diploma carry no detail lines, only
            // their own icon.
            content1.setVisibility(View.GONE)
            content2.setVisibility(View.GONE)
            icon.setImageResource(R.drawable.icon_cet_card)
        } else if (subType == OcrSubType.businessLicenseA4.name) { //营业执照A4
            content1.setVisibility(View.GONE)
            content2.setVisibility(View.GONE)
            icon.setImageResource(R.drawable.icon_bl_a4_card_80)
        } else if (subType == OcrSubType.businessLicenseA3.name) { //营业执照A3
            content1.setVisibility(View.GONE)
            content2.setVisibility(View.GONE)
            icon.setImageResource(R.drawable.icon_bl_a3_card_80)
        } else if (subType == OcrSubType.degree.name) { //学位证书
            content1.setVisibility(View.GONE)
            content2.setVisibility(View.GONE)
            icon.setImageResource(R.drawable.icon_degree_card_80)
        } else if (subType == OcrSubType.diploma.name) { //毕业证书
            content1.setVisibility(View.GONE)
            content2.setVisibility(View.GONE)
            icon.setImageResource(R.drawable.icon_diploma_card_80)
        } else { //普通卡片
            // Any other subType gets the same result as singleCard: the generic icon and no lines.
            content1.setVisibility(View.GONE)
            content2.setVisibility(View.GONE)
            icon.setImageResource(R.drawable.icon_universal_card_80)
        }
    }

    /**
     * Hides the dotted separator only when both detail lines are GONE. Because setIcon changes
     * both together, the separator follows whether any details are shown. It reads visibility, so
     * it must run after setIcon on the same views.
     */
    private fun setdottedline(dottedline: ImageView, content1: TextView, content2: TextView) {
        if (content1.getVisibility() == View.GONE && content2.getVisibility() == View.GONE) {
            dottedline.setVisibility(View.GONE)
        } else {
            dottedline.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Wraps the inflated binding. setView reads it back as holder.viewBinding and casts it to
     * ItemCardfolderDetailBinding.
     */
    class ViewHolder(viewBinding: ItemCardfolderDetailBinding) :
        BaseHolder<ItemCardfolderDetailBinding?>(viewBinding)

    /**
     * The labels are resolved once, when the companion is first initialised, through
     * StringUtils.getString, and keep the text from that moment. They serve both as display labels
     * and as cardInfo JSON keys, so a change to these string resources also changes which keys
     * setIcon looks up.
     */
    companion object {
        val nameStr: String = StringUtils.getString(R.string.card_folder_name)
        val householdHeadNameStr: String =
            StringUtils.getString(R.string.card_folder_household_head_name)
        val idCardNumStr: String = StringUtils.getString(R.string.card_folder_id_card_num)
        val bankNameStr: String = StringUtils.getString(R.string.card_folder_bank_name)
        val bankCardNumStr: String =
            StringUtils.getString(R.string.card_folder_bank_card_num)
        val householdNumStr: String =
            StringUtils.getString(R.string.card_folder_household_num)
        val driveNumStr: String = StringUtils.getString(R.string.card_folder_drive_num)
        val ownerStr: String = StringUtils.getString(R.string.card_folder_owner)
        val licensePlateNumStr: String =
            StringUtils.getString(R.string.card_folder_license_plate_num)

        /**
         * Only the passport branch uses surnameStr, givenNameStr and expiryDateStr.
         */
        val surnameStr: String = StringUtils.getString(R.string.card_folder_surname)
        val givenNameStr: String = StringUtils.getString(R.string.card_folder_given_name)
        val expiryDateStr: String = StringUtils.getString(R.string.card_folder_expiry_date)
    }
}
