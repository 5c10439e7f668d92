/*
 * Base for search screens with an on-screen keyboard of digit, letter, delete, clear and "chinese"
 * keys that drive an EditText and call the subclass's searchKey. A subclass must call
 * initClickListener after its layout is set, because that method looks up every key and the text
 * field by id. Key clicks reach onUserInput, which acts on the key's label: it deletes, clears,
 * enables the field for the system input method, or appends the label. Every text change goes
 * through the TextWatcher to doSearch, so each edit triggers a search, and focus changes resize
 * keys from their "row-col" tag.
 */
package com.smart.comprehensive.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

/**
 * Activity 基类，实现输入法点击输入功能。有输入法的activity继承此类
 *
 */
public abstract class BaseSearchActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
    private final String TAG = "zhl";
    /**
     * The page and total-count labels are only looked up here; subclasses fill them.
     */
    TextView pageTextView;
    TextView totalTipTextView;
    EditText searchEditText;
    /**
     * Last text passed to searchKey, kept for subclasses.
     */
    String searchKeyWord = "";
    /**
     * Keys A to G are kept as fields because their up-focus target is switched between the key
     * itself, so up stays put, and the search field.
     */
    private TextView mTvA, mTvB, mTvC, mTvD, mTvE, mTvF, mTvG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 只对有输入法的页面设置
     */
    public void initClickListener() {
        // Every key is registered for both clicks and focus changes. The key's label text, not its
        // id, decides the action in onUserInput.
        findViewById(R.id.capital_0).setOnClickListener(this);
        findViewById(R.id.capital_1).setOnClickListener(this);
        findViewById(R.id.capital_2).setOnClickListener(this);
        findViewById(R.id.capital_3).setOnClickListener(this);

        findViewById(R.id.capital_4).setOnClickListener(this);
        findViewById(R.id.capital_5).setOnClickListener(this);
        findViewById(R.id.capital_6).setOnClickListener(this);
        findViewById(R.id.capital_7).setOnClickListener(this);

        findViewById(R.id.capital_8).setOnClickListener(this);
        findViewById(R.id.capital_9).setOnClickListener(this);
        mTvA = (TextView) findViewById(R.id.capital_a);
        mTvB = (TextView) findViewById(R.id.capital_b);
        mTvC = (TextView) findViewById(R.id.capital_c);
        mTvD = (TextView) findViewById(R.id.capital_d);

        mTvE = (TextView) findViewById(R.id.capital_e);
        mTvF = (TextView) findViewById(R.id.capital_f);
        mTvG = (TextView) findViewById(R.id.capital_g);
        mTvA.setOnClickListener(this);
        mTvB.setOnClickListener(this);
        mTvC.setOnClickListener(this);
        mTvD.setOnClickListener(this);

        mTvE.setOnClickListener(this);
        mTvF.setOnClickListener(this);
        mTvG.setOnClickListener(this);

        findViewById(R.id.capital_h).setOnClickListener(this);
        findViewById(R.id.capital_i).setOnClickListener(this);
        findViewById(R.id.capital_j).setOnClickListener(this);
        findViewById(R.id.capital_k).setOnClickListener(this);

        findViewById(R.id.capital_l).setOnClickListener(this);
        findViewById(R.id.capital_m).setOnClickListener(this);
        findViewById(R.id.capital_n).setOnClickListener(this);
        findViewById(R.id.capital_o).setOnClickListener(this);

        findViewById(R.id.capital_p).setOnClickListener(this);
        findViewById(R.id.capital_q).setOnClickListener(this);
        findViewById(R.id.capital_r).setOnClickListener(this);
        findViewById(R.id.capital_s).setOnClickListener(this);

        findViewById(R.id.capital_t).setOnClickListener(this);
        findViewById(R.id.capital_u).setOnClickListener(this);
        findViewById(R.id.capital_v).setOnClickListener(this);
        findViewById(R.id.capital_w).setOnClickListener(this);

        findViewById(R.id.capital_x).setOnClickListener(this);
        findViewById(R.id.capital_y).setOnClickListener(this);
        findViewById(R.id.capital_z).setOnClickListener(this);
        findViewById(R.id.capital_del).setOnClickListener(this);

        findViewById(R.id.capital_clear).setOnClickListener(this);
        findViewById(R.id.capital_chinese).setOnClickListener(this);

        findViewById(R.id.capital_0).setOnFocusChangeListener(this);
        findViewById(R.id.capital_1).setOnFocusChangeListener(this);
        findViewById(R.id.capital_2).setOnFocusChangeListener(this);
        findViewById(R.id.capital_3).setOnFocusChangeListener(this);

        findViewById(R.id.capital_4).setOnFocusChangeListener(this);
        findViewById(R.id.capital_5).setOnFocusChangeListener(this);
        findViewById(R.id.capital_6).setOnFocusChangeListener(this);
        findViewById(R.id.capital_7).setOnFocusChangeListener(this);

        findViewById(R.id.capital_8).setOnFocusChangeListener(this);
        findViewById(R.id.capital_9).setOnFocusChangeListener(this);
        findViewById(R.id.capital_a).setOnFocusChangeListener(this);
        findViewById(R.id.capital_b).setOnFocusChangeListener(this);

        findViewById(R.id.capital_c).setOnFocusChangeListener(this);
        findViewById(R.id.capital_d).setOnFocusChangeListener(this);
        findViewById(R.id.capital_e).setOnFocusChangeListener(this);
        findViewById(R.id.capital_f).setOnFocusChangeListener(this);

        findViewById(R.id.capital_g).setOnFocusChangeListener(this);
        findViewById(R.id.capital_h).setOnFocusChangeListener(this);
        findViewById(R.id.capital_i).setOnFocusChangeListener(this);
        findViewById(R.id.capital_j).setOnFocusChangeListener(this);

        findViewById(R.id.capital_k).setOnFocusChangeListener(this);
        findViewById(R.id.capital_l).setOnFocusChangeListener(this);
        findViewById(R.id.capital_m).setOnFocusChangeListener(this);
        findViewById(R.id.capital_n).setOnFocusChangeListener(this);

        findViewById(R.id.capital_o).setOnFocusChangeListener(this);
        findViewById(R.id.capital_p).setOnFocusChangeListener(this);
        findViewById(R.id.capital_q).setOnFocusChangeListener(this);
        findViewById(R.id.capital_r).setOnFocusChangeListener(this);

        findViewById(R.id.capital_s).setOnFocusChangeListener(this);
        findViewById(R.id.capital_t).setOnFocusChangeListener(this);
        findViewById(R.id.capital_u).setOnFocusChangeListener(this);
        findViewById(R.id.capital_v).setOnFocusChangeListener(this);

        findViewById(R.id.capital_w).setOnFocusChangeListener(this);
        findViewById(R.id.capital_x).setOnFocusChangeListener(this);
        findViewById(R.id.capital_y).setOnFocusChangeListener(this);
        findViewById(R.id.capital_z).setOnFocusChangeListener(this);

        findViewById(R.id.capital_del).setOnFocusChangeListener(this);
        findViewById(R.id.capital_clear).setOnFocusChangeListener(this);
        findViewById(R.id.capital_chinese).setOnFocusChangeListener(this);

        // The field starts disabled, so input comes from the on-screen keys until the "chinese"
        // key enables it.
        searchEditText = (EditText) findViewById(R.id.search_view);
        searchEditText.setEnabled(false);
        // From here on, every change, including the setText calls made by key presses, runs a
        // search.
        searchEditText.addTextChangedListener(mTextWatcher);
        totalTipTextView = (TextView) findViewById(R.id.total_tips);
        pageTextView = (TextView) findViewById(R.id.page_tips);
        // The search key reruns the search with the current text without changing it.
        findViewById(R.id.search_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the enabled field forces the soft keyboard up; this is how the
                // "chinese" key brings up the system input method.
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
                }
            }
        });
    }

    /**
     * Only onTextChanged acts. It searches on each change, so typing "ab" key by key searches "a"
     * and then "ab".
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            doSearch();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void doSearch() {
        // Reads the whole field, not the changed span, so searchKey always gets the full current
        // text, which may be empty after a clear.
        String key = searchEditText.getText().toString();
        searchKeyWord = key;
        searchKey(key);
        Log.i("aaa", "search---key------" + key);
    }

    @Override
    public void onClick(View v) {
        onUserInput(v);
    }

    public void onUserInput(View view) {
        // Only TextView keys are handled. A label of "del", "clear" or "chinese" selects that
        // action, and any other label is appended as typed.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            Log.i("aaa", "userInput----" + text);
            if ("del".equals(text)) {
                delSearch(text);
            } else if ("clear".equals(text)) {
                clearSearch();
            } else if ("chinese".equals(text)) {
                // An already enabled field just regains focus. Otherwise the field is made
                // focusable and editable, and keys A to G now move up into it.
                if (searchEditText.isEnabled()) {
                    searchEditText.requestFocus();
                    searchEditText.requestFocusFromTouch();
                } else {
                    Log.i("aaa", "切换成 可以输入");
                    searchEditText.setFocusable(true);
                    searchEditText.setEnabled(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    mTvA.setNextFocusUpId(R.id.search_view);
                    mTvB.setNextFocusUpId(R.id.search_view);
                    mTvC.setNextFocusUpId(R.id.search_view);
                    mTvD.setNextFocusUpId(R.id.search_view);
                    mTvE.setNextFocusUpId(R.id.search_view);
                    mTvF.setNextFocusUpId(R.id.search_view);
                    mTvG.setNextFocusUpId(R.id.search_view);
                    searchEditText.requestFocus();
                    searchEditText.requestFocusFromTouch();
                }
                // Puts the cursor at the end so system input appends. setSelection is skipped when
                // the text is empty.
                String s = searchEditText.getText().toString();
                if (s.length() > 0) {
                    searchEditText.setSelection(s.length());
                }
            } else {
                // A normal key press returns the field to display-only mode and points the
                // up-focus of A to G at the keys themselves, so pressing up on them no longer
                // reaches the field.
                if (searchEditText.isEnabled()) {
                    DebugUtil.i(TAG, "切换成 不可输入");
                    searchEditText.setEnabled(false);
                    searchEditText.setFocusable(false);
                    mTvA.setNextFocusUpId(R.id.capital_a);
                    mTvB.setNextFocusUpId(R.id.capital_b);
                    mTvC.setNextFocusUpId(R.id.capital_c);
                    mTvD.setNextFocusUpId(R.id.capital_d);
                    mTvE.setNextFocusUpId(R.id.capital_e);
                    mTvF.setNextFocusUpId(R.id.capital_f);
                    mTvG.setNextFocusUpId(R.id.capital_g);
                }
                addSearchKey(text);
            }
        }
    }

    /**
     * Removes the last character, so "abc" becomes "ab", and puts the cursor at the end; empty
     * text is left untouched. The setText runs the watcher and therefore a search.
     */
    private void delSearch(String text) {
        String s = searchEditText.getText().toString();
        if (s != null && s.length() >= 1) {
            searchEditText.setText(s.substring(0, s.length() - 1));
            searchEditText.setSelection(searchEditText.getText().length());
        }
    }

    /**
     * The empty check skips the setText, and with it a search, when the field is already empty.
     */
    private void clearSearch() {
        String s = searchEditText.getText().toString();
        if (StringUtils.isNotEmpty(s)) {
            searchEditText.setText("");
        }
    }

    /**
     * Appends the label, so "ab" plus "c" gives "abc". The setText fires the watcher, so the
     * search runs with the new text.
     */
    private void addSearchKey(String key) {
        searchEditText.requestFocus();
        String s = searchEditText.getText().toString();
        searchEditText.setText(s + key);
    }

    /**
     * Called with the full field text after every change and when the search key is pressed;
     * implementations must accept an empty string.
     */
    protected abstract void searchKey(String name);

    /**
     * 键盘按键获得或失去焦点时调整其位置和大小
     *
     * @param v        view
     * @param hasFocus 是否获取到焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Tags must be "row-col" with integer parts, and the key's layout params must be
        // FrameLayout.LayoutParams. Views without a tag are left alone.
        if (v instanceof TextView) {
            Object object = v.getTag();
            if (object != null) {
                String tag = (String) object;
                Log.i("aaa", "tag:" + tag);
                String[] data = tag.split("-");
                if (hasFocus) {
                    //判断是否是center按键，长度为2
                    if ("6".equals(data[0]) && (("2".equals(data[1]) || "3".equals(data[1]) || "4".equals(data[1])))) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // A focused key grows by 15 on each side. For tag "6-3", left =
                        // (3-2)*128+86-15 = 199 and top = 5*64+22-15 = 327, and the size changes
                        // from 106x42 to 136x72.
                        layoutParams.leftMargin = (Integer.parseInt(data[1]) - 2) * 128 + 86 - 15;
                        layoutParams.topMargin = (Integer.parseInt(data[0]) - 1) * 64 + 22 - 15;
                        layoutParams.width = 64 + 72;
                        layoutParams.height = 72;
                        v.setLayoutParams(layoutParams);
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // For tag "2-5" when focused, left = 4*64+22-15 = 263 and top = 64+22-15 =
                        // 71, with a size of 72x72 instead of 42x42.
                        layoutParams.leftMargin = (Integer.parseInt(data[1]) - 1) * 64 + 22 - 15;
                        layoutParams.topMargin = (Integer.parseInt(data[0]) - 1) * 64 + 22 - 15;
                        layoutParams.width = 72;
                        layoutParams.height = 72;
                        v.setLayoutParams(layoutParams);
                    }
                } else {
                    // Losing focus restores the resting geometry, so "6-3" returns to left 214,
                    // top 342, size 106x42.
                    if ("6".equals(data[0]) && (("2".equals(data[1]) || "3".equals(data[1]) || "4".equals(data[1])))) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.leftMargin = (Integer.parseInt(data[1]) - 2) * 128 + 86;
                        layoutParams.topMargin = (Integer.parseInt(data[0]) - 1) * 64 + 22;
                        layoutParams.width = 106;
                        layoutParams.height = 42;
                        v.setLayoutParams(layoutParams);
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // A normal key at rest, for example "2-5", sits at left 278, top 86, size
                        // 42x42.
                        layoutParams.leftMargin = (Integer.parseInt(data[1]) - 1) * 64 + 22;
                        layoutParams.topMargin = (Integer.parseInt(data[0]) - 1) * 64 + 22;
                        layoutParams.width = 42;
                        layoutParams.height = 42;
                        v.setLayoutParams(layoutParams);
                    }
                }
            }
        }

    }
}
