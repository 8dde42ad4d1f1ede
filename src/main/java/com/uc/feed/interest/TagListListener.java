package com.uc.feed.interest;

import java.util.List;

/**
 * Given the interest tags.
 */
public interface TagListListener {
    void onTagListLoaded(List tags);
}
