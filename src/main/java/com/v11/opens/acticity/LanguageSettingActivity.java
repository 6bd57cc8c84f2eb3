/*
 * Lets the user pick a language from FileMassege.getLangType, adding one radio button per entry
 * from index 2 onward, each followed by a thin grey divider. Each button's id equals its index in
 * lang_type, so a checked id maps straight back to a language code. onCreate builds the buttons,
 * then installs the check listener, then checks the saved language, so the initial check also
 * passes through the listener. onDone stores the chosen code under "LANGUAGE" and returns to
 * HomeActivity.
 */
package com.v11.opens.acticity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.v11.opens.BastActivity;
import com.v11.opens.activity.HomeActivity;
import com.v11.opens.R;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.WidgetController;

import java.util.List;

public class LanguageSettingActivity extends BastActivity {

	private TextView title_tv,lang_WC;
	private RadioGroup language_rg;
	List<String> lang_type = null;
	private Context context;
	private String language;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_language_setting);
		initView();
		CheckedChange();
		checkLocale();
	}

	private void initView() {
		language_rg = findViewById(R.id.language_rg);
		if ((lang_type = FileMassege.getLangType(context)) != null) {
			// Entries 0 and 1 get no button; with five entries the buttons have ids 2, 3 and 4.
			for (int i = 2; i < lang_type.size(); i++) {
				RadioButton r = new RadioButton(context);
				// The id doubles as the list index, which both the listener and checkLocale rely
				// on.
				r.setId(i);
				r.setTextColor(getResources().getColor(R.color.black));
				r.setTextSize(15.0f);
				r.setText(FileMassege.getLangConKey("language_name", context,
						lang_type.get(i)));
				r.setGravity(Gravity.CENTER_VERTICAL);
				r.setButtonDrawable(R.mipmap.white_dit_off);
				r.setButtonDrawable(null);
				r.setBackgroundResource(R.mipmap.setting_button_bg);
				Drawable dt = getResources().getDrawable(
						R.drawable.button_pay_selecter_click);
				// Bounds are half the drawable's minimum size, so a 40x40 minimum is drawn at
				// 20x20.
				dt.setBounds(0, 0, dt.getMinimumWidth() / 2,
						dt.getMinimumHeight() / 2);
				r.setCompoundDrawables(null, null, dt, null);
				language_rg.addView(r);
				WidgetController.setRadioGroupViewWH(r, RadioGroup.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.dimens_40dp));

				ImageView v = new ImageView(context);
				v.setBackgroundColor(getResources().getColor(R.color.grey_light));
				language_rg.addView(v);
				// The divider's height is 1 pixel, since layout params take pixels.
				WidgetController.setRadioGroupViewWH(v,RadioGroup.LayoutParams.MATCH_PARENT, 1);
			}
		}
		title_tv = findViewById(R.id.title_tv);
		lang_WC = findViewById(R.id.lang_WC);
		// These literal strings are lookup keys for the translated title and save label.
		title_tv.setText(FileMassege.getLangConKey("多语言",context));
		lang_WC.setText(FileMassege.getLangConKey("保存",context));
	}

	private void CheckedChange() {
		language_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (lang_type != null) {
							// Finds the index equal to checkedId; a cleared group reports -1,
							// which matches nothing and leaves language unchanged.
							for (int i = 0; i < lang_type.size(); i++) {
								if (checkedId == i) {
									language = lang_type.get(i);
								}
							}
						}
					}
				});

	}

	public void onFinish(View v) {
		finish();
	}

	public void onDone(View v) {
		// This saves whatever language is currently selected under "LANGUAGE".
		// FLAG_ACTIVITY_CLEAR_TOP then clears the activities stacked above HomeActivity.
		LanguageSettingActivity.ChangeLang(language, LanguageSettingActivity.this);
		Intent intent = new Intent(LanguageSettingActivity.this,
				HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Only writes the preference; nothing else here reacts to it.
	 */
	public static void ChangeLang(String language ,Context context) {
		SPfactory.set("LANGUAGE", language, context);
	}
	
   private void checkLocale(){
	   // If the saved code matches no listed entry, no button is checked and onDone saves that
	   // same code again.
	   language=SPfactory.getString("LANGUAGE", context);
	   if (lang_type != null) {
			for (int i = 2; i < lang_type.size(); i++) {
				if(language.equals(lang_type.get(i))){
					language_rg.check(i);
				}
			}
		}	
   }
}
