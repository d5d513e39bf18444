/*
 * Shows one company's profile: name, industry, nature, size, address and HTML introduction,
 * fetched by the "cid" argument. The view is inflated and injected first, then the data request
 * and click wiring run. A progress dialog covers the request until success or error. Tapping the
 * all-jobs button opens the job list for the loaded company's id.
 */
package com.belroro.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.activity.AllJobActivity;
import com.belroro.app.model.CompanyInfoEntity;
import com.belroro.app.model.factory.JobFactory;
import com.belroro.app.view.TextImgView;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CompanyInfoFragment extends XFragment implements View.OnClickListener{
    private View view;
    CompanyInfoEntity companyInfo;
    /**
     * Read from the "cid" argument in `onCreate`. It stays null when the fragment has no
     * arguments, and is passed to the request as is.
     */
    private String cid;

    @ViewInject(R.id.line_emb_top)
    private LinearLayout line_emb_top;


    @ViewInject(R.id.bt_all_work)
    private TextImgView bt_all_work;
    private Intent intent;

    @ViewInject(R.id.tv_company_name)
    private TextView tv_company;

    @ViewInject(R.id.tv_trade)
    private TextView tv_trade;

    @ViewInject(R.id.tv_nature)
    private TextView tv_nature;

    @ViewInject(R.id.tv_scale)
    private TextView tv_scale;

    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    @ViewInject(R.id.tv_company_msg)
    private TextView tv_company_msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            cid = getArguments().getString("cid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.emb_activity_company_info, null);
        // Injection must come before `initData` and `initView`, because both use the `@ViewInject`
        // fields.
        x.view().inject(this,view);
        initData();
        initView();
        // Once the fragment's load callback fires, the content view is shown.
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });

        return view;
    }

    private void initView() {
        line_emb_top.setVisibility(View.GONE);
        bt_all_work.setOnClickListener(this);

    }

    private void initData() {

        // Seeded from the first locally stored company record. This lets the all-jobs button work
        // with a cached id before the network result arrives.
        companyInfo = XDB.findFirst(CompanyInfoEntity.class);
        // Both the success and error paths dismiss this dialog.
        XProgressDialogFragment dialogFragment = XDialogUtil
                .showProgressDialog(getActivity(), 0, "正在加载...");
        JobFactory.getCompanyInfo(getActivity(),cid,new Callback<XResult<CompanyInfoEntity>>(){
            @Override
            public void onSuccess(XResult<CompanyInfoEntity> result) {
                dialogFragment.dismiss();
                // The server result replaces the cached record. `onClick` uses the new id from now
                // on.
                companyInfo = result.data;
                tv_company.setText(companyInfo.getCompanyname());
                tv_trade.setText(companyInfo.getIndustry_text());
                tv_nature.setText(companyInfo.getProperty_text());
                // The size text gets the "人" suffix, e.g. "100-499" is shown as "100-499人".
                tv_scale.setText(companyInfo.getCompanysize_text() + "人");
                tv_address.setText(companyInfo.getAddress());
                // The introduction is HTML, rendered as styled text.
                tv_company_msg.setText(Html.fromHtml(companyInfo.getIntroduce()));
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                dialogFragment.dismiss();
                // The server's `msg` and `code` are not shown; a generic network-error string is
                // displayed instead.
                XToastUtil.showToast(getActivity(), getString(R.string.netError));
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only a loaded record with a non-empty id opens the job list. That id is passed as the
        // "cid" extra.
        if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getId())) {
            Intent intent = new Intent(getActivity(), AllJobActivity.class);
            intent.putExtra("cid", companyInfo.getId());
            startActivity(intent);
        }
    }
}
