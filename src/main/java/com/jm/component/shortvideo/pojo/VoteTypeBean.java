package com.jm.component.shortvideo.pojo;

import java.io.Serializable;

/**
 * One vote button: its image and the link it opens.
 */
public class VoteTypeBean implements Serializable {
    public String voteTypeNameUrl;
    public String voteTypeUrl;
}
