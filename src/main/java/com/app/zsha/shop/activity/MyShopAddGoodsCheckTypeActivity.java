/*
 * Adds a new goods category to a shop. initialize takes the shop and its existing categories from
 * the intent. The sure button validates the trimmed text before AddShopGoodsTypeBiz sends it for
 * the shop's store_id. On success the screen returns RESULT_OK and closes; a failure shows the
 * error and leaves the screen open.
 */
package com.app.zsha.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.GoodsClass;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.AddShopGoodsTypeBiz;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.widget.ClearEditText;

import java.util.ArrayList;

/**
 * 我的小店 添加商品分类
 */
public class MyShopAddGoodsCheckTypeActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mCommentEt;
    private ArrayList<GoodsClass> mData;
    private Shop mShop;
    private AddShopGoodsTypeBiz mAddBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_add_goods_check_type_activity);
    }

    @Override
    protected void findView() {
        mCommentEt = (ClearEditText) findViewById(R.id.comment_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        // Without extra:shop_item the method returns before mAddBiz is created, so the null check
        // in onClick keeps the button from ever sending.
        if (getIntent().getExtras().containsKey("extra:shop_item")) {
            mShop = getIntent().getParcelableExtra("extra:shop_item");
            ArrayList<GoodsClass> list = getIntent().getParcelableArrayListExtra("extra:list");
            if (!CollectionUtil.isEmpty(list)) {
                mData.addAll(list);
            }
        } else {
            return;
        }
        mAddBiz = new AddShopGoodsTypeBiz(new AddShopGoodsTypeBiz.OnAddListener() {
            @Override
            public void onAddSuccess(String message) {
                ToastUtil.show(MyShopAddGoodsCheckTypeActivity.this, "增加成功~");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onAddFail(String error, int code) {
                ToastUtil.show(MyShopAddGoodsCheckTypeActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                String commentText = mCommentEt.getText().toString().trim();
                // Login is checked before any validation; a logged-out user is sent to
                // LoginActivity instead.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                } else {
                    if (commentText.equals("")) {
                        ToastUtil.show(this, "请填写类型！");
                        return;
                    }
                    // A name that exactly matches an existing gc_name after trimming is rejected;
                    // the comparison is case-sensitive.
                    for (int i = 0; i < mData.size(); i++) {
                        if (commentText.equals(mData.get(i).gc_name)) {
                            ToastUtil.show(this, "该类型已存在，请重新填写！");
                            return;
                        }
                    }
                    if (containsEmoji(commentText)) {
                        ToastUtil.show(this, "内容不能包含表情");
                        return;
                    } else if (mAddBiz != null && mShop != null) {
                        mAddBiz.request(mShop.store_id, commentText);
                    }
                }
                break;
        }
    }

    /**
     * Returns true as soon as one char fails isEmojiCharacter. Characters outside the Basic
     * Multilingual Plane, such as most emoji, are stored as surrogate pairs in 0xD800–0xDFFF, and
     * no accepted range covers that block. For example, "ok" passes, while U+1F600 starts with
     * 0xD83D and is caught. Control characters other than NUL, tab, newline and carriage return
     * are caught too.
     */
    private boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the accepted characters: 0x0, tab, newline, carriage return, 0x20–0xD7FF and
     * 0xE000–0xFFFD. The caller treats anything else as an emoji.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
