package com.uc.infoflow.yunos.business.media.mediaplayer;

/**
 * What the list of a PlayInfo holds: the album's episodes or videos related to the one asked about.
 */
public enum EpisodeListType {
    EPISODES,
    RELATED
}
