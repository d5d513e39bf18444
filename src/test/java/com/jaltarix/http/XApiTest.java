package com.jaltarix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belroro.app.AppTestBase;
import com.belroro.app.model.AdvsEntity;
import com.belroro.app.model.CompanyInfoEntity;
import com.belroro.app.model.SxAndAllJobEntity;
import com.belroro.app.model.UserEntity;
import com.jaltarix.db.XDB;

import org.junit.Test;
import org.xutils.http.RequestParams;

/** XApi's result handling against the backend stand-in: what reaches the callback and what is stored. */
public class XApiTest extends AppTestBase {
    /**
     * Every request URL is this base plus a route and its query.
     */
    private static final String API = "https://www.jobsite.example/index.php/App/";

    /** Records what XApi hands a callback. */
    static class Recorder<T> implements Callback<T> {
        /**
         * result stays null unless onSuccess runs; code and error are set only by onError, and
         * finished only by onFinished.
         */
        T result;
        String error;
        int code;
        boolean finished;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onError(String msg, int code, boolean isOnCallback) {
            error = msg;
            this.code = code;
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    }

    @Test
    public void codeZeroWithDataIsParsedAndStored() {
        Recorder<XResult<CompanyInfoEntity>> recorder = new Recorder<>();
        XApi.post(new RequestParams(API + "Job/companyinfo.html?id=101"), XApi.RESULT_TYPE_DEFAULT, CompanyInfoEntity.class, recorder);
        settle();
        // The id 101 sent in the query comes back as the company's id. The parsed entity is also
        // saved, so findFirst reads it.
        assertEquals("101", recorder.result.data.getId());
        assertEquals("101", XDB.findFirst(CompanyInfoEntity.class).getId());
        assertTrue(recorder.finished);
    }

    @Test
    public void serverErrorReachesOnErrorWithItsMessage() {
        Recorder<XResult<UserEntity>> recorder = new Recorder<>();
        RequestParams params = new RequestParams(API + "Login/index.html");
        // A fresh number has no account, so AccountApi.login answers with fail(1, ...). The code
        // is therefore neither 0 nor -1, and the message is not empty.
        params.addParameter("username", newMobile());
        params.addParameter("password", "123456");
        XApi.post(params, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, recorder);
        settle();
        assertNull(recorder.result);
        assertNotEquals(0, recorder.code);
        assertNotEquals(-1, recorder.code);
        assertTrue(recorder.error.length() > 0);
        // onFinished runs after onError as well as after onSuccess.
        assertTrue(recorder.finished);
    }

    @Test
    public void noDataMarkerGivesCodeAndMessageOnly() {
        Recorder<XResult<UserEntity>> recorder = new Recorder<>();
        // sendSms answers through done(...) with a code and a message only. XApi passes this on
        // with data null and stores nothing.
        RequestParams params = new RequestParams(API + "SendSMS/index");
        params.addParameter("mobile", newMobile());
        XApi.post(params, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, recorder);
        settle();
        assertEquals(0, recorder.result.code);
        assertTrue(recorder.result.msg.length() > 0);
        assertNull(recorder.result.data);
        assertNull(XDB.findFirst(UserEntity.class));
    }

    @Test
    public void listAndPageResultsAreParsedAndStored() {
        Recorder<XResultList<AdvsEntity>> list = new Recorder<>();
        XApi.post(new RequestParams(API + "Adv/index?position=45"), XApi.RESULT_TYPE_LIST, AdvsEntity.class, list);
        Recorder<XResultPage<SxAndAllJobEntity>> page = new Recorder<>();
        // The page result uses postNew. Both requests are queued before one settle() runs them.
        XApi.postNew(new RequestParams(API + "Index/index.html?job_type=0&modelname=job&page=1"), XApi.RESULT_TYPE_PAGE, SxAndAllJobEntity.class, page);
        settle();
        assertEquals(3, list.result.data.size());
        assertEquals(3, XDB.findAll(AdvsEntity.class).size());
        assertEquals(1, page.result.data.page);
        assertEquals(10, page.result.data.data.size());
        // The first job carries the job_type 0 that was requested.
        assertEquals("0", page.result.data.data.get(0).getJob_type());
        assertEquals(10, XDB.findAll(SxAndAllJobEntity.class).size());
    }
}
