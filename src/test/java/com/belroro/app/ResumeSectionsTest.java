/*
 * Tests each resume section by working the real editing screens from the resume hub and then
 * checking both the section list and the resume the backend stores. The usual flow is: hub() opens
 * the hub from the main screen, section() taps a hub row to open the section's list, text_add
 * opens that section's editor, and the editor is filled and saved, which must finish it. rows()
 * then reads each list row as "title date", and entry() or intention() reads the stored resume.
 * edit() reopens the first row in its editor, and rename() changes one text row and saves. seed()
 * stores entries straight through ResumeFactory, so that deletion, refusal and the empty-section
 * tests start from known data without driving the editors.
 */
package com.belroro.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belroro.app.activity.resume.AddExeActivity;
import com.belroro.app.activity.resume.AddInfoActivity;
import com.belroro.app.activity.resume.EditResumeActivity;
import com.belroro.app.activity.resume.EducationActivity;
import com.belroro.app.activity.resume.HonorsActivity;
import com.belroro.app.activity.resume.LinkAgeListActivity;
import com.belroro.app.activity.resume.OtherInfoActivity;
import com.belroro.app.activity.resume.PeiXunShipsActivity;
import com.belroro.app.activity.resume.ProjectShipsActivity;
import com.belroro.app.activity.resume.SchoolShipsActivity;
import com.belroro.app.activity.resume.SkillActivity;
import com.belroro.app.activity.resume.UploadFileActivity;
import com.belroro.app.activity.resume.WorkShipsActivity;
import com.belroro.app.activity.show.ShowImageActivity;
import com.belroro.app.adapter.UploadFileAdapter;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.google.gson.JsonObject;
import com.jaltarix.utils.XDateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The resume's sections: entries of each list section, extra info, self-evaluation, attachments. */
public class ResumeSectionsTest extends AppTestBase {
    /**
     * Major is chosen over two linkage levels (row 0, then row 1), diploma by wheel row 1, and the
     * description is typed (template -1). The backend stores the picks as the texts "软件工程" and
     * "本科".
     */
    @Test
    public void educationEntryIsAddedListedAndEdited() {
        UserEntity user = signIn();
        AddExeActivity list = section(hub(), R.id.av_jybj);
        click(list, R.id.text_add);
        EducationActivity edu = next(EducationActivity.class);
        typeRow(edu, R.id.av_school, "北京大学");
        click(edu, R.id.av_zy);
        LinkAgeListActivity level1 = next(LinkAgeListActivity.class);
        shadowOf((ListView) level1.findViewById(R.id.base_list)).performItemClick(0);
        LinkAgeListActivity level2 = next(LinkAgeListActivity.class);
        shadowOf((ListView) level2.findViewById(R.id.base_list)).performItemClick(1);
        settle();
        click(edu, R.id.av_xl);
        wheel(1);
        period(edu, "2014-09-01", "2018-06-30");
        describe(edu, R.id.av_zyms, -1, "主修软件工程");
        click(edu, R.id.btn_Ok);
        assertTrue(edu.isFinishing());
        // The row title is the school and the date cell reads "start 到 end", so one typed name and
        // one period give "北京大学 2014-09-01 到 2018-06-30".
        assertEquals(asList("北京大学 2014-09-01 到 2018-06-30"), rows(list));
        JsonObject row = entry(user, "educations", 0);
        assertEquals("软件工程", row.get("major_text").getAsString());
        assertEquals("本科", row.get("academic_diplomas_text").getAsString());
        assertEquals("主修软件工程", row.get("major_script").getAsString());

        // Reopening the entry must show the stored major again. Renaming the school keeps the
        // period unchanged in the row.
        EducationActivity again = edit(list, EducationActivity.class);
        assertEquals("软件工程", content(again, R.id.av_zy));
        rename(again, R.id.av_school, "清华大学", R.id.btn_Ok);
        assertEquals(asList("清华大学 2014-09-01 到 2018-06-30"), rows(list));
    }

