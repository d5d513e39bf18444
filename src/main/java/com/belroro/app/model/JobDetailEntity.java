/*
 * Models a result of msg, an int code and one DataEntity. DataEntity carries an item's fields plus
 * a list of JobsEntity entries, each a set of job listing fields with an int vip. The nesting runs
 * JobDetailEntity, then DataEntity, then List<JobsEntity>, and each level only stores what its
 * setters are given. None of these classes has table annotations. The nested classes are static,
 * so each can be built on its own.
 */
package com.belroro.app.model;

import java.util.List;

public class JobDetailEntity {

    private String msg;
    /**
     * A primitive int, so it reads 0 when never set, and 0 cannot be told apart from a missing
     * value.
     */
    private int code;
    /**
     * null until setData is called; code that reaches into getData() must check for that first.
     */
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the given reference, so a DataEntity shared elsewhere is changed here too.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored object itself rather than a copy; changes made through it change this
     * result.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * Static, so it can be created without an outer JobDetailEntity. Its field names are those of
     * IndexJobEntity plus model_id and jobs.
     */
    public static class DataEntity {

        private String model_id;
        private String title;
        private String thumb;
        private String content;
        private String position;
        private String add_time_text;
        private String position_text;
        private String add_time;
        private String view;
        /**
         * One String held next to the separate jobs list; nothing in this class keeps the two in
         * step.
         */
        private String jobids;
        private String id;
        /**
         * null until setJobs is called. Callers that loop over it must handle null separately from
         * an empty list.
         */
        private List<JobsEntity> jobs;

        public void setId(String id) {
            this.id = id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setView(String view) {
            this.view = view;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setJobids(String jobids) {
            this.jobids = jobids;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setAdd_time_text(String add_time_text) {
            this.add_time_text = add_time_text;
        }

        public void setPosition_text(String position_text) {
            this.position_text = position_text;
        }

        /**
         * Stores the list reference, so later additions or removals the caller makes to that list
         * show through getJobs.
         */
        public void setJobs(List<JobsEntity> jobs) {
            this.jobs = jobs;
        }

        public String getId() {
            return id;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getView() {
            return view;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getJobids() {
            return jobids;
        }

        public String getPosition() {
            return position;
        }

        public String getAdd_time_text() {
            return add_time_text;
        }

        public String getPosition_text() {
            return position_text;
        }

        /**
         * Returns the stored list itself, so modifying it changes this entity's contents. It
         * returns null if setJobs was never called.
         */
        public List<JobsEntity> getJobs() {
            return jobs;
        }

        /**
         * Static and nested in DataEntity, so outside code names it
         * JobDetailEntity.DataEntity.JobsEntity. It shares most listing fields with AllJobEntity
         * but adds model_id, add_time and vip, and has none of AllJobEntity's _text fields.
         */
        public static class JobsEntity {
            private String id;
            private String model_id;
            private String view;
            private String last_update_time;
            private String position_name;
            private String company_id;
            private String cooperation_level;
            private String work_address;
            private String job_type;
            private String qualifications;
            private String work_duty;
            private String treatment;
            private String quantity;
            private String salary;
            private String add_time;
            private String companyname;
            /**
             * An int here, while JobInfoEntity and CompanyInfoEntity keep vip as a String. It
             * reads 0 when never set.
             */
            private int vip;

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            /**
             * id is a String, whereas JobInfoEntity uses an int id, so copying between them needs
             * conversion.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setModel_id(String model_id) {
                this.model_id = model_id;
            }

            public void setView(String view) {
                this.view = view;
            }

            public void setLast_update_time(String last_update_time) {
                this.last_update_time = last_update_time;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public void setCooperation_level(String cooperation_level) {
                this.cooperation_level = cooperation_level;
            }

            public void setWork_address(String work_address) {
                this.work_address = work_address;
            }

            public void setJob_type(String job_type) {
                this.job_type = job_type;
            }

            public void setQualifications(String qualifications) {
                this.qualifications = qualifications;
            }

            public void setWork_duty(String work_duty) {
                this.work_duty = work_duty;
            }

            public void setTreatment(String treatment) {
                this.treatment = treatment;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setSalary(String salary) {
                this.salary = salary;
            }

            /**
             * add_time exists here but not in AllJobEntity, so copying a listing into that class
             * drops it.
             */
            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public String getId() {
                return id;
            }

            public String getModel_id() {
                return model_id;
            }

            public String getView() {
                return view;
            }

            public String getLast_update_time() {
                return last_update_time;
            }

            public String getPosition_name() {
                return position_name;
            }

            public String getCompany_id() {
                return company_id;
            }

            public String getCooperation_level() {
                return cooperation_level;
            }

            public String getWork_address() {
                return work_address;
            }

            public String getJob_type() {
                return job_type;
            }

            public String getQualifications() {
                return qualifications;
            }

            public String getWork_duty() {
                return work_duty;
            }

            public String getTreatment() {
                return treatment;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getSalary() {
                return salary;
            }

            public String getAdd_time() {
                return add_time;
            }

            /**
             * Returns null until setCompanyname runs; there is no fallback value.
             */
            public String getCompanyname() {
                return companyname;
            }
        }
    }
}
