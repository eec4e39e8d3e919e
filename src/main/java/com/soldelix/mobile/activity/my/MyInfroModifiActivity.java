/*
 * Edits one field of the user's profile in a single text box, configured by two intent extras: the
 * integer "intent_type" (0 to 4) picks the title and whether the bottom text shows, and
 * "intent_text" pre-fills the box. Saving, cancelling, clearing and watching the text are handled
 * by listener classes that are each given this activity. showEmptyError maps the same type numbers
 * to an empty-input message. The back key finishes the screen with result code 2.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.widget.EmojiEditText;

/**
 * 用户资料修改功能模块
 */
public class MyInfroModifiActivity extends BaseActivity {

    ImageView deleteIcon;
    EmojiEditText contentEdit;
    private TextView bottomText;
    /**
     * Set from the intent_type extra in initViews, and 0 (the user-name mode) when that extra is
     * absent.
     */
    int inputType;
    /**
     * Starts empty but is overwritten by the intent_text extra, which is null when the extra is
     * missing.
     */
    String initialText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_infor_modifi);
        // Hides the base activity's right button; initViews then shows the second right button and
        // labels it as the save button.
        setRightVisibility(View.GONE);
        initViews();
    }

    /**
     * 界面初始化
     */
    private void initViews() {

        setRight1Visibility(View.VISIBLE);
        setRight1Text("保存");
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        bottomText = (TextView) findViewById(R.id.tv_bottom);
        contentEdit = (EmojiEditText) findViewById(R.id.et_text);

        deleteIcon.setOnClickListener(new MyInfroModifiClearListener(this));
        contentEdit.addTextChangedListener(new InputWatcher(this));

        // A missing extra yields 0, so the screen falls back to the user-name mode with the bottom
        // text shown.
        inputType = getIntent()
                .getIntExtra("intent_type", 0);

        switch (inputType) {
            case 0:
                // 设置用户名
                setTitle("设置用户名");
                // Only mode 0 makes the bottom text visible; the other modes leave it as the
                // layout declares it.
                bottomText.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 编辑手机号
                setTitle("编辑手机号");
                break;
            case 2:
                // 编辑邮箱
                setTitle("编辑邮箱");
                break;
            case 3:
                // 修改名字
                setTitle("修改名字");
                break;
            case 4:
                setTitle("名字");
                break;
	    // Any other type keeps the default title and layout state.
	    default:
		break;
        }

        initialText = getIntent()
                .getStringExtra("intent_text");
        // The box is filled only when StringUtils.isEmpty rejects the extra; otherwise it stays as
        // the layout set it.
        if (!StringUtils.isEmpty(initialText)) {
            contentEdit.setText(initialText);
            Editable editable = contentEdit.getText();
            int len = editable.length();
            // Moves the cursor to the end, e.g. to index 5 for a five-character name, so editing
            // continues after the existing text.
            contentEdit.setSelection(len);
        }

        // The save and cancel listeners are attached only after the mode and initial text are in
        // place.
        btn_right1.setOnClickListener(new MyInfroModifiSaveListener(this));
        btn_left.setOnClickListener(new MyInfroModifiCancelListener(this));
    }

    /**
     * Uses the same 0 to 4 type numbers as initViews; types 0, 3 and 4 share one name message, and
     * any other type shows nothing.
     */
    final void showEmptyError(int type) {

        switch (type) {
            case 0:
                // 用户名为空
                TU.show(mContext, "名字不能为空");
                break;
            case 1:
                // 手机号码为空
                TU.show(mContext, "手机号码不能为空");
                break;
            case 2:
                // 邮箱为空
                TU.show(mContext, "邮箱不能为空");
                break;
            case 3:
                // 名字为空
                TU.show(mContext, "名字不能为空");
                break;
            case 4:
                // 名字为空
                TU.show(mContext, "名字不能为空");
                break;
	    default:
		break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 2 and finishes before the base class also handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            setResult(2);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
