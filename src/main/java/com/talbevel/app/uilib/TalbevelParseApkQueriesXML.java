/*
 * Gathers the results in static fields shared by every instance, so they keep growing across
 * parses until other code clears them. The current query and module lists are created at each tag
 * element and then filled in place by the end events of its children. For example, <tag
 * id="3"><q>A</q><m>B</m></tag> adds "3" to versionIdArrayList, ["A"] to finalQueryArrayList and
 * ["B"] to finalTagArrayList.
 */
package com.talbevel.app.uilib;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
SAX handler collecting, per "tag" element, the texts of its "q" (query)
and "m" (module) child elements into static lists.
 */
public class TalbevelParseApkQueriesXML extends DefaultHandler {


    /**
     * versionIdArrayList, finalQueryArrayList and finalTagArrayList each gain one entry per tag
     * element, so the same index pairs a tag id with its query list and module list.
     */
    public static ArrayList<String> versionIdArrayList = new ArrayList<String>();

    public static ArrayList<ArrayList> finalQueryArrayList = new ArrayList<ArrayList>();


    public static ArrayList<String> tagArrayList = new ArrayList<String>();

    public static ArrayList<ArrayList> finalTagArrayList = new ArrayList<ArrayList>();


    /**
     * Query list of the most recent tag; it is null until the first tag element, so a q or m
     * before any tag throws NullPointerException.
     */
    private ArrayList<String> queryArrayList;


    private String elementValue = null;
    private Boolean elementOn = false;
    private boolean qStatus = false;
    private boolean mStatus=false;

    private int tagversion = 0;

    /**
     * Holds the text of the current q or m element, which SAX may deliver to characters in several
     * chunks.
     */
    private final StringBuilder mStringBuilder = new StringBuilder();


    /**
     ** This will be called when an opening tag is found
     **/
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {


        elementOn = true;

        // Clearing the buffer at every start tag keeps text from an earlier element out of the
        // next one.
        mStringBuilder.setLength(0);

        //When Tag elementName found in XML
        if (localName.equals("tag")) {

            String idTagResponse = atts.getValue("id");

            versionIdArrayList.add(idTagResponse);

            // An id that is not an integer throws NumberFormatException, which ends the parse.
            tagversion = Integer.parseInt(idTagResponse);

            // Both new lists are appended to their outer lists at once, so later q and m children
            // fill them in place.
            queryArrayList = new ArrayList<String>();

            finalQueryArrayList.add(queryArrayList);

            tagArrayList=new ArrayList<>();

            finalTagArrayList.add(tagArrayList);

           System.out.println("query_parser a value is for tag -----------> " + idTagResponse);
        }


        //When Tag Query found in XML
        if (localName.equals("q")) {
            qStatus = true;
            System.out.println("query_parser element value in statessssss_ ." + elementValue);
        }

        //When Tag Module found in XML
        if (localName.equals("m")) {
            mStatus = true;
            System.out.println("apk query parser for service module change ---> " + elementValue);
        }


    }

    /**
     ** This will be called when a closing tag is found
     **/
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {


        elementOn = false;

        // Trimmed, so surrounding whitespace is dropped: " A " is stored as "A".
        elementValue = mStringBuilder.toString().trim();

        if (localName.equals("q")) {
            queryArrayList.add(elementValue);
            qStatus = false;
        }
        if (localName.equals("m")) {
            tagArrayList.add(elementValue);
            mStatus = false;
        }
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

        if (elementOn) {
            elementValue = new String(ch, start, length);
            System.out.println("query_parser element value is--> " + elementValue);
        }

        // Text is buffered only between the start and end of a q or m element; elementValue here
        // holds only the latest chunk and is overwritten in endElement.
        if (qStatus) {
            System.out.println("query_parser a value is---> " + elementValue);
            mStringBuilder.append(ch, start, length);
        }
        if (mStatus) {
            System.out.println("apk query_parser m value is---> " + elementValue);
            mStringBuilder.append(ch, start, length);
        }

    }


}
