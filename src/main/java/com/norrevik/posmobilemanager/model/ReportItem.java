package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model từng báo cáo.
 */
public class ReportItem implements Serializable {
    /**
     * Nhóm báo cáo chứa report này.
     */
    @SerializedName("ReportGroupId")
	private String reportGroupId = "";
    /**
     * Mã báo cáo.
     */
    @SerializedName("ReportId")
	private String reportId = "";
    /**
     * Tên báo cáo.
     */
    @SerializedName("ReportName")
	private String reportName = "";

	/**
	 * Replaces a null left by Gson with "" on first read, so callers never get null.
	 */
	public String getParentId() {
		if (parentId == null) {
			parentId = "";
		}
		return parentId;
	}

    @SerializedName("ParentId")
	private String parentId = "";

	/**
	 * Same null-to-"" rule as getParentId.
	 */
	public String getReportId() {
		if (reportId == null) {
			reportId = "";
		}

		return reportId;
	}
}
