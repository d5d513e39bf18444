/*
 * Shows a multiple-choice test as a ViewPager with one page per question and submits the answers.
 * addData fetches the questions, and addPagers builds the pages. Each page's radio-group listener
 * stores the choice in the question's entity and in the shared answer map keyed by question id. It
 * then updates the answered count, animates the progress bar to the answered percentage and moves
 * on a page until every question is answered. The answer that completes the set enables the OK
 * button instead of moving on. onBtnClick joins the map into an id:choice list, submits it, stores
 * the result on MyApp.instance and opens TPJGActivity.
 */
package com.belroro.app.activity.hrTgac;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.TestPaperEntity;
import com.belroro.app.model.TgacEntity;
import com.belroro.app.model.factory.GacTestFactory;
import com.jaltarix.adapter.XViewPagerAdapter;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_test_paper)
public class TestPaperActivity extends BaseActivity {
    @ViewInject(R.id.btn_Ok)
    private Button btn_Ok;
    @ViewInject(R.id.mProgressBar)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.tv_progress)
    private TextView tv_progress;
    @ViewInject(R.id.tv_progress_total)
    private TextView tv_progress_total;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    /**
     * One inflated page per question, in the same order as the question list, handed to the pager
     * adapter.
     */
    private ArrayList<View> views;
    XViewPagerAdapter viewPagerAdapter;
    /**
     * A single animator for the progress bar: initView configures it once, and progressAnim
     * restarts it with new end points on each answer.
     */
    ValueAnimator valueAnimator = new ValueAnimator();
    /**
     * Question id to chosen option index, both as strings. Because it is keyed by id, answering a
     * question again replaces its entry, so size() is always the number of distinct questions
     * answered.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Maps option index 0 to 4 to its radio button id. It must stay in the same order as the
     * switch in the check listener, or a restored choice would select the wrong button.
     */
    private int[] radioButtonList = new int[]{R.id.rb_A, R.id.rb_B,
            R.id.rb_C, R.id.rb_D, R.id.rb_E};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.tgac_cs);
        // initView runs before addData so the animator is set up before any answer can call
        // progressAnim.
        initView();
        addData();
    }

    private void initView() {
        // With a linear interpolator and 200 ms duration, the bar moves at a steady rate from its
        // old value to the new percentage.
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast to int works because progressAnim passes Integer object values, so the
                // animated value is an Integer.
                mProgressBar.setProgress((int) animation.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(200);
    }

    private void addData() {
        // The dialog is dismissed in onFinished, which runs after either onSuccess or onError.
        final XProgressDialogFragment xProgressDialogFragment = XDialogUtil.showProgressDialog(this, 0, "加载中...");
        GacTestFactory.getNet(TestPaperActivity.this, new Callback<XResultPage<TestPaperEntity>>() {
            @Override
            public void onSuccess(XResultPage<TestPaperEntity> result) {
                // result.data.data is the question list, and its size is shown as the total beside
                // the answered count.
                addPagers(result.data.data);
                tv_progress_total.setText(result.data.data.size() + "");
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // On failure only a toast is shown, and the pager keeps no pages.
                XToastUtil.showToast(TestPaperActivity.this, getString(R.string.netError));
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                xProgressDialogFragment.dismiss();
            }
        });
    }

    private void progressAnim(int complete) {
        // Animates from the bar's current progress, so a restart during an earlier animation
        // carries on from wherever the bar is. For example, it moves 40 to 60 over 200 ms.
        valueAnimator.setObjectValues(mProgressBar.getProgress(), complete);
        valueAnimator.start();
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_Ok:
                // getMap returns the same field map, so this is the live answer set filled by the
                // check listeners.
                Map<String, String> map = getMap();
                String answers = "";
                // HashMap order is unspecified, so the pairs come in any order. For example,
                // {"12":"0","15":"3"} may give "12:0,15:3," before the trailing comma is cut.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    answers += entry.getKey() + ":" + entry.getValue() + ",";
                }
                // This needs at least one answer; with an empty map, substring(0, -1) would throw.
                // The OK button is enabled by the listener only once every question is answered.
                answers = answers.substring(0, answers.length() - 1);
                final XProgressDialogFragment xProgressDialogFragment = XDialogUtil.showProgressDialog(this, 0, "正在加载...");
                GacTestFactory.submitRecord(answers, new Callback<XResultList<TgacEntity>>() {
                    @Override
                    public void onSuccess(XResultList<TgacEntity> result) {
                        // The result is passed to the next screen through the app-wide object
                        // field. finish() then removes the test from the back stack.
                        MyApp.instance.object = result.data;
                        startActivity(new Intent(TestPaperActivity.this, TPJGActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(String msg, int code, boolean isOnCallback) {
                        // Error code 5 opens the login screen. Any other error shows nothing.
                        if (code == 5) {
                            startActivity(new Intent(TestPaperActivity.this, LoginActivity.class));
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        xProgressDialogFragment.dismiss();
                    }
                });
                break;
        }
    }

    private void addPagers(final List<TestPaperEntity> list) {
        views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.test_paper_list_item, null);
            TextView tv_test_title = (TextView) view.findViewById(R.id.tv_test_title);
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            // The page index is stored as the tag so the listener can find its question from the
            // group alone.
            radioGroup.setTag(i);
            radioGroup.clearCheck();
            TestPaperEntity paperEntity = list.get(i);
            tv_test_title.setText(i + 1 + "." + paperEntity.getTitle());
            // The answer text holds the options one per line, and there must be at least five
            // lines. With fewer, the indexed reads below throw.
            String[] answers = paperEntity.getAnswer().split("\n");
            RadioButton tv_one = (RadioButton) view.findViewById(R.id.rb_A);
            RadioButton tv_two = (RadioButton) view.findViewById(R.id.rb_B);
            RadioButton tv_three = (RadioButton) view.findViewById(R.id.rb_C);
            RadioButton tv_four = (RadioButton) view.findViewById(R.id.rb_D);
            RadioButton tv_five = (RadioButton) view.findViewById(R.id.rb_E);

            tv_one.setText(answers[0]);
            tv_two.setText(answers[1]);
            tv_three.setText(answers[2]);
            tv_four.setText(answers[3]);
            tv_five.setText(answers[4]);
            // A choice of -1 means unanswered. A saved choice is checked before the listener is
            // attached, so restoring it neither fires the listener nor adds to the map.
            if (paperEntity.choice != -1) {
                radioGroup.check(radioButtonList[paperEntity.choice]);
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, int checkedId) {
                    final int position = (int) group.getTag();
                    // A checkedId of -1 arrives when the group is cleared, and that case records
                    // nothing.
                    if (checkedId != -1) {
                        group.isClickable();
                        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                        if (radioButton.isChecked()) {
                            switch (checkedId) {
                                case R.id.rb_A:
                                    list.get(position).choice = 0;
                                    break;
                                case R.id.rb_B:
                                    list.get(position).choice = 1;
                                    break;
                                case R.id.rb_C:
                                    list.get(position).choice = 2;
                                    break;
                                case R.id.rb_D:
                                    list.get(position).choice = 3;
                                    break;
                                case R.id.rb_E:
                                    list.get(position).choice = 4;
                                    break;
                            }
                            // Keyed by the question id, so changing an earlier answer overwrites
                            // its entry rather than raising the count.
                            map.put(list.get(position).getId() + "", list.get(position).choice + "");
                            tv_progress.setText(map.size() + "");
                            //计算完成度
                            int total = list.size();
                            // The percentage is computed in double to avoid integer division, then
                            // truncated. For example, 3 of 8 answered gives 300.0/8 = 37.5, which
                            // becomes 37.
                            progressAnim((int) (map.size() * 100.0 / total));
                            //如果完成，不自动换页，换页不会触发groupcheck的监听
                            if (total == map.size()) {
                                btn_Ok.setEnabled(true);
                                viewPager.setCurrentItem((int) group.getTag());
                            } else {
                                viewPager.setCurrentItem((int) group.getTag() + 1);
                                map.put(list.get(position).getId() + "", list.get(position).choice + "");
                                tv_progress.setText(map.size() + "");
                                progressAnim((int) (map.size() * 100.0 / total));
                            }
                        }
                    }
                }
            });
            views.add(view);
        }

        // The adapter is created only after every page is built, so the pager sees the whole set
        // at once.
        viewPagerAdapter = new XViewPagerAdapter(this, views);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Returns the live field itself, not a copy.
     */
    public Map<String, String> getMap() {
        return map;
    }
}
