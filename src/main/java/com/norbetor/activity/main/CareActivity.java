/*
 * Edits a reminder text of up to SHARP_NUM characters stored in SharedPreferences. onCreate loads
 * the saved text under "care" and its length under "txt_length" to show how many characters
 * remain. A TextWatcher keeps that counter current while the user types. The right title-bar
 * button replaces both stored values and returns result code 18.
 */
package com.norbetor.activity.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.ToastUtils;

/**
 * 温馨提醒 编辑页面
 */
public class CareActivity extends BaseActivity {

    /**
     * Assigned by CareActivity$$ViewBinder from the ids in these annotations.
     */
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.tv_introduce)
    TextView mTvIntroduce;
    private String care;
    private String length;
    /**
     * Character count of the text after the last edit, kept as a string; it is null until the user
     * changes the text.
     */
    private String textLength;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        closeKeyboard(mEtContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_care;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle("温馨提醒");
        updateRightImageView(R.drawable.ic_publish_data);
        care = SharedPrefsUtil.getValue(this, "care", "");
        length = SharedPrefsUtil.getValue(this, "txt_length", "");
        if (!TextUtils.isEmpty(care)) {
            mEtContent.setText(care);
        } else {
            mEtContent.setText("");
        }
        if (!TextUtils.isEmpty(length)) {
            // The counter is based on the stored length, not on the restored text. A stored "12"
            // shows 还可以输入18个字, and a stored value above 30 gives a negative count.
            mTvIntroduce.setText("还可以输入" + (SHARP_NUM - Integer.parseInt(length)) + "个字");
        } else {
            mTvIntroduce.setText("还可以输入" + SHARP_NUM + "个字");
        }
        //用TextWatcher监听EditText的输入
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    //温馨提醒的限制字数
    private static final int SHARP_NUM = 30;
    /**
     * The watcher only warns and does not cut input past SHARP_NUM. At 35 characters the counter
     * shows -5, and the toast appears again on every change while the text stays over the limit.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the whole current text, so temp.length() is the full character count, not just
            // the size of the change.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtContent.getSelectionStart();
            editEnd = mEtContent.getSelectionEnd();
            int endSize = SHARP_NUM - temp.length();
            textLength = temp.length() + "";
            mTvIntroduce.setText("还可以输入" + endSize + "个字");
            if (temp.length() > SHARP_NUM) {
                ToastUtils.showToast(CareActivity.this, "你输入的字数已经超过了限制");
            }
        }
    };

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Both keys are removed and then written again, so the stored text and length always come
        // from this save.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getValue(this, "care", ""))) {
            SharedPrefsUtil.removeValue(this, "care");
        }
        if (!TextUtils.isEmpty(SharedPrefsUtil.getValue(this, "txt_length", ""))) {
            SharedPrefsUtil.removeValue(this, "txt_length");
        }
        SharedPrefsUtil.putValue(this, "care", mEtContent.getText().toString().trim());
        // The stored length is from the untrimmed text, while the saved text is
        // trimmed.
        SharedPrefsUtil.putValue(this, "txt_length",
                textLength != null ? textLength : mEtContent.getText().length() + "");
        // Returns the custom result code 18 with no data Intent; the text itself reaches others
        // only through SharedPreferences.
        setResult(18);
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);

        /**
         * 关闭软键盘
         */
        closeKeyboard(mEtContent);
    }
}
