/*
 * Builds and shows the app's pop-up dialogs: loading, app update, data update, a two-button
 * choice, print completion and language selection. Each method inflates a layout into a TipsDialog
 * with TipsDialog.creatTipsDialog, fills its texts through FileMassege.getLangConKey, wires click
 * or check listeners, then calls show(). Every method except UPDateDialog returns the shown
 * dialog, so the caller must keep it to dismiss it later. The methods share no state.
 */
package com.v11.opens.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.v11.opens.R;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.GetPackageInfo;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.WidgetController;
import com.v11.opens.view.TipsDialog;

import java.util.List;

public class DialogFactory {


    /**
     * 加载对话框
     */
    public static TipsDialog LodingDialog(final Context context, String content) {
        TipsDialog ErrotipsDialog = TipsDialog.creatTipsDialog(context, R.layout.item_tips_loding, Gravity.CENTER, 0);
        FileMassege.getLangConKey( false,ErrotipsDialog, R.id.tips_tv,content,context);
        // Back can close this dialog, so callers that dismiss it themselves must tolerate it being
        // gone already.
        ErrotipsDialog.setCancelable(true);
        ErrotipsDialog.show();
        return ErrotipsDialog;
    }
    /**
     * Shows the update prompt with msg and message as texts and fixed keys for the title and
     * button; url and name reach GetPackageInfo.Http only when the button is tapped.
     */
    public static void UPDateDialog(final Context context, String msg, final String url, String name, String message) {
        Log.d("HttpURLConnection 网络访问测试", "sendRequestWithHttpClient:出错了？" + "UPDateDialog0");
        final TipsDialog ErrotipsDialog = TipsDialog.creatTipsDialog(context, R.layout.item_tips_appupdate, Gravity.CENTER, 0);
        Log.d("HttpURLConnection 网络访问测试", "sendRequestWithHttpClient:出错了？" + "UPDateDialog1");
        FileMassege.getLangConKey( false,ErrotipsDialog, R.id.tips_tv,msg,context);
        FileMassege.getLangConKey( false,ErrotipsDialog, R.id.part2_done_b,"LJGX",context);
        FileMassege.getLangConKey( false,ErrotipsDialog, R.id.title_tv,"FXXBB",context);
        FileMassege.getLangConKey( false,ErrotipsDialog, R.id.code_tv,message,context);
        Log.d("HttpURLConnection 网络访问测试", "sendRequestWithHttpClient:出错了？" + "UPDateDialog2");
        ErrotipsDialog.show();
        Button part2_done_b = ErrotipsDialog.findViewById(R.id.part2_done_b);
        part2_done_b.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Hiding the button first stops a second tap from starting another
                // GetPackageInfo.Http call for the same url.
                part2_done_b.setVisibility(View.GONE);
                // The dialog's tips TextView is passed along, so whatever Http writes there
                // appears in this dialog rather than in a new one.
                GetPackageInfo.Http(context, url,name, (TextView)ErrotipsDialog.findViewById(R.id.tips_tv));
            }
        });

    }



    /**
     * 数据更新显示框
     */
    public static TipsDialog  DataUpdataHome(final Context context) {
        TipsDialog DataUpdataDialog = TipsDialog.creatTipsDialog(context, R.layout.dialog_data_updata_home, Gravity.CENTER, 0);
        FileMassege.getLangConKey( false,DataUpdataDialog,context,R.id.down_tips_tv);
        DataUpdataDialog.setCancelable(true);
        // Back still cancels, but a touch outside the dialog does not.
        DataUpdataDialog.setCanceledOnTouchOutside(false);
        DataUpdataDialog.show();
        return DataUpdataDialog;
    }

    /**
     * 选择对话框，确定与取消都交给传入的点击事件处理
     */
    public static TipsDialog isSeleDialog(Context context, String content,String title,View.OnClickListener click) {
        TipsDialog ErrotipsDialog = TipsDialog.creatTipsDialog(context, R.layout.dialog_is_sele, Gravity.CENTER, 0);

        ((TextView) ErrotipsDialog.findViewById(R.id.title_tv)).setText(FileMassege.getLangConKey("提示",context));
        ((TextView) ErrotipsDialog.findViewById(R.id.tips_tv)).setText(FileMassege.getLangConKey("摄像头数据异常，已关闭，请点击开关重开！",context));
        ((TextView)ErrotipsDialog.findViewById(R.id.cancel_b)).setText(FileMassege.getLangConKey("取消",context));
        ((TextView)ErrotipsDialog.findViewById(R.id.done_b)).setText(FileMassege.getLangConKey("确定",context));


        // The title and tips texts set above are overwritten by the title and content arguments
        // below; only the two button labels keep their looked-up text.
        TextView title_tv = ErrotipsDialog.findViewById(R.id.title_tv);
        TextView tips_tv = ErrotipsDialog.findViewById(R.id.tips_tv);

        title_tv.setText(title);
        tips_tv.setText(content);

        Button cancel_b = ErrotipsDialog.findViewById(R.id.cancel_b);
        Button done_b = ErrotipsDialog.findViewById(R.id.done_b);
        // Both buttons share one listener, so click must tell them apart by view id (cancel_b or
        // done_b) and must dismiss the dialog itself.
        cancel_b.setOnClickListener(click);
        done_b.setOnClickListener(click);

        ErrotipsDialog.setCancelable(true);
        ErrotipsDialog.show();
        return ErrotipsDialog;
    }


    /**
     * 开始打印完成结束弹出框处理对话框
     */
    public static TipsDialog GettingstartPrintCompletion(Context context, final View.OnClickListener onclick) {
        TipsDialog ErrotipsDialog = TipsDialog.creatTipsDialog(context, R.layout.dialog_gettingstart_print_completionfinish, Gravity.CENTER, 0);
        ((TextView)ErrotipsDialog.findViewById(R.id.cancel_b)).setText(FileMassege.getLangConKey("QD",context));
        // Here two view ids are passed in one call, unlike the single-id calls elsewhere.
        FileMassege.getLangConKey( false,ErrotipsDialog,context,R.id.title_tv,R.id.tips_tv);
        Button cancel_b = ErrotipsDialog.findViewById(R.id.cancel_b);
        cancel_b.setOnClickListener(onclick);
        // Neither back nor an outside touch closes this dialog, so onclick or the caller must
        // dismiss it.
        ErrotipsDialog.setCancelable(false);
        ErrotipsDialog.show();
        return ErrotipsDialog;
    }


    /**
     * 设置语言选择
     */
    public static TipsDialog SetLanguage(final Context context, List<String> lang_type, RadioGroup.OnCheckedChangeListener checkeChangeListener) {
        // The saved language code is compared with each lang_type entry below to decide which
        // button starts checked.
        String language = SPfactory.getString("LANGUAGE", context);
        final TipsDialog ErrotipsDialog = TipsDialog.creatTipsDialog(context, R.layout.dialog_langue, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0);
        TextView language_tv = ErrotipsDialog.findViewById(R.id.language_tv);
        String language_ct = FileMassege.getLangConKey("language_name", context);
        // "简体中文" is shortened to "中文" both here and for each button label.
        if (language_ct.equals("简体中文")){
            language_ct = "中文";
        }
        language_tv.setText( language_ct);

        LinearLayout language_ll = ErrotipsDialog.findViewById(R.id.language_ll);

        language_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrotipsDialog.dismiss();
            }
        });
        RadioGroup language_rg = ErrotipsDialog.findViewById(R.id.language_rg);
        if (lang_type != null) {
            // Starts at index 2, so the first two entries never get a button; a list of size 2 or
            // less adds none. Each button's id is its index, so for a list of size 5 the buttons
            // get ids 2, 3 and 4, and checkedId in the listener is an index into lang_type.
            for (int i = 2; i < lang_type.size(); i++) {
                RadioButton rb = new RadioButton(context);
                rb.setId(i);
                rb.setTextSize(15);
                String language_c = FileMassege.getLangConKey("language_name", context, lang_type.get(i));
                if (language_c .equals("简体中文")){
                    language_c = "中文";
                }
                rb.setText( language_c);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                rb.setButtonDrawable(R.drawable.white_dit_off);
                // This null call replaces the drawable set just above, leaving no radio circle;
                // the selection icon is drawn on the right instead.
                rb.setButtonDrawable((Drawable) null);
                rb.setBackgroundResource(R.drawable.setting_button_bg);
                Drawable img_on = context.getResources().getDrawable(R.drawable.button_pay_selecter_click);
                // setCompoundDrawables draws with the drawable's own bounds, so without these
                // bounds the icon would have zero size.
                img_on.setBounds(0,0,img_on.getMinimumWidth(),img_on.getMinimumHeight());
                rb.setCompoundDrawables(null,null,img_on,null);
                if (lang_type.get(i).equals(language)) {
                    rb.setChecked(true);
                    // Only the current language gets the red text colour; the colour is not
                    // updated here when the checked button changes.
                    rb.setTextColor(context.getResources().getColor(R.color.red_dark));
                } else {
                    rb.setChecked(false);
                    rb.setTextColor(context.getResources().getColor(R.color.black));
                }
                language_rg.addView(rb);
                // The height is applied after addView, giving each button the dimens_40dp height
                // at full width.
                WidgetController.setRadioGroupViewWH(rb,LayoutParams.MATCH_PARENT,(int)context.getResources().getDimension(R.dimen.dimens_40dp));
            }
        }
        // The listener is attached only after the initial setChecked calls, so building the list
        // does not report a check to the caller.
        language_rg.setOnCheckedChangeListener(checkeChangeListener);
        ErrotipsDialog.show();
        return ErrotipsDialog;
    }


}
