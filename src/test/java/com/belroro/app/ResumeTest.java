/*
 * Robolectric tests that drive the resume screens (hub, personal profile, job intention, avatar,
 * preview and mail sending) and check the stored resume through the backend object inherited from
 * AppTestBase. Most tests sign in first, then either go through the screens with the private
 * helpers at the bottom or save entities directly with ResumeFactory. They then call settle before
 * checking the screens or the backend. Screens are expected in the order they are started, so each
 * click that opens a screen is followed by next for that class.
 */
package com.belroro.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.activity.ChoicePlaceActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.resume.EditResumeActivity;
import com.belroro.app.activity.resume.JobIntensionActivity;
import com.belroro.app.activity.resume.PersonalProfileActivity;
import com.belroro.app.activity.resume.ResumeLookActivity;
import com.belroro.app.activity.resume.SelectActivity;
import com.belroro.app.activity.show.ShowImageActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.view.AttributeView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Resume tab: resume hub, personal profile, job intention, avatar, preview, sending the resume. */
public class ResumeTest extends AppTestBase {

    @Test
    public void afterRegisteringProfileThenIntentionAreSavedAndMainOpens() {
        // The returned user's uid is the key for every later backend.resume lookup in this test.
        UserEntity user = signIn();
        // The isReg extra selects the registration flow, where confirming the profile leads on to
        // JobIntensionActivity rather than back to a caller.
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class,
                new Intent().putExtra("isReg", true)).setup().get();
        fillProfile(profile, "张三", "zhangsan@example.com");
        click(profile, R.id.btn_Ok);
        JobIntensionActivity intention = next(JobIntensionActivity.class);
        fillIntention(intention);
        click(intention, R.id.btn_Ok);
        next(MainActivity.class);
        assertTrue(intention.isFinishing());
        // Reads the resume as the backend stored it, so the asserts check what was saved and not
        // what the screens show.
        JsonObject resume = backend.resume(user.uid, 0);
        assertEquals("张三", resume.getAsJsonObject("personal").get("name").getAsString());
        assertEquals("Java开发", resume.getAsJsonObject("jobintention").get("function_text").getAsString());
    }

    @Test
    public void resumeHubOpensFromTheResumeTabAndShowsWhichSectionsAreFilled() {
        signIn();
        MainActivity main = main();
        // The personal section is saved straight through ResumeFactory, bypassing the profile
        // screen; only this section is filled, so the hub must flag av_grxx alone.
        ResumeEntity.PersonalEntity personal = new ResumeEntity.PersonalEntity();
        personal.setName("李四");
        personal.setZzmm(0);
        personal.setBirthday(900000000L);
        personal.setEmail("lisi@example.com");
        personal.setLocation("7");
        personal.setNativeX("8");
        ResumeFactory.setNetSavePersonal(main, personal, NO_CALLBACK);
        // settle lets the save finish before the hub loads, otherwise the hub could read the
        // resume before the personal data exists.
        settle();
        click(main, R.id.btn_grzl);
        EditResumeActivity hub = next(EditResumeActivity.class);
        assertFilled(hub, R.id.av_grxx, true);
        assertFilled(hub, R.id.av_qzyx, false);
        assertFilled(hub, R.id.av_jybj, false);
        assertFilled(hub, R.id.av_fj, false);
    }

    @Test
    public void personalInfoIsSavedAndShownAgainAfterReload() {
        UserEntity user = signIn();
        EditResumeActivity hub = hub();
        click(hub, R.id.av_grxx);
        PersonalProfileActivity profile = next(PersonalProfileActivity.class);
        fillProfile(profile, "王五", "wangwu@example.com");
        click(profile, R.id.btn_Ok);
        assertTrue(profile.isFinishing());
        JsonObject p = backend.resume(user.uid, 0).getAsJsonObject("personal");
        // sex comes from the sex_btn click in fillProfile and zzmm from wheel(1); the reload check
        // below expects these codes to show as 女 and 团员.
        assertEquals("1", p.get("sex").getAsString());
        assertEquals("1", p.get("zzmm").getAsString());
        assertEquals("1998-05-20", p.get("birthday_text").getAsString());
        // place(profile, 0, 1) for residence is stored as "7" and place(profile, 2, 0) for native
        // place as "8"; the second half expects them shown as 海淀区 and 广州市.
        assertEquals("7", p.get("location").getAsString());
        assertEquals("8", p.get("native").getAsString());

        // Reopening from the same hub checks that the profile screen fills its rows from the saved
        // resume.
        click(hub, R.id.av_grxx);
        PersonalProfileActivity again = next(PersonalProfileActivity.class);
        // shown and rows are parallel arrays: shown[i] must be the content of rows[i], so both
        // need the same length and order.
        String[] shown = {"王五", "女", "团员", "1998-05-20", "wangwu@example.com", "海淀区", "广州市"};
        int[] rows = {R.id.av_name, R.id.av_sex, R.id.av_zzmm, R.id.av_dateBirth, R.id.av_email, R.id.av_xjzd, R.id.av_jg};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], content(again, rows[i]));
        }
    }

    @Test
    public void jobIntentionIsSavedAndShownAgain() throws IOException {
        UserEntity user = signIn();
        EditResumeActivity hub = hub();
        click(hub, R.id.av_qzyx);
        JobIntensionActivity intention = next(JobIntensionActivity.class);
        fillIntention(intention);
        // With the client offline the save fails; the same entered values are then sent again once
        // installClient restores it.
        offline();
        click(intention, R.id.btn_Ok);
        assertFalse(intention.isFinishing()); // a failed save keeps what was entered
        backend.installClient();
        click(intention, R.id.btn_Ok);
        assertTrue(intention.isFinishing());
        JsonObject in = backend.resume(user.uid, 0).getAsJsonObject("jobintention");
        // keys and values are parallel; passing keys[i] as the assert message names the field that
        // differs.
        String[] keys = {"location", "function", "industry", "paytpye", "paid", "jobtype", "onwork"};
        String[] values = {"9", "3622", "3606", "1", "8000", "0", "1"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], in.get(keys[i]).getAsString());
        }

        click(hub, R.id.av_qzyx);
        JobIntensionActivity again = next(JobIntensionActivity.class);
        // Each text maps to a stored code above, for example wheel(1) on av_xzlx stored paytpye
        // "1" and shows 月薪, and wheel(0) on av_gzlx stored jobtype "0" and shows 全职.
        String[] shown = {"浦东新区", "Java开发", "银行", "月薪", "8000", "全职", "1个月"};
        int[] rows = {R.id.av_dd, R.id.av_zn, R.id.av_hy, R.id.av_xzlx, R.id.av_qwxz, R.id.av_gzlx, R.id.av_dgsj};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], content(again, rows[i]));
        }
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        // Makes external storage report as mounted for the duration of the avatar flow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserEntity user = signIn();
        MainActivity main = main();
        click(main, R.id.iv_head);
        emptyAlbum(main);
        shadowOf(main).callOnActivityResult(2, Activity.RESULT_OK, null); // a camera answer with no photo file, as after a restart
        settle();
        // Opening the chooser again after the empty camera answer shows the screen still accepts a
        // new pick.
        click(main, R.id.iv_head);
        File picked = pickFromAlbum(main, 640, 480);
        // The album result must lead to an activity started for a result whose data is the picked
        // file's Uri.
        assertEquals(Uri.fromFile(picked), shadowOf(main).peekNextStartedActivityForResult().intent.getData());
        File cropped = crop(main, 300, 300);

        ImageView head = (ImageView) main.findViewById(R.id.iv_head);
        // The head image must be a bitmap decoded from the cropped file's path, not from the
        // picked file.
        assertEquals(cropped.getAbsolutePath(), shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getCreatedFromPath());
        // The photo URL stored in the personal section must serve exactly the cropped file's
        // bytes; try-with-resources closes the stream.
        String photo = backend.resume(user.uid, 0).getAsJsonObject("personal").get("photo").getAsString();
        try (InputStream in = new URL(photo).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void previewShowsTheResumeAndOpensAnAttachment() {
        signIn();
        MainActivity main = main();
        ResumeEntity.JobintentionEntity in = ResumeFactory.getJobintention();
        in.setFunction("3622");
        in.setIndustry("3606");
        // files holds comma-separated URLs; two entries here give the grid its two items.
        in.setFiles("http://www.jobsite.example/img/a1.png,http://www.jobsite.example/img/a2.png");
        ResumeFactory.setNetSaveResume(main, in, "resume", NO_CALLBACK);
        settle();
        click(main, R.id.btn_yljl);
        ResumeLookActivity look = next(ResumeLookActivity.class);
        assertEquals("Java开发", value(look, R.id.tv_zhineng));
        assertEquals("银行", value(look, R.id.tv_hangye));

        GridView files = (GridView) look.findViewById(R.id.gv_filesGrid);
        assertEquals(2, files.getAdapter().getCount());
        // Clicking position 1 must open the second URL, a2.png.
        shadowOf(files).performItemClick(1);
        ShowImageActivity image = next(ShowImageActivity.class);
        assertEquals("http://www.jobsite.example/img/a2.png", image.getIntent().getStringExtra("image"));
        assertEquals("1/1", text(image, R.id.text_cursor));
    }

    @Test
    public void resumeIsSentByMailAndThePreviewRefusesABadAddress() {
        signIn();
        EditResumeActivity hub = hub();
        // btn_resume_wf opens the send dialog that sendTo fills in.
        click(hub, R.id.btn_resume_wf);
        sendTo("hr@example.com");
        assertEquals("简历已发送到hr@example.com", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.lastMail("hr@example.com"));

        click(hub, R.id.btn_review);
        ResumeLookActivity look = next(ResumeLookActivity.class);
        click(look, R.id.btn_share);
        // An address without @ is refused with the isEmail string, and no mail is recorded for it.
        sendTo("hr.example.com");
        assertEquals(look.getString(R.string.isEmail), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastMail("hr.example.com"));
    }

    // ---- rules ----

    @Test
    public void refusedSaveShowsTheServersMessageAndChangesNothing() {
        UserEntity user = signIn();
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        // A name of spaces only is refused even though an e-mail address is given.
        fillProfile(profile, "   ", "blank@example.com");
        click(profile, R.id.btn_Ok);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        JsonObject p = backend.resume(user.uid, 0).getAsJsonObject("personal");
        // email and location stay empty, so no other field of the refused form was stored.
        assertEquals("", p.get("email").getAsString());
        assertEquals("", p.get("location").getAsString());
    }

    @Test
    public void wheelReopensOnTheStoredChoice() {
        signIn();
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        // Selects index 2 and confirms, then reopens the wheel and confirms without scrolling; the
        // row keeps 预备党员 only if the wheel reopens on the stored choice rather than on index 0.
        click(profile, R.id.av_zzmm);
        wheel(2);
        click(profile, R.id.av_zzmm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("预备党员", content(profile, R.id.av_zzmm));
    }

    @Test
    public void hubCompletenessFollowsTheReloadedResume() {
        signIn();
        // The controller is kept so the test can pause and resume the same hub.
        ActivityController<EditResumeActivity> controller = Robolectric.buildActivity(EditResumeActivity.class,
                new Intent().putExtra("type", 0)).setup();
        EditResumeActivity hub = controller.get();
        assertFilled(hub, R.id.av_jnzs, false);
        assertFilled(hub, R.id.av_bcxx, false);
        ResumeEntity.SkillsEntity skill = new ResumeEntity.SkillsEntity();
        skill.setCert_name("英语六级");
        skill.setTime(1400000000L);
        ResumeFactory.setNetSaveResume(hub, skill, "skill", NO_CALLBACK);
        ResumeEntity.JobintentionEntity in = ResumeFactory.getJobintention();
        in.setMemo("驾照");
        ResumeFactory.setNetSaveResume(hub, in, "resume", NO_CALLBACK);
        settle();
        // pause then resume makes the hub reload; the skill and the memo saved above must now mark
        // av_jnzs and av_bcxx, while sections never saved stay unfilled.
        controller.pause().resume();
        assertFilled(hub, R.id.av_jnzs, true);
        assertFilled(hub, R.id.av_bcxx, true);
        assertFilled(hub, R.id.av_grxx, false);
        assertFilled(hub, R.id.av_xqah, false);
    }

    // ---- driving the screens ----

    private static EditResumeActivity hub() {
        // The type 0 extra matches the one used in hubCompletenessFollowsTheReloadedResume; settle
        // lets the hub finish loading before the caller clicks anything.
        EditResumeActivity hub = Robolectric.buildActivity(EditResumeActivity.class, new Intent().putExtra("type", 0)).setup().get();
        settle();
        return hub;
    }

    /** The value shown by an ArrayTextView row (its second child). */
    private static String value(Activity activity, int row) {
        // Throws ClassCastException if the row is not a ViewGroup or its child at index 1 is not a
        // TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(1)).getText().toString();
    }

    /** Types the address into the open send dialog and sends. */
    private static void sendTo(String email) {
        // Takes the most recent dialog, so the caller must have just clicked the button that opens
        // the send dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_email)).setText(email);
        dialog.findViewById(R.id.bt_send).performClick();
        // settle lets the send finish, so the toast and the backend's mail record exist when the
        // caller checks them.
        settle();
    }

    /** Name, sex 女, political status 团员, birthday 1998-05-20, e-mail, residence 北京/海淀区, native place 广东/广州市. */
    private void fillProfile(PersonalProfileActivity profile, String name, String email) {
        typeRow(profile, R.id.av_name, name);
        ((AttributeView) profile.findViewById(R.id.av_sex)).findViewById(R.id.sex_btn).performClick();
        click(profile, R.id.av_zzmm);
        wheel(1);
        date(profile, R.id.av_dateBirth, "1998-05-20");
        typeRow(profile, R.id.av_email, email);
        // Each place call follows a click that starts ChoicePlaceActivity, and returns its result
        // to the profile screen.
        click(profile, R.id.av_xjzd);
        place(profile, 0, 1);
        click(profile, R.id.av_jg);
        place(profile, 2, 0);
    }

    /** Location 上海/浦东新区, function 技术/Java开发, industry 金融/银行, 月薪 8000, 全职, 1个月. */
    private void fillIntention(JobIntensionActivity intention) {
        click(intention, R.id.av_dd);
        // Location goes through SelectActivity, which itself starts ChoicePlaceActivity from
        // text_add.
        SelectActivity select = next(SelectActivity.class);
        click(select, R.id.text_add);
        place(select, 1, 0);
        // Back press makes SelectActivity set its result, which result then delivers to the
        // intention screen.
        select.onBackPressed();
        result(intention, select);
        // Function and industry are picked by first and second index, giving 技术/Java开发 and 金融/银行.
        pick(intention, R.id.av_zn, 0, 0);
        pick(intention, R.id.av_hy, 1, 0);
        click(intention, R.id.av_xzlx);
        wheel(1);
        typeRow(intention, R.id.av_qwxz, "8000");
        click(intention, R.id.av_gzlx);
        wheel(0);
        click(intention, R.id.av_dgsj);
        wheel(1);
    }

    /** Picks province then city in the ChoicePlaceActivity the caller started, and hands back its result. */
    private void place(Activity caller, int province, int city) {
        ChoicePlaceActivity choice = next(ChoicePlaceActivity.class);
        // settle between the two clicks lets the detail list fill with the chosen province's
        // cities before the city is clicked.
        shadowOf((ListView) choice.findViewById(R.id.list_place_total)).performItemClick(province);
        settle();
        shadowOf((ListView) choice.findViewById(R.id.list_place_detail)).performItemClick(city);
        result(caller, choice);
    }
}
