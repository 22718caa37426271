/*
 * Extends ServiceBaseRequest with three request values, a nullable globalInd, a long subtypeId and
 * an int id, each read and written through a plain accessor.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class ScreenFieldRequest extends ServiceBaseRequest{
	/**
	 * This is a boxed Boolean, so unlike the two primitives below it reads null when never set.
	 */
	private Boolean globalInd;
	private long subtypeId;
	private int id;
	public Boolean getGlobalInd() {
		return globalInd;
	}

	public void setGlobalInd(Boolean globalInd) {
		this.globalInd = globalInd;
	}

	public long getSubtypeId() {
		return subtypeId;
	}

	public void setSubtypeId(long subtypeId) {
		this.subtypeId = subtypeId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
