package com.meldafen.scienceToday.feed.images;

import com.meldafen.scienceToday.feed.ImageInfo;

import java.text.SimpleDateFormat;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that keeps the attributes of the img tag; a later img tag overwrites an earlier one.
 */
public class ImageInfoXmlHandler extends DefaultHandler {
    
    private ImageInfo imageInfo = new ImageInfo();
    
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
    
    public ImageInfoXmlHandler () {
    
    }
    
    public ImageInfo getImageInfo() {
        return imageInfo;
    }
    
    // Called by the parser for each start tag; records the attributes of an img tag
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        
        if ( qName.equalsIgnoreCase("img") ) {
            try {
                imageInfo.width = Integer.parseInt(attributes.getValue("width"));
                imageInfo.height = Integer.parseInt(attributes.getValue("height"));
            } catch (NumberFormatException e) {
                // A missing or non-integer width or height leaves the size unknown; src and alt
                // are still read.
            }
            // Src and alt stay null when the tag has no such attribute.
            imageInfo.url = attributes.getValue("src");
            imageInfo.caption = attributes.getValue("alt");
        }
        
    }
    
}
