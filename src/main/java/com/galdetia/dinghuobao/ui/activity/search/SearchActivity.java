/*
 * Keeps a keyword search history as one comma-separated string in SPUtils under
 * KEY_SEARCH_HISTORY_KEYWORD and hands each search to SearchScreenActivity. initData splits that
 * string into mVals and shows it as tags. The keyboard search action and the search button both
 * validate the field, call save to record the keyword, then launch the results screen with flag
 * "search" and the typed content and finish. A tag tap launches the same way but skips save, so
 * the history order is unchanged. cleanHistory deletes the key and reruns initData so the tags
 * disappear.
 */
package com.galdetia.dinghuobao.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.util.BackUtil;
import com.galdetia.dinghuobao.util.SPUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    @BindView(R.id.classroom_searh)
    EditText classroomSearhEdit;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.serach_btn)
    TextView serachBtn;
    @BindView(R.id.search_history)
    TextView searchHistory;
    @BindView(R.id.delete_serach_history)
    TextView deleteSerachHistory;
    /**
     * Rebuilt from the stored string on every save; it holds at most 10 keywords once saved.
     */
    private List historyList;

    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    /**
     * Replaced by the split history whenever stored history exists; the tag click listener indexes
     * this array by position.
     */
    private String[] mVals = new String[]
            {"Hello", "Android", "Weclome Hi ", "Button", "TextView",
                    "Hello", "Android", "Weclome", "Button ImageView",
                    "TextView", "Helloworld", "Android", "Weclome Hello",
                    "Button Text", "TextView"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views must be bound before initClick attaches listeners to them.
        ButterKnife.bind(this);
        mContext = this;
        initClick();
        initData();
    }

    private void initData() {
        String history = SPUtils.get(mContext, "KEY_SEARCH_HISTORY_KEYWORD", "");
        // With no stored history the flow layout is hidden and no adapter or tag listener is set.
        if ("".equals(history)) {
            mFlowLayout.setVisibility(View.INVISIBLE);
        } else {
            mFlowLayout.setVisibility(View.VISIBLE);
            // split drops trailing empty strings, so the stored "a,b," becomes ["a", "b"].
            mVals = history.split(",");
            if (mVals.length > 0) {

            }
            mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    // Any tag whose text equals "Android" is reported to the adapter as initially
                    // selected.
                    return s.equals("Android");
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The tapped keyword is copied into the edit text so that getTextContent reads
                    // it for the extras.
                    classroomSearhEdit.setText(mVals[position]);
                    Intent intent = new Intent(mContext, SearchScreenActivity.class);
                    String content = MyApplication.getTextContent(classroomSearhEdit);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "search");
                    bundle.putString("content", content);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    return true;

                }
            });
        }
    }

    public void save() {
        String text = classroomSearhEdit.getText().toString();
        String oldText = SPUtils.get(mContext, "KEY_SEARCH_HISTORY_KEYWORD", "");
        Log.e("tag", "" + oldText);
        Log.e("Tag", "" + text);
        Log.e("Tag", "" + oldText.contains(text));
        // The first keyword is stored bare, with no trailing comma; later saves always end the
        // string with a comma.
        if ("".equals(oldText)) {
            SPUtils.put(mContext, "KEY_SEARCH_HISTORY_KEYWORD", text);
        } else {
            String[] tmpHistory = oldText.split(",");
            historyList = new ArrayList(Arrays.asList(tmpHistory));
            // The list can be empty even though the stored string is not: "," splits into zero
            // elements, and then only the new text is stored.
            if (historyList.size() > 0) {
                for (int i = 0; i < historyList.size(); i++) {
                    // Only the first earlier occurrence is removed before the keyword is put in
                    // front. For example, old "b,a," with text "a" becomes [b], then [a, b],
                    // stored as "a,b,".
                    if (text.equals(historyList.get(i))) {
                        historyList.remove(i);
                        break;
                    }
                }
                historyList.add(0, text);// 放到第一个
                if (historyList.size() > 10) {// 最多10条记录
                    // An 11th entry can only be the one just pushed past the end, so removing the
                    // last item drops the oldest keyword.
                    historyList.remove(historyList.size() - 1);
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < historyList.size(); i++) {
                    sb.append(historyList.get(i) + ",");
                }
                SPUtils.put(mContext, "KEY_SEARCH_HISTORY_KEYWORD", sb.toString());
            } else {
                SPUtils.put(mContext, "KEY_SEARCH_HISTORY_KEYWORD", text);
            }

        }

    }

    public void cleanHistory() {
        SPUtils.remove(mContext, "KEY_SEARCH_HISTORY_KEYWORD");
        // initData finds the key gone and hides the flow layout.
        initData();
    }

    private void initClick() {
        BackUtil.backView(backBtn, SearchActivity.this);
        serachBtn.setOnClickListener(this);
        deleteSerachHistory.setOnClickListener(this);
        classroomSearhEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search IME action is handled; every other action returns false and the
                // event falls through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (MyApplication.isNull(classroomSearhEdit)) {
                        toastMessage("请输入搜索内容");
                        // Returning false leaves the keyboard action unconsumed when the field
                        // fails MyApplication.isNull.
                        return false;
                    } else {
                        save();
                        Intent intent = new Intent(mContext, SearchScreenActivity.class);//搜索
                        String content = MyApplication.getTextContent(classroomSearhEdit);
                        Bundle bundle = new Bundle();
                        bundle.putString("content", content);
                        bundle.putString("flag", "search");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        return true;
                    }


                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serach_btn:
                if (MyApplication.isNull(classroomSearhEdit)) {
                    toastMessage("请输入搜索内容");
                } else {
                    // save runs before the intent is built so the keyword is stored even though
                    // this screen finishes right after.
                    save();
                    Intent intent = new Intent(mContext, SearchScreenActivity.class);
                    String content = MyApplication.getTextContent(classroomSearhEdit);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putString("flag", "search");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.delete_serach_history:
                // History is cleared only on the dialog's confirm button; cancel just dismisses
                // it.
                final MyDialog myDialog = new MyDialog(mContext, "是否清除搜索记录？");
                myDialog.setConfirm("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cleanHistory();
                        myDialog.dismiss();
                    }
                });
                myDialog.setCancel("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
                break;
            default:
                break;
        }


    }
}
