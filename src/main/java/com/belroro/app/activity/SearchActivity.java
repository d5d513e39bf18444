/*
 * Search screen: when the keyboard's search key is pressed, the trimmed text is packed into a
 * SearchConfigEntity of type 1 and passed to SearchListActivity as the serializable extra
 * "config"; the cancel button closes the screen.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.SearchConfigEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索: the keyboard's search key looks up full-time jobs by keyword in SearchListActivity.
 */
@ContentView(R.layout.emb_activity_search)
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @ViewInject(R.id.et_search)
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_search.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so the editor keeps its default handling; an empty
        // keyword still starts a search.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Only the keyword is set; the other ids stay -1 (any).
        SearchConfigEntity configEntity = new SearchConfigEntity();
        configEntity.setTitle(et_search.getText().toString().trim());
        configEntity.setType(1);//求职职位
        Intent intent = new Intent(this, SearchListActivity.class);
        Bundle b = new Bundle();
        // The whole entity travels as a Serializable under the key "config".
        b.putSerializable("config", configEntity);
        intent.putExtras(b);
        startActivity(intent);
        return true;
    }

    @Override
    public void onBtnClick(View v) {
        // The base call closes the screen on btn_back; cancel closes it here too.
        super.onBtnClick(v);
        if (v.getId() == R.id.btn_cancel) {
            finish();
        }
    }
}
