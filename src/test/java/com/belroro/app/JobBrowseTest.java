/*
 * Exercises the Job tab under Robolectric: the featured grid and its detail screens, the
 * internship and full-time lists with paging, job and company detail, adverts, the last page and
 * failed requests. Data comes from the `backend` inherited from AppTestBase, which can be taken
 * offline and reinstalled, and the screens are driven with the base helpers. list() locates each
 * tab list by the "type" argument of its JobListFragment, with "sx" and "qz" naming the two lists.
 */
package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.belroro.app.activity.AllJobActivity;
import com.belroro.app.activity.JobCompanyInfoActivity;
import com.belroro.app.activity.JobMoreGridActivity;
import com.belroro.app.activity.JobRecomDetailActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.show.WebViewActivity;
import com.belroro.app.fragment.CompanyInfoFragment;
import com.belroro.app.fragment.JobInfoFragment;
import com.belroro.app.fragment.JobListFragment;
import com.belroro.app.model.AllJobEntity;
import com.belroro.app.model.IndexJobEntity;
import com.belroro.app.model.SxAndAllJobEntity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Job tab: featured positions, the internship / full-time lists, job and company detail, adverts. */
public class JobBrowseTest extends AppTestBase {

    /** Job 10: the featured grid, a position's jobs and a job's detail; reopening shows it again; "more" shows all. */
    @Test
    public void browseFeaturedPositions() {
        signIn();
        MainActivity main = main();
        GridView grid = (GridView) main.findViewById(R.id.gv_jxzw);
        // The tab shows 3 featured positions, while the "more" screen below shows all 4.
        assertEquals(3, grid.getAdapter().getCount());
        // The loop runs twice so that reopening the same position must show the same detail and
        // jobs again.
        for (int k = 0; k < 2; k++) {
            shadowOf(grid).performItemClick(0);
            JobRecomDetailActivity detail = next(JobRecomDetailActivity.class);
            assertEquals("[精选]名企热招：互联网技术岗", text(detail, R.id.tv_name));
            ListView jobs = (ListView) detail.findViewById(R.id.listView);
            assertEquals(4, jobs.getAdapter().getCount());
            assertEquals("Java开发工程师", text(jobs.getAdapter().getView(0, null, jobs), R.id.tv_job));
            pass(100);
            assertTrue(jobs.getChildCount() > 0); // the rows are laid out under the text, 2 lines or 3
            // After iv_next the job list must still have laid-out rows.
            click(detail, R.id.iv_next);
            pass(100);
            assertTrue(jobs.getChildCount() > 0);
            // The list is looked up again by id before its first job is clicked, which opens the
            // job's detail.
            shadowOf((ListView) detail.findViewById(R.id.listView)).performItemClick(0);
            JobCompanyInfoActivity info = next(JobCompanyInfoActivity.class);
            assertEquals("Java开发工程师", text(page(info, JobInfoFragment.class), R.id.tv_job_name));
        }
        main.findViewById(R.id.btn_jobMore).performClick();
        JobMoreGridActivity more = next(JobMoreGridActivity.class);
        GridView all = (GridView) more.findViewById(R.id.grid);
        assertEquals(4, all.getAdapter().getCount());
        // Position 3 is the fourth and last position, one not shown on the tab's grid.
        shadowOf(all).performItemClick(3);
        assertEquals("[精选]制造业好岗位", text(next(JobRecomDetailActivity.class), R.id.tv_name));
    }

    /** Job 11: each list holds its own type; the end of the list loads the next page, pulling down reloads page 1. */
    @Test
    public void browseInternshipAndFullTimeLists() {
        signIn();
        MainActivity main = main();
        ListView sx = list(main, "sx");
        ListView qz = list(main, "qz");
        assertEquals(10, sx.getAdapter().getCount());
        assertEquals(10, qz.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            // The sx list holds only job_type "0" and the qz list only job_type "1".
            assertEquals("0", ((SxAndAllJobEntity) sx.getAdapter().getItem(i)).getJob_type());
            assertEquals("1", ((SxAndAllJobEntity) qz.getAdapter().getItem(i)).getJob_type());
        }
        pullUp(sx);
        // Pulling up loads the next page, 10 + 4 = 14 rows, and pulling down reloads page 1 back
        // to 10.
        assertEquals(14, sx.getAdapter().getCount());
        pullDown(sx);
        assertEquals(10, sx.getAdapter().getCount());
        shadowOf(sx).performItemClick(0);
        // The first row is read after the click; the detail must name its position.
        SxAndAllJobEntity first = (SxAndAllJobEntity) sx.getAdapter().getItem(0);
        JobCompanyInfoActivity info = next(JobCompanyInfoActivity.class);
        assertEquals(first.getPosition_name(), text(page(info, JobInfoFragment.class), R.id.tv_job_name));
    }

