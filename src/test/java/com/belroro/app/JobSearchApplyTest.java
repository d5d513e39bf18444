/*
 * Robolectric tests that drive the job screens as a signed-in user: the filter screen and its
 * pickers, keyword search, the job detail's apply, favourite and share buttons, expired tokens,
 * and a detail that failed to load. Every test calls signIn() first. Each test then taps views and
 * picks up each screen the app starts with next(...), checking list adapters, toasts, dialogs,
 * started intents and the backend's records. Screens that return a result are not linked
 * automatically: the test keeps the request intent and passes the finished screen's result code
 * and intent back to the caller with receiveResult. The private pick helpers find a row by the
 * text it shows and tap it, and level() returns the newest linkage screen, so each pick(level(),
 * ...) call goes one level deeper.
 */
package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.belroro.app.activity.ChoicePlaceActivity;
import com.belroro.app.activity.CollectJobActivity;
import com.belroro.app.activity.JobCompanyInfoActivity;
import com.belroro.app.activity.JobSelectActivity;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.SearchActivity;
import com.belroro.app.activity.SearchListActivity;
import com.belroro.app.activity.resume.LinkAgeListActivity;
import com.belroro.app.adapter.CollectAdapter;
import com.belroro.app.fragment.JobInfoFragment;
import com.belroro.app.model.AllJobEntity;
import com.belroro.app.model.CollectJobEntity;
import com.belroro.app.model.UserEntity;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Searching and filtering jobs, applying, favourites and sharing (jobs 13–17). */
public class JobSearchApplyTest extends AppTestBase {

