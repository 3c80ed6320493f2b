package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filled-in classified option; the list is sent as JSON (options of do_post_classified).
 * On the forum post page it also describes the option to fill in: title, whether it is required
 * (1), its current value, a description and its choices.
 */
public class OptionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String optionid;
	private String type;
	private String expiration;
	private ArrayList<String> text;
	// The forum post page (getPrePost's forumOptionlist) also reads these.
	private String title;
	private int required;
	private String value;
	private String description;
	private List<ChoiceItem> choices_items;
	public String getOptionid() {
		return optionid;
	}
	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getExpiration() {
		return expiration;
	}
	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}
	public ArrayList<String> getText() {
		return text;
	}
	public void setText(ArrayList<String> text) {
		this.text = text;
	}
	public String getTitle() {
		return title;
	}
	public int getRequired() {
		return required;
	}
	public String getValue() {
		return value;
	}
	public String getDescription() {
		return description;
	}
	public List<ChoiceItem> getChoices_items() {
		return choices_items;
	}

	/**
	 * A choice of a radio, checkbox or select option: its label, its value, whether it is chosen,
	 * and the second-level choices of a two-level select (null for one level).
	 */
	public static class ChoiceItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String value;
		private boolean checked;
		private List<ChoiceItem> subChoicesItems;
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
		public boolean isChecked() {
			return checked;
		}
		public List<ChoiceItem> getSubChoicesItems() {
			return subChoicesItems;
		}
	}
}