    /** Job 12: the job tab with fields and benefits, the company tab, the company's jobs and their detail. */
    @Test
    public void jobDetailAndCompanyProfile() {
        signIn();
        JobCompanyInfoActivity info = job("1");
        View job = page(info, JobInfoFragment.class);
        assertEquals("Java开发实习生", text(job, R.id.tv_job_name));
        assertEquals("星辰网络科技有限公司", text(job, R.id.tv_company));
        assertEquals("150-200元/天", text(job, R.id.tv_salary));
        assertEquals("招聘人数:3", text(job, R.id.tv_num));
        GridView benefits = (GridView) job.findViewById(R.id.mGridView);
        assertEquals(3, benefits.getAdapter().getCount());
        // The benefits adapter's items are plain strings; the third is 转正机会.
        assertEquals("转正机会", benefits.getAdapter().getItem(2));

        info.findViewById(R.id.rb_company).performClick();
        // The company radio button switches the detail pager to index 1.
        assertEquals(1, ((ViewPager) info.findViewById(R.id.info_viewPager)).getCurrentItem());
        View company = page(info, CompanyInfoFragment.class);
        assertEquals("星辰网络科技有限公司", text(company, R.id.tv_company_name));
        assertEquals("150-500人", text(company, R.id.tv_scale));
        assertEquals("广州市天河区科韵路16号", text(company, R.id.tv_address));
        assertTrue(text(company, R.id.tv_company_msg).startsWith("星辰网络科技专注于"));
        company.findViewById(R.id.bt_all_work).performClick();
        AllJobActivity jobs = next(AllJobActivity.class);
        ListView list = (ListView) jobs.findViewById(R.id.job_listView);
        assertEquals(6, list.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            // All six jobs listed from the company profile belong to company 101.
            assertEquals("101", ((AllJobEntity) list.getAdapter().getItem(i)).getCompany_id());
        }
        shadowOf(list).performItemClick(5);
        AllJobEntity last = (AllJobEntity) list.getAdapter().getItem(5);
        JobCompanyInfoActivity other = next(JobCompanyInfoActivity.class);
        assertEquals(last.getPosition_name(), text(page(other, JobInfoFragment.class), R.id.tv_job_name));
    }

    /** Job 45: tapping an advert opens its link in the web view. */
    @Test
    public void advertOpensItsLink() {
        signIn();
        MainActivity main = main();
        View play = main.findViewById(R.id.xSlidingPlayView);
        ViewGroup pager = (ViewGroup) ((ViewGroup) play).getChildAt(0);
        // The sliding play view's first child is its pager, whose first child is the first advert.
        pager.getChildAt(0).performClick();
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("http://www.jobsite.example/index.php/Index/Index/index.html?model_id=207&id=1",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // rl_404 stays hidden, so the page loaded without the error view.
        assertEquals(View.GONE, web.findViewById(R.id.rl_404).getVisibility());
    }

    /** Loading past the last page adds nothing to the grid. */
    @Test
    public void pastTheLastPageAddsNothing() {
        signIn();
        // The grid screen is built directly, without MainActivity, and starts with the same 4
        // positions.
        JobMoreGridActivity more = Robolectric.buildActivity(JobMoreGridActivity.class).setup().get();
        settle();
        GridView grid = (GridView) more.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        pullUp(grid);
        assertEquals(4, grid.getAdapter().getCount());
        // The last item is still id 204, so the failed page changed neither the count nor the
        // order.
        assertEquals("204", ((IndexJobEntity) grid.getAdapter().getItem(3)).getId());
    }

    /** A request that fails shows the network message and leaves the list as it was; the next pull-up asks for that page again. */
    @Test
    public void failedReloadKeepsTheList() throws IOException {
        signIn();
        MainActivity main = main();
        ListView qz = list(main, "qz");
        Object first = qz.getAdapter().getItem(0);
        // The company's job list is opened with cid 101 before the backend goes offline, so only
        // its next page fails.
        ListView all = (ListView) open(AllJobActivity.class, new Intent().putExtra("cid", "101")).findViewById(R.id.job_listView);
        offline();
        pullUp(all);
        assertEquals(main.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Both the reload and the next page fail, yet the list keeps its 10 rows and the same
        // first item.
        pullDown(qz);
        pullUp(qz);
        assertEquals(main.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        assertEquals(10, qz.getAdapter().getCount());
        assertEquals(first, qz.getAdapter().getItem(0));

        ShadowToast.reset();
        shadowOf((GridView) main.findViewById(R.id.gv_jxzw)).performItemClick(0);
        next(JobRecomDetailActivity.class);
        assertEquals(main.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        // Offline, the detail screen shows the network toast and its loading dialog is no longer
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        backend.installClient();
        // With the client reinstalled, this pull-up reaches 14 rows, so the failed pull-up left
        // the next page to be fetched again.
        pullUp(qz);
        assertEquals(14, qz.getAdapter().getCount());
    }

    /** The list of the Job tab's JobListFragment with this type. */
    private static ListView list(Activity a, String type) {
        // Searches the activity's framework fragments for the JobListFragment whose "type"
        // argument matches and returns its list; no match fails the test.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof JobListFragment && type.equals(f.getArguments().getString("type"))) {
                return (ListView) f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no list " + type);
    }
}
