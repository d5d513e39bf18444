/*
 * Holds a nested response: a top-level message and integer code wrap one DataEntity. That
 * DataEntity carries a record's identifiers, status text and reason, one embedded JobEntity with
 * the posting's details, and a list of LogsEntity entries. Every value except code is kept as a
 * String, and nearly every accessor stores or returns its field untouched. The exception is
 * LogsEntity.getAdd_time, which turns its stored number into a formatted date string, so readers
 * get a different value than was written.
 */
package com.belroro.app.model;

import com.jaltarix.utils.XDateUtil;

import java.util.List;

/**
 * Outer wrapper. msg and code are independent of data, and data stays null until setData is
 * called, so readers should check it before walking into the nested objects.
 */
public class JobStateEntity {
	private String msg;
	private int code;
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
	 * A single record. Its getters return the nested job and logs list by reference, so changes a
	 * caller makes to them show up in this object.
	 */
	public static class DataEntity {
		/**
		 * companyid here and company_id in JobEntity are separate fields with separate accessors,
		 * and nothing in these classes copies one into the other.
		 */
		private String companyid;

		public void setCompanyid(String companyid) {
			this.companyid = companyid;
		}

		public String getCompanyid() {
			return companyid;
		}

		private String id;

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String position_id;

		public void setPosition_id(String position_id) {
			this.position_id = position_id;
		}

		public String getPosition_id() {
			return position_id;
		}

		private String add_time;

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getAdd_time() {
			return add_time;
		}

		private String uid;

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUid() {
			return uid;
		}

		private String model_id;

		public void setModel_id(String model_id) {
			this.model_id = model_id;
		}

		public String getModel_id() {
			return model_id;
		}

		/**
		 * Null until setJob is called, because this class never creates the nested JobEntity
		 * itself.
		 */
		private JobEntity job;

		/**
		 * status and reason are free Strings, and no set of allowed values is enforced here.
		 */
		private String status;
		private String reason;

		public void setReason(String reason) {
			this.reason = reason;
		}

		public String getReason() {
			return reason;
		}

		private String resumetype;

		public void setResumetype(String resumetype) {
			this.resumetype = resumetype;
		}

		public String getResumetype() {
			return resumetype;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}

		public void setJob(JobEntity job) {
			this.job = job;
		}

		public JobEntity getJob() {
			return job;
		}

		/**
		 * setLogs keeps the caller's own list rather than a copy, and getLogs returns null if it
		 * was never set.
		 */
		private List<LogsEntity> logs;

		public void setLogs(List<LogsEntity> logs) {
			this.logs = logs;
		}

		public List<LogsEntity> getLogs() {
			return logs;
		}

		/**
		 * Posting details. Like its parent, it only stores values and checks nothing, so null or
		 * blank strings pass through as they are.
		 */
		public static class JobEntity {
			private String companyname;
			private String id;

			public void setId(String id) {
				this.id = id;
			}

			public String getId() {
				return id;
			}

			private String model_id;

			public void setModel_id(String model_id) {
				this.model_id = model_id;
			}

			public String getModel_id() {
				return model_id;
			}

			private String view;

			public void setView(String view) {
				this.view = view;
			}

			public String getView() {
				return view;
			}

			private String last_update_time;

			public void setLast_update_time(String last_update_time) {
				this.last_update_time = last_update_time;
			}

			public String getLast_update_time() {
				return last_update_time;
			}

			private String position_name;

			public void setPosition_name(String position_name) {
				this.position_name = position_name;
			}

			public String getPosition_name() {
				return position_name;
			}

			private String company_id;

			public void setCompany_id(String company_id) {
				this.company_id = company_id;
			}

			public String getCompany_id() {
				return company_id;
			}

			private String cooperation_level;

			public void setCooperation_level(String cooperation_level) {
				this.cooperation_level = cooperation_level;
			}

			public String getCooperation_level() {
				return cooperation_level;
			}

			private String work_address;

			public void setWork_address(String work_address) {
				this.work_address = work_address;
			}

			public String getWork_address() {
				return work_address;
			}

			private String job_type;

			public void setJob_type(String job_type) {
				this.job_type = job_type;
			}

			public String getJob_type() {
				return job_type;
			}

			private String qualifications;

			public void setQualifications(String qualifications) {
				this.qualifications = qualifications;
			}

			public String getQualifications() {
				return qualifications;
			}

			private String work_duty;

			public void setWork_duty(String work_duty) {
				this.work_duty = work_duty;
			}

			public String getWork_duty() {
				return work_duty;
			}

			private String treatment;

			public void setTreatment(String treatment) {
				this.treatment = treatment;
			}

			public String getTreatment() {
				return treatment;
			}

			private String quantity;

			public void setQuantity(String quantity) {
				this.quantity = quantity;
			}

			public String getQuantity() {
				return quantity;
			}

			private String salary;

			public void setSalary(String salary) {
				this.salary = salary;
			}

			public String getSalary() {
				return salary;
			}

			private String add_time;

			public void setAdd_time(String add_time) {
				this.add_time = add_time;
			}

			public String getAdd_time() {
				return add_time;
			}

			public void setCompanyname(String companyname) {
				this.companyname = companyname;
			}

			public String getCompanyname() {
				return companyname;
			}
		}

		/**
		 * One log entry, where only getAdd_time does more than return a field.
		 */
		public static class LogsEntity {
			private String id;

			public void setId(String id) {
				this.id = id;
			}

			public String getId() {
				return id;
			}

			private String model_id;

			public void setModel_id(String model_id) {
				this.model_id = model_id;
			}

			public String getModel_id() {
				return model_id;
			}

			/**
			 * Raw text as received, which must hold a whole number for getAdd_time to succeed.
			 */
			private String add_time;

			public void setAdd_time(String add_time) {
				this.add_time = add_time;
			}

			// add_time holds seconds; formatted as a readable date
			public String getAdd_time() {
				// Long.parseLong throws NumberFormatException for null, empty or non-numeric text,
				// and nothing in this getter catches it.
				Long t = Long.parseLong(add_time);
				// Multiplying by 1000 gives the millisecond value handed to the formatter, so a
				// stored "1500000000" arrives as 1500000000000. The pattern prints year, month and
				// day, then hours and minutes.
				return XDateUtil.getStringByFormat(t * 1000,
						"yyyy\u5e74MM\u6708dd HH:mm");
			}

			private String uid;

			public void setUid(String uid) {
				this.uid = uid;
			}

			public String getUid() {
				return uid;
			}

			private String jobrequestid;

			public void setJobrequestid(String jobrequestid) {
				this.jobrequestid = jobrequestid;
			}

			public String getJobrequestid() {
				return jobrequestid;
			}

			private String description;

			public void setDescription(String description) {
				this.description = description;
			}

			public String getDescription() {
				return description;
			}
		}
	}

}
