package com.prilelix.arabic.name.parsing;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns RSS items or Atom entries into Articles. State carries over between
 * parses, so use one instance per feed.
 */
public class RSSHandler extends DefaultHandler {
     private Article currentArticle = null;
     private List<Article> articleList = new ArrayList<Article>();
     private String feedUrl;
     private String myLink;
     private int articlesAdded = 0; 
     private int feedLimit = 15; 
     StringBuffer chars = new StringBuffer();
     private String feedLogo = null;
    
     @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        
         // The buffer restarts at every start tag. An element's text therefore excludes any text
         // that came before a nested child.
         chars = new StringBuffer();
         
         // Atom links carry the URL in "href". Otherwise myLink is null, and endElement falls back
         // to the element text.
         if (localName.equalsIgnoreCase("link") && atts != null && atts.getLength() > 0){
             myLink = atts.getValue("href");
         } else {
             
             myLink = null;
         }
         
         // Each item or entry gets its Article when it opens, so its fields land in it.
         if (localName.equalsIgnoreCase("item") || localName.equalsIgnoreCase("entry")) {
             currentArticle = new Article();
             currentArticle.setFeedUrl(feedUrl);
         }
    }
    
    @Override
    public void endElement( String uri, String localName, String qName)throws SAXException {
        
        // A url or logo element outside the items becomes the image for every article stored
        // after it.
        if (currentArticle == null && (localName.equalsIgnoreCase("url") || localName.equalsIgnoreCase("logo"))){
            feedLogo = chars.toString();
        }
        
        // An Article is stored when its item or entry closes. Elements outside items, such as
        // the channel's own title, then find no Article and go nowhere.
        if (localName.equalsIgnoreCase("item") || localName.equalsIgnoreCase("entry")) {
            if (currentArticle != null){
                if (feedLogo != null){
                    currentArticle.setImgLink(feedLogo); 
                }
                articleList.add(currentArticle);
                articlesAdded++;
            }
            currentArticle = null;
            // abort parsing once the requested number of articles is collected
            if (articlesAdded == feedLimit){
                throw new SAXException ();
            }
        }
        
        // Between an item's opening and closing tags, its fields go into its Article.
        if (currentArticle != null){
            if (localName.equalsIgnoreCase("title")) {
                currentArticle.setTitle(chars.toString());
            } else if (localName.equalsIgnoreCase("description") || localName.equalsIgnoreCase("summary")) {
                if(chars != null){
                    currentArticle.setDescription(chars.toString());
                } else {
                    currentArticle.setDescription("");
                }
            } else if (localName.equalsIgnoreCase("pubDate") || localName.equalsIgnoreCase("dc:date") || localName.equalsIgnoreCase("published") || localName.equalsIgnoreCase("date")){
                currentArticle.setPubDate(chars.toString());
            } else if (localName.equalsIgnoreCase("encoded")){
                currentArticle.setEncodedContent(chars.toString());
            } else if (localName.equalsIgnoreCase("guid")){
                currentArticle.setGuid(chars.toString());
            } else if (localName.equalsIgnoreCase("link") && currentArticle.getUrl() == null){
                
                if (myLink != null){
                    currentArticle.setUrl(myLink);
                } else {
                    currentArticle.setUrl(chars.toString());
                }
            }
        }
    
    }
    
    @Override
    public void characters(char ch[], int start, int length) { 
         // A parser may deliver one text node in several chunks, so they are appended.
         chars.append(new String(ch, start, length));    
    }
    
    /**
     * Returns whatever was collected. Errors are logged rather than thrown, except failures inside
     * the retry, which reach the caller.
     */
    public List<Article> getLatestArticles(String feedUrlString, int limit) throws Exception {
        try {   
            
            feedLimit = limit;
            feedUrl = feedUrlString; 
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // localName is only filled in by a namespace-aware parser.
            spf.setNamespaceAware(true);
            // External entities are turned off, so a feed cannot make the parser fetch other files
            // or URLs.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
    
            XMLReader xr = sp.getXMLReader();
            URL url = new URL(feedUrlString);
            
            xr.setContentHandler(this);
            xr.parse(new InputSource(url.openStream()));
      
        } catch (IOException e) {
            Log.e("RSS Handler IO", e.getMessage() + " >> " + e.toString()); 
        } catch (SAXException e){
            // Equality means the deliberate stop in endElement. With limit 15, the stop comes once
            // the 15th article is added.
            if (articlesAdded == feedLimit) {
                //we're good, parsing is done
            } else {
                Log.e("RSS Handler SAX", e.toString()); 
                
                // The retry parses from the start, so what the failed parse found is dropped first.
                articleList.clear();
                articlesAdded = 0;
                currentArticle = null;
                SAXParserFactory spf = SAXParserFactory.newInstance();
                spf.setNamespaceAware(true);
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser sp = spf.newSAXParser();
        
                XMLReader xr = sp.getXMLReader();
                URL url = new URL(feedUrlString);
                
                // retry with the whole body read into memory and trimmed of surrounding whitespace
                BufferedInputStream bis = new BufferedInputStream(url.openStream());          
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                // Copies one byte at a time until read() returns -1 at end of stream.
                int result = bis.read();
                while(result != -1) {
                  byte b = (byte)result;
                  buf.write(b);
                  result = bis.read();
                }
                bis.close();
                
                xr.setContentHandler(this);
                // ISO-8859-1 maps each byte to one char and back, so trimming leading whitespace,
                // which is not allowed before an XML declaration, keeps the feed's own bytes and
                // the parser reads them in the charset that the feed declares.
                try {
                    xr.parse(new InputSource(new ByteArrayInputStream(buf.toString("ISO-8859-1").trim().getBytes("ISO-8859-1"))));
                } catch (SAXException stop) {
                    // The deliberate stop at the limit ends the retry as it ends the first parse.
                    if (articlesAdded != feedLimit) {
                        throw stop;
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            Log.e("RSS Handler Parser Config", e.toString()); 
            // Records the failing feed link as an analytics event.
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("link", feedUrlString);
            FlurryAgent.logEvent("Exception - Feed link", parameters);
        } catch(Exception e) {
            Log.e("RSS Handler Parser - unknown exception", e.toString()); 
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("link", feedUrlString);
            FlurryAgent.logEvent("Exception - Feed link", parameters);
        }
        
        return articleList;
    } 
}
