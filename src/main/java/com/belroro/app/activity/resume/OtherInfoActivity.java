/*
 * Lets the user write a longer text field and hand it back to the caller, with a pageable list of
 * ready-made templates. onCreate reads title, info and type from the extras, shows info as HTML in
 * the editor, then initData picks a template source by type and addNetData loads page one. Pulling
 * down resets page to 1 and reloads; pulling up moves to the next page. Tapping a template puts it
 * in the editor. Saving returns the editor text as the "info" extra with RESULT_OK, which callers
 * read in onActivityResult.
 */
package com.belroro.app.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.adapter.OtherInfoAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.OtherInfoEntity;
import com.belroro.app.model.factory.OtherInfoFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_other_info)
public class OtherInfoActivity extends BaseActivity implements XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener {
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.bt_save)
    private Button bt_save;
    @ViewInject(R.id.info_list)
    private ListView listView;
    @ViewInject(R.id.mXPullRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    @ViewInject(R.id.btn_clean)
    private Button btn_clean;
    /**
     * type chooses both the template source in initData and the template field read on tap.
     */
    private String title, info, type;

    @ViewInject(R.id.tv_update_time)
    private TextView tv_time;

    private OtherInfoAdapter adapter;
    /**
     * Page currently requested; the callbacks in addNetData read it to choose between setList and
     * setAllList and which pull indicator to stop.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // title and type are required; info is null while a new entry has no text yet.
        title = bundle.getString("title");
        tv_title.setText(title);
        info = bundle.getString("info");
        type = bundle.getString("type");
        if (info != null)
            et_content.setText(Html.fromHtml(info));
        initView();
        initData();
    }

    private void initView() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Shows the current date formatted as year-month-day.
        tv_time.setText(sdf.format(date));
        adapter = new OtherInfoAdapter(this, type);
        listView.setAdapter(adapter);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String template;
                // Project, job and training types each read their own template field; any other
                // type uses the general template.
                switch (type){
                    case "p_xmms":
                        template=adapter.getList().get(position).getProject_template();
                        break;
                    case "p_gzms":
                        template=adapter.getList().get(position).getJob_template();
                        break;
                    case "train":
                        template=adapter.getList().get(position).getGrow_template();
                        break;
                    default:
                        template=adapter.getList().get(position).getTemplate();
                        break;
                }

                et_content.setText(Html.fromHtml(template));
            }
        });
    }

    private void initData() {
        // A type not listed loads nothing and stops both indicators; "av_xqah" also loads nothing
        // but leaves the indicators alone.
        switch (type) {
            case "av_zwpj":
                addNetData("https://www.resume-app.example/index.php/App/Index/index.html?modelname=evaluate_template");
                break;
            case "school":
                addNetData("https://www.resume-app.example/index.php/App/Index/index.html?modelname=studentjob_template");
                break;
            case "work":
                addNetData("https://www.resume-app.example/index.php/App/Index/index.html?modelname=historyjob_template&position=3");
                break;
            case "av_xqah":
                break;
            // p_xmms and p_gzms load the same source; the tap handler then reads different fields
            // of the same rows.
            case "p_xmms":
                addNetData("https://www.resume-app.example/index.php/App/Index/index.html?modelname=projecthistory_template");
                break;
            case "p_gzms":
                addNetData("https://www.resume-app.example/index.php/App/Index/index.html?modelname=projecthistory_template");
                break;
            case "train":
                addNetData("https://www.resume-app.example/index.php/App/Index/index.html?modelname=trainhistory_template");
                break;
            case "honor":
                addNetData("https://www.resume-app.example/index.php/App/Index/index.html?modelname=honor_template");
                break;
            default:
                // No request is made, so a pull stops at once.
                xPullToRefreshView.onHeaderRefreshFinish();
                xPullToRefreshView.onFooterLoadFinish();
                break;
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_save:
                Intent intent = new Intent();
                intent.putExtra("info", et_content.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_clean:
                et_content.setText("");
                break;
            default:
                break;
        }
    }

    private void addNetData(String url) {
        OtherInfoFactory.getNetData(url, page, new Callback<XResultPage<OtherInfoEntity>>() {
            @Override
            public void onSuccess(XResultPage<OtherInfoEntity> result) {
                // Page 1 replaces the list for a first load or refresh; later pages are passed to
                // setAllList.
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAllList(result.data.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Error code 5 opens LoginActivity; the request is not repeated afterwards.
                if (code == 5) {
                    startActivity(new Intent(OtherInfoActivity.this, LoginActivity.class));
                }
                // a failed next page is asked for again on the next pull
                if (page > 1) {
                    // For example a failed third page sets page back from 3 to 2, so the next pull
                    // up asks for 3 again.
                    page--;
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops the header indicator for page 1 and the footer indicator for any later
                // page.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // Incremented before the request so addNetData asks for the next page; onError undoes it
        // on failure.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Resetting to 1 makes onSuccess replace the list instead of passing it to setAllList.
        page = 1;
        initData();
    }
}
