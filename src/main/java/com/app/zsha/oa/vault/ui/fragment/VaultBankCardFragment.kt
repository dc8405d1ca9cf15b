/*
 * Shows one bank card on a banner page. The card arrives in the fragment arguments, and findView
 * copies it into the card field. initialize then chooses between the card layout and an empty
 * prompt, fills in the bank name and a masked card number, and wires the prompt to open the
 * bind-card screen. initialize reads card, so findView has to run first; without arguments card
 * stays null and the empty prompt is shown.
 */
package com.app.zsha.oa.vault.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.ui.OAVaultCompanyBindBankCardActivity

class VaultBankCardFragment : BaseFragment() {

    private var card: BankCardBean? = null

    companion object {
        /**
         * Serializes the card into the arguments under the key "card", which findView reads back,
         * so the two keys must match.
         */
        fun newInstance(card: BankCardBean): VaultBankCardFragment {
            val bundle = Bundle()
            val fragment = VaultBankCardFragment()
            bundle.putSerializable("card", card)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        tag: String?
    ): View {
        return inflater.inflate(R.layout.banner_item_oa_vault_index, container, false)
    }

    override fun findView() {
        arguments?.apply {
            card = getSerializable("card") as BankCardBean?
        }
    }

    override fun initialize() {

        val bankName = card?.bankCardName
        val bankNum = card?.bankCardNum
        // Only the bank name decides which branch is shown; the number is still written below even
        // when its view is hidden.
        if (bankName.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.bank_name).gone()
            requireView().findViewById<TextView>(R.id.bank_num).gone()
            requireView().findViewById<TextView>(R.id.noBankTv).visible()
            requireView().findViewById<View>(R.id.noBankLine).visible()
        } else {
            requireView().findViewById<TextView>(R.id.bank_name).visible()
            requireView().findViewById<TextView>(R.id.bank_num).visible()
            requireView().findViewById<TextView>(R.id.noBankTv).gone()
            requireView().findViewById<View>(R.id.noBankLine).gone()
        }
        bankName?.let {
            if (it.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.bank_name).text = it
            }
        }
        bankNum?.let {
            if (it.isNotEmpty()) {
                // 保留前四位和末尾几位，其余用*代替，每四位加空格
                val chars = it.toList()
                val sb = StringBuffer()
                // Keeps the first four characters, and the last three, since index > size - 4
                // holds only for those. All others become *, with a space before each index
                // divisible by four. For 6222021234567890 this gives 6222 **** **** *890. A number
                // of up to four characters is kept whole.
                chars.forEachIndexed { index, c ->
                    if (index < 4) {
                        sb.append(c)
                    } else if (index > chars.size - 4) {
                        if (index % 4 == 0) {
                            sb.append(" $c")
                        } else {
                            sb.append(c)
                        }
                    } else if (index % 4 == 0) {
                        sb.append(" *")
                    } else {
                        sb.append("*")
                    }
                }
                requireView().findViewById<TextView>(R.id.bank_num).text = sb.toString()
            }
        }
        initViewOnClick()
    }

    /**
     * 视图事件初始化
     */
    private fun initViewOnClick() {
        // Only the empty prompt is clickable, and it opens the bind-card screen only while the
        // fragment still has a context.
        requireView().findViewById<TextView>(R.id.noBankTv).setOnRxClickListener {
            context?.let { it1 -> OAVaultCompanyBindBankCardActivity.launch(it1) }
        }
    }
}
