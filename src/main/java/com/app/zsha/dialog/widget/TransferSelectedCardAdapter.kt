/*
 * Binds each AliWXBankBean into a row of the card picker built by
 * TransferSelectedCardConvertListener, choosing which fields to show from the item's type. Row
 * taps and the row's add-card and close views call back into that listener and then dismiss the
 * dialog passed in.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.view.View
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.vault.bean.AliWXBankBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class TransferSelectedCardAdapter(private val outer: TransferSelectedCardConvertListener, private val dialog: BaseNiceDialog?, context: Context?, layouts: IntArray?) : RecyclerViewAdapter<AliWXBankBean>(context, *layouts!!) {
    override fun onBindData(holder: EasyRVHolder?, position: Int, item: AliWXBankBean) {
        val name: String
        val num: String

        // Types "1" and "2" are labelled the same way, account number over bound phone; any other
        // type, null included, shows bank name over account number.
        when {
            item.type == "1" -> {
                name=item.account_number
                num = item.bind_phone
            }
            item.type == "2" -> {
                name=item.account_number
                num = item.bind_phone
            }
            else -> {
                name= item.bank_name
                num = item.account_number
            }
        }


         // The icon is looked up from item.type via TransferCardIcon.
         holder?.setImageResource(R.id.payImage, item.type?.let { TransferCardIcon(it) }!!)
            ?.setText(R.id.pay_card_name, name)?.setText(R.id.pay_card_num, num)
           // The add-card view runs the outer onAddBtnClick before dismissing, while the close
           // view only dismisses.
           holder?.setOnRxClickListener(R.id.tv_add_new_card){
               outer.onAddBtnClick?.invoke()
               dialog?.dismissAllowingStateLoss()
            }?.setOnRxClickListener(R.id.close){
             dialog?.dismissAllowingStateLoss()

           }

             // A row tap hands the bound position and item to the outer listener's onItemClick,
             // then dismisses.
             holder?.setOnItemViewClickListener(object : View.OnClickListener{
                 override fun onClick(v: View?) {
                     outer.onItemClick?.invoke(position,item)
                     dialog?.dismissAllowingStateLoss()
                 }
             })


    }
}
