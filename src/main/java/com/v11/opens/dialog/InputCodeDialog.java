/*
 * Dialog that takes a pen or suit code, typed in or from a scan, and checks it against the codes
 * listed by HomeResourcesBean.getBean. A match is added to the list stored under "sele_list" in
 * SPfactory and to New_Pen_Code, and the dialog moves from its entry state to a result state.
 * Visibility of input_ll tells the two states apart, and onClick gives both buttons a different
 * action in each. creatTipsDialog has to run first, since it sets the content view and then
 * initView, which fills the view fields and lookup tables that Input and onClick read. Confirming
 * in the result state opens WebADActivity with a penType built from every newly added code, then
 * finishes the host activity.
 */
package com.v11.opens.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.activity.WebADActivity;
import com.v11.opens.bean.HomeResourcesBean;
import com.v11.opens.bean.HomeSuitBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InputCodeDialog extends Dialog implements View.OnClickListener {
    /**
     * Used both as a Context and cast to Activity in keepInput and onClick, so the dialog must be
     * created with an Activity.
     */
    private Context context;

    private LinearLayout input_ll;
    private TextView title_tv, cancel_tv, done_tv;
    private EditText input_et;

    /**
     * Keys built as code plus name in the order the resources list them; Input matches against
     * this list by index.
     */
    private List<String> list_code;
    /**
     * Key to the type string of the resource group it came from; a key that appears in two groups
     * keeps the type of the later group.
     */
    private Map<String, String> map_code;
    /**
     * Only keys whose group type is "suit", kept so the result step can read the suit's pen list.
     */
    private Map<String, HomeSuitBean> Suit_Code_List;
    /**
     * Keys newly saved during this dialog's lifetime; codes already in "sele_list" are not added,
     * and an empty list means confirming just closes.
     */
    private List<String> New_Pen_Code;

    public InputCodeDialog(Context context) {
        super(context, R.style.tipsDialog_style);
        this.context = context;
    }

    /**
     * When set, matches come from a scan: a failed match closes the dialog, and continuing starts
     * another scan instead of showing the input field again.
     */
    private boolean isZxing = false;

    public void creatTipsDialog(boolean isZxing) {
        this.isZxing = isZxing;
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.dialog_input_code);
        FileMassege.getLangConKey(false, InputCodeDialog.this, context, R.id.title_tv, R.id.tips_1_tv, R.id.tips_2_tv, R.id.cancel_tv, R.id.done_tv);
        FileMassege.getLangConKey(true, InputCodeDialog.this, context, R.id.input_et);

        Window window = getWindow();
        window.setWindowAnimations(R.style.tipsAnimation);
        window.setGravity(Gravity.CENTER);

        // The dialog closes on back or on a touch outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        show();
        // initView runs after show, and Input and onClick rely on the fields it sets, so they must
        // not be called before creatTipsDialog.
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        input_ll = findViewById(R.id.input_ll);

        title_tv = findViewById(R.id.title_tv);

        input_et = findViewById(R.id.input_et);

        cancel_tv = findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);
        done_tv = findViewById(R.id.done_tv);
        done_tv.setOnClickListener(this);

        list_code = new ArrayList<>();
        map_code = new ArrayMap<>();
        Suit_Code_List = new ArrayMap<>();
        New_Pen_Code = new ArrayList<>();


        // Flattens every group's data into the three lookup tables; a null list or null group data
        // is skipped, leaving the tables empty or partial.
        List<HomeResourcesBean> list = HomeResourcesBean.getBean(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                List<HomeSuitBean> list_p = list.get(i).getData();
                String type = list.get(i).getType();
                if (list_p != null) {
                    for (int a = 0; a < list_p.size(); a++) {
                        // The key is code and name joined with no separator, so a typed code must
                        // include the name, e.g. code "P1" with name "Red" gives "P1Red".
                        String key = list_p.get(a).getCode() + list_p.get(a).getName();
                        list_code.add(key);
                        map_code.put(key, type);
                        if (type.equals("suit")) {
                            Suit_Code_List.put(key, list_p.get(a));
                        }
                    }
                }

            }
        }
    }

    /**
     * Called with a typed code from onClick and, when isZxing is set, presumably with scanned text
     * from outside this class; the match ignores case.
     */
    public void Input(String code) {
        int p = -1;
        // The loop does not stop at a match, so if two keys differ only in case the last one wins,
        // e.g. "p1red" and "P1RED" both match "P1Red" and p ends at the later index.
        for (int xw = 0; xw < list_code.size(); xw++) {
            if (code.toUpperCase().equals(list_code.get(xw).toUpperCase())) {
                p = xw;
            }
        }
        if (p != -1) {
            // Hiding input_ll switches the dialog into its result state, which changes what both
            // buttons do in onClick.
            input_ll.setVisibility(View.GONE);
            cancel_tv.setText(FileMassege.getLangConKey("继续添加", context));
            done_tv.setText(FileMassege.getLangConKey("确认", context));
            String type = FileMassege.getLangConKey("成功添加套装：", context);
            // Any type other than "pen" gets the suit wording.
            if ("pen".equals(map_code.get(list_code.get(p)))) {
                type = FileMassege.getLangConKey("成功添加调色笔：", context);
            }
            title_tv.setText(type + list_code.get(p));

            List<String> saveList = null;
            try {
                // A missing or malformed stored value is caught and replaced by an empty list, so
                // the matched code is still saved.
                saveList = JSONArray.parseArray(SPfactory.getString("sele_list", context), String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (saveList == null) {
                saveList = new ArrayList<>();
            }
            // Skipping codes already stored keeps "sele_list" free of duplicates and leaves
            // New_Pen_Code holding only codes first added now.
            if (saveList.indexOf(list_code.get(p)) == -1) {
                saveList.add(list_code.get(p));
                SPfactory.set("sele_list", JSONArray.toJSONString(saveList), context);
                New_Pen_Code.add(list_code.get(p));
                MyLog.d("数据异常", "no exist: " + list_code.get(p));
            } else {
                MyLog.d("数据异常", "exist: " + list_code.get(p));

            }


        } else {
            Toast.makeText(context, FileMassege.getLangConKey("数据不存在", context), Toast.LENGTH_SHORT).show();
            // In scan mode a failed match closes the dialog; in typed mode it stays open for
            // another try.
            if (isZxing) {
                dismiss();
            }
        }
    }

    /**
     * Called from the result state: starts a scan with request code 11002 for the hosting activity
     * to handle, or resets the dialog to its empty entry state.
     */
    private void keepInput() {
        if (isZxing) {
            Intent intent = new Intent(context, CaptureActivity.class);
            ((Activity) context).startActivityForResult(intent, 11002);
        } else {
            input_ll.setVisibility(View.VISIBLE);
            cancel_tv.setText(FileMassege.getLangConKey("取消", context));
            done_tv.setText(FileMassege.getLangConKey("确认", context));
            input_et.setText("");
            title_tv.setText(FileMassege.getLangConKey("输入调色笔或套装代号", context));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv: //取消
                // In the entry state cancel closes the dialog; in the result state it lets the
                // user add another code.
                if (input_ll.isShown()) {
                    dismiss();
                } else {
                    keepInput();
                }
                break;

            case R.id.done_tv:
                if (input_ll.isShown()) {
                    String code = input_et.getText().toString();
                    if (code.equals("")) {
                        Toast.makeText(context, FileMassege.getLangConKey("你还什么都没有输入", context), Toast.LENGTH_SHORT).show();
                    } else {
                        Input(code);
                    }
                } else {
                    // Confirming in the result state works out which pen types were added, opens
                    // the guide page only if something new was saved, and always closes the dialog
                    // and finishes the host activity.
                    if (New_Pen_Code.size() > 0) {
                        try {
                            String jsonres = HomeResourcesBean.getPenType(context);
                            MyLog.d("数据异常", "json :" + jsonres);
                            JSONObject json = JSONObject.parseObject(jsonres);
                            // "new" and "old" are read as plain strings, and indexOf tests
                            // substring containment, not membership in a list.
                            String all_new = json.getString("new");
                            String all_old = json.getString("old");

                            // Determine whether the added codes include new-type and/or old-type pens
                            boolean isNewPen = false;
                            boolean isOldPen = false;
                            for (int xw = 0; xw < New_Pen_Code.size(); xw++) {
                                MyLog.d("数据异常", "New_Pen_Code " + xw + ":" + New_Pen_Code.get(xw));
                                String type = map_code.get(New_Pen_Code.get(xw));
                                if (type.equals("suit")) {
                                    HomeSuitBean suit = Suit_Code_List.get(New_Pen_Code.get(xw));
                                    String pen = suit.getPen();
                                    try {
                                        // A suit's pen field is parsed as a JSON array of pen
                                        // codes; a parse failure is caught per suit, so that suit
                                        // adds no type and the others are still checked.
                                        JSONArray penCodes = JSONArray.parseArray(pen);
                                        if (penCodes.size() > 0) {
                                            for (int a = 0; a < penCodes.size(); a++) {
                                                if (all_new.indexOf(penCodes.getString(a)) != -1) {
                                                    isNewPen = true;
                                                }
                                                if (all_old.indexOf(penCodes.getString(a)) != -1) {
                                                    isOldPen = true;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // For a single pen the whole key (code plus name) is searched
                                    // for in the type strings.
                                    if (all_new.indexOf(New_Pen_Code.get(xw)) != -1) {
                                        isNewPen = true;
                                    }
                                    if (all_old.indexOf(New_Pen_Code.get(xw)) != -1) {
                                        isOldPen = true;
                                    }
                                }
                            }
                            String htmlStr = "suitTul/firstUse/index.html?lang=A%&penType=B%";
                            // A% is replaced with the stored language before
                            // Constants.getResources, and B% is then replaced in the string it
                            // returns.
                            String urls = Constants.getResources(htmlStr.replace("A%", SPfactory.getString("LANGUAGE", context)));
                            // Both types give "all" and one type gives its own name; if no code
                            // matched either string, "new" is used, e.g. a suit whose pens all
                            // appear only in "old" gives penType=old.
                            if (isNewPen && isOldPen) {
                                urls = urls.replace("B%", "all");
                            } else if (isNewPen) {
                                urls = urls.replace("B%", "new");
                            } else if (isOldPen) {
                                urls = urls.replace("B%", "old");
                            } else {
                                urls = urls.replace("B%", "new");
                            }

                            Intent intent = new Intent();
                            intent.setClass(context, WebADActivity.class);
                            intent.putExtra("url", urls);
                            MyLog.d("文件下载 web", urls);

                            context.startActivity(intent);

                        } catch (Exception e) {
                            // Any failure here, such as missing pen-type JSON, skips opening the
                            // page but still falls through to dismiss and finish.
                            e.printStackTrace();
                        }
                    }
                    dismiss();
                    ((Activity) context).finish();
                }
                break;
            default:
                break;
        }
    }

}
