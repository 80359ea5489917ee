/*
 * Copies a feed JSON object into public fields at construction, then parses the img markup in the
 * image field on first request into an ImageInfo that the caption and large-url getters read.
 * Those getters turn a missing image or attribute into an empty string, while the small url is the
 * raw thumbnail field. Articles are matched by path alone.
 */
package com.meldafen.scienceToday.feed;

import android.util.Log;

import com.meldafen.scienceToday.feed.images.ImageInfoXmlHandler;

import org.json.JSONObject;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * One feed item; text fields missing from the feed are empty strings.
 */
public class Article {
    public String title;
    public String path;
    public String category;
    /**
     * optInt gives 0 when category_index is absent or not a number.
     */
    public int categoryIndex;
    public String contentType;
    public String byline;
    public String summary;
    public String body;
    public String imageCredit;
    public String youtubeId;
    private String image;
    private String thumbnail;
    private ImageInfo primaryImage;

    public Article(JSONObject json) {
        this.title = json.optString("title");
        this.path = json.optString("path");
        this.category = json.optString("category");
        this.categoryIndex = json.optInt("category_index");
        this.contentType = json.optString("content_type");
        this.byline = json.optString("byline");
        this.summary = json.optString("summary");
        this.body = json.optString("body");
        this.imageCredit = json.optString("image_credit");
        this.youtubeId = json.optString("youtube_id");
        this.image = json.optString("image");
        this.thumbnail = json.optString("thumbnail");
    }

    // Parses the img tag once; null when the article has none or it cannot be read
    public ImageInfo getPrimaryImage() {
        // Only a successful parse is kept. When the tag fails to parse, primaryImage stays null
        // and every later call parses the same string again.
        if (this.primaryImage == null && !this.image.isEmpty()) {
            try {
                ImageInfoXmlHandler handler = new ImageInfoXmlHandler();
                SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(this.image)), handler);
                this.primaryImage = handler.getImageInfo();
            } catch (Exception e) {
                Log.i("Sam", "Unreadable image tag: " + this.image);
            }
        }
        return this.primaryImage;
    }

    public String getPrimaryImageCaption() {
        ImageInfo info = this.getPrimaryImage();
        return (info == null || info.caption == null) ? "" : info.caption;
    }

    public String getLargeImageUrl() {
        ImageInfo info = this.getPrimaryImage();
        return (info == null || info.url == null) ? "" : info.url;
    }

    public String getSmallImageUrl() {
        return this.thumbnail;
    }

    public boolean isSameAs(Article other) {
        // Compares paths only, so articles with path p and titles A and B count as the same. Two
        // articles with no path both hold empty paths and also match.
        return other != null && this.path.equals(other.path);
    }
}
