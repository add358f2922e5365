package com.syderio.pokerking.api.dto;

/**
 * A user message as the LASTMESSAGE reply carries it (fastjson bean): id, type (1 bonus,
 * 3 friend request, 5 friend accepted, others HTML text), content and the sending user's id.
 */
public class MessageInfo {
	/**
	 * Boxed, so a reply without an id leaves it null.
	 */
	private Long id;
	private int type;
	private String content;
	/**
	 * Primitive, so an absent value reads as 0.
	 */
	private long fromUser;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getFromUser() {
		return fromUser;
	}

	public void setFromUser(long fromUser) {
		this.fromUser = fromUser;
	}
}
