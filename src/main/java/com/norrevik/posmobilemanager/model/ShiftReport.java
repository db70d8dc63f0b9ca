/*
 * Pairs a shift (PmShift) with its summary report (SummaryReport), both read from one JSON object.
 * Either one is null if its key is missing.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShiftReport implements Serializable {
	@SerializedName("summary_report")
	private SummaryReport summaryReport;
	@SerializedName("pm_shift")
	private PmShift pmShift;
	
	public PmShift getPmShift() {
		return pmShift;
	}
	
	public SummaryReport getSummaryReport() {
		return summaryReport;
	}
}
