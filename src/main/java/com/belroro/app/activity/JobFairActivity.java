package com.belroro.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.adapter.JobFairAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.JobFairEntity;
import com.belroro.app.model.factory.JobFairFactory;
import com.belroro.app.view.DatePickerView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import java.text.ParseException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Function : 宣讲会列表
 */
@ContentView(R.layout.emb_activity_job_fair)
public class JobFairActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The list view gets its adapter in initView, so the adapter must already exist by then.
     */
    @ViewInject(R.id.atten_listView)
    private ListView listView;
    @ViewInject(R.id.xPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    @ViewInject(R.id.bt_time)
    private Button bt_time;
    @ViewInject(R.id.bt_place)
    private Button bt_place;
    private JobFairAdapter adapter;
    /**
     * The page number starts at 1 and is shared by loadData and searchData. Page 1 replaces the
     * list and ends the header refresh; any higher page appends and ends the footer load. A new
     * date or place starts again at page 1.
     */
    private int page = 1;
    public final int AREA_ID = 8;
    private Intent intent;
    /**
     * These are used as request codes for startActivityForResult and matched again in
     * onActivityResult, so the two values must stay distinct.
     */
    public static final int RESULT_CODE_SCHOOL = 17;
    public static final int RESULT_CODE_MARKET = 19;
    //接口参数
    public final static String TGA = "list";
    /**
     * The chosen date is kept so that a later place search, and the next pages, still filter by it.
     */
    private String time;//时间
    /**
     * A school or market pick sets this. It is still null until one is made, and that null is
     * passed to date searches.
     */
    private String schoolid;//学校id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.recruitment_schedule));
        // Created before initView, which hands it to the list view.
        adapter = new JobFairAdapter(this);
        initView();
        loadData();
    }

    private void initView() {
        xPullToRefreshView.setOnHeaderRefreshListener(new XPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(XPullToRefreshView view) {
                // A pull from the top goes back to page 1 and reloads the unfiltered list, so
                // onSuccess replaces rather than appends, and drops the chosen date and place.
                page = 1;
                time = null;
                schoolid = null;
                loadData();
            }
        });
        xPullToRefreshView.setOnFooterLoadListener(new XPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(XPullToRefreshView view) {
                // The page is advanced before the request, and the same page value decides append
                // versus replace in onSuccess. A chosen date or place goes on filtering.
                page++;
                if (time == null && schoolid == null) {
                    loadData();
                } else {
                    searchData(AREA_ID, schoolid, time);
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    //获取宣讲会列表
    private void loadData() {
        JobFairFactory.getNetData(this, page, new Callback<XResultPage<JobFairEntity>>() {
            @Override
            public void onSuccess(XResultPage<JobFairEntity> result) {
                // On page 1 the list is replaced; later pages are added to the end.
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAddList(result.data.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(JobFairActivity.this, getString(R.string.netError));
                // The next pull-up asks for the failed page again; the footer stops here, as onFinished
                // then sees the page before it.
                if (page > 1) {
                    page--;
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished follows both success and error. The page value picks which pull
                // indicator to stop. Page 1 also puts the filter buttons back to their default
                // labels, since this list is unfiltered.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                    bt_time.setText("时间");
                    bt_place.setText("地点");
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    //根据条件获取宣讲会列表
    private void searchData(int areaid, String schoolid, String time) {
        // This sends the current page value unchanged: 1 for a new date or place, more for the
        // footer.
        JobFairFactory.getSearchData(this, areaid, schoolid, time, page, new Callback<XResultPage<JobFairEntity>>() {
            @Override
            public void onSuccess(XResultPage<JobFairEntity> result) {
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAddList(result.data.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(JobFairActivity.this, getString(R.string.netError));
                // The next pull-up asks for the failed page again; the footer stops here, as onFinished
                // then sees the page before it.
                if (page > 1) {
                    page--;
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Unlike loadData, this leaves the chosen filter labels on the buttons.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    /**
     * 按钮点击
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_time:
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String datePicker) throws ParseException {
                        // The picked date is shown on the button and remembered in time, then
                        // searched together with the current schoolid.
                        bt_time.setText(datePicker);
                        time = datePicker;
                        page = 1;
                        searchData(AREA_ID, schoolid, datePicker);
                    }
                });
                break;
            case R.id.bt_place:
                showDialogList();
                break;
        }
    }

    //dialog
    private void showDialogList() {
        // show() must come first. Content set on the window before that would be replaced when the
        // dialog builds its own layout.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();

        Window window = dlg.getWindow();
        // 设置窗口的内容页面

        window.setContentView(R.layout.dialog_place);
        window.setWindowAnimations(R.style.mystyle);

        // These buttons live in dialog_place, so they are looked up through the dialog window, not
        // the activity.
        Button bt_school = (Button) window.findViewById(R.id.btn_school);
        Button bt_mark = (Button) window.findViewById(R.id.btn_mark);

        bt_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Both choices open the same list screen. The "name" title and the request code
                // tell them apart.
                intent = new Intent(JobFairActivity.this, BaseListActivity.class);
                intent.putExtra("name", getString(R.string.school));
                intent.putExtra("areaid", AREA_ID);
                startActivityForResult(intent, RESULT_CODE_SCHOOL);
            }
        });
        bt_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                intent = new Intent(JobFairActivity.this, BaseListActivity.class);
                intent.putExtra("name", getString(R.string.job_choice));
                intent.putExtra("areaid", AREA_ID);
                startActivityForResult(intent, RESULT_CODE_MARKET);
            }
        });

        Button cancel = (Button) window.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 接受返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CODE_SCHOOL:
                if (resultCode == this.RESULT_OK) {
                    bt_place.setText(data.getStringExtra("name"));
                    // A missing "id" becomes 0; for example, id 12 becomes "12". It is remembered
                    // for later date searches.
                    schoolid = "" + data.getIntExtra("id", 0);
                    page = 1;
                    searchData(AREA_ID, "" + data.getIntExtra("id", 0), time);
                }
                break;

            case RESULT_CODE_MARKET:
                if (resultCode == this.RESULT_OK) {
                    bt_place.setText(data.getStringExtra("name"));
                    // The market id is remembered for later date searches, as a school id is.
                    schoolid = "" + data.getIntExtra("id", 0);
                    page = 1;
                    searchData(AREA_ID, "" + data.getIntExtra("id", 0), time);
                }
                break;
        }
    }

    //列表点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ZhaoXuanInfoActivity.class);
        Bundle bundle = new Bundle();
        // The item's id is sent as "cid" and its title as "name".
        bundle.putString("cid", adapter.getItem(position).id);
        bundle.putString("name", adapter.getItem(position).title);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
