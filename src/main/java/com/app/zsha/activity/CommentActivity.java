package com.app.zsha.activity;

/**
 * The tag under which the nearby screens log the located city.
 */
public final class CommentActivity {

    private CommentActivity() {
    }
}
