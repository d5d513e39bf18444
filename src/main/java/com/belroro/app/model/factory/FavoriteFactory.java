/*
 * Wraps the favorite and resume endpoints; each call builds TokenRequestParams and hands parsing
 * to XApi with a result type and entity class. Add, cancel and the resume judge use the default
 * result type. The two list calls use the page type, with getNew for page 1 and get for later
 * pages.
 */
package com.belroro.app.model.factory;

import android.content.Context;

import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.MyResJudgeEntity;
import com.belroro.app.model.ReadResumeEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;

public class FavoriteFactory {

    public static <T> void addFavorite(Context context, String item_id, int model_id, Callback<T> callback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Favorite/add.html");
        params.addBodyParameter("model_id", model_id + "");
        // Both values go out as text; item_id + "" gives the string "null" when item_id is null.
        params.addBodyParameter("id", item_id + "");

        XApi.postNew(params, XApi.RESULT_TYPE_DEFAULT, null, callback);
    }

    public static <T> void delFavorite(Context context, String item_id, int model_id, Callback<T> callback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Favorite/cancel.html");
        // Unlike addFavorite, cancel sends model_id and id with addParameter over a GET and passes
        // no entity class.
        params.addParameter("model_id", model_id + "");
        params.addParameter("id", item_id + "");
        XApi.getNew(params, XApi.RESULT_TYPE_DEFAULT, null, callback);
    }


    /**
     * classz must fit the item kind that model_id selects, since it is passed to XApi as the
     * entity class for the page.
     */
    public static <T> void getFavoriteList(Context context, int model_id, int page, Class classz, Callback<T> callback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Favorite/index.html");
        params.addParameter("model_id", model_id + "");
        params.addParameter("page", page);
        if (page == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, classz, callback);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, classz, callback);
        }
    }


    public static <T> void getReadResumeList(Context context,int page,Callback<T> callback){
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Resume/read.html");
        params.addParameter("page",page);
        if (page == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, ReadResumeEntity.class, callback);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, ReadResumeEntity.class, callback);
        }
    }


    /**
     * Has no paging: a single GET parsed into MyResJudgeEntity.
     */
    public static <T> void getResumeJudge(Context context,Callback<T> callback){
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Order/resumequest.html");
        XApi.get(params, XApi.RESULT_TYPE_DEFAULT, MyResJudgeEntity.class, callback);
    }

}
