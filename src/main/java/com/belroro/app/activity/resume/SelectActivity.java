/*
 * Keeps a list of title and id pairs, seeded from the comma-separated "info" and "infoid" extras,
 * and hands the edited list back to the caller as the same two comma-joined strings when the
 * screen is left. New items come either from ChoicePlaceActivity through onActivityResult (when
 * parentid is "-1") or, for other parentids, through broadcasts whose type equals this screen's
 * title. Both paths build an entry from a "name" and an int "id" and reject an id that is already
 * in the adapter. btn_del switches the adapter's isdel mode, in which tapping a row flips that
 * row's isdel flag.
 */
package com.belroro.app.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.activity.ChoicePlaceActivity;
import com.belroro.app.adapter.resumeAdapter.SelectAdapter;
import com.belroro.app.base.BaseBroadcastActivity;
import com.belroro.app.model.AddexeEntity;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_add_experience)
public class SelectActivity extends BaseBroadcastActivity implements View.OnClickListener {
    @ViewInject(R.id.add_list)
    ListView add_list;

    @ViewInject(R.id.text_add)
    Button text_add;

    @ViewInject(R.id.btn_del)
    TextView btn_del;

    String title, info, infoid, parentid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry extras: title is dereferenced in onUiReceive and parentid
        // on the add click, so both must be non-null.
        Bundle bundle = this.getIntent().getExtras();
        title = bundle.getString("title");
        info = bundle.getString("info");
        infoid = bundle.getString("infoid");
        parentid = bundle.getString("parentid");
        tv_title.setText(title);
        text_add.setText("+ " + title);
        btn_del.setOnClickListener(SelectActivity.this);
        // btn_del starts hidden, so delete mode is only reachable once the button is shown.
        btn_del.setVisibility(View.GONE);
        initView();
    }

    SelectAdapter addexeAdapter;

    private void initView() {
        addexeAdapter = new SelectAdapter(this);
        add_list.setAdapter(addexeAdapter);
        add_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only do something in delete mode, where they flip the tapped row's mark and
                // redraw.
                if (addexeAdapter.isdel) {
                    addexeAdapter.data.get(position).isdel = !addexeAdapter.data.get(position).isdel;
                    addexeAdapter.notifyDataSetChanged();
                }
            }
        });
        // infoid must be non-null whenever info is non-empty, since it is split unconditionally
        // below.
        if (info != null && !info.equals("")) {
            String[] titles = info.split(",");
            String[] ids = infoid.split(",");
            // The loop runs over ids, so ids set the entry count and titles pair with them by
            // index. For example, info "A,B" with infoid "1,2,3" gives three entries, and the
            // third has no title.
            for (int i = 0; i < ids.length; i++) {
                AddexeEntity addexeEntity = new AddexeEntity();
                if (i < titles.length)
                    addexeEntity.title = titles[i];
                addexeEntity.id = ids[i];
                addexeAdapter.Add(addexeEntity);
            }
        }
    }

    @Override
    public void onUiReceive(Context context, Intent intent, String type, String msg) {
        super.onUiReceive(context, intent, type, msg);
        // Only broadcasts whose type equals this screen's title are taken as new selections.
        if (title.equals(type)) {
            AddexeEntity addexeEntity = new AddexeEntity();
            addexeEntity.title = intent.getStringExtra("name");
            // A missing "id" extra becomes the string "-1", which is then compared like any other
            // id.
            addexeEntity.id = "" + intent.getIntExtra("id", -1);
            boolean alreadySelected = false;
            // Duplicates are detected by id string only, so the same id with a different name is
            // still rejected.
            for (int i = 0; i < addexeAdapter.getData().size(); i++) {
                if (addexeEntity.id.equals(addexeAdapter.getData().get(i).id)) {
                    alreadySelected = true;
                    break;
                }
            }
            if (alreadySelected) {
                XToastUtil.showToast(this, "该项已经选择了");
            } else
                addexeAdapter.Add(addexeEntity);
        }
    }

    @Override
    public void onBackPressed() {
        // These locals shadow the fields, so the result is rebuilt from the adapter's current data
        // rather than from the starting extras.
        String info = "";
        String infoid = "";
        for (int i = 0; i < addexeAdapter.getData().size(); i++) {
            // An entry with a null title contributes the text "null" to the joined string.
            info += addexeAdapter.getData().get(i).title + ",";
            infoid += addexeAdapter.getData().get(i).id + ",";
        }
        // Drops the trailing comma; an empty list leaves both strings as "". For example, ids 1
        // and 2 give "1,2," and then "1,2".
        if (info.length() > 1)
            info = info.substring(0, info.length() - 1);
        if (infoid.length() > 1)
            infoid = infoid.substring(0, infoid.length() - 1);
        Intent intent = new Intent();
        intent.putExtra("info", info);
        intent.putExtra("infoid", infoid);
        // RESULT_OK is set on every exit through this method, whether or not the list changed.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBtnClick(View v) {
        // The title-bar back button returns through the same path as the system back key, so the
        // result is always set.
        if (v.getId() == R.id.btn_back)
            onBackPressed();
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.text_add:
                // A parentid of "-1" opens the place picker for a result with request code 20,
                // handled in onActivityResult. Any other parentid opens LinkAgeListActivity with
                // this title and parentid, and does not wait for a result.
                if (parentid.equals("-1")) {
                    Intent intent = new Intent();
                    intent.setClass(this, ChoicePlaceActivity.class);
                    startActivityForResult(intent, 20);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, LinkAgeListActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("parentid", parentid);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 20 matches the place-picker launch in onBtnClick. Entries are built
                // and deduplicated the same way as in onUiReceive.
                case 20:
                    AddexeEntity addexeEntity = new AddexeEntity();
                    addexeEntity.title = data.getStringExtra("name");
                    addexeEntity.id = "" + data.getIntExtra("id", -1);
                    boolean alreadySelected = false;
                    for (int i = 0; i < addexeAdapter.getData().size(); i++) {
                        if (addexeEntity.id.equals(addexeAdapter.getData().get(i).id)) {
                            alreadySelected = true;
                            break;
                        }
                    }
                    if (alreadySelected) {
                        XToastUtil.showToast(this, "该项已经选择了");
                    } else
                        addexeAdapter.Add(addexeEntity);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del:
                // Each press flips delete mode, swaps the button label between its two texts and
                // redraws the list so rows show or hide their marks.
                if (addexeAdapter.isdel) {
                    addexeAdapter.isdel = false;
                    btn_del.setText("编辑");
                    addexeAdapter.notifyDataSetChanged();
                } else {
                    addexeAdapter.isdel = true;
                    addexeAdapter.notifyDataSetChanged();
                    btn_del.setText("完成");
                }
                break;
        }
    }
}
