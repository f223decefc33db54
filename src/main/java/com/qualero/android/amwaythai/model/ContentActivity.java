package com.qualero.android.amwaythai.model;

/**
 * One row of the activity table: dates as "yyyy-MM-dd ..." text, times as "HHmmss" text and the
 * type as one of the six activity codes (DAYCLOSE, DAYMEET, METPROD, METSKILL, DAYDISC, DAYPROM).
 */
public class ContentActivity {

	private String title, place, type;
	/**
	 * These are kept as the text read from the table, and callers parse them. A start time of
	 * "093000" is 09:30:00, and the date text starts with "yyyy-MM-dd".
	 */
	private String startDate, endDate, startTime, endTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
