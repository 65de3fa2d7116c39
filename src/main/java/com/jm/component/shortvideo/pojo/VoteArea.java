package com.jm.component.shortvideo.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A video's vote menu: its icon and buttons.
 */
public class VoteArea implements Serializable {
    public String voteImgUrl;
    public List<VoteTypeBean> voteType;
}