    @Test
    public void workEntryIsAddedListedAndEdited() {
        UserEntity user = signIn();
        AddExeActivity list = section(hub(), R.id.av_sxjl);
        click(list, R.id.text_add);
        WorkShipsActivity work = next(WorkShipsActivity.class);
        typeRow(work, R.id.av_company, "星辰科技");
        period(work, "2019-07-01", "2019-09-30");
        // Position and industry come from two-level pickers. The stored texts "Java开发" and
        // "计算机软件", and "150-500" for company size from wheel row 2, are what the assertions below
        // expect.
        pick(work, R.id.av_gw, 0, 0);
        pick(work, R.id.av_hy, 0, 1);
        click(work, R.id.av_gsgm);
        wheel(2);
        // Template row 0 of the work description screen fills TEMPLATE_621, which is stored
        // unchanged as the entry's description.
        describe(work, R.id.av_gzms, 0, null);
        click(work, R.id.bt_submit);
        assertEquals(asList("星辰科技 2019-07-01 到 2019-09-30"), rows(list));
        JsonObject row = entry(user, "historyjobs", 0);
        assertEquals("Java开发", row.get("position_text").getAsString());
        assertEquals("计算机软件", row.get("industry_text").getAsString());
        assertEquals("150-500", row.get("companytype_text").getAsString());
        assertEquals(TEMPLATE_621, row.get("description").getAsString());

        rename(edit(list, WorkShipsActivity.class), R.id.av_company, "月光网络", R.id.bt_submit);
        assertEquals(asList("月光网络 2019-07-01 到 2019-09-30"), rows(list));
    }

    @Test
    public void campusEntryIsAddedListedAndEdited() {
        UserEntity user = signIn();
        AddExeActivity list = section(hub(), R.id.av_xyjl);
        click(list, R.id.text_add);
        SchoolShipsActivity school = next(SchoolShipsActivity.class);
        typeRow(school, R.id.av_rzbm, "学生会");
        typeRow(school, R.id.av_drzw, "部长");
        period(school, "2015-03-01", "2016-06-30");
        // Template row 1 on the campus description screen stores TEMPLATE_612.
        describe(school, R.id.av_gzms, 1, null);
        click(school, R.id.bt_save);
        assertEquals(asList("学生会 2015-03-01 到 2016-06-30"), rows(list));
        assertEquals(TEMPLATE_612, entry(user, "studentjobs", 0).get("description").getAsString());

        rename(edit(list, SchoolShipsActivity.class), R.id.av_rzbm, "摄影社", R.id.bt_save);
        assertEquals(asList("摄影社 2015-03-01 到 2016-06-30"), rows(list));
    }

    @Test
    public void projectEntryIsAddedListedAndEdited() {
        UserEntity user = signIn();
        AddExeActivity list = section(hub(), R.id.av_xmjl);
        click(list, R.id.text_add);
        ProjectShipsActivity project = next(ProjectShipsActivity.class);
        typeRow(project, R.id.av_xmmc, "二手平台");
        typeRow(project, R.id.av_drjs, "后端");
        period(project, "2017-03-01", "2017-12-31");
        // Both description screens of a project take template row 0, yet they store different
        // texts, pro_script and work_script, so each screen offers its own template list.
        describe(project, R.id.av_xmms, 0, null);
        describe(project, R.id.av_gzms, 0, null);
        click(project, R.id.bt_save);
        assertEquals(asList("二手平台 2017-03-01 到 2017-12-31"), rows(list));
        JsonObject row = entry(user, "projecthistorys", 0);
        assertEquals("面向在校学生的二手物品交易平台，支持发布、搜索和在线沟通。", row.get("pro_script").getAsString());
        assertEquals("负责后台接口设计与数据库建模，完成订单模块开发。", row.get("work_script").getAsString());

        rename(edit(list, ProjectShipsActivity.class), R.id.av_xmmc, "图书推荐", R.id.bt_save);
        assertEquals(asList("图书推荐 2017-03-01 到 2017-12-31"), rows(list));
    }

