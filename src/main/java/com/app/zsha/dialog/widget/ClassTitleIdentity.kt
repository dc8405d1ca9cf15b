/*
 * Function object that returns its string argument unchanged, as its own label.
 */
package com.app.zsha.dialog.widget

private object ClassTitleIdentity : (String) -> String {
    override fun invoke(it: String): String = it
}
