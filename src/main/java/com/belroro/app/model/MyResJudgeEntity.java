/*
 * Carries one record's identifiers, order number, two times and a set of named text sections such
 * as comment, resume, education, skill, memo and attach. Each is stored and returned as a String,
 * without checks. It implements Serializable, so the whole object can pass through Java
 * serialization.
 */
package com.belroro.app.model;

import java.io.Serializable;

/**
 * Every field is a String, so the object serializes as a whole, and adding a field whose type is
 * not Serializable would make writing it fail with NotSerializableException. No serialVersionUID
 * is declared, so the JVM computes one from the class shape, and changing the fields makes earlier
 * serialized instances unreadable.
 */
public class MyResJudgeEntity  implements Serializable{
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
	 * add_time and update_time are kept as text here, unlike the int times in OrderInfoEntity, and
	 * no parsing happens in this class.
	 */
	private String add_time;
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getAdd_time() {
		return add_time;
	}
	private String update_time;
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getUpdate_time() {
		return update_time;
	}
	private String uid;
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * order_sn is plain text that the class neither generates nor checks.
	 */
	private String order_sn;
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	private String comment;
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getComment() {
		return comment;
	}
	private String personal;
	public void setPersonal(String personal) {
		this.personal = personal;
	}
	public String getPersonal() {
		return personal;
	}
	private String resume;
	public void setResume(String resume) {
		this.resume = resume;
	}
	public String getResume() {
		return resume;
	}
	private String education;
	public void setEducation(String education) {
		this.education = education;
	}
	public String getEducation() {
		return education;
	}
	private String job;
	public void setJob(String job) {
		this.job = job;
	}
	public String getJob() {
		return job;
	}
	private String student;
	public void setStudent(String student) {
		this.student = student;
	}
	public String getStudent() {
		return student;
	}
	private String project;
	public void setProject(String project) {
		this.project = project;
	}
	public String getProject() {
		return project;
	}
	private String evaluate;
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	public String getEvaluate() {
		return evaluate;
	}
	private String skill;
	public void setSkill(String skill) {
		this.skill = skill;
	}
	public String getSkill() {
		return skill;
	}
	private String honor;
	public void setHonor(String honor) {
		this.honor = honor;
	}
	public String getHonor() {
		return honor;
	}
	private String memo;
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getMemo() {
		return memo;
	}
	private String interest;
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getInterest() {
		return interest;
	}
	private String self;
	public void setSelf(String self) {
		this.self = self;
	}
	public String getSelf() {
		return self;
	}
	private String attach;
	public void setAttach(String attach) {
		this.attach = attach;
	}
	public String getAttach() {
		return attach;
	}
	
}