    @Test
    public void trainingEntryIsAddedListedAndEdited() {
        UserEntity user = signIn();
        AddExeActivity list = section(hub(), R.id.av_pxjl);
        click(list, R.id.text_add);
        PeiXunShipsActivity training = next(PeiXunShipsActivity.class);
        typeRow(training, R.id.av_jgmc, "达内");
        typeRow(training, R.id.av_pxxm, "Java");
        period(training, "2016-07-01", "2016-08-31");
        describe(training, R.id.av_pxsh, 0, null);
        click(training, R.id.bt_save);
        assertEquals(asList("达内 2016-07-01 到 2016-08-31"), rows(list));
        assertEquals("系统学习了Spring框架和项目管理流程，独立完成结业项目。", entry(user, "trainhistorys", 0).get("myget").getAsString());

        rename(edit(list, PeiXunShipsActivity.class), R.id.av_jgmc, "新东方", R.id.bt_save);
        assertEquals(asList("新东方 2016-07-01 到 2016-08-31"), rows(list));
    }

    @Test
    public void honourIsAddedListedAndEdited() {
        signIn();
        AddExeActivity list = section(hub(), R.id.av_ryjl);
        click(list, R.id.text_add);
        HonorsActivity honor = next(HonorsActivity.class);
        // An honour has no name row. Its description becomes the list title, as in "获得校级一等奖学金
        // 2017-12-01", so editing the description at av_ms is what renames it.
        date(honor, R.id.av_time, "2017-12-01");
        describe(honor, R.id.av_ms, 0, null);
        click(honor, R.id.bt_submit);
        assertTrue(honor.isFinishing());
        assertEquals(asList("获得校级一等奖学金 2017-12-01"), rows(list));

        HonorsActivity again = edit(list, HonorsActivity.class);
        describe(again, R.id.av_ms, -1, "优秀毕业生");
        click(again, R.id.bt_submit);
        assertEquals(asList("优秀毕业生 2017-12-01"), rows(list));
    }

    @Test
    public void skillIsAddedListedAndEdited() {
        UserEntity user = signIn();
        AddExeActivity list = section(hub(), R.id.av_jnzs);
        // addSkill fills the skill editor; the row shows the certificate name and date, and the
        // backend keeps the score "550".
        addSkill(list);
        assertEquals(asList("英语六级 2016-12-17"), rows(list));
        assertEquals("550", entry(user, "skills", 0).get("score").getAsString());

        rename(edit(list, SkillActivity.class), R.id.av_jnzs, "英语专八", R.id.btn_Ok);
        assertEquals(asList("英语专八 2016-12-17"), rows(list));
    }

    @Test
    public void anEntryIsDeletedInEditMode() {
        UserEntity user = signIn();
        EditResumeActivity hub = hub();
        seed(hub, work("甲公司"), "historyjob");
        seed(hub, work("乙公司"), "historyjob");
        AddExeActivity list = section(hub, R.id.av_sxjl);
        assertEquals(2, rows(list).size());
        click(list, R.id.btn_del);
        assertEquals("完成", text(list, R.id.btn_del));
        // Deleting row 0 must remove 甲公司 both from the list and from the stored historyjobs,
        // leaving only 乙公司.
        deleteRow(list, 0);
        assertEquals(asList("乙公司 2019-07-01 到 2019-09-30"), rows(list));
        assertEquals(1, backend.resume(user.uid, 0).getAsJsonArray("historyjobs").size());
        assertEquals("乙公司", entry(user, "historyjobs", 0).get("company").getAsString());
    }

    @Test
    public void supplementaryInfoAndHobbiesAreSavedAndShownAgain() {
        UserEntity user = signIn();
        EditResumeActivity hub = hub();
        addInfo(hub, R.id.av_bcxx, "", "持有C1驾照");
        addInfo(hub, R.id.av_xqah, "", "篮球、摄影");
        assertEquals("持有C1驾照", intention(user, "memo"));
        assertEquals("篮球、摄影", intention(user, "interest"));

        addInfo(hub, R.id.av_bcxx, "持有C1驾照", "持有C1驾照，可出差");
        assertEquals("持有C1驾照，可出差", intention(user, "memo"));
        assertEquals("篮球、摄影", intention(user, "interest"));
    }

