/*
 * Robolectric tests of Article built from small JSON strings: empty strings for missing text, img
 * tag parsing with and without sizes, and sameness by path.
 */
package com.meldafen.scienceToday;

import com.meldafen.scienceToday.feed.Article;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private static Article article(String json) throws Exception {
        return new Article(new JSONObject(json));
    }

    @Test
    public void readsTheImageTagAndLeavesMissingTextEmpty() throws Exception {
        // org.json accepts the single-quoted keys and values, which keeps the JSON readable inside
        // Java strings.
        Article article = article("{'title': 'T', 'path': 'p', 'image': '<img src=\"http://x/a.png\" width=\"600\" height=\"400\"/>'}");
        assertEquals("", article.byline);
        assertEquals("", article.imageCredit);
        assertEquals(600, article.getPrimaryImage().width);
        assertEquals(400, article.getPrimaryImage().height);
        assertEquals("http://x/a.png", article.getLargeImageUrl());
        // The tag has no alt attribute, so the caption comes back empty.
        assertEquals("", article.getPrimaryImageCaption());
    }

    @Test
    public void anImageTagWithoutASizeStillGivesItsUrlAndCaption() throws Exception {
        // With no image key there is nothing to parse, and the result is null.
        assertNull(article("{'title': 'T'}").getPrimaryImage());
        Article noSize = article("{'image': '<img src=\"http://x/a.png\" width=\"wide\" alt=\"A\"/>'}");
        // A non-numeric width and a missing height still parse, and the absent height stays 0.
        assertEquals(0, noSize.getPrimaryImage().height);
        assertEquals("http://x/a.png", noSize.getLargeImageUrl());
        assertEquals("A", noSize.getPrimaryImageCaption());
    }

    @Test
    public void articlesAreTheSameWhenTheirPathsAre() throws Exception {
        assertTrue(article("{'path': 'p', 'title': 'A'}").isSameAs(article("{'path': 'p', 'title': 'B'}")));
        assertFalse(article("{'path': 'p'}").isSameAs(article("{'path': 'q'}")));
    }
}
