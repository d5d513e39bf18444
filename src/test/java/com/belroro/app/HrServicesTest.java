/*
 * Drives the resume check-up, the two paid HR offers (diagnosis and customised resume) and the
 * TGAC questionnaire end to end under Robolectric. Server state comes from the `backend` object
 * inherited from AppTestBase, which the tests also change directly, for example by marking an
 * order paid or writing the HR's text. Each test signs in, opens MainActivity, clicks through
 * screens with the base helpers and settles before asserting on both screen text and what the
 * backend stored. The private helpers chain the screens: checkUp builds whichever result screen
 * the examination starts, and pay and returnTo carry an order to the pay screen and hand its
 * unpaid result back to the offer.
 */
package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.PayActivity;
import com.belroro.app.activity.PayErrorActivity;
import com.belroro.app.activity.ResumeExaminationActivity;
import com.belroro.app.activity.hrTgac.HRJudgeActivity;
import com.belroro.app.activity.hrTgac.HRJudgeResultActivity;
import com.belroro.app.activity.hrTgac.HRJudgingActivity;
import com.belroro.app.activity.hrTgac.HRResumeActivity;
import com.belroro.app.activity.hrTgac.HRdzzActivity;
import com.belroro.app.activity.hrTgac.JLTjjgActivity;
import com.belroro.app.activity.hrTgac.JltjmeiwentiActivity;
import com.belroro.app.activity.hrTgac.TGACTestActivity;
import com.belroro.app.activity.hrTgac.TPJGActivity;
import com.belroro.app.activity.hrTgac.TestPaperActivity;
import com.belroro.app.activity.resume.AddExeActivity;
import com.belroro.app.activity.resume.AddInfoActivity;
import com.belroro.app.activity.resume.EditResumeActivity;
import com.belroro.app.activity.resume.JobIntensionActivity;
import com.belroro.app.activity.resume.OtherInfoActivity;
import com.belroro.app.activity.resume.UploadFileActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.view.RadarView;
import com.belroro.app.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Resume check-up, the paid HR services (diagnosis, customised resume) and the TGAC test (jobs 39–44). */
public class HrServicesTest extends AppTestBase {

