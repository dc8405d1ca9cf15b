package com.app.zsha.dialog.widget

import android.content.Context
import android.view.View
import com.app.zsha.R
import com.app.zsha.oa.salary.bean.OASalaryType
import com.app.zsha.oa.vault.bean.AliWXBankBean
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.shop.widget.KeyboardEnum

// Top-level dialog helpers: they open wallet, salary and password dialogs on a context
// and wire up their click handlers.
fun Context?.showTransferSelectedCard(
    balance: String? = "",
    list: MutableList<AliWXBankBean>?,
    onAddBtnClick: (() -> Unit)?,
    onItemClick: ((index: Int, bean: AliWXBankBean) -> Unit)?,
) {
    // A null context shows nothing, and no callback is ever called.
    this?.showCusDialog(
        layoutResId = R.layout.dialog_wallet_mine_transfer_card,
        listener = object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                // Without a dialog no buttons are wired, because every handler needs it to
                // dismiss.
                dialog ?: return
                holder?.apply {
                    // A null balance shows just "¥", and "100.00" shows "¥100.00".
                    setText(R.id.balanceValue, "¥${balance ?: ""}")
                    setOnRxClickListener(R.id.addBtn) {
                        // The add callback runs before the dismiss, so it is called while the
                        // dialog is still showing.
                        onAddBtnClick?.invoke()
                        dialog.dismissAllowingStateLoss()
                    }
                    setOnRxClickListener(R.id.cancelBtn) {
                        dialog.dismissAllowingStateLoss()
                    }
                }
            }
        },
        outCancel = true,
    )
}

fun Context?.showUnBindSalaryCardBank(
    cardNum: String,
    companyName: String,
    unBindBankCard: (() -> Unit)? = null,
) {
    this?.showCusDialog(
        layoutResId = R.layout.dialog_oa_wallet_unbind_salary_card,
        listener = object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                // cardNum is put into the label as given, and no trimming is done here.
                holder?.setText(R.id.card_info, "工资卡解除绑定（尾号${cardNum}）")
                    ?.setText(R.id.company_info, companyName)
                    ?.setOnRxClickListener(R.id.cancelBtn, {
                        dialog?.dismissAllowingStateLoss()
                    })?.setOnRxClickListener(R.id.card_info, {
                        dialog?.dismissAllowingStateLoss()
                        // Here the dialog is dismissed first, and the unbind callback runs
                        // afterwards.
                        unBindBankCard?.invoke()
                    })
            }
        },
        showBottom = true,
        outCancel = true,
    )
}

fun Context?.showCompanySalaryCard(
    companyName: String = "",
    list: List<BankCardBean>?,
    onAddBtnClick: (() -> Unit)?,
    onItemClick: ((index: Int, bean: BankCardBean) -> Unit)?,
) {
    (this ?: return).showCusDialog(
        layoutResId = R.layout.dialog_oa_wallet_company_salary_card,
        listener = object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                dialog ?: return
                holder?.apply {
                    setText(R.id.tv_company_name, companyName)
                    setOnRxClickListener(R.id.addBtn, {
                        onAddBtnClick?.invoke()
                        dialog.dismissAllowingStateLoss()
                    })
                    setOnRxClickListener(R.id.cancelBtn, {
                        dialog.dismissAllowingStateLoss()
                    })
                }
            }
        },
        showBottom = true,
        outCancel = true,
    )
}

fun Context?.showCardUnBindSelectedBank(
    bean: BankCardBean,
    unBindBankCard: (() -> Unit)? = null,
) {
    // A null receiver returns without showing anything.
    if (null == this)
        return
    showCusDialog(
        layoutResId = R.layout.dialog_oa_wallet_unbind_bank,
        listener = object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                // The card label keeps only the last five characters of bankCardNum, so the number
                // must be at least five characters long or substring throws. For example, "ICBC"
                // with "6222021234567890123" shows "ICBC(90123)".
                holder?.setText(
                    R.id.card_info,
                    bean.bankCardName + "(" + bean.bankCardNum.substring(
                        bean.bankCardNum.length - 5,
                        bean.bankCardNum.length
                    ) + ")"
                )
                    ?.setOnRxClickListener(R.id.cancelBtn, {
                        dialog?.dismissAllowingStateLoss()
                    })?.setOnRxClickListener(R.id.unbidBtn, {
                        dialog?.dismissAllowingStateLoss()
                        unBindBankCard?.invoke()
                    })
            }
        },
        showBottom = true,
        outCancel = true,
    )
}

