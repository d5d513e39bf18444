/*
 * Central table of server endpoints, app keys and fixed resume option lists used across the app.
 * Every endpoint is HOST_URL joined with a path under index.php, so moving the server only needs
 * HOST_URL changed. These are compile-time constants, so every class that reads them must be
 * recompiled to see a new value. A few URLs end in an open query ("?" or "name=") and expect the
 * caller to append the value.
 */
package com.belroro.app;

public class Const {

    /**
     * HOST_ORIGIN has no trailing slash, but HOST_URL does, and that slash lets the paths below
     * start without one, e.g. HOST_URL + "index.php/App/Login/index.html".
     */
    public static final String HOST_ORIGIN = "https://www.recruit.example";
    public static final String HOST_URL = "https://www.recruit.example/";
    public static final String Wx_APP_ID = "WX_APP_ID_PLACEHOLDER";

    public static final String LOGIN_URL = HOST_URL + "index.php/App/Login/index.html";
    /**
     * Ends in "?", so callers append query parameters directly with no extra separator.
     */
    public static final String AUTO_LOGIN_URL = HOST_URL + "index.php/App/Login/autoLogin.html?";
    /**
     * Unlike the fields around it this is not final, so it can be reassigned at run time.
     * MyApp.getCurrentUser decrypts the stored token with it, so a token saved under one key value
     * will not decrypt correctly under another.
     */
    public static String XAESpassword = "AES_KEY_PLACEHOLDER";//加密解密的key

    public static final String REGISTER_URL = HOST_URL + "index.php/App/Register/index.html";
    public static final String FIND_PWD_URL = HOST_URL + "index.php/App/Password/forgot.html";
    public static final String READ_RESUME_URL = HOST_URL + "index.php/App/Resume/read.html"; //获取简历信息
    public static final String SEND_RESUME_URL = HOST_URL + "index.php/App/Resume/send"; //简历投递
    public static final String UPLOAD_FILE_URL = HOST_URL + "index.php/App/AjaxUpload/upload_picture.html";//简历上传附件链接
    public static final String UPLOAD_ICON_URL = HOST_URL + "index.php/App/AjaxUpload/upload_avatar.html";//上传头像链接
    /**
     * UPDATE_URL and RESUME_TOUDI_URL resolve to the same endpoint string.
     */
    public static final String UPDATE_URL = HOST_URL + "index.php/App/Member/update.html";//简历更新
    public static final String ALL_JOB_URL = HOST_URL + "index.php/App/Index/index.html?modelname=job"; //全部职位接口
    /**
     * The job list URLs differ only in job_type: it is absent for all jobs and set to 0 or 1 for
     * the two filtered lists.
     */
    public static final String INTERN_JOB_URL = HOST_URL + "index.php/App/Index/index.html?job_type=0&modelname=job"; //实习职位接口
    public static final String FULL_JOB_URL = HOST_URL + "index.php/App/Index/index.html?job_type=1&modelname=job"; //全职职位接口
    public static final String HONOR_URL = HOST_URL + "index.php/App/Index/index.html?modelname=honor_template"; //所获荣誉
    public static final String GAC_TEST_URL = HOST_URL + "index.php/App/Index/index.html?modelname=tgac";
    public static final String SCHOOL_MARK_URL = HOST_URL + "index.php/App/Index/index.html?modelname=school";
    public static final String SCHOOL_JOB_URL = HOST_URL + "index.php/App/Index/index.html?modelname=studentjob_template";
    public static final String TARIN_URL = HOST_URL + "index.php/App/Index/index.html?modelname=trainhistory_template";//培训经历
    public static final String PINJIA_URL = HOST_URL + "index.php/App/Index/index.html?modelname=evaluate_template";//自我评价
    public static final String PROJECT_URL = HOST_URL + "index.php/App/Index/index.html?modelname=projecthistory_template";//项目经历

