package com.evsanor.singapore.bean;

/**
 * One emoji: its drawable id, drawable name and the text it stands for, e.g. "[微笑]".
 */
public class ChatEmoji {
	private int id;
	private String faceName;
	private String character;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFaceName() {
		return faceName;
	}
	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
	public String getCharacter() {
		return character;
	}
	public void setCharacter(String character) {
		this.character = character;
	}
}