    @Test
    public void selfEvaluationIsWrittenFromATemplate() {
        UserEntity user = signIn();
        EditResumeActivity hub = hub();
        addInfo(hub, R.id.av_xqah, "", "羽毛球、书法、围棋");
        click(hub, R.id.av_zwpj);
        OtherInfoActivity info = next(OtherInfoActivity.class);
        ListView templates = (ListView) info.findViewById(R.id.info_list);
        assertEquals(3, templates.getAdapter().getCount());
        shadowOf(templates).performItemClick(1);
        EditText content = (EditText) info.findViewById(R.id.et_content);
        assertEquals(TEMPLATE_602, content.getText().toString());
        click(info, R.id.bt_save);
        result(hub, info);
        assertEquals(TEMPLATE_602, intention(user, "evaluate"));

        // On the second open the screen shows the stored evaluation. The appended sentence is
        // saved as TEMPLATE_602 followed by "热爱编程。".
        click(hub, R.id.av_zwpj);
        OtherInfoActivity again = next(OtherInfoActivity.class);
        EditText text = (EditText) again.findViewById(R.id.et_content);
        assertEquals(TEMPLATE_602, text.getText().toString());
        text.append("热爱编程。");
        click(again, R.id.bt_save);
        result(hub, again);
        assertEquals(TEMPLATE_602 + "热爱编程。", intention(user, "evaluate"));
        assertEquals("羽毛球、书法、围棋", intention(user, "interest")); // kept by the evaluation's save
    }

    @Test
    public void twoImagesAreAttachedShownAndOneDeleted() throws Exception {
        UserEntity user = signIn();
        EditResumeActivity hub = hub();
        click(hub, R.id.av_fj);
        UploadFileActivity upload = next(UploadFileActivity.class);
        GridView grid = (GridView) upload.findViewById(R.id.gridview);
        album(upload, grid, 640, 480);
        album(upload, grid, 300, 200);
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(2);
        emptyAlbum(upload);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2); // the add cell
        click(upload, R.id.btn_edit);
        // The count is still 3 after the empty album pick, the long press and the edit toggle, so
        // none of them changed the grid.
        assertEquals(3, grid.getAdapter().getCount());
        click(upload, R.id.btn_upload);
        assertTrue(upload.isFinishing());
        // The two uploaded images are stored in the job intention's files as one comma-separated
        // string of 2 items.
        String[] files = intention(user, "files").split(",");
        assertEquals(2, files.length);

        click(hub, R.id.av_fj);
        UploadFileActivity again = next(UploadFileActivity.class);
        grid = (GridView) again.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // The first image, picked at 640x480, comes back at 512x384; the second comes back at its
        // picked size, 300x200.
        assertShows(grid, 0, 512, 384);
        assertShows(grid, 1, 300, 200);
        shadowOf(grid).performItemClick(1);
        // Tapping image cell 1 opens the viewer, which receives that cell's stored string,
        // files[1], as its "image" extra.
        assertEquals(files[1], next(ShowImageActivity.class).getIntent().getStringExtra("image"));

        // In edit mode, tapping cell 0 and then the upload button leaves 2 cells (one image plus
        // the add cell). A second upload tap finishes the screen and stores only files[1].
        click(again, R.id.btn_edit);
        shadowOf(grid).performItemClick(0);
        click(again, R.id.btn_upload);
        assertEquals(2, grid.getAdapter().getCount());
        click(again, R.id.btn_upload);
        assertTrue(again.isFinishing());
        assertEquals(files[1], intention(user, "files"));

