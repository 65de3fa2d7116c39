/*
 * Serializable bean of room data: text fields such as title, nickname, tag and content, several
 * URL strings, and numeric fields such as count, level, rank, score, state and a long timestamp.
 * Each field has a plain getter and setter with no checks or conversions. The only non-default
 * starting value is index, which the constructor sets to -1.
 */
package com.jm.android.jmav.data;

import java.io.Serializable;

public class RoomInfo implements Serializable{
    /**
     * Strings are stored exactly as given, so null and empty values pass through the getters
     * unchanged.
     */
    private String title;
    private String avatarUrl;
    private String extra;
    private String url;
    private String imageUrl;
    private String nickname;
    private String tag;
	private String content;
	private String badge;
	/**
	 * The numeric setters take any int, negatives included, with no range check.
	 */
	private int count;
	private int level;
	private int rank;
	private int duration;
	private int score;
	/**
	 * Unlike the other numeric fields this is a long, so it can hold values beyond the int range.
	 */
	private long timestamp;
    private int state;
    /**
     * Starts at -1 from the constructor, while every other int starts at 0 and every String starts
     * as null.
     */
    private int index;

	public RoomInfo() {
		this.index = -1;
	}
    
    public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Any int is accepted; setting -1 returns the field to its freshly constructed value.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
