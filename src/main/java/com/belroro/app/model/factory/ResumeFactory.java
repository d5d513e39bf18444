/*
 * Loads, caches and edits a user's resume through a remote resume service. getAllResume fetches
 * the full resume. On success, save replaces nine local XDB tables with its sections and a
 * UI_UPDATE broadcast tells listeners to refresh. getDBResume, the per-section getters and the
 * Addlist converters read only from those tables. setNetSave posts one section entity by
 * reflecting over its fields, then calls getAllResume after any server reply so the cache follows
 * the server. resumeSend, del and uploadFile are standalone requests that report through their own
 * callbacks, and server code 5 on the fetch and save paths opens LoginActivity.
 */
package com.belroro.app.model.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.resume.EditResumeActivity;
import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.AddexeEntity;
import com.belroro.app.model.ResumeEntity;
import com.jaltarix.XAppConfig;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class ResumeFactory {
    public static final int RESUME_TYPR_DZ = 1;//定制
    public static final int RESUME_TYPR_GR = 0;//个人
    /**
     * Shorthand for fetching the personal resume (type 0) with isview set to false.
     */
    public static <T> void getAllResume(final Context context) {
        getAllResume(context, RESUME_TYPR_GR,false);
    }
    /**
     * Picks the endpoint by type: 0 goes to the index endpoint, and every other value, including
     * RESUME_TYPR_DZ, goes to the custom endpoint. The type and isview values come back in the
     * success broadcast as typeid and isview, so receivers can tell which fetch finished.
     */
    public static <T> void getAllResume(final Context context,final int type,final boolean isview) {
        TokenRequestParams tokenRequestParams;
        if (type == RESUME_TYPR_GR)
         tokenRequestParams = new TokenRequestParams("https://www.resume-service.example/index.php/App/Resume/index.html");
        else
         tokenRequestParams = new TokenRequestParams("https://www.resume-service.example/index.php/App/Resume/custom.html");
        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // Code 5 opens the login screen; since 5 is not 0, the else branch below also runs
                // and a ResumeFinished broadcast is still sent.
                if (xResultNoData.code == 5) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                if (xResultNoData.code == 0) {
                    XResult<ResumeEntity> xResult = XResult.fromJson(result, ResumeEntity.class);
                    // When code is 0 but data is null, nothing is saved and no broadcast is sent
                    // at all.
                    if (xResult.data != null) {
                        // The cache is rewritten before the broadcast, so receivers that read
                        // getDBResume see the new data.
                        save(xResult.data);
                        Intent intent = new Intent();
                        intent.setAction(XAppConfig.UI_UPDATE);
                        intent.putExtra("isview", isview);
                        intent.putExtra("typeid", type);
                        intent.putExtra("msg", "");
                        intent.putExtra("type", "Resume");
                        context.sendBroadcast(intent);
                    }
                } else {
                    // Any non-zero code ends with type ResumeFinished, which carries no isview or
                    // typeid extras.
                    Intent intent = new Intent();
                    intent.setAction(XAppConfig.UI_UPDATE);
                    intent.putExtra("msg", "");
                    intent.putExtra("type", "ResumeFinished");
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures also send ResumeFinished, so listeners stop waiting whether the
                // request failed at transport or at server level.
                LogUtil.e("Resume", ex);
                Intent intent = new Intent();
                intent.setAction(XAppConfig.UI_UPDATE);
                intent.putExtra("msg", "");
                intent.putExtra("type", "ResumeFinished");
                context.sendBroadcast(intent);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Profile edits go to the editprofile endpoint with an empty modelname, so none of the
     * date-field conversions in setNetSave apply.
     */
    public static void setNetSavePersonal(final Activity context,Object personalEntity,final Callback callback){
        setNetSave(context, personalEntity, "https://www.resume-service.example/index.php/App/Member/editprofile.html", "",callback);
    }
    /**
     * modelname names the resume section on the server and also selects which start_time and
     * end_time fields are sent as formatted dates.
     */
    public static void setNetSaveResume(final Activity context,Object entity,final String modelname,final Callback callback){
        setNetSave(context, entity, "https://www.resume-service.example/index.php/App/Member/update.html", modelname,callback);
    }
    public static void setNetSave(final Activity context,Object entity,String url,final String modelname,final Callback callback){
        // The dialog is dismissed only in onFinished below, so it stays up for the whole request.
        final XProgressDialogFragment xProgressDialogFragment=XDialogUtil.showProgressDialog(context,0,"正在提交...");
        TokenRequestParams tokenRequestParams=new TokenRequestParams(url);
        tokenRequestParams.addBodyParameter("modelname",modelname);
        // type comes from the static EditResumeActivity.type, not from an argument, so it must
        // already hold the resume kind being edited when this runs.
        tokenRequestParams.addBodyParameter("type",EditResumeActivity.type+"");
        Class clasz=entity.getClass();
        // Only fields declared on the entity's own class are sent; inherited fields are not
        // returned by getDeclaredFields.
        Field[] fields=clasz.getDeclaredFields();
        for (Field field:fields){//属性循环
            try {
                // Each field is read through its public getter, named get plus the field name with
                // its first letter upper-cased; e.g. school_name is read via getSchool_name. A
                // field with no such getter throws and is skipped by the empty catch, as is any
                // other failure for that field.
                Method method = entity.getClass().getMethod("get"+getMethodName(field.getName()));
                Object val=method.invoke(entity);
                // Null values are left out of the request entirely rather than sent as empty
                // strings.
                if (val!=null){
                    // nativeX is sent under the key native, since native is a Java keyword and
                    // cannot be a field name.
                    if (field.getName().equals("nativeX")){
                        tokenRequestParams.addBodyParameter("native","" + val);
                    }else {
                        // The three checks mark these fields as dates: start_time for
                        // trainhistory, and both start_time and end_time for studentjob and
                        // education. For example, modelname education with field end_time sets
                        // isTime. Every other section and field is sent by plain string
                        // conversion.
                        boolean isTime = false;
                        if ((modelname.equals("trainhistory") && field.getName().equals("start_time"))) {
                            isTime = true;
                        }
                        if (isTime || (modelname.equals("studentjob") && (field.getName().equals("start_time") || field.getName().equals("end_time")))) {
                            isTime = true;
                        }
                        if (isTime || (modelname.equals("education") && (field.getName().equals("start_time") || field.getName().equals("end_time")))) {
                            isTime = true;
                        }
                        // The (long) cast unboxes the getter's value, so a date field must hold a
                        // Long; any other type throws, and the catch drops that field.
                        if (isTime)
                            tokenRequestParams.addBodyParameter(field.getName(), ResumeEntity.getDate((long) val));
                        else tokenRequestParams.addBodyParameter(field.getName(), "" + val);
                    }
                }
            } catch (Exception e) {}
        }
        x.http().post(tokenRequestParams, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false declines any cached body, so the result comes from the network.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData=new XResultNoData(result);
                // Code 5 opens the login screen, but the callback, toast and refetch below still
                // run.
                if (xResultNoData.code==5){
                    context.startActivity(new Intent(context,LoginActivity.class));
                }
                if (xResultNoData.code!= 0){
                    callback.onFinished(xResultNoData.code,xResultNoData.msg);
                }else {
                    // On success the caller gets a fixed message, while the toast below shows
                    // whatever msg the server sent.
                    callback.onFinished(0,"保存成功");
                }
                XToastUtil.showToast(context,xResultNoData.msg);
                // Refetches after every server reply, not only on success, so the local tables and
                // listeners match the server's current state; the fetch passes isview false.
                ResumeFactory.getAllResume(context, EditResumeActivity.type,false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors are reported as code -1 with the exception's message, and no
                // refetch happens on this path.
                callback.onFinished(-1,ex.getMessage());
                XToastUtil.showToast(context,ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the dialog
                // closes in each case.
                xProgressDialogFragment.dismiss();
            }
        });
    }
    /**
     * Each section table is dropped before any save, so rows for entries removed on the server do
     * not survive. The same nine tables are cleared by delete and read by getDBResume.
     */
    public static void save(ResumeEntity resumeEntity){
        XDB.dropTable(ResumeEntity.EducationsEntity.class);
        XDB.dropTable(ResumeEntity.HistoryjobsEntity.class);
        XDB.dropTable(ResumeEntity.HonorsEntity.class);
        XDB.dropTable(ResumeEntity.JobintentionEntity.class);
        XDB.dropTable(ResumeEntity.PersonalEntity.class);
        XDB.dropTable(ResumeEntity.ProjecthistorysEntity.class);
        XDB.dropTable(ResumeEntity.SkillsEntity.class);
        XDB.dropTable(ResumeEntity.StudentjobsEntity.class);
        XDB.dropTable(ResumeEntity.TrainhistorysEntity.class);
        XDB.save(resumeEntity.getEducations());
        XDB.save(resumeEntity.getHistoryjobs());
        XDB.save(resumeEntity.getHonors());
        // Job intention and personal are saved as single objects rather than lists, matching the
        // findFirst reads in getDBResume.
        XDB.save(resumeEntity.getJobintention());
        XDB.save(resumeEntity.getPersonal());
        XDB.save(resumeEntity.getProjecthistorys());
        XDB.save(resumeEntity.getSkills());
        XDB.save(resumeEntity.getStudentjobs());
        XDB.save(resumeEntity.getTrainhistorys());
    }
    /**
     * Builds a ResumeEntity from the cache only, with no network call; each section holds whatever
     * XDB returns for its table, including when the table is empty.
     */
    public static ResumeEntity getDBResume(){
        ResumeEntity resumeEntity=new ResumeEntity();
        resumeEntity.setEducations(XDB.findAll(ResumeEntity.EducationsEntity.class));
        resumeEntity.setHistoryjobs(XDB.findAll(ResumeEntity.HistoryjobsEntity.class));
        resumeEntity.setHonors(XDB.findAll(ResumeEntity.HonorsEntity.class));
        resumeEntity.setJobintention(XDB.findFirst(ResumeEntity.JobintentionEntity.class));
        resumeEntity.setPersonal(XDB.findFirst(ResumeEntity.PersonalEntity.class));
        resumeEntity.setProjecthistorys(XDB.findAll(ResumeEntity.ProjecthistorysEntity.class));
        resumeEntity.setSkills(XDB.findAll(ResumeEntity.SkillsEntity.class));
        resumeEntity.setStudentjobs(XDB.findAll(ResumeEntity.StudentjobsEntity.class));
        resumeEntity.setTrainhistorys(XDB.findAll(ResumeEntity.TrainhistorysEntity.class));
        return resumeEntity;
    }
    public static List<ResumeEntity.TrainhistorysEntity> getTrainhistorys(){
        return XDB.findAll(ResumeEntity.TrainhistorysEntity.class);
    }
    public static List<ResumeEntity.SkillsEntity> getSkills(){
        return XDB.findAll(ResumeEntity.SkillsEntity.class);
    }
    public static List<ResumeEntity.HonorsEntity> getHonors(){
        return XDB.findAll(ResumeEntity.HonorsEntity.class);
    }
    public static List<ResumeEntity.EducationsEntity> getEducations(){
        return XDB.findAll(ResumeEntity.EducationsEntity.class);
    }
    public static List<ResumeEntity.HistoryjobsEntity> getHistoryjobs(){
        return XDB.findAll(ResumeEntity.HistoryjobsEntity.class);
    }
    public static ResumeEntity.PersonalEntity getPersonal(){
        return XDB.findFirst(ResumeEntity.PersonalEntity.class);
    }
    /**
     * Clears every cached section without refetching; getJobintention still returns a non-null
     * empty entity afterwards.
     */
    public static void delete() {
        XDB.dropTable(ResumeEntity.EducationsEntity.class);
        XDB.dropTable(ResumeEntity.HistoryjobsEntity.class);
        XDB.dropTable(ResumeEntity.HonorsEntity.class);
        XDB.dropTable(ResumeEntity.JobintentionEntity.class);
        XDB.dropTable(ResumeEntity.PersonalEntity.class);
        XDB.dropTable(ResumeEntity.ProjecthistorysEntity.class);
        XDB.dropTable(ResumeEntity.SkillsEntity.class);
        XDB.dropTable(ResumeEntity.StudentjobsEntity.class);
        XDB.dropTable(ResumeEntity.TrainhistorysEntity.class);
    }
    /**
     * The Addlist methods turn one section's cached rows into AddexeEntity items with title, id
     * and date, one per row and in XDB's order. They return null when XDB returns null and an
     * empty list when it returns an empty one. Skills use cert_name and a single time_text.
     */
    public static List<AddexeEntity> getSkillsAddlist(){
        List<ResumeEntity.SkillsEntity> skillsEntityList=XDB.findAll(ResumeEntity.SkillsEntity.class);
        if (skillsEntityList==null)
            return null;
        List<AddexeEntity> addexeEntityList=new ArrayList<>();
        for (int i=0;i<skillsEntityList.size();i++){
            AddexeEntity addexeEntity=new AddexeEntity();
            addexeEntity.title=skillsEntityList.get(i).getCert_name();
            addexeEntity.id=skillsEntityList.get(i).getId();
            addexeEntity.date=skillsEntityList.get(i).getTime_text();
            addexeEntityList.add(addexeEntity);
        }
        return addexeEntityList;
    }
    /**
     * Honors use script as the title and a single time_text as the date.
     */
    public static List<AddexeEntity> getHonorsAddlist(){
        List<ResumeEntity.HonorsEntity> honorsEntityList=XDB.findAll(ResumeEntity.HonorsEntity.class);
        if (honorsEntityList==null)
            return null;
        List<AddexeEntity> addexeEntityList=new ArrayList<>();
        for (int i=0;i<honorsEntityList.size();i++){
            AddexeEntity addexeEntity=new AddexeEntity();
            addexeEntity.title=honorsEntityList.get(i).getScript();
            addexeEntity.id=honorsEntityList.get(i).getId();
            addexeEntity.date=honorsEntityList.get(i).getTime_text();
            addexeEntityList.add(addexeEntity);
        }
        return addexeEntityList;
    }
    public static List<AddexeEntity> getTrainhistorysAddList(){
        List<ResumeEntity.TrainhistorysEntity> trainhistorysEntityList=XDB.findAll(ResumeEntity.TrainhistorysEntity.class);
        if (trainhistorysEntityList==null)
            return null;
        List<AddexeEntity> addexeEntityList=new ArrayList<>();
        for (int i=0;i<trainhistorysEntityList.size();i++){
            AddexeEntity addexeEntity=new AddexeEntity();
            addexeEntity.title=trainhistorysEntityList.get(i).getJg_name();
            addexeEntity.id=trainhistorysEntityList.get(i).getId();
            // Ranges join the two text forms with " 到 "; e.g. start text 2015-09 and end text
            // 2019-06 give "2015-09 到 2019-06".
            addexeEntity.date=trainhistorysEntityList.get(i).getStart_time_text()+" 到 "+trainhistorysEntityList.get(i).getEnd_time_text();
            addexeEntityList.add(addexeEntity);
        }
        return addexeEntityList;
    }
    public static List<AddexeEntity> getEducationsAddlist(){
        List<ResumeEntity.EducationsEntity> educationsEntityList=XDB.findAll(ResumeEntity.EducationsEntity.class);
        if (educationsEntityList==null)
            return null;
        List<AddexeEntity> addexeEntityList=new ArrayList<>();
        for (int i=0;i<educationsEntityList.size();i++){
            AddexeEntity addexeEntity=new AddexeEntity();
            addexeEntity.title=educationsEntityList.get(i).getSchool_name();
            addexeEntity.id=educationsEntityList.get(i).getId();
            addexeEntity.date=educationsEntityList.get(i).getStart_time_text()+" 到 "+educationsEntityList.get(i).getEnd_time_text();
            addexeEntityList.add(addexeEntity);
        }
        return addexeEntityList;
    }
    /**
     * Projects use project_name as the title, with the same range format.
     */
    public static List<AddexeEntity> getProjecthistorysAddlist(){
        List<ResumeEntity.ProjecthistorysEntity> projecthistorysEntityList=XDB.findAll(ResumeEntity.ProjecthistorysEntity.class);
        if (projecthistorysEntityList==null)
            return null;
        List<AddexeEntity> addexeEntityList=new ArrayList<>();
        for (int i=0;i<projecthistorysEntityList.size();i++){
            AddexeEntity addexeEntity=new AddexeEntity();
            addexeEntity.title=projecthistorysEntityList.get(i).getProject_name();
            addexeEntity.id=projecthistorysEntityList.get(i).getId();
            addexeEntity.date=projecthistorysEntityList.get(i).getStart_time_text()+" 到 "+projecthistorysEntityList.get(i).getEnd_time_text();
            addexeEntityList.add(addexeEntity);
        }
        return addexeEntityList;
    }
    /**
     * Student jobs take the title from getOrginization_name, with the same range format.
     */
    public static List<AddexeEntity> getStudentjobsAddlist(){
        List<ResumeEntity.StudentjobsEntity> studentjobsEntityList=XDB.findAll(ResumeEntity.StudentjobsEntity.class);
        if (studentjobsEntityList==null)
            return null;
        List<AddexeEntity> addexeEntityList=new ArrayList<>();
        for (int i=0;i<studentjobsEntityList.size();i++){
            AddexeEntity addexeEntity=new AddexeEntity();
            addexeEntity.title=studentjobsEntityList.get(i).getOrginization_name();
            addexeEntity.id=studentjobsEntityList.get(i).getId();
            addexeEntity.date=studentjobsEntityList.get(i).getStart_time_text()+" 到 "+studentjobsEntityList.get(i).getEnd_time_text();
            addexeEntityList.add(addexeEntity);
        }
        return addexeEntityList;
    }
    /**
     * Job history uses company as the title, and builds the range from the fromdate and enddate
     * texts rather than start and end.
     */
    public static List<AddexeEntity> getHistoryjobsAddlist(){
        List<ResumeEntity.HistoryjobsEntity> historyjobsEntityList=XDB.findAll(ResumeEntity.HistoryjobsEntity.class);
        if (historyjobsEntityList==null)
            return null;
        List<AddexeEntity> addexeEntityList=new ArrayList<>();
        for (int i=0;i<historyjobsEntityList.size();i++){
            AddexeEntity addexeEntity=new AddexeEntity();
            addexeEntity.id=historyjobsEntityList.get(i).getId();
            addexeEntity.title=historyjobsEntityList.get(i).getCompany();
            addexeEntity.date=historyjobsEntityList.get(i).getFromdate_text()+" 到 "+historyjobsEntityList.get(i).getEnddate_text();
            addexeEntityList.add(addexeEntity);
        }
        return addexeEntityList;
    }
    public static List<ResumeEntity.ProjecthistorysEntity> getProjecthistorys(){
        return XDB.findAll(ResumeEntity.ProjecthistorysEntity.class);
    }
    public static List<ResumeEntity.StudentjobsEntity> getStudentjobs(){
        return XDB.findAll(ResumeEntity.StudentjobsEntity.class);
    }
    /**
     * Never returns null: when nothing is cached it returns a fresh, empty JobintentionEntity.
     */
    public static ResumeEntity.JobintentionEntity getJobintention() {
        ResumeEntity.JobintentionEntity jobintentionEntity = XDB.findFirst(ResumeEntity.JobintentionEntity.class);
        if (jobintentionEntity==null)
            return new ResumeEntity.JobintentionEntity();
        return jobintentionEntity;
    }
    /**
     * Upper-cases the first letter by shifting its byte from the lowercase range to the uppercase
     * range; e.g. e (101) becomes E (69). This expects the name to start with a lowercase ASCII
     * letter.
     */
    private static String getMethodName(String fieldName) throws Exception{
        byte[] items = fieldName.getBytes();
        items[0] = (byte) ((char) items[0] - 'a' + 'A');
        return new String(items);
    }
    /**
     * Result of setNetSave: code 0 with a fixed success message, a non-zero server code with the
     * server's msg, or -1 with the exception message on a transport error.
     */
    public interface Callback{
        /**
         * 更新完成
         * @param code 错误码，如果是0 更新成功，其它 错误
         * @param msg 提示消息
         */
        void onFinished(int code,String msg);
    }

    /**
     * Asks the server to send the resume of the given type to the email address, going through the
     * XApi wrapper, which parses the reply into XResult.
     */
    public static void resumeSend(final Activity activity,int type,String email){
        TokenRequestParams requestParams=new TokenRequestParams("https://www.resume-service.example/index.php/App/Resume/send");
        requestParams.addBodyParameter("type",""+type);
        requestParams.addBodyParameter("email",email);
        final XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在发出...");
        XApi.post(requestParams, XApi.RESULT_TYPE_DEFAULT, ResumeEntity.class, new com.jaltarix.http.Callback<XResult>() {
            @Override
            public void onSuccess(XResult result) {
                // The dialog is dismissed and the server message shown here only for code 0.
                if (result.code==0){
                    dialogFragment.dismiss();
                    XToastUtil.showToast(activity,result.msg);
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // On error the dialog is closed and the wrapper's msg is shown.
                dialogFragment.dismiss();
                XToastUtil.showToast(activity,msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Deletes one entry of a section by id; modelname and ids are sent as query parameters on a
     * GET. Only the callback learns the outcome, and the local cache is not updated here.
     */
    public static void del(final String modelname,String id,final DelCallback delCallback){
        TokenRequestParams tokenRequestParams=new TokenRequestParams("https://www.resume-service.example/index.php/App/Member/del.html");
        tokenRequestParams.addParameter("modelname",modelname);
        tokenRequestParams.addParameter("ids",id);
        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData=new XResultNoData(result);
                // Code 0 is success; any other code passes the server's msg to onError, and
                // transport failures pass the exception's message.
                if (xResultNoData.code==0){
                    delCallback.onSuccess();
                }else{
                    delCallback.onError(xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                delCallback.onError(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Outcome of del: onSuccess for server code 0, otherwise onError with a message.
     */
    public interface DelCallback{
        void onSuccess();
        void onError(String msg);
    }

    /**
     * 上传图片
     */
    public static <T> void uploadFile(String filepath,org.xutils.common.Callback.CommonCallback<T> callback){
        // Sends the file at filepath under the key File. The caller's callback receives the
        // response in whatever type T it declares, and no code or login handling happens here.
        TokenRequestParams requestParams=new TokenRequestParams("https://www.resume-service.example/index.php/App/AjaxUpload/upload_picture.html");
        requestParams.addParameter("File",new File(filepath));
        x.http().post(requestParams,callback);
    }
}
