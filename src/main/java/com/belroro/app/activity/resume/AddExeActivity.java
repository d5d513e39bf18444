/*
 * Lists the entries of one resume section, chosen by the type extra, and lets the user open, add
 * or delete them. onCreate reads title and type, initView wires the adapter, row taps and edit
 * toggle, and initData loads that section's list from ResumeFactory and sets the adapter's
 * modelname. Broadcasts keep it current: "Resume" reloads the list, and "Resumedel" deletes the
 * entry at the sent pos from the cached resume, the database and the adapter. In edit mode a row
 * tap toggles that row's isdel flag; otherwise it opens the section's editor with the row index,
 * and the add label opens it with -1.
 */
package com.belroro.app.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.adapter.AddexeAdapter;
import com.belroro.app.base.BaseBroadcastActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.jaltarix.db.XDB;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_add_experience)
public class AddExeActivity extends BaseBroadcastActivity implements View.OnClickListener {
    /**
     * Selects the branch in every switch below. A type with no matching case makes that switch do
     * nothing.
     */
    String type;
    String title;
    @ViewInject(R.id.text_add)
    TextView text_add;
    @ViewInject(R.id.btn_del)
    TextView btn_del;
    @ViewInject(R.id.add_list)
    ListView add_list;
    AddexeAdapter addexeAdapter;

    @Override
    public void onUiReceive(Context context, Intent intent, String action, String data) {
        super.onUiReceive(context, intent, action, data);
        switch (action) {
            case "Resume":
                initData();
                break;
            case "Resumedel":
                // pos is -1 when the extra is absent, and del ignores negative positions.
                del(intent.getIntExtra("pos", -1));
                break;
        }
    }

