/*
 * Formats numbers for display: bank card numbers are split into groups of four and can be masked,
 * and phone numbers have a middle section hidden.
 */
package com.app.zsha.utils

object NumberFormatUtils {

    fun bankcardFormat(args: String): String {
        val char = args.toList()
        val stringBuffer = StringBuffer()
        char.forEachIndexed { index, c ->
            if (index % 4 == 0) {
                if (index == 0) {
                    stringBuffer.append(c)
                } else {
                    stringBuffer.append(" $c")
                }
            } else {
                stringBuffer.append(c)
            }
        }
        return stringBuffer.toString()
    }

    /**
     * 除前四位和后四位外 以星号代替
     * @param show 未使用
     */
    fun bankcardFormat(args: String, show: Boolean): String {
        val char = args.toList()
        val stringBuffer = StringBuffer()
        char.forEachIndexed { index, c ->
            if (index < 4) { //如果是前四位 正常显示
                stringBuffer.append(c)
            } else if (index >= char.size - 4) { //后四位 正常显示
                if (index % 4 == 0) {
                    stringBuffer.append(" $c")
                } else {
                    stringBuffer.append(c)
                }
            } else {
                if (index % 4 == 0) {
                    stringBuffer.append(" *")
                } else {
                    stringBuffer.append("*")
                }
            }
        }
        return stringBuffer.toString()
    }



    fun phoneFormat(args:String): String {
        // Expects at least seven characters. It keeps the first three and everything from index 7
        // on, so '13812345678' becomes '138****5678'.
        val substring = args.substring(0, 3)
        val substring2 = args.substring(7, args.length)
        return "${substring}****${substring2}"

    }
}
