import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.StringTokenizer;

//-----------------------------------------------------------------------
// Copies the entries listed in the temp logos file out of the original
// logos file into a new OLIF file.

public class DumpMissingLogosEntries
{
    private String ORIGINAL_LOGOS_FILE = "";
    private String TEMP_LOGOS_FILE = ""; //Missing_Logos_Entries.txt
    private String OUTPUT_FILE = "";

    public DumpMissingLogosEntries( String originalLogosFile, String tempLogosFile, String outputFile )
    {
        ORIGINAL_LOGOS_FILE = originalLogosFile;
        TEMP_LOGOS_FILE = tempLogosFile;
        OUTPUT_FILE = outputFile;
    }

    public boolean run()
    {
        System.err.print( "\nCreating Olif file: " + OUTPUT_FILE + ".  This may take a few minutes.\n" );
        long startTime = System.currentTimeMillis(); //Represents the number of milliseconds between the current time and January 1, 1970
        System.err.println( "***Test: start time: " + startTime );

        //--------------------------------------------------------------------------------
        //------------------------CREATE THE DATA METHOD------------------------
        //--------------------------------------------------------------------------------

        //--------------------------------------------------------------------------------
        //read in the temp logos file
        //--------------------------------------------------------------------------------
        char[] tempFileChars = null;
        try
        {
            File inputFile = new File( TEMP_LOGOS_FILE ); //open the temp logos file for reading
            InputStreamReader inputFileStream = new InputStreamReader( new FileInputStream( inputFile ), "UTF8" );
            tempFileChars = new char[ (int)( inputFile.length() ) ]; //make a char array big enough to fit the temp logos file
            inputFileStream.read( tempFileChars, 0, tempFileChars.length ); //read the temp logos file into the char array
            inputFileStream.close(); //close the temp logos file
            // The temp file is removed only when the JVM exits normally.
            inputFile.deleteOnExit(); //delete the temp logos file when the JVM exits
        }
        catch( Exception ex )
        {
            System.err.println("Exception reading Missing_Logos_Entries.txt");
            return false;
        }
        //convert to a string and remove leading and trailing white space
        String fileToString = String.valueOf( tempFileChars ).trim();
        //set the tokenizer to tokenize based on commas and new lines
        StringTokenizer tempFileTokenizer = new StringTokenizer( fileToString, ",\n" );
        //------------------------
        //get the original logos file
        //------------------------
        char[] originalFileChars = null;
        try
        {
            File inputFile = new File( ORIGINAL_LOGOS_FILE );
            InputStreamReader inputFileStream = new InputStreamReader( new FileInputStream( inputFile ), "UTF8" );
            originalFileChars = new char[ (int)( inputFile.length() ) ];
            inputFileStream.read( originalFileChars, 0, originalFileChars.length );
            inputFileStream.close();
        }
        catch( Exception ex )
        {
            System.err.println( "Exception reading " + ORIGINAL_LOGOS_FILE + "\n" + ex );
            return false;
        }
        //--------------------------------------------------------------------------------
        //write data into a data output stream
        //--------------------------------------------------------------------------------
        //write the header of the output file
        if( writeHeader( OUTPUT_FILE ) == false ) //write the olf header into the output file
        {
            return false;
        }
        //for each token in the temp file, go get the desired entry from the original logos file
        String originalLogosFileToString = String.valueOf( originalFileChars );
        //loop variables
        String token1 = null;
        String token2 = null;
        int entryCounter = 0;
        int entryEndPosition = 0;
        // The temp file must hold tokens in pairs, a word and then a language code, split on
        // commas and newlines; an odd count makes the second nextToken() throw.
        while( tempFileTokenizer.hasMoreTokens() ){
            token1 = tempFileTokenizer.nextToken();
            token1 = token1.trim();
            token2 = tempFileTokenizer.nextToken();
            token2 = token2.trim();
            //get the start of the entry, searching on from where the previous entry ended
            String matchWord = "<canForm>" + token1 + "</canForm>";
            // The search starts where the previous entry ended, so the temp file must list entries
            // in the order they occur in the original file.
            int matchWordLocation = originalLogosFileToString.indexOf( matchWord, entryEndPosition );
            if( matchWordLocation == -1 ) //the word is not in the original file, so there is no entry to copy
            {
                continue;
            }
            // For "fr", the entry taken is the one around the next plain occurrence of the word
            // after its canForm match, not the one around the canForm itself.
            if( token2.equalsIgnoreCase( "fr" ) ){
                matchWord = token1; //<-- for French, just need to reset the matchWord, so can reuse the rest of the existing code below
                matchWordLocation = originalLogosFileToString.indexOf( matchWord, matchWordLocation + 1 );
            }
            // The "<entry>" tag must begin within 60 characters before the match. For a match at
            // 1000 the search starts at 940 and takes the first "<entry>" from there. If the gap
            // is larger, the following entry is found instead.
            int start = originalLogosFileToString.indexOf( "<entry>", matchWordLocation - 60 );
            //get the end of the entry
            entryEndPosition = originalLogosFileToString.indexOf( "</entry>", start ) + 8; //<-- keeps track of where the previous entry ended
            String entry = originalLogosFileToString.substring( start, entryEndPosition );
            //write the entry to the output file
            try
            {
                // Append mode is needed so the header and the entries already written are kept.
                OutputStreamWriter outputStream = new OutputStreamWriter( new FileOutputStream( OUTPUT_FILE, true ), "UTF8" );
                outputStream.write( entry + "\n" );
                outputStream.close();
            }
            catch( Exception ex )
            {
                System.out.println( "Exception writing " + OUTPUT_FILE + "\n" + ex );
            }
            // The count goes up even when the write above failed.
            entryCounter++;
        }

        //write the footer to the output file
        if( writeFooter( OUTPUT_FILE, entryCounter ) == false )
        {
            return false;
        }

        //--------------------------------------------------------------------------------
        //------------------------END OF THE CREATE THE DATA METHOD------------------------
        //--------------------------------------------------------------------------------

        long endTime = System.currentTimeMillis(); //Represents the number of milliseconds between the current time and January 1, 1970
        System.err.println( "***Test:   end time: " + endTime );
        // Integer division drops any part of a second.
        System.err.println( "******Total time taken (s): " + ( ( endTime - startTime ) / 1000 ) );

        System.err.println( ".................Done!" );
        return true;
    }