    /**
     * pos must point to the same entry in the factory list, the cached resume list and the
     * adapter. Each list is read afresh, so no removal shifts another's items.
     */
    private void del(int pos) {
        if (pos >= 0) {
            switch (type) {
                case "av_jybj":
                    // remove(pos) works on a list read before the row is deleted, so pos is still
                    // in it; the id is read from a list of its own.
                    ResumeFactory.getDBResume().getEducations().remove(pos);
                    // The database row is matched by the entry's id, so only that one row is
                    // deleted.
                    XDB.delete(ResumeEntity.EducationsEntity.class, WhereBuilder.b("id", "=", ResumeFactory.getEducations().get(pos).getId()));
                    break;
                case "av_sxjl":
                    ResumeFactory.getDBResume().getHistoryjobs().remove(pos);
                    XDB.delete(ResumeEntity.HistoryjobsEntity.class, WhereBuilder.b("id", "=", ResumeFactory.getHistoryjobs().get(pos).getId()));

                    break;
                case "av_xyjl":
                    ResumeFactory.getDBResume().getStudentjobs().remove(pos);
                    XDB.delete(ResumeEntity.StudentjobsEntity.class, WhereBuilder.b("id", "=", ResumeFactory.getStudentjobs().get(pos).getId()));
                    break;
                case "av_xmjl":
                    ResumeFactory.getDBResume().getProjecthistorys().remove(pos);
                    XDB.delete(ResumeEntity.ProjecthistorysEntity.class, WhereBuilder.b("id", "=", ResumeFactory.getProjecthistorys().get(pos).getId()));
                    break;
                case "av_pxjl":
                    ResumeFactory.getDBResume().getTrainhistorys().remove(pos);
                    XDB.delete(ResumeEntity.TrainhistorysEntity.class, WhereBuilder.b("id", "=", ResumeFactory.getTrainhistorys().get(pos).getId()));
                    break;
                case "av_ryjl":
                    ResumeFactory.getDBResume().getHonors().remove(pos);
                    XDB.delete(ResumeEntity.HonorsEntity.class, WhereBuilder.b("id", "=", ResumeFactory.getHonors().get(pos).getId()));
                    break;
                case "av_jnzs":
                    ResumeFactory.getDBResume().getSkills().remove(pos);
                    XDB.delete(ResumeEntity.SkillsEntity.class, WhereBuilder.b("id", "=", ResumeFactory.getSkills().get(pos).getId()));
                    break;
            }
            // The adapter's own list is trimmed at the same pos, and notifyDataSetChanged redraws
            // the rows.
            addexeAdapter.data.remove(pos);
            addexeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires extras with type set. A null type would make each switch on it throw a
        // NullPointerException.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        type = bundle.getString("type");
        tv_title.setText(title);
        text_add.setText("+ " + title);
        initView();
        // initView must run first because initData writes into the adapter that initView creates.
        initData();
    }

    private void initData() {
        switch (type) {
            case "av_jybj":
                // Each branch pairs a section's list with the modelname the adapter uses for that
                // section.
                addexeAdapter.setData(ResumeFactory.getEducationsAddlist());
                addexeAdapter.modelname = "education";
                break;
            case "av_sxjl":
                addexeAdapter.modelname = "historyjob";
                addexeAdapter.setData(ResumeFactory.getHistoryjobsAddlist());
                break;
            case "av_xyjl":
                addexeAdapter.modelname = "studentjob";
                addexeAdapter.setData(ResumeFactory.getStudentjobsAddlist());
                break;
            case "av_xmjl":
                addexeAdapter.modelname = "projecthistory";
                addexeAdapter.setData(ResumeFactory.getProjecthistorysAddlist());
                break;
            case "av_pxjl":
                addexeAdapter.modelname = "trainhistory";
                addexeAdapter.setData(ResumeFactory.getTrainhistorysAddList());
                break;
            case "av_ryjl":
                addexeAdapter.modelname = "honor";
                addexeAdapter.setData(ResumeFactory.getHonorsAddlist());
                break;
            case "av_jnzs":
                addexeAdapter.modelname = "skill";
                addexeAdapter.setData(ResumeFactory.getSkillsAddlist());
                break;
        }
    }


    private void initView() {
        addexeAdapter = new AddexeAdapter(this);
        add_list.setAdapter(addexeAdapter);
        add_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In edit mode a tap only flips the row's delete flag and redraws. Outside edit
                // mode it opens the editor for that row.
                if (addexeAdapter.isdel) {
                    addexeAdapter.data.get(position).isdel =
                            !addexeAdapter.data.get(position).isdel;
                    addexeAdapter.notifyDataSetChanged();
                } else {
                    startActivity(position);
                }

            }
        });
        btn_del.setOnClickListener(this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.text_add:
                // Index -1 tells the editor to create a new entry rather than edit a row.
                startActivity(-1);
                break;
        }
    }

    /**
     * The av_zwpj case opens OtherInfoActivity with a title instead of an index. initData has no
     * case for it, so the list stays empty for that type.
     */
    private void startActivity(int position) {
        switch (type) {
            case "av_jybj":
                startActivity(new Intent(this, EducationActivity.class).putExtra("index", position));
                break;
            case "av_sxjl":
                startActivity(new Intent(this, WorkShipsActivity.class).putExtra("index", position));
                break;
            case "av_xyjl":
                startActivity(new Intent(this, SchoolShipsActivity.class).putExtra("index", position));
                break;
            case "av_xmjl":
                startActivity(new Intent(this, ProjectShipsActivity.class).putExtra("index", position));
                break;
            case "av_pxjl":
                startActivity(new Intent(this, PeiXunShipsActivity.class).putExtra("index", position));
                break;
            case "av_ryjl":
                startActivity(new Intent(this, HonorsActivity.class).putExtra("index", position));
                break;
            case "av_jnzs":
                startActivity(new Intent(this, SkillActivity.class).putExtra("index", position));
                break;
            case "av_zwpj":
                startActivity(OtherInfoActivity.class, "自我评价");
                break;
        }
    }


    private void startActivity(Class targetClass, String title) {
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Toggles edit mode, and the button label shows what the next press will do.
        // notifyDataSetChanged is needed so the rows redraw for the new mode.
        if (addexeAdapter.isdel) {
            addexeAdapter.isdel = false;
            btn_del.setText("编辑");
            addexeAdapter.notifyDataSetChanged();
        } else {
            addexeAdapter.isdel = true;
            addexeAdapter.notifyDataSetChanged();
            btn_del.setText("完成");
        }
    }
}
