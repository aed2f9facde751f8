import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class OlifCompare2 {
	
	// Vector to hold the OLIF entries from input file 1.
	private Vector sapEntries = null;
	
	// A map to the entries in the sterm_componentlist-logos.xls so that entries
	// in one subject area that have an equivalent in another SA, can be matched
	// for a fuzzy match comparison.
	private Hashtable subjAreas = null;
	
	// The name of the first input file.
	private String OLIF_FILE1 = "";
	// The name of the second input file.
	private String OLIF_FILE2 = "";
	
	// The location of the dump of input file 1.
	private String OLIF_DUMP1 = "olif0_dump.txt";
	// The location of the dump of input file 2.
	private String OLIF_DUMP2 = "olif1_dump.txt";

	// This file will contain OLIF entries in input file 2 that do not exist in input file 1.
	private String MISSING_ENTRIES_TXT = "";

	// This file will contain OLIF entries in input file 1 that have no record of a
	//  translation when compared to the corresponding record in input file 2.
	private String MISSING_TRANS_TXT = "";
	
	// The location to write the file that contains OLIF entries that match but that have different parts of speech
	//  in different entries.
	private String FUZZY_MATCHES_POS = "";
	
	// The location to write the file that contains OLIF entries that match but that have different subject field values
	private String FUZZY_MATCHES_SUBJ = "";
	
	// If true, the parts of speech of OLIF entries will be checked to see if they are the same.
	// Mismatches will be sent to the file FUZZY_MATCHES_POS
	private boolean MATCH_POS = false;
	
	// If true, the subject fields of OLIF entries will be checked to see if they are the same.
	//  Equivalent terms (from sterm_componentlist-logos.xls) will be treated as matching.
	//  Mismatches will be sent to the file FUZZY_MATCHES_SUBJ
	private boolean MATCH_SUBJ = false;
	
	// If true, the matching algorithm will ignore hyphens in the term variants.
	private boolean IGNORE_HYPHENS = false;

	// Should the program output "fuzzy" search matches?
	private boolean OUTPUT_FUZZY_POS = false;
	private boolean OUTPUT_FUZZY_SUBJ = false;

	public OlifCompare2( String OlifFile1, String OlifFile2, String missingEntriesTxt, String missingTransTxt, 
			String Fuzzy_Matches_POS, String Fuzzy_Matches_Subj,
			boolean Match_POS, boolean Match_Subj, 
			boolean Ignore_Hyphens) {
		
		OLIF_FILE1 = OlifFile1;
		OLIF_FILE2 = OlifFile2;
		MISSING_ENTRIES_TXT = missingEntriesTxt;
		MISSING_TRANS_TXT = missingTransTxt;

		FUZZY_MATCHES_POS = Fuzzy_Matches_POS;
		FUZZY_MATCHES_SUBJ = Fuzzy_Matches_Subj;
		MATCH_POS = Match_POS;		
		MATCH_SUBJ = Match_Subj;		
		IGNORE_HYPHENS = Ignore_Hyphens;

		// An empty path turns off fuzzy output only. With MATCH_POS or MATCH_SUBJ on, mismatching
		// entries are still rejected, just not logged.
		if (!Fuzzy_Matches_POS.equals("")) {OUTPUT_FUZZY_POS = true;}
		if (!Fuzzy_Matches_Subj.equals("")) {OUTPUT_FUZZY_SUBJ = true;}
		sapEntries = new Vector();
		subjAreas = new Hashtable();
	}

	public boolean run() {
	
		// Clear the output files so only this run is reflected in them.
		ClearOutputFiles();
		System.err.println("Finished clearing dump files");
		
		// Create two dump files on the fly, having parsed the input files with our custom ContentHandler and written
		//  the results to two dump files
		if (!createDumpFiles(OLIF_FILE1, OLIF_FILE2)) { return false; }
		System.err.println("Dump files created!");
	
		// Make a Vector of all the entries in the first dump file.
		if (!fillSAPEntries()) { return false; }
		
		// Make a Map of all the subject areas in sterm_componentlist-logos.xls, so that equivalent entries
		// between one subject area and another can match up in a fuzzy match.
		fillSubjAreas();
		
		System.err.println("\nRunning the comparison algorithm....This will take a few minutes.");
		
		// This will be used to performance test the algorithm.
		long startTime = System.currentTimeMillis();
		System.err.println("***Test: start time: " + startTime);
		
		BufferedReader in = null;
		try {
			// Read in the second parsed file.
			in = new BufferedReader( new InputStreamReader( new FileInputStream(OLIF_DUMP2), "UTF8"));
			
			String str;
			int in2LineNum = 0;		// counts how many entries are in input file 2 - the counter used for testing.
			while ((str = in.readLine()) != null) {
				// Each line must yield at least eight non-empty comma-separated fields.
				// StringTokenizer treats adjacent commas as one separator, so an empty field
				// shifts the fields that follow it, and fields past the eighth are ignored.
				StringTokenizer st = new StringTokenizer(str, ",");
				String value1 = st.nextToken().trim();
				String value2 = st.nextToken().trim();
				String value3 = st.nextToken().trim();
				String value4 = st.nextToken().trim();
				String value5 = st.nextToken().trim();
				String value6 = st.nextToken().trim();
				String value7 = st.nextToken().trim();
				String value8 = st.nextToken().trim();
				boolean candidateMatch = false;
				
				OlifEntry oe2 = new OlifEntry(value1, value2, value3, value4, value5, value6, value7, value8);
				
				// Compare the entries of input file 2 that we just read in with those of input file 1,
				//  and note in the output files which ones match (or don't) and how they match.
				Enumeration e = sapEntries.elements();
				while (e.hasMoreElements()){
					OlifEntry oe1 = (OlifEntry)e.nextElement();
					// The file 2 entry is checked against every file 1 entry, with no early exit.
					// A single file 2 entry can therefore produce several missing-translation
					// lines, one for each matching file 1 entry.
					if (matchCanForm(oe1, oe2)) {
						if (compare(oe1, oe2, in2LineNum)) {
							if (oe1.getTransCanForm().equals("")) {
								WriteToFile(MISSING_TRANS_TXT, 
										"                Canonical Form: " + oe1.getCanForm() + 
										"\nTransfer found in Input file 2: " + oe2.getTransCanForm() + ", " +
										oe2.getTransLanguage() + ", " + oe2.getTransPtOfSpeech() + ", " +
										oe2.getTransSubjField() + "\n");
							}
							candidateMatch = true;
						}
					}
				}
				
				// This is true only when no file 1 entry passed both matchCanForm and compare, so
				// a canonical-form hit rejected on language, subject or part of speech also counts
				// as missing.
				if (!candidateMatch) {
					// This entry has no match in input file 1 - write it to the output file.
					WriteToFile(MISSING_ENTRIES_TXT, oe2.getCanForm() + ", " + oe2.getLanguage());
				}
				in2LineNum++;
			}
			in.close();
		}
		catch (IOException e) {
			 System.err.println("ioexception: + " + e);
			 return false;
		}
		
		// Output some timing information.
		long endTime = System.currentTimeMillis();
		System.err.println("***Test:   end time: " + endTime);
		// Integer division truncates the result, so a 1999 ms run reports 1 second.
		System.err.println("******Total time taken (s): " + (endTime - startTime)/1000);
	
		// Clean up the source files.
		destroyDumpFiles();

		return true;
	}
	
	private boolean matchCanForm(OlifEntry oe1, OlifEntry oe2) {
		String cf1 = oe1.getCanForm();
		// Remove the form's parentheticals so that they can be matched with those entries
		//  that contain no parentheses e.g. "FAS(R)" should match "FAS".
		int openParen = cf1.indexOf("(");
		if (openParen != -1) {
			int closeParen = cf1.indexOf(")");
			// Only the first "(" and first ")" are used, and only the file 1 form is stripped. For
			// example, "AB (x) CD" becomes "AB  CD" with two inner spaces, so it will not equal
			// "AB CD".
			if ((closeParen != -1) && (closeParen > openParen)) {
				cf1 = (cf1.substring(0, openParen) + cf1.substring(closeParen + 1)).trim();
			}
			else {System.err.println("ERROR: No closing parenthesis tag or closing comes before opening tag....." + 
							cf1);}
		}
		
		String cf2 = oe2.getCanForm();
		
		// Should the two strings be compared ignoring the hyphens? If so, then every hyphen will be replaced with a space.
		if (IGNORE_HYPHENS) {
			// A single pass of replaceAll only halves runs of spaces. "e-mail" becomes "e mail",
			// but "a - b" becomes "a   b" and then "a  b", which still has two spaces.
			cf1 = cf1.replaceAll("-", " ");
			cf1 = cf1.replaceAll("  ", " ");
			cf2 = cf2.replaceAll("-", " ");
			cf2 = cf2.replaceAll("  ", " ");
		}
		
		if (cf1.equalsIgnoreCase(cf2)) {return true;}
		else return false;
	}
	
	// Compares the fields of an entry from input file 1 (oe0) with an entry from input file 2 (oe1).
	private boolean compare(OlifEntry oe0, OlifEntry oe1, int line) {
		boolean returnVal = false;
		
		if (oe0.getLanguage().equalsIgnoreCase(oe1.getLanguage())) {
			// Languages match - initializing returnVal to true
			returnVal = true;
		}
		else {return false;}
		
		// Check to see if the subject fields match.  This is a little harder because the similar sections from different subject areas
		//  have similar names e.g. Audio, Update or Power.  Using the subArea Hashtable we can do a fuzzy match on these values.
		if (MATCH_SUBJ) {
			// A subject mismatch does not return at once. When MATCH_POS is on, the part-of-speech
			// check still runs and may also log the same pair to FUZZY_MATCHES_POS.
			if (matchSubjField(oe0, oe1)) {returnVal = true;}
			else {
				if (OUTPUT_FUZZY_SUBJ) {
					WriteToFile(FUZZY_MATCHES_SUBJ, "Input file 2: " + oe1.getCanForm() + ", " + oe1.getSubjField() + ", " + oe1.getPtOfSpeech() 
						+ ", " + oe1.getLanguage() + ", " + oe1.getTransCanForm() + ", " + oe1.getTransLanguage() + 
						"\nInput file 1: " + oe0.getCanForm() + ", " + oe0.getSubjField() + ", " + oe0.getPtOfSpeech() + ", " 
						+ oe0.getLanguage() + ", " + oe0.getTransCanForm() + ", " + oe0.getTransLanguage() + "\n");
				}
				returnVal = false;
			}
		}
		// The result is true only if the languages match, the subject matches or MATCH_SUBJ is
		// off, and the part of speech matches or MATCH_POS is off.
		if (MATCH_POS) {
			// Check to see if the parts of speech match.
			if (oe0.getPtOfSpeech().equalsIgnoreCase(oe1.getPtOfSpeech())) {
				// Terms, languages and POS match.
				return returnVal;
			}
			else {
				// The terms and language match but the part of speech does not match.
				if (OUTPUT_FUZZY_POS) {
					WriteToFile(FUZZY_MATCHES_POS, "Input file 2: " + oe1.getCanForm() + ", " + oe1.getPtOfSpeech() + ", " + oe1.getSubjField() + ", " + oe1.getLanguage() + ", " + oe1.getTransCanForm() + ", " + oe1.getTransLanguage() + 
							"\nInput file 1: " + oe0.getCanForm() + ", " + oe0.getPtOfSpeech() + ", " + oe0.getSubjField() + ", " + oe0.getLanguage() + ", " + oe0.getTransCanForm() + ", " + oe0.getTransLanguage() + "\n");				
				}
				return false;
			}
		}
		else {
			return returnVal;
		}
	}
	
	private boolean matchSubjField(OlifEntry oe0, OlifEntry oe1) {
		String subj0 = oe0.getSubjField();
		String subj1 = oe1.getSubjField();
		
		// The comparison is case-sensitive. The equivalence lookup goes one way only: subj0 must
		// be a key whose single value is exactly subj1, so swapping the two entries can change the
		// result.
		if (subj0.equals(subj1)) {return true;}
		else {
			// The two subject fields do not match - look in the subAreas Hashtable...
			String values = (String)subjAreas.get(subj0);
			if ((values != null) && (values.equals(subj1))) {return true;}
			else {
				return false;
			}
		}		
	}
	
	// Create a Hashtable containing k,v pairs. E.g. the key might be FAS-RAS and the value might be CRN-CRS, or AUDI-UPDT.
	private void fillSubjAreas() {
		Workbook w = null;
		try {
			w = Workbook.getWorkbook(new File("sterm_componentlist-logos.xls"));
		    Sheet sheet = w.getSheet(0);
		    // Sheet rows 7 to 445 (zero-based) are read, with column 1 as the key and column 5 as
		    // the value. A repeated key keeps only its last value.
		    for (int i = 7; i < 446; i++) {
		    		Cell[] row = sheet.getRow(i);
		    		String k = row[1].getContents().trim();
		    		String v = row[5].getContents().trim();
		    		subjAreas.put(k,v);
		    }
		}
		catch(IOException ie) {
			System.err.println("ioexception" + ie);
			// A workbook failure ends the whole process with exit status 1.
			System.exit(1);	
		}
		catch(BiffException be) {
			System.err.println("biffexception" + be);
			System.exit(1);	
		}
		finally {
			w.close();
		}
	}
	
	// Read the first parsed file into a Vector.
	private boolean fillSAPEntries() {
		BufferedReader in = null;
				
		try {
			in = new BufferedReader( new InputStreamReader( new FileInputStream(OLIF_DUMP1), "UTF8"));
			String str;
			// On an IOException the comparison is not run on the partly read list.
			while ((str = in.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(str, ",");
				String value1 = st.nextToken().trim();
				String value2 = st.nextToken().trim();
				String value3 = st.nextToken().trim();
				String value4 = st.nextToken().trim();
				String value5 = st.nextToken().trim();
				String value6 = st.nextToken().trim();
				String value7 = st.nextToken().trim();
				String value8 = st.nextToken().trim();
				OlifEntry oe = new OlifEntry(value1, value2, value3, value4, value5, value6, value7, value8);
				sapEntries.addElement(oe);
			}
			in.close();
			return true;
		}
		catch (IOException e) {
			 System.err.println("ioexception: + " + e);
			 return false;
		}
	}
	

	/**
	 * This must run before any WriteToFile call, because WriteToFile appends. It truncates the
	 * report files, and truncates the fuzzy files only when a path was supplied.
	 */
	private void ClearOutputFiles() {
		try {
			OutputStreamWriter fw = new OutputStreamWriter( new FileOutputStream(MISSING_ENTRIES_TXT, false), "UTF8");
			fw.write("");
			fw.close();
			fw = new OutputStreamWriter( new FileOutputStream(MISSING_TRANS_TXT, false), "UTF8");
			fw.write("");
			fw.close();
			if (OUTPUT_FUZZY_POS) {
				fw = new OutputStreamWriter( new FileOutputStream(FUZZY_MATCHES_POS, false), "UTF8");
				fw.write("");
				fw.close();
			}
			if (OUTPUT_FUZZY_SUBJ) {
				fw = new OutputStreamWriter( new FileOutputStream(FUZZY_MATCHES_SUBJ, false), "UTF8");
				fw.write("");
				fw.close();
			}
		}
		catch (Exception e) {
			System.err.println("Exception clearing " + MISSING_ENTRIES_TXT + "\n" + e);
		}
	}

	// Create the dump files by parsing both input files with MyContentHandler.  The dump files are temporary;
	//  they are marked for deletion on exit once the comparison has finished.
	private boolean createDumpFiles(String f1, String f2) {
		XMLReader xmlReader = new SAXParser();
		MyContentHandler contHandler = new MyContentHandler();
		xmlReader.setContentHandler(contHandler);
		// This flag records whether f1 parsed fully, so the error messages can name the file that
		// failed.
		boolean firstOutputReady = false;
		try {
			// These features turn off external general and parameter entities and the loading of
			// external DTDs during parsing.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			xmlReader.parse(f1);
			firstOutputReady = true;
			xmlReader.parse(f2);	
			return true;
		} 
		catch (SAXParseException spe) {
			String failingFile = f1;
			if (firstOutputReady) {failingFile = f2;}
			System.err.println(failingFile + " is not well formed.");
			System.err.println(spe.getMessage() + " at line " + spe.getLineNumber() + ", column " + spe.getColumnNumber() );
		} 
		catch (SAXException se) {
			System.err.println(se.getMessage());
		}
		catch (IOException ioe) {
			String failingFile = f1;
			if (firstOutputReady) {failingFile = f2;}
			System.err.println("Could not report on " + failingFile + " because of the IOException " + ioe);
		}
		return false;
	}
	
	private void destroyDumpFiles() {
		File x1 = new File(OLIF_DUMP1);
		File x2 = new File(OLIF_DUMP2);
		// The dumps are only removed when the JVM exits, so they stay on disk until then.
		x1.deleteOnExit();
		x2.deleteOnExit();
	}
	
	public void WriteToFile(String fileName, String text) {
		OutputStreamWriter fw = null;
		
		try {
			// The file is opened in append mode and closed on every call. A write failure is
			// printed and otherwise ignored.
			fw = new OutputStreamWriter(new FileOutputStream(fileName, true), "UTF8");
			fw.write(text + "\n");
			fw.close();	
		} 
		catch(Exception e) {
			System.err.println("Error writing " + text + " to " + fileName + "\n" + e);
		}

	}

}