/**
 * Shows a six-digit password keypad dialog for a top-up; once six digits are entered
 * the password is handed to [callListener].
 */
fun Context.passwordInputDialog(
    money: String,
    head_title: String = "",
    callListener: ((money: String, dialog: BaseNiceDialog, holder: ViewHolder) -> Unit?)? = null
) {
    showCusDialog(
        layoutResId = R.layout.dialog_password_input,
        listener = object : ViewConvertListener() {
            // This list holds the digits entered so far and lives as long as this listener object,
            // not one keypad session.
            private val mList: ArrayList<String> = ArrayList()
            // An add action appends one digit, and a delete action drops the last entry. Both
            // refresh the boxes.
            fun parseActionType(type: KeyboardEnum, holder: ViewHolder, dialog: BaseNiceDialog?) {
                if (type.type == KeyboardEnum.ActionEnum.add) {
                    // Input is capped at six digits, so key presses after the sixth are ignored
                    // until a digit is deleted.
                    if (mList.size < 6) {
                        mList.add(type.value)
                        updateUi(holder)
                        // On the sixth digit the digits are joined in entry order, for example
                        // 1,2,3,4,5,6 giving "123456". The loading layout replaces the keypad, and
                        // the callback receives the dialog and holder. The callback only runs when
                        // the dialog is non-null.
                        if (mList.size == 6) {
                            val buffer = StringBuffer("")
                            for (st in mList) {
                                buffer.append(st.toString())
                                holder.setVisibility(R.id.loadingLayout, true)
                                holder.setVisibility(R.id.passwordLayout, false)
                            }
                            dialog?.apply {
                                callListener?.invoke(buffer.toString(), this, holder)
                            }
                        }
                    }
                } else if (type.type == KeyboardEnum.ActionEnum.delete) {
                    if (mList.size > 0) {
                        mList.remove(mList.get(mList.size - 1))
                        updateUi(holder)
                    }
                }
            }

            // Fills the six password boxes with the digits entered so far.
            private fun updateUi(holder: ViewHolder) {
                // Each box i shows mList[i], and every box past the current size is cleared.
                // Because input is capped at six, sizes outside 0..6 never occur, and the else
                // branch leaves the boxes unchanged.
                when (mList.size) {
                    0 -> {
                        holder.setText(2131301329, "").setText(2131301333, "").setText(2131301334, "")
                            .setText(2131301335, "").setText(2131301336, "").setText(2131301337, "")
                    }
                    1 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, "")
                            .setText(2131301334, "").setText(2131301335, "").setText(2131301336, "")
                            .setText(2131301337, "")
                    }
                    2 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, "").setText(2131301335, "").setText(2131301336, "")
                            .setText(2131301337, "")
                    }
                    3 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, mList[2]).setText(2131301335, "")
                            .setText(2131301336, "").setText(2131301337, "")
                    }
                    4 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, mList[2]).setText(2131301335, mList[3])
                            .setText(2131301336, "").setText(2131301337, "")
                    }
                    5 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, mList[2]).setText(2131301335, mList[3])
                            .setText(2131301336, mList[4]).setText(2131301337, "")
                    }
                    6 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, mList[2]).setText(2131301335, mList[3])
                            .setText(2131301336, mList[4]).setText(2131301337, mList[5])
                    }
                    else -> {
                    }
                }
            }

            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                val income = money ?: "0.00"
                // The amount is shown as passed, prefixed with the top-up label and the ¥ sign.
                holder.setText(R.id.tv_money_value, "充值金额 ¥$income")
                    .setOnClickListener(R.id.one, View.OnClickListener {
                        parseActionType(KeyboardEnum.one, holder, dialog)
                    }).setOnClickListener(R.id.two, View.OnClickListener {
                        parseActionType(KeyboardEnum.two, holder, dialog)
                    }).setOnClickListener(R.id.three, View.OnClickListener {
                        parseActionType(KeyboardEnum.three, holder, dialog)
                    }).setOnClickListener(R.id.four, View.OnClickListener {
                        parseActionType(KeyboardEnum.four, holder, dialog)
                    }).setOnClickListener(R.id.five, View.OnClickListener {
                        parseActionType(KeyboardEnum.five, holder, dialog)
                    }).setOnClickListener(R.id.six, View.OnClickListener {
                        // The six key is mapped through KeyboardEnum.sex.
                        parseActionType(KeyboardEnum.sex, holder, dialog)
                    }).setOnClickListener(R.id.seven, View.OnClickListener {
                        parseActionType(KeyboardEnum.seven, holder, dialog)
                    }).setOnClickListener(R.id.eight, View.OnClickListener {
                        parseActionType(KeyboardEnum.eight, holder, dialog)
                    }).setOnClickListener(R.id.nine, View.OnClickListener {
                        parseActionType(KeyboardEnum.nine, holder, dialog)
                    }).setOnClickListener(R.id.zero, View.OnClickListener {
                        parseActionType(KeyboardEnum.zero, holder, dialog)
                    }).setOnClickListener(R.id.delete, View.OnClickListener {
                        // The delete key is handled here directly, with the same rule as the
                        // delete branch of parseActionType. It does nothing when the list is
                        // empty.
                        if (mList.size > 0) {
                            mList.remove(mList.get(mList.size - 1))
                            updateUi(holder)
                        }
                    }).setOnClickListener(R.id.closeImg, {
                        // Closing only dismisses the dialog, and callListener is not called.
                        dialog?.dismissAllowingStateLoss()
                    })
            }
        },
        showBottom = true,
        outCancel = true,
    )
}