    /** Job 13: industry, function and area pickers, keyword and salary; only job 15 matches, and it opens. */
    @Test
    public void filterJobs() {
        signIn();
        MainActivity main = main();
        main.findViewById(R.id.tab_bar_radio3).performClick();
        main.findViewById(R.id.btn_filter).performClick();
        JobSelectActivity select = next(JobSelectActivity.class);
        // A title built from a string resource shows that the screen was opened by the main
        // screen's filter button.
        assertEquals(select.getString(R.string.zw_qzzw), text(select, R.id.tv_title));

        select.findViewById(R.id.av_hy).performClick();
        // Industry is picked over two linkage levels: the top level "互联网/IT" opens the second
        // level, where "互联网" is picked, and av_hy later shows only that last level's name.
        pick(level(), "互联网/IT");
        pick(level(), "互联网");
        select.findViewById(R.id.av_zn).performClick();
        pick(level(), "技术");
        pick(level(), "Java开发");
        select.findViewById(R.id.av_area).performClick();
        // The request is peeked rather than consumed before next(...) takes the place screen, so
        // the same intent can be passed back at receiveResult; Robolectric looks up the request
        // code from that intent.
        Intent request = shadowOf(select).peekNextStartedActivityForResult().intent;
        ChoicePlaceActivity place = next(ChoicePlaceActivity.class);
        // Province and city sit in two lists of one screen whose rows label their names with
        // different text views, hence the explicit text id.
        pick((ListView) place.findViewById(R.id.list_place_total), R.id.tv_base_name, "广东省");
        pick((ListView) place.findViewById(R.id.list_place_detail), R.id.tv_kind_name, "广州市");
        // Tapping the city must finish the place screen; only then are its result code and intent
        // ready to hand back.
        assertTrue(place.isFinishing());
        shadowOf(select).receiveResult(request, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("互联网", content(select, R.id.av_hy));
        assertEquals("Java开发", content(select, R.id.av_zn));
        assertEquals("广州市", content(select, R.id.av_area));
        typeRow(select, R.id.av_gjz, "java");
        typeRow(select, R.id.av_qwxs, "15000");

        // The title asserted next is the keyword typed into av_gjz, not a fixed string.
        select.findViewById(R.id.bt_search).performClick();
        SearchListActivity list = next(SearchListActivity.class);
        assertEquals("java", text(list, R.id.tv_title));
        ListView jobs = (ListView) list.findViewById(R.id.job_listView);
        // With industry, function, area, keyword and salary all set, exactly one job remains, id
        // "15", and tapping it opens its detail page.
        assertEquals(1, jobs.getAdapter().getCount());
        assertEquals("15", ((AllJobEntity) jobs.getAdapter().getItem(0)).getId());
        shadowOf(jobs).performItemClick(0);
        assertEquals("Java开发工程师", text(page(next(JobCompanyInfoActivity.class), JobInfoFragment.class), R.id.tv_job_name));
    }

    /** Job 14: the Job tab's search button, a keyword and the keyboard's search key list the full-time jobs with it. */
    @Test
    public void searchByKeyword() {
        signIn();
        main().findViewById(R.id.btn_serch).performClick();
        SearchActivity search = next(SearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        keyword.setText("工程师");
        // Firing IME_ACTION_SEARCH on the field simulates the keyboard's search key; no search
        // button is tapped.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity list = next(SearchListActivity.class);
        assertEquals("工程师", text(list, R.id.tv_title));
        ListView jobs = (ListView) list.findViewById(R.id.job_listView);
        // Six results come back, and the loop checks each one: its position name contains the
        // keyword and its job type is "1".
        assertEquals(6, jobs.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            AllJobEntity job = (AllJobEntity) jobs.getAdapter().getItem(i);
            assertTrue(job.getPosition_name().contains("工程师"));
            assertEquals("1", job.getJob_type());
        }
    }

    /** Job 15: the apply dialog sends my resume; the job then reads as applied and applying again says so. */
    @Test
    public void applyWithMyResume() {
        UserEntity user = signIn();
        main();
        JobCompanyInfoActivity info = job("16");
        View job = page(info, JobInfoFragment.class);
        job.findViewById(R.id.bt_apply_job).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no personal record stored, the dialog hides its HR resume option, leaving only
        // tv_resume.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_hr_resume).getVisibility());
        dialog.findViewById(R.id.tv_resume).performClick();
        settle();
        assertEquals(info.getString(R.string.resume_sus), ShadowToast.getTextOfLatestToast());
        // A successful send closes the dialog and leaves a job request with a positive id on the
        // backend for this user.
        assertFalse(dialog.isShowing());
        assertTrue(backend.lastJobRequest(user.uid) > 0);
        // The dialog record is cleared so that the null check below proves the second tap opened
        // no dialog at all; only a toast says the job was already applied for.
        ShadowDialog.reset();
        job.findViewById(R.id.bt_apply_job).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(info.getString(R.string.toudi), ShadowToast.getTextOfLatestToast());
    }

    /** Job 16: favourite a job, find it under My → favourites and open it there; un-favourite it and it is gone. */
    @Test
    public void favouriteAJob() {
        signIn();
        MainActivity main = main();
        page(job("17"), JobInfoFragment.class).findViewById(R.id.ib_collect).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.bt_my_collect).performClick();
        CollectJobActivity collect = next(CollectJobActivity.class);
        ListView list = (ListView) collect.findViewById(R.id.base_list);
        assertEquals(1, list.getAdapter().getCount());
        CollectAdapter favourites = (CollectAdapter) list.getAdapter();
        // The added entry has no position set; it becomes row 1 of the same adapter as the real
        // favourite.
        favourites.addData(Arrays.asList(new CollectJobEntity())); // one without a position: its row is hidden
        // Row 1 is drawn first and its view is reused as convertView for row 0, so the check
        // proves a recycled, hidden row is made visible again and refilled with row 0's job name.
        View shown = favourites.getView(0, favourites.getView(1, null, list), list);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("产品运营专员", text(shown, R.id.tv_job_name));
        shadowOf(list).performItemClick(0);
        JobCompanyInfoActivity info = next(JobCompanyInfoActivity.class);
        View job = page(info, JobInfoFragment.class);
        assertEquals("产品运营专员", text(job, R.id.tv_job_name));
        // Tapping the star again on the detail opened from favourites un-favourites the job, and
        // the reopened list is empty.
        job.findViewById(R.id.ib_collect).performClick();
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.bt_my_collect).performClick();
        assertEquals(0, ((ListView) next(CollectJobActivity.class).findViewById(R.id.base_list)).getAdapter().getCount());
    }

