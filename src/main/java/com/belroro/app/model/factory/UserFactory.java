/*
 * Static helpers that send account requests (registration, login with retries, auto-login,
 * verification codes, password reset, mobile and password changes, avatar upload) and turn each
 * reply into UI actions on the calling activity. Register and login share one success path. The
 * returned token is AES-encrypted with Const.XAESpassword only for the copy saved through XDB,
 * then put back in plain form before the same object goes to MyApp.setUser. Resume data is cleared
 * through ResumeFactory.delete. Most calls show a progress dialog before sending, close it from a
 * callback, and show errors as toasts. Calls that take a ResumeFactory.Callback also report a code
 * and message to it.
 */
package com.belroro.app.model.factory;

import android.app.Activity;
import android.content.Intent;

import com.belroro.app.Const;
import com.belroro.app.MyApp;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.resume.PersonalProfileActivity;
import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.UserEntity;
import com.jaltarix.XAppConfig;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XAESHelper;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import java.io.File;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserFactory {
    /**
     * Sends mobile and password as parameters and the code as a body parameter. On success it
     * stores and publishes the user, opens PersonalProfileActivity with isReg set, finishes the
     * caller, then broadcasts XAppConfig.UI_UPDATE with type "reg" to any receiver listening for
     * that action.
     */
    public static void register(final Activity activity, UserEntity usersEntity) {
        RequestParams requestParams = new RequestParams("https://www.jobsite.example/index.php/App/Register/index.html");
        requestParams.addParameter("username", usersEntity.mobile);
        requestParams.addParameter("password", usersEntity.password);
        requestParams.addBodyParameter("code", usersEntity.code);
        // This dialog is dismissed only in onFinished, not in onSuccess or onError.
        final XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在注册...");
        XApi.postNew(requestParams, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                MyApp myApp = ((MyApp) x.app());
                UserEntity userEntity = result.data;
                String token = userEntity.token;
                // Encrypt just for the saved row; the next-but-one line restores the plain token,
                // so without it MyApp would receive the encrypted token.
                userEntity.token = XAESHelper.encrypt(userEntity.token, Const.XAESpassword);
                XDB.updata(userEntity);
                userEntity.token = token;
                myApp.setUser(userEntity);
                ResumeFactory.delete();
                XToastUtil.showToast(activity, result.msg);
                // The profile screen is started before finish(), so the caller leaves the stack
                // only once its replacement is queued.
                activity.startActivity(new Intent(activity, PersonalProfileActivity.class).putExtra("isReg", true));
                activity.finish();

                // The broadcast goes out after finish() but still uses the finishing activity as
                // its context.
                Intent intent = new Intent();
                intent.setAction(XAppConfig.UI_UPDATE);
                intent.putExtra("type", "reg");
                intent.putExtra("msg", "");
                activity.sendBroadcast(intent);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(activity, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * One dialog is created here and passed to every attempt, so retries keep the same dialog on
     * screen instead of stacking new ones.
     */
    public static void login(final LoginActivity activity, final UserEntity usersEntity) {
        final XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在登录...");
        tryLogin(activity, usersEntity, dialogFragment, 0);
    }

    /**
     * index counts attempts made so far, starting at 0 from login. Dismissal happens in onSuccess
     * and in the final error branch, while onFinished stays empty, so the dialog stays up while a
     * retry is pending.
     */
    private static void tryLogin(final LoginActivity activity, final UserEntity usersEntity, final XProgressDialogFragment dialogFragment, final int index) {
        RequestParams requestParams = new RequestParams("https://www.jobsite.example/index.php/App/Login/index.html");
        requestParams.addParameter("username", usersEntity.mobile);
        // Unlike register, only the password goes in the body here; the username is a plain
        // parameter.
        requestParams.addBodyParameter("password", usersEntity.password);
        XApi.postNew(requestParams, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                MyApp myApp = ((MyApp) x.app());
                //先清空
                ResumeFactory.delete();
                UserEntity userEntity = result.data;
                String token = userEntity.token;
                // Same encrypt-save-restore order as in register: the database copy holds the
                // encrypted token and the MyApp copy holds the plain one.
                userEntity.token = XAESHelper.encrypt(userEntity.token, Const.XAESpassword);
                XDB.updata(userEntity);
                userEntity.token = token;
                myApp.setUser(userEntity);
                dialogFragment.dismiss();
                // When the activity's relogin flag is set it only finishes, without opening
                // MainActivity. Otherwise MainActivity is started first.
                if (!activity.relogin) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                activity.finish();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Only code -1 is retried. For example, failures at index 0, 1 and 2 each trigger
                // another call; the failure at index 3 fails the test 3 < 3, so up to four
                // requests go out before the message is shown. Any other code stops at once.
                if (index < 3 && code == -1) {
                    tryLogin(activity, usersEntity, dialogFragment, index + 1);
                } else {
                    dialogFragment.dismiss();
                    XToastUtil.showToast(activity, msg);
                }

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
     * Sends a GET built with TokenRequestParams and returns the Cancelable, so the caller can
     * cancel it. Success and error both forward a code and message to the callback with no UI of
     * their own; onCancelled does not call the callback.
     */
    public static org.xutils.common.Callback.Cancelable autoLogin(final Activity activity, final ResumeFactory.Callback callback) {
        TokenRequestParams requestParams = new TokenRequestParams("https://www.jobsite.example/index.php/App/Login/autoLogin.html?");
        return XApi.get(requestParams, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                // The server's own code and message are passed through even on success, so the
                // callback must inspect the code itself.
                callback.onFinished(result.code, result.msg);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                callback.onFinished(code, msg);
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
     * Posts the mobile number to whatever URL the caller supplies. The reply message, or the
     * error, is only shown as a toast.
     */
    public static void getCode(final Activity activity, String mobile, String url) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("mobile", mobile);
        XApi.post(requestParams, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                XToastUtil.showToast(activity, result.msg);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(activity, msg);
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
     * The mobile is appended straight to url with no separator, so a url ending in "?mobile=" with
     * mobile "123" becomes "...?mobile=123". The url must already end where the number belongs.
     */
    public static void getUpdateCode(final Activity activity, String mobile, String url) {
        RequestParams requestParams = new RequestParams(url+mobile);
        XApi.get(requestParams, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                XToastUtil.showToast(activity, result.msg);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(activity, msg);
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
     * Posts username, code and new password. The dialog is closed in both success and error, and
     * success also finishes the screen.
     */
    public static void findPwd(final Activity activity, UserEntity usersEntity) {
        RequestParams requestParams = new RequestParams("https://www.jobsite.example/index.php/App/Password/forgot.html");
        requestParams.addParameter("username", usersEntity.mobile);
        requestParams.addParameter("code", usersEntity.code);
        requestParams.addParameter("password", usersEntity.password);
        final XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在提交...");
        XApi.post(requestParams, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                dialogFragment.dismiss();
                XToastUtil.showToast(activity, result.msg);
                activity.finish();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                dialogFragment.dismiss();
                XToastUtil.showToast(activity, msg);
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
     * Token request that submits a new mobile number and its code. Success only shows the message
     * and keeps the screen open.
     */
    public static void findMobile(final Activity activity, UserEntity usersEntity) {
        TokenRequestParams requestParams = new TokenRequestParams("https://www.jobsite.example/index.php/App/Member/changeusername.html");
        requestParams.addParameter("mobile", usersEntity.mobile);
        requestParams.addParameter("code", usersEntity.code);
        final XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在提交...");
        XApi.post(requestParams, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                dialogFragment.dismiss();
                XToastUtil.showToast(activity, result.msg);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Code 5 opens LoginActivity before the dialog is closed and the message shown.
                // Any other error only shows the message.
                if (code == 5) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                dialogFragment.dismiss();
                XToastUtil.showToast(activity, msg);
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
     * The new password is taken from usersEntity.password and the current one from oldPwd. Success
     * finishes the screen, and code 5 on error opens LoginActivity.
     */
    public static void changePwd(final Activity activity, UserEntity usersEntity, String oldPwd) {
        TokenRequestParams requestParams = new TokenRequestParams("https://www.jobsite.example/index.php/App/Member/changepassword.html");
        requestParams.addParameter("password", usersEntity.password);
        requestParams.addParameter("oldpassword", oldPwd);

        // Closed in onFinished, so neither onSuccess nor onError dismisses it.
        final XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在提交...");
        XApi.post(requestParams, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                XToastUtil.showToast(activity, result.msg);
                activity.finish();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                if (code == 5) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                XToastUtil.showToast(activity, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * Goes through x.http() directly with a String callback rather than XApi, then parses the raw
     * reply with XResultNoData. The file is sent under the parameter name "File".
     */
    public static void uploadIcon(final Activity activity, String url, File file, final ResumeFactory.Callback callback) {
        TokenRequestParams requestParams = new TokenRequestParams(url);
        requestParams.addParameter("File", file);
        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // Code 5 opens LoginActivity, and the callback still receives the code afterwards.
                if (xResultNoData.code == 5) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                // The callback is called before the toast; both get the server's code and message.
                callback.onFinished(xResultNoData.code, xResultNoData.msg);
                XToastUtil.showToast(activity, xResultNoData.msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("User", ex);
                XToastUtil.showToast(activity, "上传失败");
                // Transport failures reach the callback as code -1 with an empty message, after
                // logging and a fixed toast.
                callback.onFinished(-1, "");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
