/*
 * Models a résumé as one personal record, one job-intention record and seven lists of entries:
 * education, work, student roles, projects, internships, honors and skills. Each nested class is
 * an xUtils @Table entity and is also shaped for Gson. Dates are kept as long seconds, with
 * DATE_TIME as the "unset" value. The shared static getDate turns those seconds into yyyy-MM-dd
 * text, or "" when unset. Several numeric choices are stored as strings, with "-1" meaning "not
 * chosen", and are parsed back into indexes into Const lookup tables. Multi-select ids are kept as
 * comma-joined strings.
 */
package com.belroro.app.model;

import com.belroro.app.Const;
import com.google.gson.annotations.SerializedName;
import com.jaltarix.utils.XDateUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class ResumeEntity {

    /**
     * Evaluates to -8 * 60 * 600 = -288000. Every date field in the nested entities starts at this
     * value to mean "not set". getDate returns "" for anything below -28800, so an untouched date
     * shows as empty text. PersonalEntity.isAll treats a birthday at or below this value as
     * missing.
     */
    public static final long DATE_TIME = -8 * 60 * 600;
    /**
     * Starts non-null, and setPersonal keeps it non-null, so getPersonal() can be dereferenced
     * without a check. The job-intention field below also starts non-null, but its setter accepts
     * null.
     */
    private PersonalEntity personal = new PersonalEntity();// 基本信息
    private JobintentionEntity jobintention = new JobintentionEntity();// 求职意向
    /**
     * Each list starts empty rather than null. The setters below store the caller's list reference
     * itself, so later changes made through either reference show up in both places.
     */
    private List<EducationsEntity> educations = new ArrayList<>();// 教育经历
    private List<HistoryjobsEntity> historyjobs = new ArrayList<>();// 工作经验
    private List<StudentjobsEntity> studentjobs = new ArrayList<>();// 学生经历
    private List<ProjecthistorysEntity> projecthistorys = new ArrayList<>();// 项目经历
    private List<TrainhistorysEntity> trainhistorys = new ArrayList<>();// 实习经历
    private List<HonorsEntity> honors = new ArrayList<>();// 获得荣誉
    private List<SkillsEntity> skills = new ArrayList<>();// 专业技能

    /**
     * Converts a timestamp in seconds to display text. It multiplies by 1000 to get milliseconds
     * and passes that with the pattern yyyy-MM-dd to XDateUtil.getStringByFormat. Every nested
     * *_text getter that derives its value from a long field goes through here.
     */
    public static String getDate(long loctime) {
        // Cut-off for "unset": DATE_TIME (-288000) is below -28800, so a default date returns ""
        // here. A real value such as 0 passes through and is formatted. Any value from -28800
        // upward is formatted.
        if (loctime < -28800L) return "";
        return XDateUtil.getStringByFormat(loctime * 1000, "yyyy-MM-dd");
    }

    /**
     * Replaces null with a fresh empty PersonalEntity so the field is never left null. The other
     * setters in this class store their argument as given, null included.
     */
    public void setPersonal(PersonalEntity personal) {
        if (personal == null) {
            this.personal = new PersonalEntity();
        } else {
            this.personal = personal;
        }
    }

    /**
     * Unlike setPersonal there is no null guard here. Passing null makes getJobintention() return
     * null.
     */
    public void setJobintention(JobintentionEntity jobintention) {
        this.jobintention = jobintention;
    }

    /**
     * This and the following list setters store the given list as is. A null argument leaves the
     * getter returning null instead of the empty default.
     */
    public void setEducations(List<EducationsEntity> educations) {
        this.educations = educations;
    }

    public void setHistoryjobs(List<HistoryjobsEntity> historyjobs) {
        this.historyjobs = historyjobs;
    }

    public void setStudentjobs(List<StudentjobsEntity> studentjobs) {
        this.studentjobs = studentjobs;
    }

    public void setProjecthistorys(List<ProjecthistorysEntity> projecthistorys) {
        this.projecthistorys = projecthistorys;
    }

    public void setTrainhistorys(List<TrainhistorysEntity> trainhistorys) {
        this.trainhistorys = trainhistorys;
    }

    public void setHonors(List<HonorsEntity> honors) {
        this.honors = honors;
    }

    public void setSkills(List<SkillsEntity> skills) {
        this.skills = skills;
    }

    public PersonalEntity getPersonal() {
        return personal;
    }

    public JobintentionEntity getJobintention() {
        return jobintention;
    }

    public List<EducationsEntity> getEducations() {
        return educations;
    }

    public List<HistoryjobsEntity> getHistoryjobs() {
        return historyjobs;
    }

    public List<StudentjobsEntity> getStudentjobs() {
        return studentjobs;
    }

    public List<ProjecthistorysEntity> getProjecthistorys() {
        return projecthistorys;
    }

    public List<TrainhistorysEntity> getTrainhistorys() {
        return trainhistorys;
    }

    public List<HonorsEntity> getHonors() {
        return honors;
    }

    public List<SkillsEntity> getSkills() {
        return skills;
    }

    // 基本信息
    @Table(name = "personal")
    public static class PersonalEntity {
        /**
         * Primary key of the personal table. autoGen = false means xUtils does not generate it, so
         * the value set through setId is the stored key.
         */
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        @Column(name = "username")
        private String username;
        private String password;
        private String encrypt;
        private String login;
        @Column(name = "mobile")
        private String mobile;
        /**
         * Stored as an int column and exposed through setNoread and getNoread without any
         * conversion.
         */
        @Column(name = "noread")
        private int noread;
        private String groupid;
        private String money;
        private String credits;
        private String reg_ip;
        private String reg_time;
        private String last_login_ip;
        private String last_login_time;
        private String status;
        private String model_id;
        private String last_money_id;
        private String last_credits_id;
        private String error;
        private String avatar;
        private String tuijianrenid;
        @Column(name = "name")
        private String name;
        @Column(name = "age")
        private String age;
        @Column(name = "sex")
        private int sex;
        @Column(name = "sex_text")
        private String sex_text = "";
        @Column(name = "birthday")
        private long birthday = DATE_TIME;
        @Column(name = "email")
        private String email;
        /**
         * The JSON key is "native", which is a Java keyword and cannot be a field name. Gson maps
         * that key onto nativeX, and the table column uses the name nativeX.
         */
        @SerializedName("native")
        @Column(name = "nativeX")
        private String nativeX;
        @Column(name = "location")
        private String location;
        @Column(name = "photo")
        private String photo;
        @Column(name = "zzmm")
        private String zzmm;
        private String reg_time_text;
        private String last_login_time_text;
        @Column(name = "status_text")
        private String status_text;
        private String error_text;
        @Column(name = "native_text")
        private String native_text;
        @Column(name = "location_text")
        private String location_text = "";
        /**
         * Zero unless set. It is persisted in its own column and not read by any method of this
         * class.
         */
        @Column(name = "havecustom")
        private int havecustom = 0;

        /**
         * Starts true and clears the flag for each required field found missing. Required are
         * name, mobile, email, location and nativeX, each non-null and non-empty, plus a birthday
         * above DATE_TIME. If any one fails the result is false; the checks do not stop early.
         */
        public boolean isAll() {
            boolean isall = true;
            if (name == null || name.equals("")) isall = false;
            if (zzmm == null || zzmm.equals("")) ;
            // Uses <= so that a birthday still holding the default -288000 counts as missing.
            if (birthday <= DATE_TIME) isall = false;
            if (mobile == null || mobile.equals("")) isall = false;
            if (email == null || email.equals("")) isall = false;
            if (location == null || location.equals("")) isall = false;
            if (nativeX == null || nativeX.equals("")) isall = false;
            return isall;
        }

        public String getSex_text() {
            return sex_text;
        }

        public void setSex_text(String sex_text) {
            this.sex_text = sex_text;
        }

        public void setNoread(int noread) {
            this.noread = noread;
        }

        public int getNoread() {
            return noread;
        }

        public String getAge() {
            return age;
        }

        public void setHavecustom(int havecustom) {
            this.havecustom = havecustom;
        }

        public int getHavecustom() {
            return havecustom;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setEncrypt(String encrypt) {
            this.encrypt = encrypt;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public void setReg_ip(String reg_ip) {
            this.reg_ip = reg_ip;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setLast_money_id(String last_money_id) {
            this.last_money_id = last_money_id;
        }

        public void setLast_credits_id(String last_credits_id) {
            this.last_credits_id = last_credits_id;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTuijianrenid(String tuijianrenid) {
            this.tuijianrenid = tuijianrenid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNativeX(String nativeX) {
            this.nativeX = nativeX;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

        /**
         * Overload that stores a numeric choice as its decimal string, for example 2 becomes "2".
         * getZzmm parses it back.
         */
        public void setZzmm(int zzmm) {
            this.zzmm = zzmm + "";
        }

        public void setReg_time_text(String reg_time_text) {
            this.reg_time_text = reg_time_text;
        }

        public void setLast_login_time_text(String last_login_time_text) {
            this.last_login_time_text = last_login_time_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setError_text(String error_text) {
            this.error_text = error_text;
        }

        public void setNative_text(String native_text) {
            this.native_text = native_text;
        }

        public void setLocation_text(String location_text) {
            this.location_text = location_text;
        }

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getEncrypt() {
            return encrypt;
        }

        public String getLogin() {
            return login;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getMoney() {
            return money;
        }

        public String getCredits() {
            return credits;
        }

        public String getReg_ip() {
            return reg_ip;
        }

        public String getReg_time() {
            return reg_time;
        }

        public String getLast_login_ip() {
            return last_login_ip;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public String getStatus() {
            return status;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getLast_money_id() {
            return last_money_id;
        }

        public String getLast_credits_id() {
            return last_credits_id;
        }

        public String getError() {
            return error;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTuijianrenid() {
            return tuijianrenid;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public long getBirthday() {
            return birthday;
        }

        /**
         * Converts the stored seconds to milliseconds, e.g. 86400 becomes 86400000. The other
         * *1000 getters in this file do the same for their own fields.
         */
        public long getBirthday1000() {
            return birthday * 1000;
        }

        public String getEmail() {
            return email;
        }

        public String getNativeX() {
            return nativeX;
        }

        public String getLocation() {
            return location;
        }

        public String getPhoto() {
            return photo;
        }

        /**
         * Parses the stored string as an index into Const.JL_ZZMM. A null or non-numeric value
         * makes Integer.parseInt throw, and the catch turns that into -1.
         */
        public int getZzmm() {
            try {
                int tmp = Integer.parseInt(zzmm);
                // Only indexes inside the table are returned. With a table of four entries, "3"
                // gives 3 while "4" or "-2" give -1, so callers can test for >= 0 before indexing.
                if (tmp >= 0 && tmp < Const.JL_ZZMM.length) return tmp;
                return -1;
            } catch (Exception e) {
                return -1;
            }
        }

        /**
         * Maps the stored choice to its label from Const.JL_ZZMM. It returns "" for null or empty
         * input, and also when getZzmm yields -1 for an unparsable or out-of-range value. getZzmm
         * is called twice, which parses the string twice.
         */
        public String getZzmmString() {
            if (zzmm == null || zzmm.equals("")) return "";
            if (getZzmm() >= 0) return Const.JL_ZZMM[getZzmm()];
            return "";
        }

        public String getReg_time_text() {
            return reg_time_text;
        }

        public String getLast_login_time_text() {
            return last_login_time_text;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getError_text() {
            return error_text;
        }

        /**
         * Only sex == 1 maps to 女. Every other value, including the default 0, yields 男.
         */
        public String getSexString() {
            return sex == 1 ? "女" : "男";
        }

        /**
         * Returns "" while birthday is still DATE_TIME, because getDate rejects values below
         * -28800.
         */
        public String getBirthdayString() {
            return getDate(birthday);
        }

        /**
         * Returns the stored display text native_text, not the code in nativeX. The two are set
         * independently, so they only match if the caller keeps them in step.
         */
        public String getNativeString() {
            return native_text;
        }

        /**
         * Like getNativeString, this reads the separately stored location_text, which defaults to
         * "".
         */
        public String getLocationString() {
            return location_text;
        }
    }

    // 求职意向
    @Table(name = "jobintention")
    public static class JobintentionEntity {
        /**
         * Key of the jobintention table. It is supplied by the caller because autoGen is false.
         */
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        private String add_time;
        private String view;
        private String update_time;
        private String uid;
        private String model_id;
        @Column(name = "type")
        private String type;
        @Column(name = "location")
        private String location;
        @Column(name = "function")
        private String function;
        /**
         * paytpye, jobtype and onwork hold numeric choices as strings, with "-1" meaning none
         * chosen. Their int setters write the decimal form, and their getters parse it back,
         * defaulting to -1.
         */
        @Column(name = "paytpye")
        private String paytpye = "-1";
        @Column(name = "paid")
        private String paid;
        @Column(name = "jobtype")
        private String jobtype = "-1";
        @Column(name = "industry")
        private String industry;
        @Column(name = "onwork")
        private String onwork = "-1";
        @Column(name = "evaluate")
        private String evaluate;
        @Column(name = "interest")
        private String interest;
        @Column(name = "memo")
        private String memo;
        @Column(name = "files")
        private String files;
        private String add_time_text;
        private String update_time_text;
        private String type_text;
        @Column(name = "location_text")
        private String location_text;
        @Column(name = "function_text")
        private String function_text;
        @Column(name = "industry_text")
        private String industry_text;

        /**
         * Requires location, function, paid and industry to be non-null and non-empty. It also
         * requires paytpye, jobtype and onwork to be non-null and different from the "-1"
         * sentinel. Any single failure makes the result false.
         */
        public boolean isAll() {
            boolean isall = true;
            if (location == null || location.equals("")) isall = false;
            if (function == null || function.equals("")) isall = false;
            if (paytpye == null || paytpye.equals("-1")) isall = false;
            if (paid == null || paid.equals("")) isall = false;
            if (jobtype == null || jobtype.equals("-1")) isall = false;
            if (industry == null || industry.equals("")) isall = false;
            if (onwork == null || onwork.equals("-1")) isall = false;
            return isall;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setView(String view) {
            this.view = view;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        /**
         * Adds one id to the comma-joined function list. An empty or null list becomes just the
         * id; an id already present changes nothing; any other id is appended after a comma. For
         * example, "3,5" plus 7 gives "3,5,7", and "3,5" plus 5 is left as is.
         */
        public void setAddFunction(int function) {
            if (this.function == null || this.function.equals("")) {
                this.function = function + "";
                return;
            }
            // Matching compares whole tokens as text, so adding 5 to "15" appends, since "15" is
            // not "5". A token written as "05" would not match 5 either.
            String[] functions = this.function.split(",");
            for (int i = 0; i < functions.length; i++) {
                if (functions[i].equals(function + "")) return;
            }
            this.function += "," + function;
        }

        /**
         * Rebuilds the list without the given id. Each kept token is written with a trailing
         * comma, and the final comma is cut off afterwards. For example, "3,5,7" minus 5 builds
         * "3,7," and ends as "3,7". Every token equal to the id is dropped, duplicates included.
         */
        public void setRemoveFunction(int function) {
            String[] functions = this.function.split(",");
            // The field is cleared before the loop because the kept tokens are re-appended to it
            // one by one. Removing the only id, as in "5" minus 5, leaves "".
            this.function = "";

            for (int i = 0; i < functions.length; i++) {
                if (functions[i].equals(function + "")) continue;
                this.function += functions[i] + ",";
            }
            // strip the trailing comma
            if (this.function.length() > 0) {
                this.function = this.function.substring(0, this.function.length() - 1);
            }
        }

        /**
         * Stores the int choice as text. Passing -1 puts back the "not chosen" sentinel that isAll
         * and getPaytpye recognise.
         */
        public void setPaytpye(int paytpye) {
            this.paytpye = paytpye + "";
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }

        public void setJobtype(int jobtype) {
            this.jobtype = jobtype + "";
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        /**
         * Same add-if-absent rule as setAddFunction, applied to industry. For example, null plus 4
         * gives "4", and "4" plus 9 gives "4,9".
         */
        public void setAddIndustry(int industry) {
            if (this.industry == null || this.industry.equals("")) {
                this.industry = industry + "";
                return;
            }
            String[] industrys = this.industry.split(",");
            for (int i = 0; i < industrys.length; i++) {
                if (industrys[i].equals(industry + "")) return;
            }
            this.industry += "," + industry;
        }

        /**
         * Same rebuild as setRemoveFunction. For example, "4,9,12" minus 9 gives "4,12", and "9"
         * minus 9 gives "".
         */
        public void setRemoveIndustry(int industry) {
            String[] industrys = this.industry.split(",");
            this.industry = "";
            for (int i = 0; i < industrys.length; i++) {
                if (industrys[i].equals(industry + "")) continue;
                this.industry += industrys[i] + ",";
            }
            // strip the trailing comma
            if (this.industry.length() > 0) {
                this.industry = this.industry.substring(0, this.industry.length() - 1);
            }

        }

        public void setOnwork(int onwork) {
            this.onwork = onwork + "";
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public void setAdd_time_text(String add_time_text) {
            this.add_time_text = add_time_text;
        }

        public void setUpdate_time_text(String update_time_text) {
            this.update_time_text = update_time_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public void setLocation_text(String location_text) {
            this.location_text = location_text;
        }

        public void setFunction_text(String function_text) {
            this.function_text = function_text;
        }

        public void setIndustry_text(String industry_text) {
            this.industry_text = industry_text;
        }

        public String getId() {
            return id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getView() {
            return view;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUid() {
            return uid;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getType() {
            return type;
        }

        public String getLocation() {
            return location;
        }

        public String getFunction() {
            return function;
        }

        /**
         * Starts at -1 and keeps it when parsing fails, so both null and text such as "abc" come
         * back as -1, the same as the "-1" default. getJobtype and getOnwork follow the same
         * pattern.
         */
        public int getPaytpye() {
            int i = -1;
            try {
                i = Integer.parseInt(paytpye);
            } catch (Exception e) {
            }
            return i;
        }

        public String getPaid() {
            return paid;
        }

        public int getJobtype() {
            int i = -1;
            try {
                i = Integer.parseInt(jobtype);
            } catch (Exception e) {
            }
            return i;
        }

        public String getIndustry() {
            return industry;
        }

        public int getOnwork() {
            int i = -1;
            try {
                i = Integer.parseInt(onwork);
            } catch (Exception e) {
            }

            return i;
        }

        /**
         * Looks up the label in Const.JL_DGSJ only for an index inside the table. -1 or anything
         * past the end yields "".
         */
        public String getOnworkString() {
            int index = getOnwork();
            return index >= 0 && index < Const.JL_DGSJ.length ? Const.JL_DGSJ[index] : "";
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getInterest() {
            return interest;
        }

        public String getMemo() {
            return memo;
        }

        public String getFiles() {
            return files;
        }

        public String getAdd_time_text() {
            return add_time_text;
        }

        public String getUpdate_time_text() {
            return update_time_text;
        }

        public String getType_text() {
            return type_text;
        }

        /**
         * Returns the stored display text location_text, not the location code. getFunctionString
         * likewise returns function_text.
         */
        public String getLocationString() {
            return location_text;
        }

        public String getFunctionString() {
            return function_text;
        }

        /**
         * Maps paytpye to its Const.JL_XZLX label, with the same bounds check as getOnworkString,
         * so an unset "-1" gives "".
         */
        public String getPaytpyeString() {
            int index = getPaytpye();
            return index >= 0 && index < Const.JL_XZLX.length ? Const.JL_XZLX[index] : "";
        }

        /**
         * Calls getJobtype up to three times, reparsing jobtype on each call. Any value outside
         * Const.JL_GZLX gives "".
         */
        public String getJobtypeString() {
            return getJobtype() >= 0 && getJobtype() < Const.JL_GZLX.length ? Const.JL_GZLX[getJobtype()] : "";
        }

        public String getIndustry_text() {
            return industry_text;
        }
    }

    // 教育经历
    @Table(name = "educations")
    public static class EducationsEntity {

        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        private String model_id;
        private String uid;
        private String username;
        /**
         * Both dates start unset, so getStart_time_text and getEnd_time_text return "" until real
         * seconds are stored.
         */
        @Column(name = "start_time")
        private long start_time = DATE_TIME;
        @Column(name = "end_time")
        private long end_time = DATE_TIME;
        @Column(name = "school_name")
        private String school_name;
        /**
         * -1 marks "no degree chosen". getAcademic_diplomasString turns it into "" through its
         * bounds check.
         */
        @Column(name = "academic_diplomas")
        private int academic_diplomas = -1;
        @Column(name = "major_text")
        private String major_text;
        @Column(name = "major")
        private String major;
        @Column(name = "major_script")
        private String major_script;

        public void setId(String id) {
            this.id = id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setAcademic_diplomas(int academic_diplomas) {
            this.academic_diplomas = academic_diplomas;
        }

        public void setMajor_text(String major_text) {
            this.major_text = major_text;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setMajor_script(String major_script) {
            this.major_script = major_script;
        }

        public String getId() {
            return id;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public long getStart_time() {
            return start_time;
        }

        /**
         * Seconds to milliseconds; an unset value gives -288000000.
         */
        public long getStart_time1000() {
            return start_time * 1000;
        }

        public long getEnd_time() {
            return end_time;
        }

        public long getEnd_time1000() {
            return end_time * 1000;
        }


        public String getSchool_name() {
            return school_name;
        }

        public int getAcademic_diplomas() {
            return academic_diplomas;
        }

        /**
         * Looks up Const.JL_XL when the index is inside the table, and gives "" otherwise,
         * including for the -1 default.
         */
        public String getAcademic_diplomasString() {
            return academic_diplomas >= 0 && academic_diplomas < Const.JL_XL.length ? Const.JL_XL[academic_diplomas] : "";
        }

        public String getMajor() {
            return major;
        }

        public String getMajor_text() {
            return major_text;
        }

        public String getMajor_script() {
            return major_script;
        }

        /**
         * Derived from start_time on every call through getDate, so it follows the long field
         * directly.
         */
        public String getStart_time_text() {
            return getDate(start_time);
        }

        public String getEnd_time_text() {
            return getDate(end_time);
        }
    }

    // 工作经验
    @Table(name = "historyjobs")
    public static class HistoryjobsEntity {
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        private String add_time;
        private String uid;
        private String model_id;
        @Column(name = "fromdate")
        private long fromdate = DATE_TIME;
        @Column(name = "enddate")
        private long enddate = DATE_TIME;
        @Column(name = "company")
        private String company;
        /**
         * Stored as text with "-1" as its starting value. The displayed name comes from
         * position_text, which getPosition_text returns as stored.
         */
        @Column(name = "position")
        private String position = "-1";
        @Column(name = "companytype")
        private int companytype = -1;
        @Column(name = "companytype_text")
        private String companytype_text;
        /**
         * Starts as "" instead of null, which setAddIndustry relies on when it splits and appends.
         */
        @Column(name = "industry")
        private String industry = "";
        @Column(name = "industry_text")
        private String industry_text;
        @Column(name = "position_text")
        private String position_text;
        @Column(name = "description")
        private String description;
        private String add_time_text;
        private String fromdate_text;
        private String enddate_text;

        public void setId(String id) {
            this.id = id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setFromdate(long fromdate) {
            this.fromdate = fromdate;
        }

        public void setEnddate(long enddate) {
            this.enddate = enddate;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setCompanytype(int companytype) {
            this.companytype = companytype;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        /**
         * Appends the id, after a comma unless the list is empty, unless the id is already a token in
         * the list. For example, "3" plus 5 gives "3,5", and "" plus 5 gives "5".
         */
        public void setAddIndustry(int industry) {
            // For the default "", split returns one empty token. No id's text equals it, so the
            // loop finds no match and the empty-list branch of the append runs.
            String[] industrys = this.industry.split(",");
            for (int i = 0; i < industrys.length; i++) {
                if (industrys[i].equals(industry + "")) return;
            }
            this.industry += (this.industry.equals("") ? "" : ",") + industry;
        }

        public void setIndustry_text(String industry_text) {
            this.industry_text = industry_text;
        }

        public void setPosition_text(String position_text) {
            this.position_text = position_text;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAdd_time_text(String add_time_text) {
            this.add_time_text = add_time_text;
        }

        public void setFromdate_text(String fromdate_text) {
            this.fromdate_text = fromdate_text;
        }

        public void setEnddate_text(String enddate_text) {
            this.enddate_text = enddate_text;
        }

        public void setCompanytype_text(String companytype_text) {
            this.companytype_text = companytype_text;
        }

        public String getPosition_text() {
            return position_text;
        }

        public String getId() {
            return id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUid() {
            return uid;
        }

        public String getModel_id() {
            return model_id;
        }

        public long getFromdate() {
            return fromdate;
        }

        public long getFromdate1000() {
            return fromdate * 1000;
        }

        public long getEnddate() {
            return enddate;
        }

        public long getEnddate1000() {
            return enddate * 1000;
        }

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public int getCompanytype() {
            return companytype;
        }

        public String getIndustry() {
            return industry;
        }

        public String getIndustry_text() {
            return industry_text;
        }

        public String getDescription() {
            return description;
        }

        public String getAdd_time_text() {
            return add_time_text;
        }

        /**
         * Derived from fromdate through getDate. The fromdate_text field set by setFromdate_text
         * is not read here; getEnddate_text below does the same with enddate.
         */
        public String getFromdate_text() {
            return getDate(fromdate);
        }

        public String getEnddate_text() {
            return getDate(enddate);
        }

        /**
         * Prefers the Const.JL_GSGM label when companytype is a valid index. Otherwise, the -1
         * default included, it falls back to the stored companytype_text, which may be null.
         */
        public String getCompanytype_text() {
            return companytype >= 0 && companytype < Const.JL_GSGM.length ? Const.JL_GSGM[companytype] : companytype_text;
        }

    }

    // 学生经历
    @Table(name = "studentjobs")
    public static class StudentjobsEntity {
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        private String model_id;
        private String uid;
        private String username;
        @Column(name = "start_time")
        private long start_time = DATE_TIME;
        @Column(name = "end_time")
        private long end_time = DATE_TIME;
        @Column(name = "orginization_name")
        private String orginization_name;
        @Column(name = "duty")
        private String duty;
        @Column(name = "description")
        private String description;
        /**
         * These two text fields have setters, but the matching getters further down compute their
         * value from the long dates instead of returning them.
         */
        private String start_time_text;
        private String end_time_text;

        public void setId(String id) {
            this.id = id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setOrginization_name(String orginization_name) {
            this.orginization_name = orginization_name;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStart_time_text(String start_time_text) {
            this.start_time_text = start_time_text;
        }

        public void setEnd_time_text(String end_time_text) {
            this.end_time_text = end_time_text;
        }

        public String getId() {
            return id;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public long getStart_time() {
            return start_time;
        }

        /**
         * Seconds to milliseconds, as in the other *1000 getters.
         */
        public long getStart_time1000() {
            return start_time * 1000;
        }

        public long getEnd_time() {
            return end_time;
        }

        public long getEnd_time1000() {
            return end_time * 1000;
        }

        public String getOrginization_name() {
            return orginization_name;
        }

        public String getDuty() {
            return duty;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Computed from start_time via getDate, so an unset start date gives "".
         */
        public String getStart_time_text() {
            return getDate(start_time);
        }

        public String getEnd_time_text() {
            return getDate(end_time);
        }

    }

    // 项目经历
    @Table(name = "projecthistorys")
    public static class ProjecthistorysEntity {
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        private String model_id;
        private String uid;
        @Column(name = "end_time")
        private long end_time = DATE_TIME;
        @Column(name = "project_name")
        private String project_name;
        @Column(name = "pro_role")
        private String pro_role;
        @Column(name = "pro_script")
        private String pro_script;
        @Column(name = "work_script")
        private String work_script;
        @Column(name = "start_time")
        private long start_time = DATE_TIME;
        private String username;
        /**
         * Unlike the other entry types, this class persists its date texts as columns. Its text
         * getters return whatever was set rather than deriving it from start_time and end_time.
         */
        @Column(name = "end_time_text")
        private String end_time_text;
        @Column(name = "start_time_text")
        private String start_time_text;

        public void setId(String id) {
            this.id = id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setPro_role(String pro_role) {
            this.pro_role = pro_role;
        }

        public void setPro_script(String pro_script) {
            this.pro_script = pro_script;
        }

        public void setWork_script(String work_script) {
            this.work_script = work_script;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setEnd_time_text(String end_time_text) {
            this.end_time_text = end_time_text;
        }

        public void setStart_time_text(String start_time_text) {
            this.start_time_text = start_time_text;
        }

        public String getId() {
            return id;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getUid() {
            return uid;
        }

        public long getEnd_time() {
            return end_time;
        }

        public long getEnd_time1000() {
            return end_time * 1000;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getPro_role() {
            return pro_role;
        }

        public String getPro_script() {
            return pro_script;
        }

        public String getWork_script() {
            return work_script;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getStart_time1000() {
            return start_time * 1000;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Returns the stored end_time_text as set. Changing end_time alone does not change what
         * this returns.
         */
        public String getEnd_time_text() {
            return end_time_text;
        }

        /**
         * Returns the stored start_time_text as set, independent of start_time.
         */
        public String getStart_time_text() {
            return start_time_text;
        }
    }

    // 实习经历
    @Table(name = "trainhistorys")
    public static class TrainhistorysEntity {
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        @Column(name = "start_time")
        private long start_time = DATE_TIME;
        @Column(name = "end_time")
        private long end_time = DATE_TIME;
        @Column(name = "jg_name")
        private String jg_name;
        @Column(name = "project")
        private String project;
        @Column(name = "myget")
        private String myget;
        private String uid;
        private String model_id;
        private String username;
        private String start_time_text;
        /**
         * end_time_text is mapped to a column, yet getEnd_time_text ignores it and formats
         * end_time, so the two can differ.
         */
        @Column(name = "end_time_text")
        private String end_time_text;

        public void setId(String id) {
            this.id = id;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setJg_name(String jg_name) {
            this.jg_name = jg_name;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public void setMyget(String myget) {
            this.myget = myget;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setStart_time_text(String start_time_text) {
            this.start_time_text = start_time_text;
        }

        public void setEnd_time_text(String end_time_text) {
            this.end_time_text = end_time_text;

        }

        public String getId() {
            return id;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getStart_time1000() {
            return start_time * 1000;
        }

        public long getEnd_time() {
            return end_time;
        }

        public long getEnd_time1000() {
            return end_time * 1000;
        }

        public String getJg_name() {
            return jg_name;
        }

        public String getProject() {
            return project;
        }

        public String getMyget() {
            return myget;
        }

        public String getUid() {
            return uid;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getUsername() {
            return username;
        }

        public String getStart_time_text() {
            return getDate(start_time);
        }

        /**
         * Derived from end_time through getDate, so it returns "" while end_time is unset.
         */
        public String getEnd_time_text() {
            return getDate(end_time);
        }

    }

    // 获得荣誉
    @Table(name = "honors")
    public static class HonorsEntity {
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        private String model_id;
        private String uid;
        private String username;
        @Column(name = "time")
        private long time = DATE_TIME;
        @Column(name = "script")
        private String script;
        private String time_text;
        private String type;
        private String type_text;

        public void setId(String id) {
            this.id = id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setUid(String uid) {

            this.uid = uid;

        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTime_text(String time_text) {
            this.time_text = time_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getId() {
            return id;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public long getTime() {
            return time;
        }

        public long getTime1000() {
            return time * 1000;
        }

        public String getScript() {
            return script;
        }

        public String getType() {
            return type;
        }

        /**
         * Formats time through getDate. The time_text value stored by setTime_text is not used
         * here.
         */
        public String getTime_text() {
            return getDate(time);
        }

        public String getType_text() {
            return type_text;
        }

    }

    // 专业技能
    @Table(name = "skills")
    public static class SkillsEntity {
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        private String uid;
        private String model_id;
        private String username;
        /**
         * One date per skill entry. It defaults to DATE_TIME so it reads as unset until assigned.
         */
        @Column(name = "time")
        private long time = DATE_TIME;
        @Column(name = "cert_name")
        private String cert_name;
        @Column(name = "score")
        private String score;
        private String type;
        private String time_text;
        private String type_text;

        public void setId(String id) {
            this.id = id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setCert_name(String cert_name) {
            this.cert_name = cert_name;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTime_text(String time_text) {
            this.time_text = time_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getId() {
            return id;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public long getTime() {
            return time;
        }

        /**
         * Seconds to milliseconds for the skill date, e.g. 1000 becomes 1000000.
         */
        public long getTime1000() {
            return time * 1000;
        }

        public String getCert_name() {
            return cert_name;
        }

        public String getScore() {
            return score;
        }

        public String getType() {
            return type;
        }

        /**
         * Derived from time via getDate, ignoring the stored time_text, and it returns "" for the
         * default DATE_TIME.
         */
        public String getTime_text() {
            return getDate(time);
        }

        public String getType_text() {
            return type_text;
        }

    }
}
