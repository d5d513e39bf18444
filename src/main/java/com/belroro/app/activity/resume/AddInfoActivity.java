/*
 * Edits one free-text field of the job intention, chosen by the type extra: av_bcxx is the memo
 * and av_xqah is the interest. onCreate prefills the field from ResumeFactory's job intention. The
 * save button passes the typed text to the matching OtherInfoFactory add method.
 */
package com.belroro.app.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.OtherInfoFactory;
import com.belroro.app.model.factory.ResumeFactory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_add_info)
public class AddInfoActivity extends BaseActivity {
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.bt_save)
    private Button bt_save;
    private String title;
    private String type;
    private ResumeEntity.JobintentionEntity jobintentionEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        type = bundle.getString("type");
        tv_title.setText(title);
        // When no job intention exists the field starts empty, but save still sends the typed
        // text.
        jobintentionEntity = ResumeFactory.getJobintention();
        if (jobintentionEntity != null) {
            // Any other type leaves the field empty.
            switch (type) {
                case "av_bcxx":
                    et_content.setText(jobintentionEntity.getMemo());
                    break;
                case "av_xqah":
                    et_content.setText(jobintentionEntity.getInterest());
                    break;
            }

        }

    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId())
        {

            case R.id.bt_save:
                save();
                break;
        }
    }

    /**
     * An unmatched type saves nothing. The screen stays open after saving, because save does not
     * finish the activity.
     */
    private void save()
    {
        switch (type) {
            case "av_bcxx":
                OtherInfoFactory.addMsgData(this, et_content.getText().toString());
                break;
            case "av_xqah":
                OtherInfoFactory.addFunData(this, et_content.getText().toString());
                break;
        }
    }
}
