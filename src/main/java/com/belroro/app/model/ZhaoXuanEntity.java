/*
 * Holds one job-fair detail reply as parsed by Gson in JobFairFactory.getJobDetail. It has a
 * top-level msg and code, a DataEntity for the fair itself, a list of CompanysEntity inside it,
 * and under each company a list of JobsEntity. JobFairFactory uses a default Gson instance, which
 * fills fields by their exact names. So underscore names such as model_id and start_post_time_text
 * must match the reply's keys, and a renamed field silently stays at its default. The classes only
 * store values; no setter checks or converts its input.
 */
package com.belroro.app.model;

import java.util.List;

public class ZhaoXuanEntity {

    private String msg;
    /**
     * JobFairFactory.getJobDetail passes the entity on only when code is 0; any other code keeps
     * it from the caller.
     */
    private int code;

    /**
     * Left null when the reply has no data key, so read it with a null check before touching
     * detail fields.
     */
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Of the number-like values only model_id, id and favorite_num are ints. company_id, areaid
     * and view are held as text, so callers comparing them must use string equality or parse them
     * first.
     */
    public static class DataEntity {
        private String introducte;
        private String address;
        private int model_id;
        private String thumb;
        private String start_post_time;
        private String title;
        private String areaid;
        private String end_post_time;
        private int id;
        private String company_id;
        private String speak_time;
        /**
         * Each time field is stored apart from its *_text partner. Nothing in this class turns one
         * into the other, so both must come from the reply.
         */
        private String start_post_time_text;
        private String end_post_time_text;
        private String speak_time_text;
        /**
         * Stays false when the key is absent, because Gson leaves primitive fields at their Java
         * defaults; favorite_num likewise stays 0.
         */
        private boolean is_favorite;
        private int favorite_num;
        private String view;

        public void setId(int id) {
            this.id = id;
        }

        public void setModel_id(int model_id) {
            this.model_id = model_id;
        }

        public void setView(String view) {
            this.view = view;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntroducte(String introducte) {
            this.introducte = introducte;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setStart_post_time(String start_post_time) {
            this.start_post_time = start_post_time;
        }

        public void setEnd_post_time(String end_post_time) {
            this.end_post_time = end_post_time;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public void setSpeak_time(String speak_time) {
            this.speak_time = speak_time;
        }

        public void setStart_post_time_text(String start_post_time_text) {
            this.start_post_time_text = start_post_time_text;
        }

        public void setEnd_post_time_text(String end_post_time_text) {
            this.end_post_time_text = end_post_time_text;
        }

        public void setSpeak_time_text(String speak_time_text) {
            this.speak_time_text = speak_time_text;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }


        /**
         * Keeps the given list reference itself. The field is declared further down the class,
         * which Java allows.
         */
        public void setCompanys(List<CompanysEntity> companys) {
            this.companys = companys;
        }

        public int getId() {
            return id;
        }

        public int getModel_id() {
            return model_id;
        }

        public String getView() {
            return view;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroducte() {
            return introducte;
        }

        public String getAddress() {
            return address;
        }

        public String getStart_post_time() {
            return start_post_time;
        }

        public String getEnd_post_time() {
            return end_post_time;
        }

        public String getThumb() {
            return thumb;
        }

        public String getAreaid() {
            return areaid;
        }

        public String getSpeak_time() {
            return speak_time;
        }

        public String getStart_post_time_text() {
            return start_post_time_text;
        }

        public String getEnd_post_time_text() {
            return end_post_time_text;
        }

        public String getSpeak_time_text() {
            return speak_time_text;
        }

        /**
         * Named isIs_favorite because the field is is_favorite and boolean getters take the is
         * prefix.
         */
        public boolean isIs_favorite() {
            return is_favorite;
        }

        public int getFavorite_num() {
            return favorite_num;
        }

        public void setFavorite_num(int favorite_num) {
            this.favorite_num = favorite_num;
        }

        /**
         * Returns the stored list itself, so changes the caller makes show up in this entity; null
         * when the reply had no companys key.
         */
        public List<CompanysEntity> getCompanys() {
            return companys;
        }

        private List<CompanysEntity> companys;

        /**
         * One company entry. Its id is a String, unlike the int id of DataEntity, so the two
         * cannot be compared without a conversion.
         */
        public static class CompanysEntity {
            private String industry;
            private String id;
            private String address;
            private String companyname;
            private String companysize;
            /**
             * vip is kept as text, so any test on it compares strings rather than a boolean or a
             * number.
             */
            private String vip;
            private String logo;
            private String province;
            private String introduce;
            private String property;

            /**
             * Null when a company entry lacks a jobs key; an empty JSON array gives an empty list
             * instead.
             */
            private List<JobsEntity> jobs;

            public void setId(String id) {
                this.id = id;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public void setCompanysize(String companysize) {
                this.companysize = companysize;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }


            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setJobs(List<JobsEntity> jobs) {
                this.jobs = jobs;
            }

            public String getId() {
                return id;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getIndustry() {
                return industry;
            }

            public String getProperty() {
                return property;
            }

            public String getCompanysize() {
                return companysize;
            }

            public String getProvince() {
                return province;
            }

            public String getAddress() {
                return address;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getVip() {
                return vip;
            }

            public String getLogo() {
                return logo;
            }

            public List<JobsEntity> getJobs() {
                return jobs;
            }

            /**
             * Only the position name of each job is kept; Gson ignores any other keys in a job
             * entry.
             */
            public static class JobsEntity {
                private String position_name;

                public void setPosition_name(String position_name) {
                    this.position_name = position_name;
                }

                public String getPosition_name() {
                    return position_name;
                }
            }
        }
    }
}
