/*
 * Item-title function that ignores the position and returns the title unchanged.
 */
package com.app.zsha.dialog.widget

object SelectListTitleFunction : (Int, String) -> String {
    override fun invoke(position: Int, title: String): String {
        return title
    }

}