        click(hub, R.id.av_fj);
        UploadFileActivity third = next(UploadFileActivity.class);
        grid = (GridView) third.findViewById(R.id.gridview);
        album(third, grid, 300, 200);
        // Deleting the newly picked image's local file makes its upload fail. The screen must stay
        // open and the stored files must not change.
        new File(((UploadFileAdapter) grid.getAdapter()).getPath().get(1).path).delete(); // its upload fails
        click(third, R.id.btn_upload);
        assertFalse(third.isFinishing());
        assertEquals(files[1], intention(user, "files"));
    }

    // ---- rules ----

    @Test
    public void refusedSaveShowsTheServersMessageAndKeepsTheList() {
        // A seeded honour is listed first. The new honour has a date but no description, so the
        // server's message is shown, the editor stays open, and the list still holds only the
        // seeded entry.
        signIn();
        EditResumeActivity hub = hub();
        seed(hub, honor("优秀学生干部"), "honor");
        AddExeActivity list = section(hub, R.id.av_ryjl);
        click(list, R.id.text_add);
        HonorsActivity honor = next(HonorsActivity.class);
        date(honor, R.id.av_time, "2018-05-04");
        click(honor, R.id.bt_submit);
        assertEquals("请填写荣誉名称", ShadowToast.getTextOfLatestToast());
        assertFalse(honor.isFinishing());
        assertEquals(asList("优秀学生干部 2017-12-01"), rows(list));
    }

    @Test
    public void deletingTheLastEntryLeavesTheSectionEmptyInTheHub() {
        signIn();
        // The controller is kept so that pause() and resume() can refresh the hub. Its av_jnzs row
        // must read as filled after a skill is seeded, and as empty once the only skill is
        // deleted.
        ActivityController<EditResumeActivity> controller = Robolectric.buildActivity(EditResumeActivity.class,
                new Intent().putExtra("type", 0)).setup();
        EditResumeActivity hub = controller.get();
        seed(hub, skill("普通话二甲"), "skill");
        controller.pause().resume();
        assertFilled(hub, R.id.av_jnzs, true);
        AddExeActivity list = section(hub, R.id.av_jnzs);
        click(list, R.id.btn_del);
        deleteRow(list, 0);
        assertEquals(0, rows(list).size());
        controller.pause().resume();
        assertFilled(hub, R.id.av_jnzs, false);
    }

    // ---- driving the screens ----

    private static final String TEMPLATE_602 = "做事认真负责，抗压能力强，能够在规定时间内高质量完成任务。";
    /**
     * Text stored by template row 1 of the campus description screen.
     */
    private static final String TEMPLATE_612 = "作为社团负责人，带领二十人团队完成年度招新和技能培训。";
    /**
     * Text stored by template row 0 of the work description screen.
     */
    private static final String TEMPLATE_621 = "面试官重点询问了项目经历中遇到的难点以及解决思路，建议提前整理两个完整案例。";

    /** Opens the resume hub as the Resume tab does, with the resume loaded. */
    private static EditResumeActivity hub() {
        // Opens the hub with the main screen's btn_grzl row, then picks up the hub screen.
        click(main(), R.id.btn_grzl);
        return next(EditResumeActivity.class);
    }

    private static AddExeActivity section(EditResumeActivity hub, int row) {
        // The hub row tapped decides which section the list screen edits, for example av_jybj for
        // education or av_sxjl for work.
        click(hub, row);
        return next(AddExeActivity.class);
    }

    /** Taps the first row of the section's list and returns the editor it opens. */
    private static <T extends Activity> T edit(AddExeActivity list, Class<T> editor) {
        // Only the first row is ever opened; every test that edits starts with exactly one entry
        // in the section.
        shadowOf((ListView) list.findViewById(R.id.add_list)).performItemClick(0);
        return next(editor);
    }

    /** Types a new name into a text row of an open entry and saves it. */
    private static void rename(Activity editor, int row, String name, int save) {
        typeRow(editor, row, name);
        click(editor, save);
        // A save that the server refused would leave the editor open and fail here.
        assertTrue(editor.isFinishing());
    }

    /** "title date" of each row, as the section's list shows them. */
    private static List<String> rows(AddExeActivity list) {
        ListView view = (ListView) list.findViewById(R.id.add_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each row is drawn with a null convertView, and its title and date cells are joined
            // with one space. For example, "学生会" and "2015-03-01 到 2016-06-30" give "学生会
            // 2015-03-01 到 2016-06-30".
            View row = view.getAdapter().getView(i, null, view);
            rows.add(text(row, R.id.tv_title) + " " + text(row, R.id.tv_date));
        }
        return rows;
    }

    /** Taps the delete icon of a row (the list is in delete mode). */
    private static void deleteRow(AddExeActivity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.add_list);
        // In delete mode the row's iv_next view is the delete control. The row is drawn fresh
        // before it is tapped, and settle() runs before the list is read again.
        view.getAdapter().getView(position, null, view).findViewById(R.id.iv_next).performClick();
        settle();
    }

    /** Opens the free-text screen from a row; picks template (or none for -1), else types the text; saves. */
    private static void describe(Activity caller, int row, int template, String text) {
        click(caller, row);
        OtherInfoActivity info = next(OtherInfoActivity.class);
        // Any template index of 0 or more taps that row and ignores text. -1 skips the templates
        // and types text instead, as for "主修软件工程".
        if (template >= 0) {
            shadowOf((ListView) info.findViewById(R.id.info_list)).performItemClick(template);
        } else {
            type(info, R.id.et_content, text);
        }
        click(info, R.id.bt_save);
        // The caller gets the description screen's result only after save is tapped.
        result(caller, info);
    }

    /** Opens AddInfo from a hub row, checks the text it shows, saves the new text. */
    private static void addInfo(EditResumeActivity hub, int row, String shown, String text) {
        click(hub, row);
        AddInfoActivity info = next(AddInfoActivity.class);
        EditText content = (EditText) info.findViewById(R.id.et_content);
        // shown is the text the screen must already hold: "" for a field never saved, otherwise
        // the last saved value.
        assertEquals(shown, content.getText().toString());
        content.setText(text);
        click(info, R.id.bt_save);
        assertTrue(info.isFinishing());
    }

    /** Adds an image of this size to the attachment grid through the album. */
    private static void album(UploadFileActivity upload, GridView grid, int width, int height) throws Exception {
        // The add cell is always the last cell: with 1 image the count is 2 and cell 1 is tapped.
        int count = grid.getAdapter().getCount();
        shadowOf(grid).performItemClick(count - 1);
        pickFromAlbum(upload, width, height);
        // Polls up to 100 times, 50 at a time, until a cell is added. If none appears, the loop
        // just ends and the caller's count check fails.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == count; i++) {
            pass(50);
        }
    }

    /** The grid cell shows the image loaded from its URL, of this size (not the failure placeholder). */
    private static void assertShows(GridView grid, int position, int width, int height) {
        ImageView image = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_grida_image);
        // Polls until the image's drawable is a BitmapDrawable. If it never becomes one, the cast
        // below throws and the test fails.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            pass(50);
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Comparing "WxH" strings puts both dimensions into a single failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static void seed(Activity activity, Object entry, String modelname) {
        // The model name ("historyjob", "honor", "skill") tells ResumeFactory which section
        // receives the entry. settle() runs before the test goes on.
        ResumeFactory.setNetSaveResume(activity, entry, modelname, NO_CALLBACK);
        settle();
    }

    private static ResumeEntity.HistoryjobsEntity work(String company) {
        ResumeEntity.HistoryjobsEntity work = new ResumeEntity.HistoryjobsEntity();
        work.setCompany(company);
        // The dates match those of the editor-made work entries, so seeded rows read "… 2019-07-01
        // 到 2019-09-30" as well.
        work.setFromdate(secs("2019-07-01"));
        work.setEnddate(secs("2019-09-30"));
        return work;
    }

    private static ResumeEntity.HonorsEntity honor(String script) {
        ResumeEntity.HonorsEntity honor = new ResumeEntity.HonorsEntity();
        honor.setScript(script);
        honor.setTime(secs("2017-12-01"));
        return honor;
    }

    private static ResumeEntity.SkillsEntity skill(String name) {
        ResumeEntity.SkillsEntity skill = new ResumeEntity.SkillsEntity();
        skill.setCert_name(name);
        skill.setTime(secs("2015-06-01"));
        return skill;
    }

    private static long secs(String day) {
        // Parses a yyyy-MM-dd day with XDateUtil and divides the milliseconds by 1000, so entries
        // are seeded with their dates in epoch seconds.
        return XDateUtil.getDateByFormat(day, "yyyy-MM-dd").getTime() / 1000;
    }

    private static JsonObject entry(UserEntity user, String section, int position) {
        // Reads the stored resume (second argument 0), then the entry at position within the named
        // section array, such as "educations" or "skills".
        return backend.resume(user.uid, 0).getAsJsonArray(section).get(position).getAsJsonObject();
    }

    private static String intention(UserEntity user, String key) {
        // Reads one string field, such as memo, interest, evaluate or files, from the stored
        // resume's jobintention object.
        return backend.resume(user.uid, 0).getAsJsonObject("jobintention").get(key).getAsString();
    }

    /** Picks the start and end days of an entry. */
    private static void period(Activity editor, String start, String end) {
        // Start date first, then end date, each through the editor's own date row.
        date(editor, R.id.av_start_time, start);
        date(editor, R.id.av_end_time, end);
    }
}
