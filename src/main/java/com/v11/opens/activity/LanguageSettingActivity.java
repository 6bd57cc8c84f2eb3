/*
 * Lists the available languages as radio buttons, records the one picked, stores it under
 * "LANGUAGE" and returns to HomeActivity. onCreate runs in this order: initView builds one button
 * per language entry from index 2 on, each button's id being its index, then CheckedChange maps a
 * checked id back to a language code, then checkLocale checks the stored language. Checking a
 * button fires the listener, so language is reassigned from the list.
 */
package com.v11.opens.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.v11.opens.BaseUIActivity;
import com.v11.opens.R;
import com.v11.opens.UIMode;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.WidgetController;

import java.util.List;

public class LanguageSettingActivity extends BaseUIActivity{
    // 定义上下文
    private Context context;
    // 定义语言选择的RadioGroup
    private RadioGroup language_rg;
    // 定义显示语言
    List<String> lang_type = null;
    //定义要选择的语言
    private String language;
    // 定义页头和保存按钮
    private TextView title_tv, lang_WC;
    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        // 使用context
        context = this;
        setUIMode(UIMode.IMMERSIVE);
        // 初始化视图
        initView();
        // 施加监听
        CheckedChange();
        // 默认选中当前已设置语言
        checkLocale();
    }

    private void initView() {
        // 初始化控件
        language_rg = findViewById(R.id.language_rg);
        // 初始化数据
        lang_type = FileMassege.getLangType(context);
        // Without a language list no buttons are built, and a toast says so.
        if (lang_type != null) {
            // 动态设置显示所有语言
            for (int i = 2; i < lang_type.size(); i++) {
                // 动态new RadioButton,以下标作为ID
                RadioButton rb = new RadioButton(context);
                // The id equals the index into lang_type, so the listener can turn checkedId back
                // into a language code; the loop starts at 2, so entries 0 and 1 get no button.
                rb.setId(i);
                rb.setTextColor(getResources().getColor(R.color.black));
                rb.setTextSize(15);
                String name = FileMassege.getLangConKey("language_name", context, lang_type.get(i));
                rb.setText(name);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                // 点击区
                rb.setButtonDrawable(R.mipmap.white_dit_off);
                // The second call clears the first, hiding the radio circle; the right-side
                // drawable set below marks the state instead.
                rb.setButtonDrawable(null);
                rb.setBackgroundResource(R.mipmap.setting_button_bg);
                // 选中区
                Drawable drawable = getResources().getDrawable(R.drawable.button_pay_selecter_click);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth() / 2, drawable.getMinimumHeight() / 2);
                // Bounds are half the minimum size: a 60x60 drawable is drawn at 30x30.
                rb.setCompoundDrawables(null, null, drawable, null);
                // 动态添加到语言选择页面
                language_rg.addView(rb);
                // 调整rb宽度
                WidgetController.setRadioGroupViewWH(rb, ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimens_40dp));
                // -----------------------------------------------------------------------分割线
                // 1像素高的分割线
                ImageView iv = new ImageView(context);
                iv.setBackgroundColor(getResources().getColor(R.color.grey_light));
                // A 1-pixel divider follows every button.
                language_rg.addView(iv);
                WidgetController.setRadioGroupViewWH(iv, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
        } else {
            Toast.makeText(context, "没有找到更多语言", Toast.LENGTH_SHORT).show();
        }
        // 初始化页头
        title_tv = findViewById(R.id.title_tv);
        lang_WC = findViewById(R.id.lang_WC);
        title_tv.setText(FileMassege.getLangConKey("多语言", context));
        lang_WC.setText(FileMassege.getLangConKey("保存",context));
    }

    /**
     * 功能:根据状态监听点击变化
     */
    private void CheckedChange() {
        // 监听RadioGroup中RadioButton的选项改变事件
        language_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId:被选中单选按钮的ID(通过每一个button.setId(index)设置自身ID)
                // 根据被选中的ID记录对应语言
                if (lang_type != null) {
                    // Picks the entry whose index equals checkedId; if none matches, language
                    // keeps its previous value.
                    for (int i = 0; i < lang_type.size(); i++) {
                        if (checkedId == i) {
                            language = lang_type.get(i);
                        }
                    }
                }
            }
        });
    }

    public void onFinish(View view){
        this.finish();
    }

    /**
     * Saves the current value of language, which is the stored one unless another button was
     * checked. CLEAR_TOP closes the activities above an existing HomeActivity in the task, this
     * one included.
     */
    public void onDone(View v) {
        // 保存语言设置
        ChangeLang(language, this);
        // 跳转到主界面
        Intent intent = new Intent(LanguageSettingActivity.this, HomeActivity.class);
        // 添加flag
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Static so other code can store a language the same way; checkLocale reads the same key.
     */
    public static void ChangeLang(String language, Context context) {
        // 保存语言设置
        SPfactory.set("LANGUAGE",language,context);
    }

    /**
     * 功能:检查当前语言已经设置语言
     */
    private void checkLocale() {
        // 获取用户设置语言;
        language = SPfactory.getString("LANGUAGE",context);
        if (lang_type != null) {
            // 设置
            for (int i = 2; i < lang_type.size(); i++) {
                if (language.equals(lang_type.get(i))) {
                    // Checking the button also fires the change listener, which sets language to
                    // the same entry.
                    language_rg.check(i);
                }
            }
        }
    }
}
