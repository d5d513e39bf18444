package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belroro.app.activity.BaseListActivity;
import com.belroro.app.activity.CompanyInfoActivity;
import com.belroro.app.activity.FailCauseActivity;
import com.belroro.app.activity.JobFairActivity;
import com.belroro.app.activity.JobStateActivity;
import com.belroro.app.activity.JobTransActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.MyJobFairActivity;
import com.belroro.app.activity.ReadResumeActivity;
import com.belroro.app.activity.ZhaoXuanInfoActivity;
import com.belroro.app.model.JobFairEntity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.ZhaoXuanEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Job fairs and followed fairs, my applications with their status, and who read my resume (jobs 18–21). */
public class JobFairTest extends AppTestBase {

    /**
     * Job 18: all fairs (the end reached); by market; after a pull-down, by date; by school on that date; a fair's
     * detail and a company's profile.
     */
    @Test
    public void browseFairsByDateAndPlace() {
        signIn();
        MainActivity main = main();
        main.findViewById(R.id.btn_zphrc).performClick();
        JobFairActivity fairs = next(JobFairActivity.class);
        ListView list = (ListView) fairs.findViewById(R.id.atten_listView);
        assertEquals(7, list.getAdapter().getCount());
        pullUp(list);
        assertEquals(7, list.getAdapter().getCount());
        String day = item(list, "301").speak_time_text.substring(0, 10);

        pickPlace(fairs, R.id.btn_mark, 1);
        assertEquals("琶洲会展中心", text(fairs, R.id.bt_place));
        assertEquals(Arrays.asList("305"), ids(list));
        shadowOf(list).performItemClick(0);
        ZhaoXuanInfoActivity detail = next(ZhaoXuanInfoActivity.class);
        assertEquals("春季综合双选会", text(detail, R.id.tv_title));
        assertEquals("春季综合双选会", text(detail, R.id.av_title));
        ListView companies = (ListView) detail.findViewById(R.id.listView);
        assertEquals(5, companies.getAdapter().getCount());
        View recycled = companies.getAdapter().getView(0, null, companies);
        ((ZhaoXuanEntity.DataEntity.CompanysEntity) companies.getAdapter().getItem(1)).setJobs(null);
        assertEquals("", text(companies.getAdapter().getView(1, recycled, companies), R.id.grid_zn));
        shadowOf(companies).performItemClick(1);
        assertEquals("华信银行广州分行", text(next(CompanyInfoActivity.class), R.id.tv_company_name));

        pullDown(list);
        assertEquals(7, list.getAdapter().getCount());
        pickDate(fairs, day);
        assertEquals(Arrays.asList("301", "303"), ids(list));
        pickPlace(fairs, R.id.btn_school, 1);
        assertEquals("华南理工大学", text(fairs, R.id.bt_place));
        assertEquals(Arrays.asList("303"), ids(list));

    }

    /** Job 19: the row star follows a fair; my fairs list it with its countdown; unfollowing in its detail removes it. */
    @Test
    public void followFairSeeCountdownThenUnfollow() {
        signIn();
        MainActivity main = main();
        main.findViewById(R.id.btn_zphrc).performClick();
        ListView list = (ListView) next(JobFairActivity.class).findViewById(R.id.atten_listView);
        JobFairEntity fair = item(list, "301");
        int followers = fair.favorite_num;
        row(list, ids(list).indexOf("301")).findViewById(R.id.btn_atten).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fair.is_favorite);
        assertEquals(followers + 1, fair.favorite_num);

