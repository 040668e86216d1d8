package com.nordaro.tbmj.ui.activity;

import com.nordaro.tbmj.R;

/**
 * 【我的钱包】 Nothing is offered yet: a titled page like the introduction, with its own text.
 */
public class MyWalletActivity extends PanPanCatIntroduceActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_wallet;
    }
}
