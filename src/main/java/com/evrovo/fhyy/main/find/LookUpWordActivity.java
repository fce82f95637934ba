package com.evrovo.fhyy.main.find;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.main.find.model.TranslationModel;
import com.evrovo.fhyy.main.find.model.bean.BaiduTranslationBean;
import com.evrovo.fhyy.main.find.model.bean.JinShanTranslationBean;

import java.util.List;

/**
 * 查词：a phrase with Chinese in it is translated to English (Baidu); anything else is looked up as
 * an English word (iciba), with its meanings and inflections.
 */
public class LookUpWordActivity extends BaseActivity<TranslationModel> implements TranslationModel.TranslationCallback {

    public static Intent newIntent(Context context) {
        return new Intent(context, LookUpWordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_up_word;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("查词");
        presenter = new TranslationModel();
        findView(R.id.look_up_btn).setOnClickListener(this);
        findEditText(R.id.look_up_et).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.look_up_btn) {
            search();
        }
    }

    private void search() {
        String word = findEditText(R.id.look_up_et).getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            showToast("请输入要查询的内容");
            return;
        }
        showLoading();
        // 中文译成英文，英文查词典
        presenter.translate(word, isChinese(word), "en", this);
    }

    /**
     * True when the text holds at least one Chinese character.
     */
    public static boolean isChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBaiduResult(BaiduTranslationBean bean) {
        hideLoading();
        findTextView(R.id.look_up_phonetic_tv).setVisibility(View.GONE);
        findTextView(R.id.look_up_forms_tv).setVisibility(View.GONE);
        if (bean == null || bean.trans_result == null || bean.trans_result.size() == 0) {
            showNoResult();
            return;
        }
        StringBuilder src = new StringBuilder();
        StringBuilder dst = new StringBuilder();
        for (BaiduTranslationBean.TransResultBean result : bean.trans_result) {
            src.append(src.length() > 0 ? "\n" : "").append(result.src);
            dst.append(dst.length() > 0 ? "\n" : "").append(result.dst);
        }
        findTextView(R.id.look_up_word_tv).setText(src);
        findTextView(R.id.look_up_means_tv).setText(dst);
    }

    @Override
    public void onJinShanResult(JinShanTranslationBean bean, List<String> transformList) {
        hideLoading();
        if (bean == null || bean.symbols == null || bean.symbols.size() == 0) {
            findTextView(R.id.look_up_phonetic_tv).setVisibility(View.GONE);
            findTextView(R.id.look_up_forms_tv).setVisibility(View.GONE);
            showNoResult();
            return;
        }
        JinShanTranslationBean.SymbolsBean symbol = bean.symbols.get(0);
        findTextView(R.id.look_up_word_tv).setText(bean.word_name);

        StringBuilder phonetic = new StringBuilder();
        if (!TextUtils.isEmpty(symbol.ph_en)) {
            phonetic.append("英 [").append(symbol.ph_en).append("]  ");
        }
        if (!TextUtils.isEmpty(symbol.ph_am)) {
            phonetic.append("美 [").append(symbol.ph_am).append("]");
        }
        findTextView(R.id.look_up_phonetic_tv).setText(phonetic.toString().trim());
        findTextView(R.id.look_up_phonetic_tv).setVisibility(phonetic.length() > 0 ? View.VISIBLE : View.GONE);

        StringBuilder means = new StringBuilder();
        if (symbol.parts != null) {
            for (JinShanTranslationBean.SymbolsBean.PartsBean part : symbol.parts) {
                means.append(means.length() > 0 ? "\n" : "");
                if (!TextUtils.isEmpty(part.part)) {
                    means.append(part.part).append(" ");
                }
                if (part.means != null) {
                    means.append(TextUtils.join("；", part.means));
                }
            }
        }
        findTextView(R.id.look_up_means_tv).setText(means);

        if (transformList.size() > 0) {
            findTextView(R.id.look_up_forms_tv).setText("词形变化：" + TextUtils.join("  ", transformList));
            findTextView(R.id.look_up_forms_tv).setVisibility(View.VISIBLE);
        } else {
            findTextView(R.id.look_up_forms_tv).setVisibility(View.GONE);
        }
    }

    private void showNoResult() {
        findTextView(R.id.look_up_word_tv).setText("");
        findTextView(R.id.look_up_means_tv).setText("未查到结果");
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onHttpError(HttpErrorItem error) {
        hideLoading();
        showToast(error.getMsg());
    }
}
