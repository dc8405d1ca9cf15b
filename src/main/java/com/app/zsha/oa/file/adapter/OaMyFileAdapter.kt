/*
 * Lists file entries, each row showing the name, the date formatted from item.time, a check icon
 * and a type icon chosen from the name's extension. Tapping any row sets the checked flag on every
 * entity with the tapped id and clears it on the rest, then redraws the whole list, so the list
 * works as a single choice. When payloads arrive with a bind, the first payload is read as the
 * checked state and sets the check icon.
 */
package com.app.zsha.oa.file.adapter

import android.text.TextUtils
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.group.entity.MyFileEntity
import com.app.zsha.oa.util.OATimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

class OaMyFileAdapter : BaseQuickAdapter<MyFileEntity, BaseViewHolder> {
    var onClickItemMyFile: ((MyFileEntity, position: Int) -> Unit)? = null
    constructor(data: MutableList<MyFileEntity>) : super(R.layout.item_add_scheduling_table_data_item, data)


    override fun convert(holder: BaseViewHolder, item: MyFileEntity) {
        //设置UI信息
        holder.setText(R.id.file_name, item.name)
                .setText(R.id.file_size, OATimeUtils.getTime(item.time, "yyyy-MM-dd"))
                .setImageResource(R.id.isCheckedImg, getSelectImg(item.ischeck))
                .setImageResource(R.id.icon_file, getIconResource(item.name))
                .setOnItemViewClickListener {
                    // Selection is matched by id, not by position. With ids 1, 2, 3, tapping 2
                    // leaves only 2 checked. Entries that share an id are all checked together.
                    data.forEach { myFileEntity -> myFileEntity.ischeck = item.id == myFileEntity.id }
                    notifyDataSetChanged()
                }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // The first payload must be a Boolean, or the cast throws ClassCastException.
            holder.setImageResource(R.id.isCheckedImg, getSelectImg(payloads[0] as Boolean))
        }
    }

    /**
     * 获取ico
     */
    private fun getIconResource(name: String): Int {
        // The suffix keeps its leading dot and is lowercased, so "Report.PDF" gives ".pdf" and the
        // PDF icon. A null suffix or an unlisted one falls to the generic file icon.
        val suffix = getSuffix(name)
        return when (suffix) {
            ".ppt", ".pptx", ".pdf" -> R.drawable.icon_pdf
            ".xls", ".xlsx" -> R.drawable.icon_excel
            ".doc", ".docx" -> R.drawable.icon_word
            ".png", ".jpg", ".gif" -> R.mipmap.icon_picture_logo
            ".zip", ".rar", ".arj", ".z", ".7z" -> R.mipmap.icon_zip_logo
            else -> R.mipmap.icon_file_logo
        }
    }

    /**
     * 获取文件名后缀
     */
    private fun getSuffix(name: String): String? {
        if (TextUtils.isEmpty(name)) return null
        var suffix: String? = null
        // The last dot is used, so "a.tar.gz" gives ".gz", and "notes." gives ".". A name without
        // a dot returns null.
        val lastIndexof = name.lastIndexOf(".")
        if (lastIndexof >= 0) {
            suffix = name.substring(lastIndexof, name.length).toLowerCase(Locale.ROOT)
        }
        return suffix
    }

    /**
     * 获取选中状态
     */
    private fun getSelectImg(isSelected: Boolean): Int {
        return if (isSelected) {
            R.drawable.permission_dagoulan
        } else {
            R.drawable.approve_settings_checkbox
        }
    }


}