    /** Job 17: the share button opens the share chooser with the job's name and link. */
    @Test
    public void shareAJob() {
        signIn();
        page(job("15"), JobInfoFragment.class).findViewById(R.id.ib_share).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent. The subject is the
        // company name, and the text is the position name, a space and the job's page link ending
        // in id=15.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("星辰网络科技有限公司", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Java开发工程师 http://www.jobsite.example/index.php/Index/Index/index.html?model_id=207&id=15",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A search with nothing chosen lists every job of the type, page by page; a list opened with no search can be pulled. */
    @Test
    public void emptyFilterListsAllOfTheType() {
        signIn();
        // Type 0 with no other extras: nothing is chosen on the filter screen before searching.
        Intent intent = new Intent().putExtra("type", 0);
        JobSelectActivity select = Robolectric.buildActivity(JobSelectActivity.class, intent).setup().get();
        select.findViewById(R.id.bt_search).performClick();
        SearchListActivity list = next(SearchListActivity.class);
        assertEquals(list.getString(R.string.result), text(list, R.id.tv_title));
        ListView jobs = (ListView) list.findViewById(R.id.job_listView);
        // Results come 10 to a page, and the pull-up brings the remaining 4 of the 14 type-"0"
        // jobs. The loop checks every loaded row, so a job of the other type on either page fails
        // the test.
        assertEquals(10, jobs.getAdapter().getCount());
        pullUp(jobs);
        assertEquals(14, jobs.getAdapter().getCount());
        for (int i = 0; i < 14; i++) {
            assertEquals("0", ((AllJobEntity) jobs.getAdapter().getItem(i)).getJob_type());
        }
        // Built with no intent at all; the pull-down must complete without throwing, which is the
        // whole check.
        ListView none = (ListView) Robolectric.buildActivity(SearchListActivity.class).setup().get().findViewById(R.id.job_listView);
        pullDown(none);
    }

    /**
     * Without a valid token favouriting shows the server's message, applying keeps the dialog open and records
     * nothing, and the favourites list leads to Login.
     */
    @Test
    public void expiredToken() {
        UserEntity user = signIn();
        main();
        View job = page(job("16"), JobInfoFragment.class);
        // Tokens are expired after the detail has loaded, so only the later calls carry an invalid
        // token.
        backend.expireTokens(user.uid);
        job.findViewById(R.id.ib_collect).performClick();
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        job.findViewById(R.id.bt_apply_job).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_resume).performClick();
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // After the refused send the dialog is still showing, and lastJobRequest is -1, meaning no
        // request was recorded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, backend.lastJobRequest(user.uid));
        // The favourites screen is started directly; once its load is refused, the app's next
        // started activity must be Login.
        Robolectric.buildActivity(CollectJobActivity.class).setup();
        settle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A job whose detail has not come takes no taps (not even for the job stored before it); a job shown
     * then switched to another shows that one's star; applying without a stored personal record opens the
     * dialog without the HR resume.
     */
    @Test
    public void jobButtonsFollowTheJobShown() throws IOException {
        signIn();
        // The detail starts on job 17 of company 101, and job 17 is favourited before the switch.
        ActivityController<JobCompanyInfoActivity> info = Robolectric.buildActivity(JobCompanyInfoActivity.class,
                new Intent().putExtra("cid", "101").putExtra("jid", "17")).setup();
        settle();
        View job = page(info.get(), JobInfoFragment.class);
        job.findViewById(R.id.ib_collect).performClick();
        settle();
        // newIntent switches the same activity instance to job 16. The detail must then show job
        // 16's name and job 16's own star drawable, not the favourite just set on 17.
        info.newIntent(new Intent().putExtra("cid", "101").putExtra("jid", "16"));
        settle();
        job = page(info.get(), JobInfoFragment.class);
        assertEquals("前端开发工程师", text(job, R.id.tv_job_name));
        assertEquals(R.mipmap.ic_collect_k, shadowOf(((ImageButton) job.findViewById(R.id.ib_collect)).getDrawable()).getCreatedFromResId());
        job.findViewById(R.id.bt_apply_job).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_hr_resume).getVisibility());

        // Job 15 is opened while offline, so its detail never loads; the client is restored only
        // after the page exists.
        offline();
        job = page(job("15"), JobInfoFragment.class);
        backend.installClient();
        job.findViewById(R.id.ib_collect).performClick();
        job.findViewById(R.id.ib_share).performClick();
        // The latest toast is still the load's network error, so neither the star tap nor the
        // share tap on the unloaded job produced a toast of its own.
        settle();
        assertEquals(job.getContext().getString(R.string.netError), ShadowToast.getTextOfLatestToast());
    }

    /** The linkage level the app opened last. */
    private static ListView level() {
        return (ListView) next(LinkAgeListActivity.class).findViewById(R.id.base_list);
    }

    private static void pick(ListView list, String name) {
        // Rows of linkage lists label their names with tv_base_name.
        pick(list, R.id.tv_base_name, name);
    }

    /** Taps the row whose text view textId shows name. */
    private static void pick(ListView list, int textId, String name) {
        // Each row is drawn fresh (null convertView) and its text compared. The first match is
        // tapped and the method returns, so with duplicate names the earliest row wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row, textId))) {
                shadowOf(list).performItemClick(i);
                settle();
                return;
            }
        }
        // No match fails the test, naming the missing row.
        throw new AssertionError("no row " + name);
    }
}