    public static final String AREA_URL = HOST_URL + "index.php/App/Area/index.html";//地区
    /**
     * SEARCH_URL and JOBFAIR_SEARCH_URL are the same base index URL with no query, so callers
     * supply every parameter themselves.
     */
    public static final String SEARCH_URL = HOST_URL + "index.php/App/Index/index.html";
    /**
     * Ends in "position=", so the caller appends the position value, e.g. JOB_MS_URL + "3".
     */
    public static final String JOB_MS_URL = HOST_URL + "index.php/App/Index/index.html?modelname=historyjob_template&position=";//面试经验
    public static final String JOB_MORE_URL = HOST_URL + "index.php/App/Index/index.html?modelname=jobposition";
    public static final String COMPANY_INFO_URL = HOST_URL + "index.php/App/Job/companyinfo.html";//企业详情
    public static final String JOB_DETAIL_URL = HOST_URL + "index.php/App/Job/jobpositionshow";//职位详情
    public static final String INDEX_JOB_URL = HOST_URL + "index.php/App/Index/index.html?modelname=jobposition&position=1";
    public static final String JOB_INFO_URL = HOST_URL + "index.php/App/Index/show.html?modelname=job";//职位信息详情
    public static final String SHARE_URL = HOST_URL + "index.php/Index/Index/index.html?";//分享地址
    public static final String CODE_URL = HOST_URL + "index.php/App/SendSMS/index";//发送验证码
    public static final String TOU_MING_JOB_URL = HOST_URL + "index.php/App/Resume/jobrequest.html";//职位请求
    public static final String TOU_MING_STATE_URL = HOST_URL + "index.php/App/Resume/jobrequestlog.html";//请求状态变更记录
    public static final String UPDATE_MENBER_URL = HOST_URL + "index.php/App/Member/editprofile.html";//修改基本信息
    public static final String RESUME_TOUDI_URL = HOST_URL + "index.php/App/Member/update.html";//投递简历


    /**
     * Fixed option lists for resume pickers. Each option's place in its array is its index, so
     * reordering or inserting entries changes which index maps to which label.
     */
    public static final String[] JL_ZZMM = new String[]{"群众", "团员", "预备党员", "党员"};
    public static final String[] JL_XZLX = new String[]{"年薪", "月薪", "日薪"};
    public static final String[] JL_GZLX = new String[]{"全职", "实习"};
    public static final String[] JL_DGSJ = new String[]{"1星期", "1个月", "3个月", "半年"};
    public static final String[] JL_XL = new String[]{"大专", "本科", "硕士", "博士"};
    public static final String[] JL_GSGM = new String[]{"50人以下", "50-150", "150-500", "500-1000", "1000以上"};
    /**
     * JL_TJ names the resume sections in display order, from personal information through to
     * attachments.
     */
    public static final String[] JL_TJ = new String[]{"个人信息", "求职意向", "教育经历", "工作经历",
            "校园经历", "项目经历", "培训经历", "荣誉奖励", "技能证书", "补充信息", "兴趣爱好", "自我评价", "附件"};

    public static final String TGAC_TEST_USRL = HOST_URL + "index.php/App/Tgac/tgactest.html";
    public static final String JOBFAIR_INFO_URL = HOST_URL + "index.php/App/Index/show.html";
    public static final String JOBFAIR_SEARCH_URL = HOST_URL + "index.php/App/Index/index.html";
    public static final int JOB_FAIR_MODEL_ID = 211;
    public static final int JOB_POSITION_MODEL_ID = 207;

    public static final String JOB_FAIR_URL = HOST_URL + "index.php/App/Index/index.html?modelname=jobfair";
    /**
     * Ends in "username=", so the account name is appended, e.g. FIND_SMS + "user1".
     */
    public static final String FIND_SMS = HOST_URL + "index.php/App/Password/code?username=";
    public static final String UPDATE_MOBILE_SMS = HOST_URL + "index.php/App/SendSMS/username";
    public static final String UPDATE_MOBIL_URL = HOST_URL + "index.php/App/Member/changeusername.html";
    public static final String UPDATE_PWD_URL = HOST_URL + "index.php/App/Member/changepassword.html";
    public static final String FAVORITE_ADD_URL = HOST_URL + "index.php/App/Favorite/add.html";//职位收藏接口
    public static final String FAVORITE_DEL_URL = HOST_URL + "index.php/App/Favorite/cancel.html";//取消收藏接口
    public static final String CAROUSEL_URL = HOST_URL + "index.php/App/Adv/index?position=45";//首页广告
    public static final String FAVORITE_LIST_URL = HOST_URL + "index.php/App/Favorite/index.html";//职位收藏列表
    public static final String RESUME_JUDGE_RESULT_URL = HOST_URL + "index.php/App/Order/resumequest.html";
}
