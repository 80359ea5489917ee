package com.meldafen.scienceToday.feed;

/**
 * Size, address and caption of an article's image, as read from its img tag.
 */
public class ImageInfo {
    /**
     * They stay 0 when the tag gives no size, as the article test checks.
     */
    public int width;
    public int height;
    public String url;
    public String caption;
}
