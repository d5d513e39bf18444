/*
 * Requests one page of school entries filtered by type and area id, parsed as paged SchoolEntity
 * results; page 1 goes through XApi.getNew and later pages through XApi.get.
 */
package com.belroro.app.model.factory;

import android.app.Activity;

import com.belroro.app.model.SchoolEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;

import org.xutils.http.RequestParams;

/**
 * 地址  数据管理
 */
public class PlaceFactory {
    public static  <T> void getSchoolList(final Activity activity , int type , int areaid , int page , final Callback<T> callback){
        // Filters are concatenated into the query string, so type 2, areaid 10, page 3 ends the
        // URL with &type=2&areaid=10&page=3.
        RequestParams requestParams=new RequestParams("https://www.service-host.example/index.php/App/Index/index.html?modelname=school&type="+type+"&areaid="+areaid+"&page="+page);
        if (page==1){
            XApi.getNew(requestParams, XApi.RESULT_TYPE_PAGE, SchoolEntity.class, callback);
        }else {
            XApi.get(requestParams, XApi.RESULT_TYPE_PAGE, SchoolEntity.class, callback);
        }
    }

}
