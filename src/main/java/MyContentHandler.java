import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * This handler collects eight fields per entry and appends one comma-separated line per entry to a
 * dump file. Each parsed document moves on to the next dump file.
 */
public class MyContentHandler implements ContentHandler
{
    /**
     * Mono starts out true, so fields seen before any <mono> element are stored in the mono slots.
     */
    private boolean mono = true;
    private boolean transfer = false;

    private int collecting = -1; // determines if we need to collect characters in characters() or not; it is the index in entry[] that we are collecting for

    private String[] entry = new String[8];
	/*
	0 - canForm
	1 - language
	2 - ptOfSpeech
	3 - subjField
	4 - transCanForm
	5 - transLanguage
	6 - transPtOfSpeech
	7 - transSubjField
	 */

    private String collectingWhat( int i )
    {
        switch( i )
        {
            case 0:
                return "canForm";
            case 1:
                return "language";
            case 2:
                return "ptOfSpeech";
            case 3:
                return "subjField";
            case 4:
                return "transCanForm";
            case 5:
                return "transLanguage";
            case 6:
                return "transPtOfSpeech";
            case 7:
                return "transSubjField";
            default:
                return "";
        }
    }

    private int collectingWhat( String s )
    {
        if( s.equals( "canForm" ) ) return 0;
        if( s.equals( "language" ) ) return 1;
        if( s.equals( "ptOfSpeech" ) ) return 2;
        if( s.equals( "subjField" ) ) return 3;
        if( s.equals( "transCanForm" ) ) return 4;
        if( s.equals( "transLanguage" ) ) return 5;
        if( s.equals( "transPtOfSpeech" ) ) return 6;
        if( s.equals( "transSubjField" ) ) return 7;
        return -1;
    }

    private String OLIF_DUMP1 = "olif0_dump.txt";
    private String OLIF_DUMP2 = "olif1_dump.txt";
    private int FILENUM = -1; // FILENUM determines which entries will go in which dumpfile

    private String getCurrentFile()
    {
        switch( FILENUM )
        {
            case 0:
                return OLIF_DUMP1;
            case 1:
                return OLIF_DUMP2;
            default:
                return "";
        }
    }


    public void setDocumentLocator( Locator locator )
    {
    }

    public void startDocument() throws SAXException
    {
        // The first document goes to olif0_dump.txt and the second to olif1_dump.txt. A third gets
        // an empty file name, which cannot be opened, and ends the JVM.
        FILENUM++;
        for( int i = 0; i <= 7; i++ )
        {
            entry[i] = ""; // clears the entry strings
        }


        // clear the current dump file
        OutputStreamWriter out1 = null;
        try
        {
            out1 = new OutputStreamWriter( new FileOutputStream( getCurrentFile() ), "UTF8" );
            // Opening without append already truncates the file. Writing an empty string leaves it
            // empty for this document's entries.
            out1.write( "" );
            out1.close();
        }
        catch( FileNotFoundException e1 )
        {
            System.err.println( "File Not Found:" + e1 );
            // This ends the whole JVM with status 1.
            System.exit( 1 );
        }
        catch( IOException opse )
        {
            System.err.println( "IOException thrown: " + opse );
            System.exit( 1 );
        }

        System.out.print( "\nValidating " + getCurrentFile() );
    }

    public void endDocument() throws SAXException
    {
        System.out.println( ".............Validated!" ); //got a doc ending
    }

    public void characters( char[] chars, int start, int length ) throws SAXException
    {
        if( collecting != -1 )
        {
            // SAX may deliver one text node in several chunks, so the pieces are concatenated
            // rather than replaced.
            entry[collecting] += String.valueOf( chars, start, length ); // collect the characters in that particular element, concatenating with the existing string if there is one
        }
    }

    public void startElement( String namespaceURI, String localName, String qName, Attributes atts ) throws SAXException
    {
        String tag;

        if( qName.equals( "mono" ) )
        {
            mono = true;
            return;
        }
        if( qName.equals( "transfer" ) )
        {
            transfer = true;
            return;
        }
        if( transfer || mono )
        {
            tag = qName;
            // Transfer is checked first, so while inside <transfer> the transfer slots win even if
            // mono is still set. Inside it, "canForm" becomes "transCanForm".
            if( transfer )
            {
                String upperCase = qName.substring( 0, 1 ).toUpperCase(); //for transfer, the tag gets its first letter capitalized
                tag = "trans" + upperCase + qName.substring( 1 );
            }
            // Tags outside the eight known names give -1, which stops collecting.
            collecting = collectingWhat( tag ); //just returns a number of the tag
        }
        else
        {
            collecting = -1; // we're not collecting anything
        }
        /*
         * Ok, just FYI, collecting is an instance variable because
         * 		a) there seems to be no way to easily pass multiple variables
         * 			to characters().
         * 		b) This does, though, assume that the XML will be perfect
         * 			and in order. There can not be two metadata tags in an entry,
         * 			nor can there be an ordering like this:
         * 			<langCode>
         * 				string
         * 			</canForm>
         * 			Presumably, the XML will always be in an order that is
         * 			allowed by the DTD and will not have the tags overlapping.
         *
         */
    }

    public void endElement( String namespaceURI, String localName, String qName ) throws SAXException
    {
        // Any end tag stops collecting, so text after a nested child element's end is not stored.
        collecting = -1; // we're not collecting anything any more

        if( qName.equals( "mono" ) )
        {
            mono = false;
        }
        if( qName.equals( "transfer" ) )
        {
            transfer = false;
        }

        if( qName.equals( "entry" ) )
        { // when we get to the end of an entry, dump the info we collected into some dump files
            // The slots are cleared after each dump, so a field missing from the next entry is
            // written as an empty string.
            DumpEntry();

            // clean up the strings
            entry[0] = "";
            entry[1] = "";
            entry[2] = "";
            entry[3] = "";
            entry[4] = "";
            entry[5] = "";
            entry[6] = "";
            entry[7] = "";
        }
    }

    public void DumpEntry()
    {

        OutputStreamWriter out = null;
        //try to write this entry to a file
        try
        {
            // Append mode keeps the earlier entries of the same document.
            out = new OutputStreamWriter( new FileOutputStream( getCurrentFile(), true ), "UTF8" );
            // The fields are joined with ", ". A field that itself contains a comma will shift the
            // columns for any reader that splits on commas.
            out.write( entry[0] + ", " + entry[1] + ", " + entry[2] + ", " + entry[3] + ", " + entry[4] + ", " + entry[5] + ", " + entry[6] + ", " + entry[7] + "\n" );
            out.close();
        }
        //Catch exception if any
        catch( FileNotFoundException e1 )
        {
            System.err.println( "File Not Found" );
            System.exit( 1 );
        }
        catch( IOException opse )
        {
            System.err.println( "IOException thrown: " + opse );
            System.exit( 1 );
        }

    }


    public void ignorableWhitespace( char[] chars, int start, int length ) throws SAXException
    {
        System.out.println( "Got some ignorable white space" );
    }

    public void processingInstruction( String target, String data ) throws SAXException
    {
        System.out.println( "Got a processing instruction" );
    }

    public void startPrefixMapping( String prefix, String uri ) throws SAXException
    {
        System.out.println( "Started mapping prefix " + prefix + " to URI " + uri );
    }

    public void endPrefixMapping( String prefix ) throws SAXException
    {
        System.out.println( "Stopped mapping prefix " + prefix );
    }

    public void skippedEntity( String name ) throws SAXException
    {
        System.out.println( "Skipped entity " + name );
    }
}