    /** Job 39: an empty resume lists its gaps, each opening its editor; once complete, the no-problem screen shows. */
    @Test
    public void checkUpListsTheGapsEachOpeningItsEditorThenTheCompleteResumePasses() throws Exception {
        // The returned user's uid keys every backend lookup below; resume index 0 is the user's
        // own resume, and index 1 is the customised one used in job 43.
        UserEntity user = signIn();
        MainActivity main = main();
        JLTjjgActivity result = (JLTjjgActivity) checkUp(main);
        ListView rows = (ListView) result.findViewById(R.id.listview);
        // A freshly signed-in resume yields 13 gap rows, and tv_kyhx shows that same count as
        // text.
        assertEquals(13, rows.getAdapter().getCount());
        assertEquals("13", text(result, R.id.tv_kyhx));
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_1).getVisibility()); // score 1: one star
        assertEquals(View.GONE, result.findViewById(R.id.iv_2).getVisibility());
        assertEquals("上传一张清晰的职业照，能提高简历的通过率", text(result, R.id.tv_ms));
        // titles and editors are parallel arrays: the k-th row title must start the k-th activity,
        // so both must keep the same length and order.
        String[] titles = {"求职意向", "教育经历", "兴趣爱好", "附件"};
        Class<?>[] editors = {JobIntensionActivity.class, AddExeActivity.class, AddInfoActivity.class, UploadFileActivity.class};
        for (int k = 0; k < titles.length; k++) {
            tap(rows, titles[k]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent produced by its own tap.
            Intent started = shadowOf(result).getNextStartedActivity();
            assertEquals(editors[k].getName(), started.getComponent().getClassName());
        }
        // The loop above only checked the intent, so the hobby row is tapped again to open the
        // editor for real and save through it.
        tap(rows, "兴趣爱好");
        AddInfoActivity hobbies = next(AddInfoActivity.class);
        type(hobbies, R.id.et_content, "羽毛球");
        click(hobbies, R.id.bt_save);
        tap(rows, "自我评价");
        // Unlike the four rows above, 自我评价 is started for a result, so the intent is read from
        // getNextStartedActivityForResult and the text is returned as the "info" extra.
        Intent evaluate = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(OtherInfoActivity.class.getName(), evaluate.getComponent().getClassName());
        shadowOf(result).receiveResult(evaluate, Activity.RESULT_OK, new Intent().putExtra("info", "踏实肯干"));
        // Settling lets the save triggered by the result reach the backend; both texts then sit in
        // the jobintention object of resume 0.
        settle();
        assertEquals("踏实肯干", backend.resume(user.uid, 0).getAsJsonObject("jobintention").get("evaluate").getAsString());
        assertEquals("羽毛球", backend.resume(user.uid, 0).getAsJsonObject("jobintention").get("interest").getAsString());

        // OK results that bring no picture: the album's without data, the camera's with no photo file (as after a restart)
        shadowOf(result).callOnActivityResult(4, Activity.RESULT_OK, null);
        // Neither result carries a picture, so after settling the stored photo must still be an
        // empty string.
        shadowOf(result).callOnActivityResult(2, Activity.RESULT_OK, null);
        settle();
        assertTrue(backend.resume(user.uid, 0).getAsJsonObject("personal").get("photo").getAsString().isEmpty());

        // 个人信息: the photo dialog, album, crop, upload
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(rows, "个人信息");
        // The picked and cropped sizes differ; after the crop the upload must have filled the
        // photo field.
        pickFromAlbum(result, 64, 64);
        crop(result, 30, 30);
        assertFalse(backend.resume(user.uid, 0).getAsJsonObject("personal").get("photo").getAsString().isEmpty());

        // completeResume fills every checked part except the photo, which the crop above already
        // uploaded, so this check-up must open JltjmeiwentiActivity; any other result screen fails
        // the cast.
        completeResume(main);
        JltjmeiwentiActivity none = (JltjmeiwentiActivity) checkUp(main);
        click(none, R.id.btn_Ok);
        assertTrue(none.isFinishing());
    }

    /** Job 40: the diagnosis is ordered; WeChat ends on PayError, Alipay with its message; nothing is paid. */
    @Test
    public void diagnosisIsOrderedAndBothPaymentsEndUnpaid() {
        UserEntity user = signIn();
        MainActivity main = main();
        click(main, R.id.btn_hrjlzd);
        HRJudgeActivity judge = next(HRJudgeActivity.class);
        // The offer text ends with the price; the pay screen must show the same amount without the
        // 元 suffix.
        assertTrue(text(judge, R.id.HR_info).endsWith("价格：29.00元"));
        PayActivity pay = pay(judge);
        assertEquals("HR简历诊断", text(pay, R.id.tv_order_name));
        assertEquals("29.00", text(pay, R.id.tv_pay_money));
        // The Order_sn extra must match the order the backend recorded last for this user, tying
        // the pay screen to the order pay() just created.
        assertEquals(backend.lastOrderSn(user.uid), pay.getIntent().getStringExtra("Order_sn"));

        // next() is called in start order: the WeChat entry screen first, then PayErrorActivity,
        // while the pay screen finishes.
        click(pay, R.id.btn_pay_weixin);
        next(WXPayEntryActivity.class);
        assertTrue(pay.isFinishing());
        next(PayErrorActivity.class);
        // An unpaid result handed back must leave the diagnosis offer open.
        returnTo(judge, pay);
        assertFalse(judge.isFinishing());

        PayActivity again = pay(judge);
        click(again, R.id.btn_pay_alipay);
        // The Alipay task answers from its own thread, so settling is repeated up to 50 times; if
        // the pay screen never finishes, the assertion below fails instead of the test hanging.
        for (int i = 0; i < 50 && !again.isFinishing(); i++) {
            settle(); // the Alipay task answers from its own thread
        }
        assertTrue(again.isFinishing());
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        // Alipay's failure ends with the toast only: unlike WeChat, no further screen is started.
        assertNull(shadowOf(again).getNextStartedActivity());
        returnTo(judge, again);
        assertFalse(judge.isFinishing());
        // Since neither payment went through, my diagnosis still reports that nothing was bought.
        click(main, R.id.bt_my_diagnosis);
        assertEquals("您还没有购买简历诊断服务", ShadowToast.getTextOfLatestToast());
    }

    /** Job 41: nothing bought, then paid and waiting, then the HR's result, whose edit button opens the hub. */
    @Test
    public void diagnosisResultShowsOnceTheHrHasWrittenIt() {
        UserEntity user = signIn();
        MainActivity main = main();
        click(main, R.id.bt_my_diagnosis);
        assertEquals("您还没有购买简历诊断服务", ShadowToast.getTextOfLatestToast());
        // With no order at all the toast is the only reaction; no screen starts.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.btn_hrjlzd);
        pay(next(HRJudgeActivity.class));
        String sn = backend.lastOrderSn(user.uid);
        // The order is marked paid on the backend directly, without any payment screen.
        backend.markOrderPaid(sn);
        // Activities left over from the pay flow are cleared so the following next() matches the
        // screen opened by bt_my_diagnosis.
        clearStarted();
        click(main, R.id.bt_my_diagnosis);
        next(HRJudgingActivity.class);

        Map<String, String> texts = new HashMap<>();
        texts.put("comment", "整体不错，经历要写出成果");
        texts.put("education", "补充主修课程");
        // Only comment and education are written; the work and people sections, having no text,
        // must stay hidden.
        backend.writeDiagnosis(sn, texts);
        click(main, R.id.bt_my_diagnosis);
        HRJudgeResultActivity shown = next(HRJudgeResultActivity.class);
        assertEquals("整体不错，经历要写出成果", text(shown, R.id.tv_pingyu));
        assertEquals("补充主修课程", text(shown, R.id.tv_edu));
        assertEquals(View.GONE, shown.findViewById(R.id.lin_work).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.lin_people).getVisibility());
        click(shown, R.id.bt_edit);
        next(EditResumeActivity.class);
    }

    /** Job 42: the customisation is confirmed, ordered and paid by WeChat: unpaid, so the offer stays. */
    @Test
    public void customisationIsConfirmedOrderedAndEndsUnpaid() {
        UserEntity user = signIn();
        MainActivity main = main();
        click(main, R.id.btn_hrdzjl);
        HRResumeActivity offer = next(HRResumeActivity.class);
        assertTrue(text(offer, R.id.HR_info).endsWith("价格：99.00元"));
        click(offer, R.id.bt_mypay);
        // Declining the confirmation dialog must create no order, so lastOrderSn stays null; only
        // bt_yes orders.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_no).performClick();
        settle();
        assertNull(backend.lastOrderSn(user.uid));
        click(offer, R.id.bt_mypay);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        settle();
        // Unlike pay(), the pay screen appears only after the dialog's yes, so the dialog steps
        // are done by hand here.
        PayActivity pay = next(PayActivity.class);
        assertEquals("HR简历定制", text(pay, R.id.tv_order_name));
        assertEquals("99.00", text(pay, R.id.tv_pay_money));
        assertEquals(backend.lastOrderSn(user.uid), pay.getIntent().getStringExtra("Order_sn"));

        click(pay, R.id.btn_pay_weixin);
        next(WXPayEntryActivity.class);
        next(PayErrorActivity.class);
        returnTo(offer, pay);
        assertFalse(offer.isFinishing());
        // After the unpaid result getHavecustom stays 0, and btn_hrdzjl still leads to the offer
        // rather than to the in-progress screen.
        assertEquals(0, ResumeFactory.getPersonal().getHavecustom());
        click(main, R.id.btn_hrdzjl);
        next(HRResumeActivity.class);
    }

    /** Job 43: in progress it shows HRdzz; once the HR is done it opens in the hub and the apply dialog offers it. */
    @Test
    public void readyCustomResumeOpensInTheHubAndIsOfferedWhenApplying() {
        UserEntity user = signIn();
        MainActivity main = main();
        click(main, R.id.btn_hrdzjl);
        click(next(HRResumeActivity.class), R.id.bt_mypay);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        settle();
        backend.markOrderPaid(backend.lastOrderSn(user.uid));
        // MainActivity is built again after each backend change so the Resume tab reads the new
        // order state; a paid order shows rl_hrdzjl.
        main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_hrdzjl).getVisibility());
        click(main, R.id.rl_hrdzjl);
        // Paid but not yet finished by the HR, the row opens HRdzzActivity.
        next(HRdzzActivity.class);

        backend.finishCustomResume(user.uid, "HR改写的自我评价");
        main = main();
        click(main, R.id.rl_hrdzjl);
        EditResumeActivity hub = next(EditResumeActivity.class);
        // The static EditResumeActivity.type is 1 while the hub edits the customised resume, which
        // is why the saved evaluation lands in backend resume 1.
        assertEquals(1, EditResumeActivity.type);
        click(hub, R.id.av_zwpj);
        OtherInfoActivity evaluation = next(OtherInfoActivity.class);
        // The evaluation editor receives the HR's current text as its "info" extra.
        assertEquals("HR改写的自我评价", evaluation.getIntent().getStringExtra("info"));
        type(evaluation, R.id.et_content, "HR改写，已确认");
        click(evaluation, R.id.bt_save);
        // result() hands the editor's result back to the hub, which performs the save checked on
        // the next line.
        result(hub, evaluation);
        assertEquals("HR改写，已确认", backend.resume(user.uid, 1).getAsJsonObject("jobintention").get("evaluate").getAsString());
        // Leaving through btn_back matters: the last block checks that afterwards the check-up's
        // editors save into resume 0 again.
        click(hub, R.id.btn_back);

        click(job("1"), R.id.bt_apply_job);
        // The apply dialog shows tv_hr_resume once a ready customised resume exists; clicking it
        // sends the application, which the backend records with a positive value.
        View hr = ShadowDialog.getLatestDialog().findViewById(R.id.tv_hr_resume);
        assertEquals(View.VISIBLE, hr.getVisibility());
        hr.performClick();
        settle();
        assertTrue(backend.lastJobRequest(user.uid) > 0);

        // once the customised resume's hub is left, the check-up's editors save into the own resume
        tap((ListView) checkUp(main()).findViewById(R.id.listview), "技能证书");
        AddExeActivity skills = next(AddExeActivity.class);
        addSkill(skills);
        // The new skill must land in resume 0 only, leaving resume 1 with no skills.
        assertEquals(1, backend.resume(user.uid, 0).getAsJsonArray("skills").size());
        assertEquals(0, backend.resume(user.uid, 1).getAsJsonArray("skills").size());
    }

    /** Job 44: every question answered (submit only then), the scores per dimension in both lists and the radar. */
    @Test
    public void tgacTestIsScoredIntoTheRadar() throws Exception {
        signIn();
        MainActivity main = main();
        click(main, R.id.btn_tgac_test);
        click(next(TGACTestActivity.class), R.id.bt_start);
        TestPaperActivity paper = next(TestPaperActivity.class);
        assertEquals("10", text(paper, R.id.tv_progress_total));
        // Question i is answered with ids[i % 5], so the ten answers run A to E twice; the
        // expected percentages below follow from this fixed pattern.
        int[] ids = {R.id.rb_A, R.id.rb_B, R.id.rb_C, R.id.rb_D, R.id.rb_E};
        ViewPager pager = (ViewPager) paper.findViewById(R.id.viewPager);
        for (int i = 0; i < 10; i++) {
            // Checked before every answer, including the tenth, so submit stays disabled until all
            // ten are answered.
            assertFalse(paper.findViewById(R.id.btn_Ok).isEnabled());
            page(pager, i).findViewById(ids[i % 5]).performClick();
            // 300 ms of simulated time runs the delayed work after each answer before the next
            // page is looked up.
            pass(300);
        }
        assertEquals("10", text(paper, R.id.tv_progress));
        click(paper, R.id.btn_Ok);
        TPJGActivity result = next(TPJGActivity.class);
        ListView abilities = (ListView) result.findViewById(R.id.lv_tynl);
        // The ability rows are read from position k + 1 because position 0 of lv_tynl holds the
        // radar, read below; the trait list has no such row and starts at 0.
        String[] rows = {"团队合作能力 100%", "情景应变能力 80%", "沟通表达能力 40%", "计划执行能力 25%", "快速学习能力 100%", "解决问题能力 0%"};
        for (int k = 0; k < rows.length; k++) {
            assertEquals(rows[k], row(abilities, k + 1));
        }
        ListView traits = (ListView) result.findViewById(R.id.lv_pztx);
        String[] traitRows = {"踏实敬业 80%", "志向高远 0%", "诚信守诺 40%", "服务奉献 20%"};
        for (int k = 0; k < traitRows.length; k++) {
            assertEquals(traitRows[k], row(traits, k));
        }
        // Delayed work is allowed to finish before the radar's private data array is read by
        // reflection; its first value must match the first ability's 100%.
        pass(2500);
        RadarView radar = (RadarView) abilities.getAdapter().getView(0, null, abilities).findViewById(R.id.rader);
        Field data = RadarView.class.getDeclaredField("data");
        data.setAccessible(true);
        assertEquals(100.0, ((double[]) data.get(radar))[0], 0.01);
    }

    // ---- rules ----

    /** A WeChat prepay the server refuses (the order is no longer open): WeChat is not asked, no paid screen opens. */
    @Test
    public void refusedPrepayNeverReachesThePaidScreens() {
        UserEntity user = signIn();
        MainActivity main = main();
        click(main, R.id.btn_hrjlzd);
        PayActivity pay = pay(next(HRJudgeActivity.class));
        // The order is marked paid before WeChat is chosen, so the backend refuses the prepay; no
        // screen may start and the pay screen must stay open.
        backend.markOrderPaid(backend.lastOrderSn(user.uid));
        click(pay, R.id.btn_pay_weixin);
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    // ---- driving the screens ----

    /** Runs the check-up from the Resume tab and returns the result screen it opens. */
    private static Activity checkUp(MainActivity main) {
        // pass(5500) gives the examination time to finish its scan; it then finishes and starts
        // one of two result screens, which the test builds from the started intent itself.
        click(main, R.id.btn_jltj);
        ResumeExaminationActivity exam = next(ResumeExaminationActivity.class);
        click(exam, R.id.btn_start);
        pass(5500);
        assertTrue(exam.isFinishing());
        Intent started = shadowOf(exam).getNextStartedActivity();
        Activity result = (Activity) Robolectric.buildActivity(classOf(started), started).setup().get();
        settle();
        return result;
    }

    /**
     * Resolves the started intent's component to its class for Robolectric.buildActivity; a
     * missing class becomes an AssertionError, so callers need no checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Orders on the offer screen and returns the pay screen it opens. */
    private static PayActivity pay(Activity offer) {
        click(offer, R.id.bt_mypay);
        return next(PayActivity.class);
    }

    /** Hands the finished pay screen's result back to the offer screen. */
    private static void returnTo(Activity offer, PayActivity pay) {
        // The ispay extra defaults to true, so a result missing it also fails; the offer then
        // receives the pay screen's own code and data through an intent aimed at PayActivity.
        assertTrue(pay.isFinishing());
        assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra("ispay", true));
        shadowOf(offer).receiveResult(new Intent(offer, PayActivity.class), shadowOf(pay).getResultCode(),
                shadowOf(pay).getResultIntent());
        settle();
    }

    /** Fills every part the check-up looks at, except the photo, through the app's own saves. */
    private static void completeResume(MainActivity main) {
        // Each part is saved through ResumeFactory with SAVE_OK, one entry per list section, so
        // any refused save fails the test at once.
        ResumeEntity.PersonalEntity p = ResumeFactory.getPersonal();
        p.setName("赵六");
        p.setBirthday(900000000L);
        p.setEmail("zhaoliu@example.com");
        p.setLocation("7");
        p.setNativeX("8");
        ResumeFactory.setNetSavePersonal(main, p, SAVE_OK);
        ResumeEntity.JobintentionEntity in = ResumeFactory.getJobintention();
        in.setLocation("9");
        in.setFunction("3622");
        in.setIndustry("3606");
        in.setPaytpye(1);
        in.setPaid("8000");
        in.setJobtype(0);
        in.setOnwork(1);
        in.setEvaluate("踏实肯干");
        in.setInterest("跑步");
        in.setMemo("驾照");
        in.setFiles("http://www.jobsite.example/img/a1.png");
        ResumeFactory.setNetSaveResume(main, in, "resume", SAVE_OK);
        ResumeEntity.EducationsEntity edu = new ResumeEntity.EducationsEntity();
        edu.setSchool_name("华南理工大学");
        ResumeFactory.setNetSaveResume(main, edu, "education", SAVE_OK);
        ResumeEntity.HistoryjobsEntity job = new ResumeEntity.HistoryjobsEntity();
        job.setCompany("星辰网络");
        ResumeFactory.setNetSaveResume(main, job, "historyjob", SAVE_OK);
        ResumeEntity.StudentjobsEntity club = new ResumeEntity.StudentjobsEntity();
        club.setOrginization_name("学生会");
        ResumeFactory.setNetSaveResume(main, club, "studentjob", SAVE_OK);
        ResumeEntity.ProjecthistorysEntity project = new ResumeEntity.ProjecthistorysEntity();
        project.setProject_name("校园二手平台");
        ResumeFactory.setNetSaveResume(main, project, "projecthistory", SAVE_OK);
        ResumeEntity.TrainhistorysEntity train = new ResumeEntity.TrainhistorysEntity();
        train.setJg_name("达内");
        ResumeFactory.setNetSaveResume(main, train, "trainhistory", SAVE_OK);
        ResumeEntity.HonorsEntity honor = new ResumeEntity.HonorsEntity();
        honor.setScript("国家奖学金");
        ResumeFactory.setNetSaveResume(main, honor, "honor", SAVE_OK);
        ResumeEntity.SkillsEntity skill = new ResumeEntity.SkillsEntity();
        skill.setCert_name("英语六级");
        ResumeFactory.setNetSaveResume(main, skill, "skill", SAVE_OK);
        // Settling lets every save finish; clearing started activities lets the next checkUp's
        // next() calls start from a clean list.
        settle();
        clearStarted();
    }

    /** Fails the test when the server refuses a save. */
    private static final ResumeFactory.Callback SAVE_OK = new ResumeFactory.Callback() {
        @Override
        public void onFinished(int code, String msg) {
            assertEquals(msg, 0, code);
        }
    };

    /** Taps the check-up row with this title. */
    private static void tap(ListView rows, String title) {
        // Each row view is built fresh through the adapter to read its title, then clicked with
        // its position as both position and id; a missing title fails the test.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (title.equals(text(row, R.id.tv_title))) {
                rows.performItemClick(row, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The question page whose radio group is tagged with this index. */
    private static View page(ViewPager pager, int index) {
        // The ViewPager holds only some pages as children, so the page is matched by the Integer
        // tag on its radio group; a page not among them fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (Integer.valueOf(index).equals(page.findViewById(R.id.radioGroup).getTag())) {
                return page;
            }
        }
        throw new AssertionError("page " + index + " not shown");
    }

    /** "title percent" of a result row. */
    private static String row(ListView list, int position) {
        // For example, the first ability row reads "团队合作能力 100%".
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.tv_bt) + " " + text(row, R.id.tv_bfb);
    }
}