        main.findViewById(R.id.bt_my_attention).performClick();
        ListView mine = (ListView) next(MyJobFairActivity.class).findViewById(R.id.base_list);
        assertEquals(1, mine.getAdapter().getCount());
        long days = (fair.getStart_post_time_1000() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
        assertEquals(days + "天", text(row(mine, 0), R.id.tv_surplus_day));

        shadowOf(mine).performItemClick(0);
        ZhaoXuanInfoActivity detail = next(ZhaoXuanInfoActivity.class);
        assertEquals(R.mipmap.start_select, icon(detail, R.id.bt_collect));
        click(detail, R.id.lin_collect);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.star_nomal, icon(detail, R.id.bt_collect));
        main.findViewById(R.id.bt_my_attention).performClick();
        assertEquals(0, ((ListView) next(MyJobFairActivity.class).findViewById(R.id.base_list)).getAdapter().getCount());
    }

    /** Job 20: my applications; a row's status log; the reason a company turned it down. */
    @Test
    public void trackApplicationToItsFailureReason() {
        UserEntity user = signIn();
        MainActivity main = main();
        apply(main, 1);
        int request = backend.lastJobRequest(user.uid);
        backend.viewJobRequest(request);
        backend.rejectJobRequest(request, "岗位已招满");

        main.findViewById(R.id.btn_tmqz).performClick();
        ListView list = (ListView) next(JobTransActivity.class).findViewById(R.id.job_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("Java开发实习生", text(row, R.id.tv_manger));
        assertEquals("星辰网络科技有限公司", text(row, R.id.tv_company));
        row.findViewById(R.id.bt_state).performClick();
        JobStateActivity state = next(JobStateActivity.class);
        assertEquals("Java开发实习生", text(state, R.id.tv_job_position));
        ListView states = (ListView) state.findViewById(R.id.list_state);
        assertEquals(3, states.getAdapter().getCount());
        // the middle row drawn into a reused first or last row gets both connectors and the pale dot
        View middle = states.getAdapter().getView(1, row(states, 0), states);
        assertEquals(View.VISIBLE, middle.findViewById(R.id.view_on).getVisibility());
        assertEquals(R.drawable.bg_circle_low_blue, shadowOf(((ImageView) middle.findViewById(R.id.left_img)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, states.getAdapter().getView(1, row(states, 2), states).findViewById(R.id.view_up).getVisibility());
        assertEquals(View.VISIBLE, state.findViewById(R.id.bt_look_fail).getVisibility());
        state.findViewById(R.id.bt_look_fail).performClick();
        assertEquals("岗位已招满", text(next(FailCauseActivity.class), R.id.tv_case));
    }

    /** Job 21: the company that opened my resume is listed and opens its profile. */
    @Test
    public void companiesThatReadMyResume() {
        UserEntity user = signIn();
        MainActivity main = main();
        apply(main, 1);
        backend.viewJobRequest(backend.lastJobRequest(user.uid));

        main.findViewById(R.id.bt_my_look).performClick();
        ListView list = (ListView) next(ReadResumeActivity.class).findViewById(R.id.base_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("星辰网络科技有限公司", text(row(list, 0), R.id.tv_company_name));
        shadowOf(list).performItemClick(0);
        CompanyInfoActivity company = next(CompanyInfoActivity.class);
        assertEquals("星辰网络科技有限公司", text(company, R.id.tv_company_name));
        assertEquals("广州市天河区科韵路16号", text(company, R.id.tv_address));
    }

    /** A page of my applications that failed to load comes with the next pull-up. */
    @Test
    public void failedPageOfApplicationsComesNext() throws IOException {
        signIn();
        MainActivity main = main();
        for (int job = 1; job <= 11; job++) {
            apply(main, job);
        }
        main.findViewById(R.id.btn_tmqz).performClick();
        ListView list = (ListView) next(JobTransActivity.class).findViewById(R.id.job_list);
        assertEquals(10, list.getAdapter().getCount());
        offline();
        pullUp(list);
        backend.installClient();
        pullUp(list);
        assertEquals(11, list.getAdapter().getCount());
    }

    /** A log whose company gave no reason (invited, not turned down) hides the reason button. */
    @Test
    public void logWithoutReasonHidesReasonButton() {
        UserEntity user = signIn();
        MainActivity main = main();
        apply(main, 1);
        backend.inviteJobRequest(backend.lastJobRequest(user.uid), "周五上午十点");
        main.findViewById(R.id.btn_tmqz).performClick();
        ListView list = (ListView) next(JobTransActivity.class).findViewById(R.id.job_list);
        row(list, 0).findViewById(R.id.bt_state).performClick();
        JobStateActivity state = next(JobStateActivity.class);
        assertEquals(2, ((ListView) state.findViewById(R.id.list_state)).getAdapter().getCount());
        assertEquals(View.GONE, state.findViewById(R.id.bt_look_fail).getVisibility());
    }

    /** A fair followed in its detail that has ended shows 已结束 in my fairs; its row star unfollows it. */
    @Test
    public void endedFairShowsEndedAndRowStarUnfollows() {
        signIn();
        MainActivity main = main();
        main.findViewById(R.id.btn_zphrc).performClick();
        ListView list = (ListView) next(JobFairActivity.class).findViewById(R.id.atten_listView);
        shadowOf(list).performItemClick(ids(list).indexOf("306"));
        ZhaoXuanInfoActivity detail = next(ZhaoXuanInfoActivity.class);
        click(detail, R.id.lin_collect);
        assertEquals(R.mipmap.start_select, icon(detail, R.id.bt_collect));

        main.findViewById(R.id.bt_my_attention).performClick();
        ListView mine = (ListView) next(MyJobFairActivity.class).findViewById(R.id.base_list);
        View row = row(mine, 0);
        assertEquals("已结束", text(row, R.id.tv_surplus_day));
        assertEquals(View.GONE, row.findViewById(R.id.ll_surplus_day).getVisibility());
        row.findViewById(R.id.btn_atten).performClick();
        settle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine.getAdapter().getCount());
    }

    /** Two followed fairs unfollowed by their row stars before the first answer is shown: both go, nothing else. */
    @Test
    public void unfollowTwoFairsQuickly() throws InterruptedException {
        signIn();
        MainActivity main = main();
        main.findViewById(R.id.btn_zphrc).performClick();
        ListView list = (ListView) next(JobFairActivity.class).findViewById(R.id.atten_listView);
        for (String id : Arrays.asList("301", "303", "305")) {
            row(list, ids(list).indexOf(id)).findViewById(R.id.btn_atten).performClick();
            settle();
        }
        main.findViewById(R.id.bt_my_attention).performClick();
        ListView mine = (ListView) next(MyJobFairActivity.class).findViewById(R.id.base_list);
        List<String> left = ids(mine);
        View first = row(mine, 0), second = row(mine, 1);
        first.findViewById(R.id.btn_atten).performClick();
        answered(); // its answer waits on the main looper, ahead of the second's
        second.findViewById(R.id.btn_atten).performClick();
        answered();
        settle();
        assertEquals(left.subList(2, 3), ids(mine));
    }

    /** Waits, without running the main looper, until the requests sent so far are answered. */
    private static void answered() throws InterruptedException {
        for (int quiet = 0; quiet < 3; Thread.sleep(20)) {
            quiet = requestsAnswered() ? quiet + 1 : 0;
        }
    }

    /** A fair's detail that did not load takes no share or star taps; its pull-down ends, and loads it later. */
    @Test
    public void fairDetailAfterAFailedLoad() throws IOException {
        signIn();
        offline();
        ZhaoXuanInfoActivity detail = Robolectric.buildActivity(ZhaoXuanInfoActivity.class, new Intent().putExtra("cid", "301")).setup().get();
        settle();
        click(detail, R.id.bt_share);
        click(detail, R.id.lin_collect);
        View pull = detail.findViewById(R.id.mXPullRefreshView);
        drag(pull, 300);
        assertEquals(detail.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        backend.installClient();
        assertEquals(0, pull.getScrollY());
        drag(pull, 300);
        assertEquals("星辰网络科技校园宣讲会", text(detail, R.id.av_title));
    }

    /** The place dialog's school or market button, then row n of the list it opens, handed back to the fairs. */
    private static void pickPlace(JobFairActivity fairs, int button, int n) {
        fairs.findViewById(R.id.bt_place).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(button).performClick();
        Intent request = shadowOf(fairs).getNextStartedActivityForResult().intent;
        BaseListActivity places = next(BaseListActivity.class);
        shadowOf((ListView) places.findViewById(R.id.base_list)).performItemClick(n);
        assertTrue(places.isFinishing());
        shadowOf(fairs).receiveResult(request, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        settle();
    }

    /** The date button, the picker set to day (yyyy-MM-dd), then its done button; the button shows the day. */
    private static void pickDate(JobFairActivity fairs, String day) {
        date(fairs, R.id.bt_time, day);
        assertEquals(day, text(fairs, R.id.bt_time));
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((JobFairEntity) list.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    private static JobFairEntity item(ListView list, String id) {
        return (JobFairEntity) list.getAdapter().getItem(ids(list).indexOf(id));
    }

    /** Row n as the list's adapter draws it. */
    private static View row(ListView list, int n) {
        return list.getAdapter().getView(n, null, list);
    }

    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
