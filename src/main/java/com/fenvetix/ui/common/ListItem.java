package com.fenvetix.ui.common;

/**
 * One row of the choice lists: a title, a summary line, an optional right-hand text and the value
 * reported for the row.
 */
public class ListItem {
	private String title;
	private String summary;
	private String value;
	private boolean checked;
	private String rightText;
	private String rightTextHint;

	/**
	 * A null summary is stored as "", since the adapters compare it with "".
	 */
	public ListItem(String title, String summary, String value, boolean checked) {
		this.title = title;
		this.summary = summary == null ? "" : summary;
		this.value = value;
		this.checked = checked;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getValue() {
		return value;
	}

	public boolean isChecked() {
		return checked;
	}

	public String getRightText() {
		return rightText;
	}

	public String getRightTextHint() {
		return rightTextHint;
	}
}
