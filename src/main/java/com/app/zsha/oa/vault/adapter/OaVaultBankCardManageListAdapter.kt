/*
 * Renders bound bank cards with a card number that toggles between masked and full forms, a masked
 * bound phone, the bank name and a flag row tied to isDefault "1". Tapping the eye icon flips the
 * item's isShowAccount and requests a partial rebind with the new flag as payload. The payload
 * overload of onBindViewHolder then rewrites only the number text and the icon, using the same
 * formatting as convert. The unbind button hands the card and its position to selectUnBindItem.
 */
package com.app.zsha.oa.vault.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.vault.bean.BankCardBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaVaultBankCardManageListAdapter(data:MutableList<BankCardBean>):
        BaseQuickAdapter<BankCardBean,BaseViewHolder>(R.layout.item_oa_vault_bank_card_manager_account_list,data) {

    /**
     * Set by the owner, and invoked with the card and the position captured at bind time.
     */
    var selectUnBindItem:((BankCardBean,Int)->Unit)? = null

    override fun convert(holder: BaseViewHolder, item: BankCardBean) {
        var adapterPosition = holder.adapterPosition
        val bankCardNum: String = item.bankCardNum
        // Hidden form keeps the first four digits and masks the middle with asterisks. Digits at
        // indexes above size minus 4 are kept, so the last three show, and a space goes before
        // every index divisible by 4 after the first group. For example, 1234567812345678 becomes
        // 1234 **** **** *678.
        val displayCardNum = if (!item.isShowAccount) {
            bankCardNum.toList().withIndex().fold(StringBuffer()){total, next ->
                when{
                    next.index < 4 -> total.append(next.value)
                    next.index > bankCardNum.toList().size - 4 ->{
                        if (next.index % 4 == 0){
                            total.append(" ${next.value}")
                        }else{
                            total.append(next.value)
                        }
                    }
                    else ->{
                        if (next.index % 4 == 0){
                            total.append(" ${"*"}")
                        }else{
                            total.append("*")
                        }
                    }
                }
            }.toString()
        }else{
            // Shown form groups every digit in fours with no leading space, so 1234567812345678
            // becomes 1234 5678 1234 5678.
            bankCardNum.toList().withIndex().fold(StringBuffer()){total, next ->
                if (next.index % 4 == 0){
                    if (next.index != 0){
                        total.append(" ${next.value}")
                    }else{
                        total.append(next.value)
                    }
                }else{
                    total.append(next.value)
                }
            }.toString()
        }
        // Mask the middle digits of the bound phone number
        val maskedPhone = item.bindPhone.substring(0,3) + "****" + item.bindPhone.substring(7,item.bindPhone.length)
        holder.setText(R.id.card_num,"卡号：${displayCardNum}")
                .setText(R.id.bank_name,"开户行：${item.bankCardName?:""}")
                .setText(R.id.bank_name_bind_phone,"绑定手机号："+"${maskedPhone}")
                .setGone(R.id.isPublicCard,item.isDefault == "1")
                .setImageResource(R.id.showAccountImage,getPwdShowImg(item.isShowAccount))
                .setOnRxClickListener(R.id.unbind_button){
                    selectUnBindItem?.invoke(item,adapterPosition)
                }
                .setOnRxClickListener(R.id.showAccountImage){
                    item.isShowAccount = !item.isShowAccount
                    // Passing the Boolean as payload routes the rebind through the three-argument
                    // onBindViewHolder below instead of a full convert.
                    notifyItemChanged(adapterPosition,item.isShowAccount)
                }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Without a payload, the two-argument overload does the full bind through convert.
        if (payloads.isNullOrEmpty()){
            this.onBindViewHolder(holder,position)
        }else{
            // The first payload is expected to be the Boolean sent by the eye icon click. It
            // decides the form here instead of the item field, though both hold the same value
            // after that click.
            val booleanValue = payloads[0] as Boolean
            val bankCardNum1: String = data[position].bankCardNum
            val displayCardNum = if (!booleanValue) {
                bankCardNum1.toList().withIndex().fold(StringBuffer()){total, next ->
                    when{
                        next.index < 4 -> total.append(next.value)
                        next.index > bankCardNum1.toList().size - 4 ->{
                            if (next.index % 4 == 0){
                                total.append(" ${next.value}")
                            }else{
                                total.append(next.value)
                            }
                        }
                        else ->{
                            if (next.index % 4 == 0){
                                total.append(" ${"*"}")
                            }else{
                                total.append("*")
                            }
                        }
                    }
                }.toString()
            }else{
                bankCardNum1.toList().withIndex().fold(StringBuffer()){total, next ->
                    if (next.index % 4 == 0){
                        if (next.index != 0){
                            total.append(" ${next.value}")
                        }else{
                            total.append(next.value)
                        }
                    }else{
                        total.append(next.value)
                    }
                }.toString()
            }
            holder.setText(R.id.card_num,"卡号：${displayCardNum}")
                    .setImageResource(R.id.showAccountImage,getPwdShowImg(booleanValue))
        }
    }


    /**
     * Maps the show flag to the eye icon: the hide icon while the number is masked, the show icon
     * while the full number is displayed.
     */
    fun getPwdShowImg(isShowAccount: Boolean): Int {
        return if (!isShowAccount) {
            R.mipmap.icon_pwd_hide
        } else {
            R.mipmap.icon_pwd_show
        }
    }

}
