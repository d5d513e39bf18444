/*
 * Groups resume items under one name for row-based display, where position 0 yields the name and
 * later positions yield the items.
 */
package com.belroro.app.model;

import java.util.ArrayList;
import java.util.List;

public class ReVIewResumeEntity {
	public String mName;
	public List<ResumeContextEntity> resume;

	public ReVIewResumeEntity(String mName) {
		resume = new ArrayList<ResumeContextEntity>();
		this.mName = mName;
	}

	public void addItem(ResumeContextEntity pItem) {
		resume.add(pItem);
	}

	/**
	 * Adds one for the name row, so three items give 4 while an empty list gives 0.
	 */
	public int getItemCount() {
		if (resume.size() == 0) {
			return 0;
		}
		return resume.size() + 1;
	}

	public String getItem(int pPosition) {
		if (pPosition == 0) {
			return mName;
		} else {
			return resume.get(pPosition - 1).value;
		}
	}

	public String getTitle(int pPosition) {
		if (pPosition == 0) {
			return mName;
		} else {
			return resume.get(pPosition - 1).pname;
		}
	}

}
