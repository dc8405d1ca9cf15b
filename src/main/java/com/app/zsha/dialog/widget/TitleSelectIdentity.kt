/*
 * Title mapper for String items that returns each string unchanged.
 */
package com.app.zsha.dialog.widget

object TitleSelectIdentity : (String) -> String {
    override fun invoke(it: String): String {
        return it;
    }
}