    public boolean writeHeader( String fileName )
    {
        try
        {

            OutputStreamWriter dumpFileWriter = new OutputStreamWriter( new FileOutputStream( fileName ), "UTF8" );
            dumpFileWriter.write( "<?xml version=\"1.0\" ?>\n" );
            dumpFileWriter.write( "<olif OlifVersion=\"2.1, April 2002\">\n" );
            dumpFileWriter.write( " <header CreaTool=\"OlifCompare\" CreatToolVersion=\"1\" " );
            dumpFileWriter.write( "OrigFormat=\"text\" AdminLang=\"EN\" CreaDate=\"" );
            Calendar d = Calendar.getInstance();
            int month = d.get( Calendar.MONTH ) + 1;	//Calendar months start from 0
            int year = d.get( Calendar.YEAR );
            int day = d.get( Calendar.DAY_OF_MONTH );
            int hour = d.get( Calendar.HOUR_OF_DAY );
            int minute = d.get( Calendar.MINUTE );
            int second = d.get( Calendar.SECOND );
            String mm = String.valueOf( month );
            if( month < 10 )
            {
                mm = "0" + mm;
            }
            String dd = String.valueOf( day );
            if( day < 10 )
            {
                dd = "0" + day;
            }
            String h = String.valueOf( hour );
            if( hour < 10 )
            {
                h = "0" + h;
            }
            String min = String.valueOf( minute );
            if( minute < 10 )
            {
                min = "0" + min;
            }
            String sec = String.valueOf( second );
            if( second < 10 )
            {
                sec = "0" + sec;
            }
            // The result is yyyyMMddHHmmss with every field but the year padded to two digits, so
            // month 3 becomes "03". The "Z" is added after it.
            String dateString = (year) + mm + dd + h + min + sec; //formated for OLIF compatability
            dumpFileWriter.write( dateString );
            dumpFileWriter.write( "Z\" CreaId=\"SAP\">\n" );
            dumpFileWriter.write( "  <dataCatReg>\n   <subjFieldDCS>Logos SMC-SAPterm</subjFieldDCS>\n" );
            dumpFileWriter.write( "  </dataCatReg>\n  <contentInfo>\n   <quotMarkInfo QuotMarkRet=\"all\"" );
            dumpFileWriter.write( " QuotMarkForm=\"unknown\" />\n   <langIdUse />\n  </contentInfo>\n </header>\n <body>\n\n" );
            dumpFileWriter.close();
            return true;
        }
        //Catch exceptions
        catch( Exception e )
        {
            System.err.println( "Problem in writeHeader: " + e );
            return false;
        }
    }

    public boolean writeFooter( String fileName, int entryCounter )
    {

        //Try to write the footer to the file
        try
        {
            OutputStreamWriter dumpFileWriter = new OutputStreamWriter( new FileOutputStream( fileName, true ), "UTF8" );
            //write the footer
            int termCount = ( ( entryCounter - 1 ) * 2 );
            // Only '/' is treated as a separator. Without one, lastIndexOf gives -1 and the whole
            // name is kept.
            String fileNameOnly = fileName.substring( fileName.lastIndexOf( "/" ) + 1 );
            File file = new File( fileName );
            // The size is taken before the footer is written and uses integer division by 1000, so
            // 2499 bytes gives 2.
            long fileSizeInKb = ( file.length() / 1000 );
            dumpFileWriter.write( " </body>\n <sharedResources/>\n <fileDesc>\n  <fileName>" );
            dumpFileWriter.write( fileNameOnly + "</fileName>\n  <fileId />\n  <fileExtent>\n" );
            dumpFileWriter.write( "   <entryCount>" + entryCounter + "</entryCount>\n   <termCount>" );
            dumpFileWriter.write( termCount + "</termCount>\n   <byteCount ByteCountUnit=\"kb\">" );
            dumpFileWriter.write( fileSizeInKb + "</byteCount>\n  </fileExtent>\n </fileDesc>\n</olif>" );
            dumpFileWriter.close();
            return true;
        }
        //Catch exceptions
        catch( IOException e )
        {
            System.err.println( "Problem writing entry to file: " + fileName );
            return false;
        }
    }

}