// Shows the housing fund percentage selection dialog.
fun Context.showSalaryGGJValue(data: List<Int>, listener: ((type: Int) -> Unit)?) {
    showCusDialog(
        layoutResId = R.layout.dialog_salary_ggj_bfb_value_select,
        listener = object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                dialog ?: return
                // A missing dialog or holder leaves the options without handlers.
                holder ?: return
                holder.setOnRxClickListener(R.id.type_one, {
                    // Each option reads its value by position, for example data [5, 8, 12] gives 8
                    // for type_two. If data has fewer entries, that option calls nothing but still
                    // dismisses.
                    data.firstOrNull()?.let { listener?.invoke(it) }
                    dialog.dismissAllowingStateLoss()
                })
                holder.setOnRxClickListener(R.id.type_two, {
                    data.getOrNull(1)?.let { listener?.invoke(it) }
                    dialog.dismissAllowingStateLoss()
                })
                holder.setOnRxClickListener(R.id.type_three, {
                    data.getOrNull(2)?.let { listener?.invoke(it) }
                    dialog.dismissAllowingStateLoss()
                })
                holder.setOnRxClickListener(R.id.cancelBtn, {
                    dialog.dismissAllowingStateLoss()
                })
            }
        },
        showBottom = true,
        outCancel = true,
    )
}


fun Context?.showCheckSalaryMember(
    list: MutableList<OASalaryType.OASalaryTypeBean>?,
    onItemClick: ((index: Int, bean: OASalaryType.OASalaryTypeBean) -> Unit)?,
) {
    // A null receiver returns without showing anything.
    if (this == null)
        return
    showCusDialog(
        layoutResId = R.layout.dialog_oa_approve_member,
        listener = object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                // Only the cancel button is wired, and it dismisses without calling onItemClick.
                dialog ?: return
                holder?.apply {
                    setOnRxClickListener(R.id.cancelBtn, {
                        dialog.dismissAllowingStateLoss()
                    })
                }
            }
        },
        showBottom = true,
        outCancel = true,
    )
}
